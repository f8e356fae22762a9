package com.jp.protection.priv.pro.parser;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of the parsers: gathers the parse results (Match, Finding, Warning).
 */
public abstract class AbstractParser {

    protected boolean cancelled;
    protected List results = new ArrayList();

    protected void startParsing() {
        results.clear();
    }

    protected void finishParsing() {
    }

    public boolean isCancelled() {
        return cancelled;
    }

    protected void addResult(ParseResult result) {
        results.add(result);
    }

    public List getResults() {
        return results;
    }
}
