package com.jp.protection.priv.pro.parser;

/**
 * A value was found but does not parse.
 */
public class Finding extends ParseResult {

    protected String message;

    public Finding(String type, String message, int line, int column) {
        super(type, line, column);
        this.message = message;
    }
}
