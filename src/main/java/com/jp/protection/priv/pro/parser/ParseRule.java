package com.jp.protection.priv.pro.parser;

import java.io.Serializable;

/**
 * A parse rule: a label in the line, the type of the value after it and how it parses.
 */
public class ParseRule implements Serializable {

    protected String token;
    protected String type;
    protected boolean required;

    public ParseRule(String token, String type, boolean required) {
        this.token = token;
        this.type = type;
        this.required = required;
    }

    public String getToken() {
        return token;
    }

    public String getType() {
        return type;
    }

    public boolean isRequired() {
        return required;
    }

    /**
     * Parses the value; by default the string as it is, subclasses parse their type.
     */
    public Object parseValue(String value) throws Exception {
        return value;
    }
}
