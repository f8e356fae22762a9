/*
 * Keeps one Calendar as the shown date and redraws the whole month from it after every change:
 * construction, setDate and add each end in refresh. The wheel listener registered in the
 * constructor gets this panel, and CalendarAdapter steps the date through the package-private add.
 */
package com.jp.comp.calendar;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/** A month view of a date: the month and year above the days; the mouse wheel steps the date. */
public class CalendarPanel extends JPanel {

	protected Calendar calendar = Calendar.getInstance();
	protected CalendarAdapter adapter = new CalendarAdapter();
	JLabel monthLabel = new JLabel();
	JPanel dayPanel = new JPanel(new GridLayout(0, 7));

	public CalendarPanel() {
		setLayout(new BorderLayout());
		monthLabel.setHorizontalAlignment(SwingConstants.CENTER);
		add(monthLabel, BorderLayout.NORTH);
		add(dayPanel, BorderLayout.CENTER);
		addMouseWheelListener(new CalendarWheelListener(this));
		refresh();
	}

	public CalendarAdapter getAdapter() {
		return adapter;
	}

	public Date getDate() {
		return calendar.getTime();
	}

	public void setDate(Date date) {
		calendar.setTime(date);
		refresh();
	}

	void add(int field, int amount) {
		calendar.add(field, amount);
		refresh();
	}

	protected void refresh() {
		monthLabel.setText(new DateFormatSymbols().getMonths()[calendar.get(Calendar.MONTH)] + " " + calendar.get(Calendar.YEAR));
		dayPanel.removeAll();
		// Works on a clone so setting the day to 1 does not move the shown date.
		Calendar day = (Calendar) calendar.clone();
		day.set(Calendar.DATE, 1);
		// Leading blanks so day 1 lands in its weekday column; adding 7 keeps the value
		// non-negative before the modulo, e.g. first day Sunday (1) with Monday (2) starting the
		// week gives (1 - 2 + 7) % 7 = 6.
		int blanks = (day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7;
		for (int i = 0; i < blanks; i++)
			dayPanel.add(new JLabel());
		for (int d = 1; d <= calendar.getActualMaximum(Calendar.DATE); d++) {
			JLabel label = new JLabel(String.valueOf(d), SwingConstants.CENTER);
			// Only the current day gets a border, drawn in the panel's foreground colour.
			if (d == calendar.get(Calendar.DATE))
				label.setBorder(BorderFactory.createLineBorder(getForeground()));
			dayPanel.add(label);
		}
		// Children were replaced, so layout and painting must be redone.
		revalidate();
		repaint();
	}
}
