/*
 * Feeds three lines to a LineParser with three NumberRule rules and sorts the results by class. A
 * parsed value becomes a Match, a token whose value fails to parse becomes a Finding, and the
 * results also include a Warning of severity 2.
 */
package com.jp.protection.priv.pro.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.List;

import org.junit.Test;

public class LineParserTest {

    static class NumberRule extends ParseRule {
        NumberRule(String token, String type, boolean required) {
            super(token, type, required);
        }
        /**
         * Integer.valueOf throws NumberFormatException on "many", which is what turns the copies
         * line into a Finding instead of a Match.
         */
        public Object parseValue(String value) throws Exception {
            return Integer.valueOf(value);
        }
    }

    @Test
    public void matchFindingAndWarning() {
        LineParser parser = new LineParser();
        parser.addRule(new NumberRule("port=", "port", true));
        parser.addRule(new NumberRule("copies=", "copies", false));
        parser.addRule(new NumberRule("timeout=", "timeout", true));
        String text = "first line\nport= 8080\ncopies= many\n";
        parser.parse(new ByteArrayInputStream(text.getBytes()));
        List results = parser.getResults();
        Match match = null;
        Finding finding = null;
        Warning warning = null;
        for (int i = 0; i < results.size(); i++) {
            Object r = results.get(i);
            if (r instanceof Match) match = (Match) r;
            else if (r instanceof Finding) finding = (Finding) r;
            else if (r instanceof Warning && ((Warning) r).getSeverity() == 2) warning = (Warning) r;
        }
        assertEquals(new Integer(8080), match.getValue());
        assertEquals(2, match.getLine());
        assertEquals("copies", finding.getType());
        assertEquals(3, finding.getLine());
        assertTrue(warning != null);
        assertEquals(4, results.size());
    }
}
