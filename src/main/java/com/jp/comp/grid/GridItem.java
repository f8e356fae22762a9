package com.jp.comp.grid;

/** An entry of a grid's column lists: a model column. */
public class GridItem
{
	protected int column;

	public GridItem(int column)
	{
		this.column = column;
	}

	public int getColumn()
	{
		return column;
	}
}
