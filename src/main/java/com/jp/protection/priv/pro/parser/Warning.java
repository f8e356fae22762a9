package com.jp.protection.priv.pro.parser;

/**
 * A type not found in the text; severity 2 for a required type, 1 otherwise.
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

    public int getSeverity() {
        return severity;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
