// Stand-in for Brigadier's CommandSyntaxException: a command error with optional input position.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    private final Message message;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(CommandExceptionType type, Message message) {
        this(type, message, null, -1);
    }

    // The type only tags where the error came from; nothing reads it back here.
    public CommandSyntaxException(CommandExceptionType type, Message message, String input, int cursor) {
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    @Override
    public String getMessage() {
        if (input == null || cursor < 0) {
            return message.getString();
        }
        return message.getString() + " at position " + cursor + ": " + input.substring(0, cursor) + "<--[HERE]";
    }

    public Message getRawMessage() {
        return message;
    }
}
