/*
 * Scans text streams line by line for registered tokens and turns the text after each token into
 * results. Callers register ParseRule objects keyed by token, then call parse, which looks for
 * each token at most once, cleans the trailing value through normalizeValue and replaceValue, and
 * records a Match or a Finding through recordMatch. After the scan, reportMissing adds a Warning
 * for every rule whose type produced no successful match. containsPattern is a separate
 * single-token check on another stream. The static abortFlag is shared by every instance and stops
 * all of these loops early when it is non-zero.
 */
package com.jp.protection.priv.pro.parser;

import dev.util.StringUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Uses line-parsing techniques to find matches.
 */
public class LineParser extends AbstractParser implements Serializable {
    /**
     * Single token used only by containsPattern; parse ignores it and uses the keys of entries
     * instead.
     */
    protected String pattern;
    /**
     * Maps each token string to its ParseRule; a second rule with the same token replaces the
     * first.
     */
    protected HashMap entries = new HashMap();
    
    /**
     * Built once in the static block and looked up by upper-cased value in replaceValue.
     */
    static final Map replacements;

    /**
     * Static, so setting it to any non-zero value halts the loops of every LineParser at their
     * next check, not just one instance's.
     */
    public static int abortFlag;
    
    public LineParser( String pattern ) {
        this.pattern = pattern;
    }

    public LineParser() {
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern( String pattern ) {
        this.pattern = pattern;
    }

    /**
     * Returns the live map, so changes made through it affect later parses.
     */
    public HashMap getEntries() {
        return entries;
    }

    /**
     * Keeps the given map itself as the rule table, so the caller and this parser share it.
     */
    public void setEntries( HashMap map ) {
        entries = map;
    }

    /**
     * Adds an entry to the string-code dictionary
     */
    public void addRule( ParseRule rule ) {
        // Keyed by the rule's token, which is also the text parse searches for in each line.
        entries.put( rule.getToken(), rule );
    }

    /**
     * Returns null when no rule is registered for the token.
     */
    public ParseRule getEntry( String token ) {
        return ( ParseRule )entries.get( token );
    }
   
    /**
     * Returns true as soon as any line contains the pattern; returns false without reading the
     * stream when the pattern is empty or null.
     */
    public boolean containsPattern( InputStream is ) {
        boolean containsIt = false;

        if ( !StringUtils.isEmpty( pattern ) ) {
            try {
                BufferedReader br = new BufferedReader( new InputStreamReader( is ) );
                try {
                    String line = br.readLine();
                    // The loop ends at the first line containing the pattern, so the rest of the
                    // stream is not read.
                    while ( line != null && !containsIt ) {
                        containsIt = line.indexOf( pattern ) != -1;
                        line = br.readLine();
                        if ( abortFlag != 0 ) { break; }
                    }
                } finally {
                    // Closes the reader and with it the caller's stream, even when reading fails.
                    br.close();
                }
            } catch ( Exception e ) {
                e.printStackTrace();
            }
        }

        return containsIt;
    }
    
    /**
     * Records a Match when the rule can parse the value; otherwise records a Finding and leaves
     * the type out of foundTypes, so reportMissing will also warn about it.
     */
    protected void recordMatch( Set foundTypes, ParseRule rule, String value, int lineNumber, int startIndex ) {
        String type = rule.getType();
        try {
            addResult( new Match( type, rule.parseValue( value ), lineNumber, startIndex ) );
            // Runs only after addResult succeeds, so a type counts as found only for a value that
            // parsed.
            foundTypes.add( type );
        } catch ( Exception e ) {
            addResult( new Finding( type, messages[0] + value, lineNumber, startIndex ) );
        }
    }

    /**
     * Resets the cancel state, brackets the scan with startParsing and finishParsing, and reports
     * any read error as a Finding with no type and position -1.
     */
    public void parse( InputStream is ) {
        Set foundTypes = new HashSet();

        cancelled = false;
        startParsing();
        try {
            BufferedReader br = new BufferedReader( new InputStreamReader( is ) );
            try {
                try {
                    // A copy of the tokens, so removing a token once it has matched leaves the
                    // rule table untouched.
                    List searchPatterns = new ArrayList( entries.keySet() );
                    int lineNum = 1;
                    String line = br.readLine();
                    while ( line != null && !isCancelled() ) {
                        Iterator it = searchPatterns.iterator();
                        while ( it.hasNext() && !isCancelled() ) {
                            String pattern = ( String )it.next();
                            // Only the first occurrence in the line is used; because HashMap order
                            // is unspecified, the order in which several tokens on one line are
                            // recorded is too.
                            int startIndex = line.indexOf( pattern );
                            if ( startIndex != -1 ) {
                                // Each token is matched at most once per parse; later lines
                                // containing it are ignored.
                                it.remove();
                                int endIndex = startIndex + pattern.length();
                                // Everything after the token up to the end of the line is the raw
                                // value.
                                String rest = line.substring( endIndex, line.length() );
                                // Normalisation runs before replacement, so replaceValue sees the
                                // already normalised text.
                                String value = replaceValue( pattern, normalizeValue( pattern, rest.trim() ) );
                                // Gives a 1-based column: for the line "Key: abc" and token
                                // "Key:", endIndex is 4, rest is " abc", value "abc" is at 1 in
                                // rest, so 4 + 1 + 1 = 6, the column of 'a'.
                                int actualStartIndex = endIndex + rest.indexOf( value ) + 1;
                                recordMatch( foundTypes, getEntry( pattern ), value, lineNum, actualStartIndex );
                            }
                            if ( abortFlag != 0 ) { break; }
                        }
                        line = br.readLine();
                        lineNum++;
                        if ( abortFlag != 0 ) { break; }
                    }

                    // Also runs after a cancel or abort, but is skipped when reading throws.
                    reportMissing( foundTypes );
                } finally {
                    br.close();
                }
            } catch ( Exception e ) {
                e.printStackTrace();
                addResult( new Finding( null, e.getMessage(), -1, -1 ) );
            }
        } finally {
            // In a finally block so finishParsing pairs with startParsing even when an error
            // escapes.
            finishParsing();
        }
    }

    /**
     * For rules of the type held in messages[4], a value equal, ignoring case, to either of two
     * message texts becomes a third; any other value is returned unchanged.
     */
    protected String normalizeValue( String pattern, String matchValue ) {
        String result = matchValue;
        ParseRule rule = getEntry( pattern );
        if ( rule != null && rule.getType().equals( messages[4] ) ) {
            String normalizedValue = matchValue.toLowerCase();
            if ( normalizedValue.equals( messages[7] ) || normalizedValue.equals( messages[5] ) ) {
                result = messages[6];
            }
        }
        return result;
    }

    /**
     * For rules of the type held in messages[8], the upper-cased value is looked up in
     * replacements, and a hit replaces the whole value; a miss returns the value as it was.
     */
    protected String replaceValue( String pattern, String matchValue ) {
        String result = matchValue;
        ParseRule rule = getEntry( pattern );
        if ( rule != null && rule.getType().equals( messages[8] ) ) {
            String key = matchValue.toUpperCase();
            if ( replacements.keySet().contains( key ) ) {
                result = ( String )replacements.get( key );
            }
        }
        return result;
    }

    /**
     * Walks every registered token, so two tokens sharing a missing type each add a warning, while
     * one found token of a type silences them all.
     */
    protected void reportMissing( Set foundTypes ) {
        Iterator it = entries.keySet().iterator();
        while ( it.hasNext() ) {
            ParseRule rule = getEntry( ( String )it.next() );
            String type = rule.getType();
            if ( !foundTypes.contains( type ) ) {
                // Level 2 for a required rule and 1 otherwise.
                Warning warning = new Warning( messages[2] + type, rule.isRequired() ? 2 : 1 );
                warning.setDetail( messages[3] + type + messages[1] );
                addResult( warning );
            }
            // Checked after the current warning is added, so an abort still lets one warning
            // through.
            if ( abortFlag != 0 ) { break; }
        }
    }
    
    
    // Message texts and the map used by replaceValue to "normalise"
    // some values when they are parsed.
    public static final String prefix = decodeString( xorChars( "" ) );
    static {
        // Nine slots, read by index 0 to 8 across recordMatch, reportMissing, normalizeValue and
        // replaceValue.
        String maps[] = new String[ 9 ];
        maps[0] = decodeString( xorChars( "" ) );
        maps[1] = decodeString( xorChars( "" ) );
        maps[2] = decodeString( xorChars( "" ) );
        maps[3] = decodeString( xorChars( "" ) );
        maps[4] = decodeString( xorChars( "" ) );
        maps[5] = decodeString( xorChars( "" ) );
        maps[6] = decodeString( xorChars( "" ) );
        maps[7] = decodeString( xorChars( "" ) );
        maps[8] = decodeString( xorChars( "" ) );
        // Assigned here although declared further down, which Java allows for a plain assignment
        // inside a static initializer.
        messages = maps;

        // Filled once at class load; keys are compared against upper-cased values, so only keys in
        // that form can match.
        replacements = new HashMap();
        replacements.put( decodeString( xorChars( "" ) ), decodeString( xorChars( "" ) ) );
        replacements.put( decodeString( xorChars( "" ) ), decodeString( xorChars( "" ) ) );
        replacements.put( decodeString( xorChars( "" ) ), decodeString( xorChars( "" ) ) );
        replacements.put( decodeString( xorChars( "" ) ), decodeString( xorChars( "" ) ) );
        replacements.put( decodeString( xorChars( "" ) ), decodeString( xorChars( "" ) ) );
        replacements.put( decodeString( xorChars( "" ) ), decodeString( xorChars( "" ) ) );
        replacements.put( decodeString( xorChars( "" ) ), decodeString( xorChars( "" ) ) );
        replacements.put( decodeString( xorChars( "" ) ), decodeString( xorChars( "" ) ) );
        replacements.put( decodeString( xorChars( "" ) ), decodeString( xorChars( "" ) ) );
        replacements.put( decodeString( xorChars( "" ) ), decodeString( xorChars( "" ) ) );
        replacements.put( decodeString( xorChars( "" ) ), decodeString( xorChars( "" ) ) );
        replacements.put( decodeString( xorChars( "" ) ), decodeString( xorChars( "" ) ) );
        replacements.put( decodeString( xorChars( "" ) ), decodeString( xorChars( "" ) ) );
        replacements.put( decodeString( xorChars( "" ) ), decodeString( xorChars( "" ) ) );
        replacements.put( decodeString( xorChars( "" ) ), decodeString( xorChars( "" ) ) );
        replacements.put( decodeString( xorChars( "" ) ), decodeString( xorChars( "" ) ) );
        replacements.put( decodeString( xorChars( "" ) ), decodeString( xorChars( "" ) ) );
        replacements.put( decodeString( xorChars( "" ) ), decodeString( xorChars( "" ) ) );
        replacements.put( decodeString( xorChars( "" ) ), decodeString( xorChars( "" ) ) );
        replacements.put( decodeString( xorChars( "" ) ), decodeString( xorChars( "" ) ) );
        replacements.put( decodeString( xorChars( "" ) ), decodeString( xorChars( "" ) ) );
        replacements.put( decodeString( xorChars( "" ) ), decodeString( xorChars( "" ) ) );
        replacements.put( decodeString( xorChars( "" ) ), decodeString( xorChars( "" ) ) );
        replacements.put( decodeString( xorChars( "" ) ), decodeString( xorChars( "" ) ) );
        replacements.put( decodeString( xorChars( "" ) ), decodeString( xorChars( "" ) ) );
        replacements.put( decodeString( xorChars( "" ) ), decodeString( xorChars( "" ) ) );
        replacements.put( decodeString( xorChars( "" ) ), decodeString( xorChars( "" ) ) );
        replacements.put( decodeString( xorChars( "" ) ), decodeString( xorChars( "" ) ) );
        replacements.put( decodeString( xorChars( "" ) ), decodeString( xorChars( "" ) ) );
        replacements.put( decodeString( xorChars( "" ) ), decodeString( xorChars( "" ) ) );
        replacements.put( decodeString( xorChars( "" ) ), decodeString( xorChars( "" ) ) );
        replacements.put( decodeString( xorChars( "" ) ), decodeString( xorChars( "" ) ) );
        replacements.put( decodeString( xorChars( "" ) ), decodeString( xorChars( "" ) ) );
        replacements.put( decodeString( xorChars( "" ) ), decodeString( xorChars( "" ) ) );
        replacements.put( decodeString( xorChars( "" ) ), decodeString( xorChars( "" ) ) );
        replacements.put( decodeString( xorChars( "" ) ), "" );
        replacements.put( decodeString( xorChars( "" ) ), decodeString( xorChars( "" ) ) );
        replacements.put( decodeString( xorChars( "" ) ), decodeString( xorChars( "" ) ) );
        replacements.put( decodeString( xorChars( "" ) ), decodeString( xorChars( "" ) ) );
        replacements.put( decodeString( xorChars( "" ) ), decodeString( xorChars( "" ) ) );
        replacements.put( decodeString( xorChars( "" ) ), decodeString( xorChars( "" ) ) );
        replacements.put( decodeString( xorChars( "" ) ), decodeString( xorChars( "" ) ) );
        replacements.put( decodeString( xorChars( "" ) ), decodeString( xorChars( "" ) ) );
        replacements.put( decodeString( xorChars( "" ) ), decodeString( xorChars( "" ) ) );
        replacements.put( decodeString( xorChars( "" ) ), decodeString( xorChars( "" ) ) );
        replacements.put( decodeString( xorChars( "" ) ), decodeString( xorChars( "" ) ) );
        replacements.put( decodeString( xorChars( "" ) ), decodeString( xorChars( "" ) ) );
        replacements.put( decodeString( xorChars( "" ) ), decodeString( xorChars( "" ) ) );
        replacements.put( decodeString( xorChars( "" ) ), decodeString( xorChars( "" ) ) );
        replacements.put( decodeString( xorChars( "" ) ), decodeString( xorChars( "" ) ) );
        replacements.put( decodeString( xorChars( "" ) ), decodeString( xorChars( "" ) ) );
        replacements.put( decodeString( xorChars( "" ) ), decodeString( xorChars( "" ) ) );
        replacements.put( decodeString( xorChars( "" ) ), decodeString( xorChars( "" ) ) );
        replacements.put( decodeString( xorChars( "" ) ), decodeString( xorChars( "" ) ) );
        replacements.put( decodeString( xorChars( "" ) ), decodeString( xorChars( "" ) ) );
        replacements.put( decodeString( xorChars( "" ) ), decodeString( xorChars( "" ) ) );
        replacements.put( decodeString( xorChars( "" ) ), decodeString( xorChars( "" ) ) );
        replacements.put( decodeString( xorChars( "" ) ), decodeString( xorChars( "" ) ) );
        replacements.put( decodeString( xorChars( "" ) ), decodeString( xorChars( "" ) ) );
    }

    // A single-character string gets its character masked.
    private static char[] xorChars( String s ) {
        // toCharArray gives a fresh array, so the masking below does not touch the input string.
        char[] chars = s.toCharArray();
        // Only one-character input is changed; any other length is returned as it came.
        if ( chars.length == 1 ) {
            chars[0] ^= 0x4a;
        }
        return chars;
    }
  
    // Masks each character with a five-value repeating key.
    private static String decodeString( char[] chars ) {
        // Each character is XORed with a key chosen by its position modulo 5; for example, index 7
        // gives 7 % 5 = 2 and so key 28.
        for ( int i = 0; i < chars.length; i++ ) {
            int key;
            switch ( i % 5 ) {
                case 0:
                    key = 90;
                    break;
                case 1:
                    key = 16;
                    break;
                case 2:
                    key = 28;
                    break;
                case 3:
                    key = 50;
                    break;
                default:
                    key = 74;
                    break;
            }
            chars[ i ] = ( char ) ( chars[ i ] ^ key );
        }
        // Interning returns the shared canonical instance, so equal results are the same object.
        return new String( chars ).intern();
    }

    /**
     * Index meanings are fixed by the callers above, so changing the order here changes which text
     * each of them uses.
     */
    private static final String[] messages;
    
}
