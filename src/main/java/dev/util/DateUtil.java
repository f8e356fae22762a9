/*
 * Computes calendar-day comparisons, day counts and the first and last instants of the week, month
 * and year around a date, all in the default time zone and locale through Calendar.getInstance.
 * Each range method copies the date into a fresh Calendar and clears its time of day with
 * initCalendar. It then moves to the period's first day and hands the Calendar to range, which
 * steps one period forward and takes one millisecond off to get an inclusive end that isBetween
 * can test against.
 */
package dev.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers
 */
public class DateUtil {
    /**
     * Milliseconds in 24 hours; daysBetween divides by it and rounds, so a 23-hour or 25-hour day
     * across a daylight-saving change still counts as one day (23/24 rounds to 1).
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * Clears the time of day
     */
    public static void initCalendar(Calendar cal) {
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
    }

    public static Calendar toCalendar(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    public static boolean isSameDay(Date d1, Date d2) {
        Calendar c1 = toCalendar(d1);
        Calendar c2 = toCalendar(d2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * True when value lies in [from, to]
     */
    public static boolean isBetween(Date value, Date from, Date to) {
        return !value.before(from) && !value.after(to);
    }

    public static Date[] getWeekRange(Date date) {
        Calendar cal = toCalendar(date);
        initCalendar(cal);
        // The week start comes from the default locale, so the same date can yield different week
        // ranges under different locales.
        cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
        return range(cal, Calendar.WEEK_OF_YEAR);
    }

    public static Date[] getMonthRange(Date date) {
        Calendar cal = toCalendar(date);
        initCalendar(cal);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return range(cal, Calendar.MONTH);
    }

    public static Date[] getYearRange(Date date) {
        Calendar cal = toCalendar(date);
        initCalendar(cal);
        cal.set(Calendar.DAY_OF_YEAR, 1);
        return range(cal, Calendar.YEAR);
    }

    /**
     * Mutates start: from a January 1 midnight with MONTH, from stays January 1 00:00:00.000 and
     * the end becomes January 31 23:59:59.999.
     */
    private static Date[] range(Calendar start, int field) {
        Date from = start.getTime();
        start.add(field, 1);
        return new Date[] { from, new Date(start.getTimeInMillis() - 1) };
    }

    /**
     * Whole days from d2 to d1 (negative when d1 is earlier)
     */
    public static int daysBetween(Date d1, Date d2) {
        Calendar c1 = toCalendar(d1);
        Calendar c2 = toCalendar(d2);
        initCalendar(c1);
        initCalendar(c2);
        // Both sides are at midnight, so the difference is whole days give or take a
        // daylight-saving hour, which the rounding removes; e.g. March 3 against March 1 gives 2,
        // and March 1 against March 3 gives -2.
        return (int) Math.round((double) (c1.getTimeInMillis() - c2.getTimeInMillis()) / DAY);
    }

    public static Date addDays(Date date, int days) {
        Calendar cal = toCalendar(date);
        cal.add(Calendar.DATE, days);
        return cal.getTime();
    }
}
