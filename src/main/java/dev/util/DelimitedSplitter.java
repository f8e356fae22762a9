/*
 * Splits text at a single delimiter character into trimmed parts, dropping the parts that are
 * empty after trimming; null text gives an empty list.
 */
package dev.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a text at a delimiter into trimmed, non-empty parts
 */
public class DelimitedSplitter {
    private char delimiter;

    public DelimitedSplitter(char delimiter) {
        this.delimiter = delimiter;
    }

    public List split(String text) {
        List result = new ArrayList();
        if (text == null)
            return result;
        int start = 0;
        // Runs one past the end so the text after the last delimiter is emitted too; with ',' the
        // text "a, ,b," yields [a, b].
        for (int i = 0; i <= text.length(); i++) {
            if (i == text.length() || text.charAt(i) == delimiter) {
                String part = text.substring(start, i).trim();
                if (part.length() > 0)
                    result.add(part);
                start = i + 1;
            }
        }
        return result;
    }
}
