/*
 * Drives the calendar panel's first mouse-wheel listener with synthetic wheel events, starting
 * from 15 January 2020, and checks how each modifier and direction moves the date.
 */
package com.jp.comp.calendar;

import static org.junit.Assert.assertEquals;

import java.awt.event.InputEvent;
import java.awt.event.MouseWheelEvent;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Before;
import org.junit.Test;

public class CalendarWheelListenerTest {
	CalendarPanel panel;

	@Before
	public void setUp() {
		panel = new CalendarPanel();
		panel.setDate(new GregorianCalendar(2020, Calendar.JANUARY, 15).getTime());
	}

	void wheel(int modifiers, int rotation) {
		// Unit scroll with one unit per notch; the last argument is the wheel rotation, positive
		// for down.
		MouseWheelEvent e = new MouseWheelEvent(panel, MouseWheelEvent.MOUSE_WHEEL, 0L, modifiers, 5, 5, 0, false,
			MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, rotation);
		panel.getMouseWheelListeners()[0].mouseWheelMoved(e);
	}

	void assertDate(int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		c.setTime(panel.getDate());
		// Joining the fields into one string reports all three at once when the assertion fails;
		// MONTH is zero-based.
		assertEquals(year + "-" + month + "-" + day, c.get(Calendar.YEAR) + "-" + c.get(Calendar.MONTH) + "-" + c.get(Calendar.DATE));
	}

	@Test
	public void wheelDownStepsToNextMonth() {
		wheel(0, 1);
		assertDate(2020, Calendar.FEBRUARY, 15);
	}

	@Test
	public void modifiersPickTheUnitAndUpGoesBack() {
		// Control steps a year, Shift a day and no modifier a month, and a negative rotation steps
		// back, so 2020-01-15 goes to 2021-01-15, then 2021-01-14, then 2020-12-14.
		wheel(InputEvent.CTRL_MASK, 1);
		assertDate(2021, Calendar.JANUARY, 15);
		wheel(InputEvent.SHIFT_MASK, -1);
		assertDate(2021, Calendar.JANUARY, 14);
		wheel(0, -1);
		assertDate(2020, Calendar.DECEMBER, 14);
	}

	@Test
	public void disabledPanelDoesNotMove() {
		panel.setEnabled(false);
		wheel(0, 1);
		assertDate(2020, Calendar.JANUARY, 15);
	}
}
