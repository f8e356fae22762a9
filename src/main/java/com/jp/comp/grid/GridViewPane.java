/*
 * Wraps a JGrid in a scroll pane and passes the data model and the chosen view to it. After a new
 * model is set, buildGridViews runs, which does nothing here. rowAdded and selectRowAfterRemoval
 * keep the grid's selection in step after the caller changes the data model.
 */
package com.jp.comp.grid;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/** A panel showing a JGrid over a table model, with the views a subclass defines in buildGridViews(). */
public class GridViewPane extends JPanel
{
	protected JGrid fGrid = new JGrid();
	protected List fGridViews = new ArrayList();
	protected JScrollPane fScrollPane = new JScrollPane(fGrid);

	public GridViewPane()
	{
		setLayout(new BorderLayout());
		add(fScrollPane, BorderLayout.CENTER);
	}

	public void setTableModel(TableModel model)
	{
		fGrid.setTableModel(model);
		buildGridViews();
	}

	public AbstractTableModel getTableModel()
	{
		// The cast requires the model given to setTableModel to be an AbstractTableModel.
		return (AbstractTableModel)fGrid.getTableModel();
	}

	public void setCurrentView(GridViewDefinition view)
	{
		fGrid.setView(view);
	}

	protected void buildGridViews()
	{
	}

	public void rowAdded(int index)
	{
		// index is a data-model row; the event reaches the grid's listener, which rebuilds the
		// rows before the view row is looked up.
		getTableModel().fireTableRowsInserted(index, index);
		int row = fGrid.getViewRow(index);
		// -1 when the new row sits inside a collapsed group, so nothing is selected.
		if (row != -1)
		{
			fGrid.setRowSelectionInterval(row, row);
			fGrid.scrollRectToVisible(fGrid.getCellRect(row, 0, true));
		}
	}

	public void selectRowAfterRemoval(int row)
	{
		// Clamps to the last row, e.g. removing row 4 of 5 leaves 4 rows and selects row 3; an
		// empty grid keeps no selection.
		if (row >= fGrid.getRowCount())
			row = fGrid.getRowCount() - 1;
		if (row >= 0)
			fGrid.setRowSelectionInterval(row, row);
	}
}
