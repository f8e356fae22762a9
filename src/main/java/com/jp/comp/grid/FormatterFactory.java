package com.jp.comp.grid;

/** Gives the formatter of a grid column: the column's own key first, then the key of its value class. */
public class FormatterFactory
{
	public ColumnKey getKey(int column)
	{
		return null;
	}

	public ColumnKey getKey(Class type)
	{
		return new ColumnKey(type);
	}

	public CellFormatter getFormatter(ColumnKey key, int mode, int column)
	{
		return new CellFormatter();
	}
}
