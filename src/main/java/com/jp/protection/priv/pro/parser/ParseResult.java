package com.jp.protection.priv.pro.parser;

/**
 * A parse result: the value type, the line and the position.
 */
public class ParseResult {

    protected String type;
    protected int line;
    protected int column;

    public ParseResult(String type, int line, int column) {
        this.type = type;
        this.line = line;
        this.column = column;
    }

    public String getType() {
        return type;
    }

    public int getLine() {
        return line;
    }
}
