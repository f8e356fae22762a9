package com.jp.comp.grid;

/** A filter definition of a grid: the column it tests, the test (mode) and its parameter value. */
public class FilterOptions
{
	public static boolean checkFirstOnly;

	protected int column;
	protected int mode;
	protected Object value;

	public int getColumn()
	{
		return column;
	}

	public void setColumn(int column)
	{
		this.column = column;
	}

	public int getMode()
	{
		return mode;
	}

	public void setMode(int mode)
	{
		this.mode = mode;
	}

	public Object getValue()
	{
		return value;
	}

	public void setValue(Object value)
	{
		this.value = value;
	}
}
