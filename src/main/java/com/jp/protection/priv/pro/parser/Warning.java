package com.jp.protection.priv.pro.parser;

/**
 * Тип не найден в тексте; важность 2 - обязательный тип, 1 - нет.
 */
public class Warning extends ParseResult {

    protected String message;
    protected int severity;
    protected String detail;

    public Warning(String message, int severity) {
        super(null, -1, -1);
        this.message = message;
        this.severity = severity;
    }

    public String getMessage() {
        return message;
    }

    public int getSeverity() {
        return severity;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
