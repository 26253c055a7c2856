// Stand-in for Brigadier's IntegerArgumentType: a bounded int.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public record IntegerArgumentType(int minimum, int maximum) implements ArgumentType<Integer> {
    public static IntegerArgumentType integer(int min, int max) { return new IntegerArgumentType(min, max); }

    public static int getInteger(CommandContext<?> context, String name) { return context.getArgument(name, Integer.class); }

    @Override
    public Integer parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        int value = reader.readInt();
        // The cursor stays past the number here; Brigadier moves it back to start before throwing.
        if (value < minimum || value > maximum) {
            throw new CommandSyntaxException(() -> "Integer must not be " + (value < minimum ? "less than " + minimum
                    : "more than " + maximum) + ", found " + value, reader.getString(), start);
        }
        return value;
    }
}
