/*
 * A grouping key of a grid view, backed by a table column whose model index it reports.
 */
package com.jp.comp.grid;

import javax.swing.table.TableColumn;

public class GroupColumn
{
	protected TableColumn column;

	public GroupColumn(TableColumn column)
	{
		this.column = column;
	}

	public int getModelIndex()
	{
		return column.getModelIndex();
	}
}
