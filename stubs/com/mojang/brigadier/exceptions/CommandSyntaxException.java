// Stand-in for Brigadier's CommandSyntaxException: an error at an input position.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(Message message, String input, int cursor) {
        // Shows the whole input before the cursor, unlike Brigadier, which shows at most ten
        // characters after a leading ellipsis.
        super(message.getString() + " at position " + cursor + ": " + input.substring(0, cursor) + "<--[HERE]");
    }
}
