/*
 * Tests and changes bit masks held in int values.
 */
package dev;

/**
 * Bit flag helpers
 */
public class Flags {
    public static boolean once;

    /**
     * True only when every bit of the mask is set: isSet(4, 6) is false and isSet(6, 2) is true.
     */
    public static boolean isSet(int flags, int bit) {
        return (flags & bit) == bit;
    }

    public static int set(int flags, int bit, boolean value) {
        return value ? flags | bit : flags & ~bit;
    }
}
