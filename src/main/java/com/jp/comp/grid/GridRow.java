package com.jp.comp.grid;

import java.util.ArrayList;
import java.util.List;

/** A row of a JGrid: either a data row of the underlying model or the header row of a group. */
public class GridRow
{
	protected int dataIndex;
	protected Object value;
	protected int column;
	protected List key;
	protected List children = new ArrayList();

	public GridRow(int dataIndex)
	{
		this.dataIndex = dataIndex;
	}

	GridRow(Object value, int column, List key)
	{
		this(-1);
		this.value = value;
		this.column = column;
		this.key = key;
	}

	public boolean isDataRow()
	{
		return dataIndex >= 0;
	}

	public int getDataIndex()
	{
		return dataIndex;
	}
}
