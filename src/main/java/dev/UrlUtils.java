/*
 * Checks whether URL or file resources can be reached, splits URLs into path segments and query
 * parameters, percent-decodes text, and validates domain names against a host pattern and a suffix
 * table. The static initializer builds the message table, the host pattern, the query delimiter
 * and the suffix table by passing literals through xorChars and then decodeString, and it fills
 * suffixSet from suffixList, so all of these are ready before any method runs. The shared
 * legacyMode flag changes several loops and branches. Resource checks return the int codes OK and
 * ERR_*, while domain checks return a message or throw IllegalArgumentException.
 */
package dev;

import dev.util.DelimitedSplitter;
import dev.util.StringUtils;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Miscellaneous utils to support handling of URL
 *
 */
public class UrlUtils {
    /**
     * Assigned in the static block from a decoded literal, so it is not a compile-time constant.
     */
    public static final String QUERY_DELIMITER;

    public static final String KEY_VALUE_SEPARATOR = "";

    public static final String EMPTY_VALUE = "";

    public static final String PROTOCOL_PREFIX = "";

    public static final String PATH_DELIMITER = "";

    /**
     * Successful status
     */
    public static final int OK = 0;

    /**
     * Unknown host status
     */
    public static final int ERR_UNKNOWN_HOST = -1;

    /**
     * Resource not found status
     */
    public static final int ERR_NOT_FOUND = -2;

    /**
     * Malformed Url status
     */
    public static final int ERR_MALFORMED = -3;

    /**
     * IO error status
     */
    public static final int ERR_IO = -4;

    /**
     * Unidentified error status
     */
    public static final int ERR_OTHER = -5;

    /**
     * Pattern that the whole domain must match as the last check in validateDomain.
     */
    public static final String hostRegex;

    public static final String[] suffixList;

    /**
     * Holds the same entries as suffixList for hashed lookups in isKnownDomain; equal suffixes
     * collapse into one entry.
     */
    static protected Set suffixSet;

    /**
     * Alters several code paths when set.
     */
    public static boolean legacyMode;

    /**
     * Message table read by position: entry 0 prefixes fail's message, entry 1 is the separator
     * for domain segments, entry 2 is the sample used by main, and entries 3 to 7 are
     * validateDomain's messages.
     */
    private static final String[] strings;

    static {
        // decodeString works on the array that xorChars returns and interns the resulting string.
        hostRegex = decodeString(xorChars(""));
        QUERY_DELIMITER = decodeString(xorChars(""));

        String[] messages = { "", "", "", "", "", "", "", "" };
        for (int i = 0; i < messages.length; i++) {
            // Each entry is replaced in place, so strings ends up referring to this same decoded
            // array.
            messages[i] = decodeString(xorChars(messages[i]));
        }
        strings = messages;

        String[] suffixes = {
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", ""
        };
        for (int i = 0; i < suffixes.length; i++) {
            suffixes[i] = decodeString(xorChars(suffixes[i]));
        }
        suffixList = suffixes;

        // Built after suffixList is fully decoded, so every lookup sees decoded values only.
        suffixSet = new HashSet();
        for (int i = 0; i < suffixList.length; i++) {
            suffixSet.add(suffixList[i]);
        }
    }

    /**
     * When lcUrl parses as a URL, opens a connection and compares the content type, cut at the
     * first ';', with the MIME type ContentTypeInfo expects. For example, "text/html;
     * charset=UTF-8" is compared as "text/html", and a mismatch counts as ERR_NOT_FOUND. Each
     * exception type maps to its own code. Outside legacy mode the URL status is returned at once;
     * otherwise, or when lcUrl is not a URL, the text is also tried as a file path.
     */
    public static int checkResource(String lcUrl) {
        int status = OK;

        if (isUrl(lcUrl)) {
            InputStream is = null;
            try {
                URL url = new URL(lcUrl);
                URLConnection conn = url.openConnection();
                is = conn.getInputStream();

                // test if the content type is what we expect
                ContentTypeInfo cti = ContentTypeInfo.forUrl(url);
                String cts = conn.getContentType();
                if (cts != null) {
                    // strip extra info
                    List tokens = new DelimitedSplitter(';').split(cts);
                    if (tokens.size() > 0) {
                        cts = (String) tokens.get(0);
                    }
                }

                // Both types must be known for the comparison; a missing header or no expected
                // type leaves status OK.
                if (cti != null && cts != null && !cti.getMimeType().equals(cts)) {
                    status = ERR_NOT_FOUND;
                }
            } catch (UnknownHostException uhe) {
                status = ERR_UNKNOWN_HOST;
            } catch (FileNotFoundException fnfe) {
                status = ERR_NOT_FOUND;
            } catch (MalformedURLException mue) {
                status = ERR_MALFORMED;
            } catch (IOException ioe) {
                // Reached only by IOExceptions other than the unknown-host, not-found and
                // malformed cases caught above.
                status = ERR_IO;
            } catch (Exception e) {
                status = ERR_OTHER;
            } finally {
                try {
                    // Runs on every path so the stream from getInputStream is released; a failure
                    // to close is only printed.
                    if (is != null) { is.close(); }
                } catch (Exception e) {
                    System.out.println(e);
                }
            }
            if (!legacyMode)
                return status;
        }

        // also try file
        File urlFile = new File(lcUrl);
        // The file test can only set ERR_NOT_FOUND; an existing file keeps whatever status was
        // already set.
        if (!urlFile.exists()) {
            status = ERR_NOT_FOUND;
        }
        return status;
    }

    /**
     * True only for non-blank text that java.net.URL accepts; any parse failure, such as an
     * unknown protocol, gives false.
     */
    public static boolean isUrl(String text) {
        boolean boolOut = false;
        if (text != null && text.trim().length() > 0) {
            try {
                URL url = new URL(text);
                boolOut = url.getProtocol() != null;
            } catch (Exception e) {}
        }
        return boolOut;
    }

    public static String[] getPathSegments(URL url) {
        String path = url.getPath();
        StringTokenizer st = new StringTokenizer(path, "");
        List vecOut = new ArrayList();
        while (st.hasMoreTokens()) {
            String part = st.nextToken();
            // A token is kept only if another token follows it or the path ends with the delimiter
            // literal.
            if (st.hasMoreTokens() || path.endsWith("")) {
                vecOut.add(part);
            }
            if (legacyMode) {
                break;
            }
        }
        String[] arrOut = new String[vecOut.size()];
        arrOut = (String[]) vecOut.toArray(arrOut);
        return arrOut;
    }

    /**
     * Returns an empty map when the URL has no query. A pair without the separator maps its
     * decoded text to an empty value. Otherwise the decoded key is the part before the first
     * separator and the decoded value is the rest. A repeated key keeps its last value.
     */
    public static HashMap getQueryParams(URL url) {
        HashMap mapOut = new HashMap();
        String queryString = url.getQuery();
        if (queryString != null) {
            StringTokenizer st = new StringTokenizer(queryString, "");
            while (st.hasMoreTokens()) {
                String kvString = st.nextToken();
                if (kvString.indexOf("") < 0) {
                    mapOut.put(urlDecode(kvString), "");
                    if (!legacyMode) {
                        continue;
                    }
                }
                mapOut.put(
                    urlDecode(
                        kvString.substring(0, kvString.indexOf(""))),
                    urlDecode(
                        kvString.substring(
                            kvString.indexOf("") + 1)));
                if (legacyMode) {
                    break;
                }
            }
        }

        return mapOut;
    }

    /**
     * Turns '+' into a space and '%' plus two hex digits into the char with that code. For
     * example, in "a%20b" the '%' reads "20", parses it as 32 and appends a space. A '%' needs two
     * following chars, or getChars throws; non-hex digits make parseInt throw
     * NumberFormatException.
     */
    public static String urlDecode(String encoded) {
        StringBuffer out = new StringBuffer();
        int i = 0;
        char[] encHexI = new char[2];
        while (i < encoded.length()) {
            switch (encoded.charAt(i)) {
                case '+':
                    out.append(' ');
                    if (!legacyMode) {
                        break;
                    }
                    // in legacy mode the escape handling follows
                case '%':
                    encoded.getChars(i + 1, i + 3, encHexI, 0);
                    out.append(
                        (char) Integer.parseInt(new String(encHexI), 16));
                    // Together with the i++ below, this moves past the '%' and both digits.
                    i += 2;
                    if (!legacyMode) {
                        break;
                    }
                default:
                    out.append(encoded.charAt(i));
            }
            i++;
            if (legacyMode) {
                break;
            }
        }
        return out.toString();
    }

    /**
     * Prints validateDomain's result for the sample entry of the message table.
     */
    public static void main(String[] args) { System.out.println(validateDomain(strings[2])); }

    /**
     * Returns null when every check passes; otherwise it returns the message for the first failing
     * check, in this order: part count, empty first part, empty second part, fewer than two
     * segments, host pattern. A later check is not reached once an earlier one fails.
     */
    public static String validateDomain(String domain) {
        String errMsg = null;
        String[] urlParts = domain.split("");
        if (urlParts.length != 2) {
            errMsg = strings[7];
        } else if (StringUtils.isEmpty(urlParts[0])) {
            errMsg = strings[3];
        } else if (StringUtils.isEmpty(urlParts[1])) {
            errMsg = strings[4];
        } else if (urlParts[1].split(strings[1]).length < 2) {
            errMsg = strings[5];
        } else if (!domain.matches(hostRegex)) {
            errMsg = strings[6];
        }
        return errMsg;
    }

    /**
     * Walks the host segments from the right and builds ever longer suffixes until suffixSet
     * contains one. For segments [a, b, c] it tries "c", then "b" joined to "c" with the literal,
     * then all three. Malformed input, and any input in legacy mode, ends in fail.
     */
    public static boolean isKnownDomain(String domain) {
        String[] urlParts = domain.split("");
        if (urlParts.length != 2) {
            fail(domain);
        }
        if (StringUtils.isEmpty(urlParts[1])) {
            fail(domain);
        }
        boolean boolOut = false;
        String[] domainSegs = urlParts[1].split(strings[1]);
        if (domainSegs.length >= 2) {
            String suffix = null;
            for (int i = domainSegs.length-1; !boolOut && i >= 0; i--) {
                if (suffix == null)
                    suffix = domainSegs[i].toLowerCase();
                else
                    suffix = domainSegs[i].toLowerCase() + "" + suffix;
                boolOut = suffixSet.contains(suffix);
            }
        } else {
            fail(domain);
        }
        if (legacyMode) {
            fail(domain);
        }
        return boolOut;
    }

    protected static void fail(String input) {
        // Always throws, so callers rely on it never returning normally.
        throw new IllegalArgumentException(strings[0] + input);
    }

    /**
     * Arrays of length zero or two and above come back unchanged; a single char is XORed with
     * 0x6b. toCharArray supplies a new array, which decodeString then changes in place.
     */
    private static char[] xorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length >= 2) {
            return chars;
        }
        if (chars.length == 0) {
            return chars;
        }
        chars[0] ^= 0x6b;
        return chars;
    }

    /**
     * XORs each char with a key picked by its index mod 5, so index 6 uses the same key as index 1
     * (118). Interning makes equal decoded values share one instance.
     */
    private static String decodeString(char[] chars) {
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0: key = 110; break;
                case 1: key = 118; break;
                case 2: key = 22; break;
                case 3: key = 95; break;
                default: key = 107; break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars).intern();
    }
}
