package com.jp.comp.grid;

import java.util.ArrayList;
import java.util.List;

/** A named view of a grid: the columns it groups by and the columns it sorts by. */
public class GridViewDefinition
{
	protected String name;
	protected List groupColumns = new ArrayList();
	protected List sortColumns = new ArrayList();

	public void setName(String name)
	{
		this.name = name;
	}

	public List getGroupColumns()
	{
		return groupColumns;
	}

	public List getSortColumns()
	{
		return sortColumns;
	}
}
