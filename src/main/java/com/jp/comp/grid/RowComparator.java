/*
 * Orders boxed data row indexes for the sort in JGrid.rebuild by passing them to the grid's
 * compareRows.
 */
package com.jp.comp.grid;

import java.util.Comparator;

class RowComparator implements Comparator
{
	private final JGrid grid;

	RowComparator(JGrid grid)
	{
		this.grid = grid;
	}

	public int compare(Object o1, Object o2)
	{
		return grid.compareRows(((Integer)o1).intValue(), ((Integer)o2).intValue());
	}
}
