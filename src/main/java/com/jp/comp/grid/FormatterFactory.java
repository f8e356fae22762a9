package com.jp.comp.grid;

/** Gives the formatter of a grid column: one default formatter for every kind of value. */
public class FormatterFactory
{
	public ColumnKey getKey(int column)
	{
		return null;
	}

	public ColumnKey getKey(Class type)
	{
		return new ColumnKey();
	}

	public CellFormatter getFormatter(ColumnKey key, int mode, int column)
	{
		return new CellFormatter();
	}
}
