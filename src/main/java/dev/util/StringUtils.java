/*
 * Null-tolerant string tests and equality checks, plus a ${key} placeholder expander driven by a
 * map.
 */
package dev.util;

import java.util.Iterator;
import java.util.Map;

/**
 * String helpers
 */
public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean areEqual(String s1, String s2) {
        return s1 == null ? s2 == null : s1.equals(s2);
    }

    /**
     * Case-insensitive comparison; a null matches only a null
     */
    public static boolean matches(String s1, String s2) {
        return s1 == null ? s2 == null : s1.equalsIgnoreCase(s2);
    }

    /**
     * Replaces each ${key} of the text by its value in the map
     */
    public static String expand(String text, Map values) {
        if (isEmpty(text) || values == null)
            return text;
        StringBuffer result = new StringBuffer(text);
        // Keys are applied in the map's iteration order, so a value that contains another key's
        // placeholder is expanded only if that key comes later.
        for (Iterator i = values.entrySet().iterator(); i.hasNext();) {
            Map.Entry e = (Map.Entry) i.next();
            String token = "${" + e.getKey() + "}";
            // A null value removes the placeholder; with {name=Ann}, "Hi ${name}" becomes "Hi
            // Ann".
            String value = e.getValue() == null ? "" : e.getValue().toString();
            int pos;
            while ((pos = result.indexOf(token)) >= 0)
                result.replace(pos, pos + token.length(), value);
        }
        return result.toString();
    }
}
