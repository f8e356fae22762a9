package com.jp.comp.grid;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;

/** Formats a cell value for display: dates and numbers in the default locale, anything else as it is. */
public class CellFormatter
{
	public Object format(Object value)
	{
		if (value instanceof Date)
			return DateFormat.getDateInstance().format(value);
		if (value instanceof Number)
			return NumberFormat.getInstance().format(value);
		return value;
	}
}
