// Stand-in for Brigadier's StringReader: a cursor over command input.
package com.mojang.brigadier;

import java.util.function.Function;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) { this.string = string; }

    public String getString() { return string; }

    public int getCursor() { return cursor; }

    public void setCursor(int cursor) { this.cursor = cursor; }

    public boolean canRead() { return cursor < string.length(); }

    public char peek() { return string.charAt(cursor); }

    public void skip() { cursor++; }

    public int readInt() throws CommandSyntaxException { return readNumber("integer", Integer::parseInt); }

    public float readFloat() throws CommandSyntaxException { return readNumber("float", Float::parseFloat); }

    private <T> T readNumber(String kind, Function<String, T> parser) throws CommandSyntaxException {
        int start = cursor;
        while (canRead() && "0123456789.-".indexOf(peek()) >= 0) skip();
        try {
            return parser.apply(string.substring(start, cursor));
        } catch (NumberFormatException e) {
            // Every failure reads as Expected here; Brigadier reports Invalid when some number
            // characters were read.
            cursor = start;
            throw new CommandSyntaxException(() -> "Expected " + kind, string, cursor);
        }
    }

    public void expect(char c) throws CommandSyntaxException {
        if (!canRead() || peek() != c) throw new CommandSyntaxException(() -> "Expected '" + c + "'", string, cursor);
        skip();
    }
}
