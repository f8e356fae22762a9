/*
 * Successful parse result that keeps the parsed value along with the type and position its base
 * class stores.
 */
package com.jp.protection.priv.pro.parser;

public class Match extends ParseResult {

    protected Object value;

    public Match(String type, Object value, int line, int column) {
        super(type, line, column);
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
