package com.jp.comp.calendar;

import java.util.Calendar;

/** Steps a calendar panel for the wheel: unit 0 a day, 1 a month, 2 a year; up goes back, down forward. */
public class CalendarAdapter {

	static final int[] FIELDS = { Calendar.DATE, Calendar.MONTH, Calendar.YEAR };

	public void wheelUp(CalendarPanel panel, int unit) {
		panel.add(FIELDS[unit], -1);
	}

	public void wheelDown(CalendarPanel panel, int unit) {
		panel.add(FIELDS[unit], 1);
	}
}
