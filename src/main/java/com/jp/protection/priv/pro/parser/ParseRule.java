package com.jp.protection.priv.pro.parser;

import java.io.Serializable;

/**
 * Правило разбора: метка в строке, тип значения после неё и его разбор.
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
     * Разбирает значение; по умолчанию строка как есть, подклассы разбирают свой тип.
     */
    public Object parseValue(String value) throws Exception {
        return value;
    }
}
