/*
 * Adapts a JGrid's gridRows list and its fData model into the table model the grid shows. Row
 * indexes are view rows, resolved through getGridRow, while column calls pass straight to fData.
 * It listens to fData, so any change there rebuilds the row layout and reports a full data change.
 */
package com.jp.comp.grid;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

/** The model a JGrid shows: its rows, group header rows among the data rows of the data model. */
class GridModel extends AbstractTableModel implements TableModelListener
{
	private final JGrid grid;

	GridModel(JGrid grid)
	{
		this.grid = grid;
	}

	public int getRowCount()
	{
		return grid.gridRows.size();
	}

	public int getColumnCount()
	{
		// Zero columns while no data model is set.
		return grid.fData == null ? 0 : grid.fData.getColumnCount();
	}

	public String getColumnName(int column)
	{
		return grid.fData.getColumnName(column);
	}

	public Class getColumnClass(int column)
	{
		return grid.fData.getColumnClass(column);
	}

	public Object getValueAt(int row, int column)
	{
		GridRow gridRow = grid.getGridRow(row);
		if (gridRow.isDataRow())
			return grid.fData.getValueAt(gridRow.getDataIndex(), column);
		// A header row shows its group value only in the column it groups by; its other cells are
		// empty.
		return gridRow.column == column ? gridRow.value : null;
	}

	public boolean isCellEditable(int row, int column)
	{
		GridRow gridRow = grid.getGridRow(row);
		// Header rows are never editable.
		return gridRow.isDataRow() && grid.fData.isCellEditable(gridRow.getDataIndex(), column);
	}

	public void setValueAt(Object value, int row, int column)
	{
		grid.fData.setValueAt(value, grid.getGridRow(row).getDataIndex(), column);
	}

	public void tableChanged(TableModelEvent e)
	{
		// Rows are rebuilt before firing, so listeners see the new row count.
		grid.rebuild();
		fireTableDataChanged();
	}
}
