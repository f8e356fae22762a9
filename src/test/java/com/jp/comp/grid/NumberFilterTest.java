/*
 * Tests the number filter's comparisons of a cell value with a parameter string, its sign checks,
 * and that a parameter which does not parse makes every comparison false, negated ones included.
 */
package com.jp.comp.grid;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class NumberFilterTest {
    final NumberFilter filter = new NumberFilter();
    final Integer five = new Integer(5);

    @Test
    public void comparesNumbersWithTheParameter() {
        // A Double 5.0 equals "5", so values are compared by number, not by type.
        assertTrue(filter.isNumberEqual(new Double(5.0), "5"));
        assertTrue(filter.isNotNumberEqual(five, "6"));
        assertTrue(filter.isGreaterThan(five, "4"));
        assertFalse(filter.isGreaterThan(five, "5"));
        assertTrue(filter.isLessThan(five, "6"));
        assertTrue(filter.isGreaterOrEqual(five, "5"));
        assertFalse(filter.isLessOrEqual(five, "4"));
        assertTrue(filter.isNegative(new Double(-0.5)));
        assertFalse(filter.isNonNegative(new Double(-0.5)));
        assertTrue(filter.isNonNegative(new Integer(0)));
        assertTrue(filter.isNull(null));
        // A String cell is not treated as a number, even when its text would parse.
        assertFalse(filter.isNumberEqual("5", "5"));
    }

    @Test
    public void parameterThatDoesNotParseMatchesNothing() {
        PrintStream err = System.err;
        // Swallows the printed parse errors; the original stream is restored in finally.
        System.setErr(new PrintStream(new ByteArrayOutputStream())); // the filter prints the parse error
        try {
            assertFalse(filter.isNumberEqual(five, "five"));
            assertFalse(filter.isGreaterThan(five, "five"));
            assertFalse(filter.isLessOrEqual(five, "five"));
            assertFalse(filter.isNotNumberEqual(five, "five"));
            assertFalse(filter.isNoNumberEqual(five, "five"));
        } finally {
            System.setErr(err);
        }
    }

    // The list separator is hidden (""): the list is split into single characters.
    @Test
    public void anyOfListComparesEachCharacter() {
        assertTrue(filter.isAnyNumberEqual(five, "5"));
        // 1 matches the character 1 of "10", while 10 matches neither 1 nor 0, so isNoNumberEqual
        // holds for it.
        assertTrue(filter.isAnyNumberEqual(new Integer(1), "10"));
        assertFalse(filter.isAnyNumberEqual(new Integer(10), "10"));
        assertTrue(filter.isNoNumberEqual(new Integer(10), "10"));
    }
}
