package com.jp.comp.grid;

/** A sort key of a grid view: a model column and a direction (1 ascending, otherwise descending). */
public class SortColumn
{
	protected int modelIndex;
	protected int direction;

	public SortColumn(int modelIndex, int direction)
	{
		this.modelIndex = modelIndex;
		this.direction = direction;
	}
}
