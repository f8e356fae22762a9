/*
 * Tests the date filter's comparisons against a parameter string written in the filter's own
 * dateFormat, its checks for periods relative to now, and its handling of parameters that do not
 * parse. The helpers build dates from the current clock, either at today's midnight or at the
 * current instant moved back.
 */
package com.jp.comp.grid;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dev.util.DateUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class DateFilterTest {
    final DateFilter filter = new DateFilter();

    /**
     * Today's midnight moved by amount units of field; (Calendar.DATE, -1) is yesterday at 00:00.
     */
    static Date midnight(int field, int amount) {
        Calendar cal = Calendar.getInstance();
        DateUtil.initCalendar(cal);
        cal.add(field, amount);
        return cal.getTime();
    }

    /**
     * The current instant moved back by amount units, keeping the time of day.
     */
    static Date ago(int field, int amount) {
        Calendar cal = Calendar.getInstance();
        cal.add(field, -amount);
        return cal.getTime();
    }

    /**
     * Uses the filter's own format, so parsing the parameter gives back the same day at midnight.
     */
    static String text(Date date) {
        return DateFilter.dateFormat.format(date);
    }

    @Test
    public void comparesDatesWithTheParameter() {
        Date today = midnight(Calendar.DATE, 0);
        String param = text(today);
        // Twelve hours after the parameter's midnight: on the same day and in the same month, but
        // after it.
        Date noon = new Date(today.getTime() + 12 * 3600 * 1000L);

        assertTrue(filter.isDateEqual(today, param));
        assertTrue(filter.isNotDateEqual(midnight(Calendar.DATE, 1), param));
        assertTrue(filter.isDateAfter(noon, param));
        assertTrue(filter.isDateBefore(midnight(Calendar.DATE, -1), param));
        assertTrue(filter.isDateOnOrAfter(today, param));
        // noon is later than the parameter's midnight, so on-or-before is false even though
        // isSameDay is true.
        assertFalse(filter.isDateOnOrBefore(noon, param));
        assertTrue(filter.isSameDay(noon, param));
        assertFalse(filter.isSameDay(midnight(Calendar.YEAR, 1), param));
        assertTrue(filter.isNotSameDay(midnight(Calendar.MONTH, 1), param));
        assertTrue(filter.isSameMonth(noon, param));
        assertFalse(filter.isSameMonth(midnight(Calendar.YEAR, -1), param));
        assertTrue(filter.isNull(null));
    }

    @Test
    public void periodsAroundNow() {
        Date now = new Date();
        assertTrue(filter.isToday(now));
        assertFalse(filter.isToday(midnight(Calendar.DATE, -1)));
        assertTrue(filter.isThisWeek(now));
        assertTrue(filter.isThisMonth(now));
        assertFalse(filter.isThisMonth(midnight(Calendar.MONTH, -2)));
        assertTrue(filter.isThisYear(now));
        // One day ago lies within the last 2 days; three days ago does not.
        assertTrue(filter.isWithinLastDays(ago(Calendar.DATE, 1), "2"));
        assertFalse(filter.isWithinLastDays(ago(Calendar.DATE, 3), "2"));
        // Seven days back always falls in the previous calendar week, whatever the current
        // weekday.
        assertTrue(filter.isLastWeek(ago(Calendar.DATE, 7)));
        assertFalse(filter.isLastWeek(now));
        assertTrue(filter.isLastMonth(ago(Calendar.MONTH, 1)));
        assertFalse(filter.isLastMonth(now));
        assertTrue(filter.isLastYear(ago(Calendar.YEAR, 1)));
        assertFalse(filter.isLastYear(now));
    }

    // A parameter that does not parse matches nothing, negated or not. The list separator is hidden (""), so a
    // list or a range is split into single characters, none of which parses.
    @Test
    public void parameterThatDoesNotParseMatchesNothing() {
        Date today = midnight(Calendar.DATE, 0);
        PrintStream err = System.err;
        // The original stream is restored in finally, so a failing assertion does not leave
        // System.err swallowed for later tests.
        System.setErr(new PrintStream(new ByteArrayOutputStream())); // the filter prints the parse error
        try {
            assertFalse(filter.isDateEqual(today, "today"));
            assertFalse(filter.isDateAfter(today, "today"));
            assertFalse(filter.isSameDay(today, "today"));
            assertFalse(filter.isSameMonth(today, "today"));
            assertFalse(filter.isNotDateEqual(today, "today"));
            assertFalse(filter.isNotSameDay(today, "today"));
            assertFalse(filter.isNotSameMonth(today, "today"));
            assertFalse(filter.isNoDateEqual(today, "today"));
            assertFalse(filter.isAnyDateEqual(today, text(today)));
            assertFalse(filter.isDateBetween(today, text(midnight(Calendar.DATE, -1)) + text(midnight(Calendar.DATE, 1))));
        } finally {
            System.setErr(err);
        }
    }
}
