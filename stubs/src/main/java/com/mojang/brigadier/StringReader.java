// Stand-in for Mojang's brigadier StringReader (brigadier is not served here): only what this mod calls.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

// Reads tokens from a command line.
public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public boolean canRead() {
        return cursor < string.length();
    }

    public boolean canRead(int length) {
        return cursor + length <= string.length();
    }

    public char peek() {
        return string.charAt(cursor);
    }

    public char read() {
        return string.charAt(cursor++);
    }

    public void skip() {
        cursor++;
    }

    public String getRemaining() {
        return string.substring(cursor);
    }

    public void skipWhitespace() {
        while (canRead() && Character.isWhitespace(peek())) skip();
    }

    private String readToken() {
        int start = cursor;
        while (canRead() && peek() != ' ') skip();
        return string.substring(start, cursor);
    }

    public int readInt() throws CommandSyntaxException {
        String s = readToken();
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Invalid integer '" + s + "'");
        }
    }

    public long readLong() throws CommandSyntaxException {
        String s = readToken();
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Invalid long '" + s + "'");
        }
    }

    public double readDouble() throws CommandSyntaxException {
        String s = readToken();
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Invalid double '" + s + "'");
        }
    }

    public float readFloat() throws CommandSyntaxException {
        return (float) readDouble();
    }

    public boolean readBoolean() throws CommandSyntaxException {
        String s = readToken();
        if (s.equals("true")) return true;
        if (s.equals("false")) return false;
        throw new CommandSyntaxException("Invalid bool, expected true or false but found '" + s + "'");
    }

    public String readUnquotedString() {
        return readToken();
    }

    public String readQuotedString() throws CommandSyntaxException {
        char quote = read();
        StringBuilder sb = new StringBuilder();
        boolean escaped = false;
        while (canRead()) {
            char c = read();
            if (escaped) {
                sb.append(c);
                escaped = false;
            } else if (c == '\\') {
                escaped = true;
            } else if (c == quote) {
                return sb.toString();
            } else {
                sb.append(c);
            }
        }
        throw new CommandSyntaxException("Unclosed quoted string");
    }

    public String readString() throws CommandSyntaxException {
        if (canRead() && (peek() == '"' || peek() == '\'')) return readQuotedString();
        return readUnquotedString();
    }
}
