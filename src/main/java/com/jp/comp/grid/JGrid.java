/*
 * Keeps a data model (fData) and the internal GridModel it displays. rebuild turns the data rows
 * into gridRows, the list of view rows: it sorts row indexes by the view's group and sort columns
 * and inserts a header row wherever a group value changes. A data-model change rebuilds through
 * GridModel. A new view or an expand or collapse also saves the selection as GridRows and
 * afterwards matches it again by data index or group key. Collapsed groups are kept by key in
 * collapsed, so they stay collapsed across rebuilds.
 */
package com.jp.comp.grid;

import com.jp.comp.grid.panel.GridPanelOwner;

import dev.kit.appshell.actions.ActionGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/** A table that shows the rows of a data model sorted and grouped as its current view defines. */
public class JGrid extends JTable implements GridPanelOwner
{
	protected TableModel fData;
	protected GridViewDefinition fView;
	/**
	 * View rows in display order, each a header or data GridRow.
	 */
	protected List gridRows = new ArrayList();
	/**
	 * Keys of collapsed groups: lists of group values from the top level down.
	 */
	protected Set collapsed = new HashSet();
	/**
	 * Renderers keyed by model column index as Integer.
	 */
	protected Map renderers = new HashMap();
	protected ActionGroup popupActions = new ActionGroup();
	protected FormatterFactory formatterFactory = new FormatterFactory();
	GridModel gridModel = new GridModel(this);

	public TableModel getTableModel()
	{
		return fData;
	}

	public void setTableModel(TableModel model)
	{
		// Detach from the previous model so its changes no longer rebuild this grid.
		if (fData != null)
			fData.removeTableModelListener(gridModel);
		fData = model;
		// model must not be null.
		fData.addTableModelListener(gridModel);
		rebuild();
		// The first model installs gridModel; later ones only fire a full change.
		if (getModel() != gridModel)
			setModel(gridModel);
		else
			gridModel.fireTableDataChanged();
	}

	public void setView(GridViewDefinition view)
	{
		fView = view;
		// Saved before the rebuild replaces every GridRow object, then matched again by data index
		// or key.
		GridRow[] sels = saveSelection();
		// A null event is accepted because tableChanged does not read it.
		gridModel.tableChanged(null);
		restoreSelection(sels);
	}

	public FormatterFactory getFormatterFactory()
	{
		return formatterFactory;
	}

	public ActionGroup getPopupActions()
	{
		return popupActions;
	}

	public GridRow getGridRow(int viewRow)
	{
		return (GridRow)gridRows.get(viewRow);
	}

	public GridRow getSelectedGridRow()
	{
		int row = getSelectedRow();
		return row < 0 || row >= gridRows.size() ? null : getGridRow(row);
	}

	public GridRow[] getSelectedGridRows(boolean withChildren)
	{
		int[] rows = getSelectedRows();
		List result = new ArrayList();
		for (int i = 0; i < rows.length; i++)
		{
			GridRow row = getGridRow(rows[i]);
			result.add(row);
			// Each selected header is followed by new data rows for every data index in its group,
			// nested and collapsed ones included, so a data row selected with its header appears
			// twice.
			for (int j = 0; withChildren && j < row.children.size(); j++)
				result.add(new GridRow(((Integer)row.children.get(j)).intValue()));
		}
		return (GridRow[])result.toArray(new GridRow[result.size()]);
	}

	public int getViewRow(int dataIndex)
	{
		for (int i = 0; i < gridRows.size(); i++)
			if (getGridRow(i).getDataIndex() == dataIndex && dataIndex >= 0)
				return i;
		// Also -1 when the row is hidden inside a collapsed group.
		return -1;
	}

	public GridRow[] saveSelection()
	{
		return getSelectedGridRows(false);
	}

	public void restoreSelection(GridRow[] rows)
	{
		clearSelection();
		// A null array just clears the selection.
		for (int i = 0; rows != null && i < rows.length; i++)
			for (int j = 0; j < gridRows.size(); j++)
			{
				GridRow row = getGridRow(j);
				// Headers match by key equality, since a rebuild creates new header objects with
				// equal keys.
				if (rows[i].isDataRow() ? row.getDataIndex() == rows[i].getDataIndex() : !row.isDataRow() && row.key.equals(rows[i].key))
					addRowSelectionInterval(j, j);
			}
	}

	public void setExpanded(GridRow row, boolean expanded)
	{
		// Nothing to do for data rows, or when the group is already in the requested state:
		// expanded means its key is not in collapsed.
		if (row.isDataRow() || expanded != collapsed.contains(row.key))
			return;
		if (expanded)
			collapsed.remove(row.key);
		else
			collapsed.add(row.key);
		// Applying the same view again rebuilds the rows and keeps the selection.
		setView(fView);
	}

	public void setCellRenderer(int modelIndex, TableCellRenderer renderer)
	{
		renderers.put(new Integer(modelIndex), renderer);
	}

	public TableCellRenderer getCellRenderer(int row, int column)
	{
		// Looked up by model index so the renderer stays with its column when the user reorders
		// columns.
		TableCellRenderer renderer = (TableCellRenderer)renderers.get(new Integer(convertColumnIndexToModel(column)));
		return renderer != null ? renderer : super.getCellRenderer(row, column);
	}

	int compareRows(int a, int b)
	{
		// Group columns decide first, always ascending, then sort columns; the first non-zero
		// result wins. fView must not be null.
		int result = 0;
		List groups = fView.getGroupColumns();
		for (int i = 0; result == 0 && i < groups.size(); i++)
		{
			int col = ((GroupColumn)groups.get(i)).getModelIndex();
			result = compareValues(fData.getValueAt(a, col), fData.getValueAt(b, col));
		}
		List sorts = fView.getSortColumns();
		for (int i = 0; result == 0 && i < sorts.size(); i++)
		{
			SortColumn sort = (SortColumn)sorts.get(i);
			result = compareValues(fData.getValueAt(a, sort.modelIndex), fData.getValueAt(b, sort.modelIndex));
			// Any direction other than 1 reverses the order.
			if (sort.direction != 1)
				result = -result;
		}
		return result;
	}

	static int compareValues(Object v1, Object v2)
	{
		if (v1 == null || v2 == null)
			return v1 == v2 ? 0 : v1 == null ? -1 : 1;
		// Natural order only between Comparables of the same class; otherwise strings compare,
		// e.g. Integer 10 and Long 9 give "10" before "9".
		if (v1 instanceof Comparable && v1.getClass() == v2.getClass())
			return ((Comparable)v1).compareTo(v2);
		return v1.toString().compareTo(v2.toString());
	}

	/** Lays out the rows again: data rows sorted, a header row before each group, collapsed groups left out. */
	void rebuild()
	{
		// Cleared first so a null data model leaves an empty grid.
		gridRows.clear();
		if (fData == null)
			return;
		List order = new ArrayList();
		for (int i = 0; i < fData.getRowCount(); i++)
			order.add(new Integer(i));
		// Without a view there are no groups, and rows keep model order.
		List groups = fView != null ? fView.getGroupColumns() : Collections.EMPTY_LIST;
		if (fView != null)
			Collections.sort(order, new RowComparator(this));
		// open[level] holds the current header at each level.
		GridRow[] open = new GridRow[groups.size()];
		for (int i = 0; i < order.size(); i++)
		{
			Integer index = (Integer)order.get(i);
			boolean changed = false;
			boolean visible = true;
			List key = new ArrayList();
			for (int level = 0; level < groups.size(); level++)
			{
				int col = ((GroupColumn)groups.get(level)).getModelIndex();
				Object value = fData.getValueAt(index.intValue(), col);
				key.add(value);
				// Once a level starts a new group, every deeper level starts one too, even if its
				// value repeats.
				if (changed || open[level] == null || compareValues(open[level].value, value) != 0)
				{
					changed = true;
					// The key copies the values so far, so it names the whole path, e.g. [A, X].
					open[level] = new GridRow(value, col, new ArrayList(key));
					// Headers under a collapsed group are still created to collect children, but
					// not shown.
					if (visible)
						gridRows.add(open[level]);
				}
				// A data index is added to its group's children at every level.
				open[level].children.add(index);
				// A collapsed level hides deeper headers and the data row but not its own header:
				// group values A, A, B with [A] collapsed give header A, header B, row 2.
				visible = visible && !collapsed.contains(open[level].key);
			}
			if (visible)
				gridRows.add(new GridRow(index.intValue()));
		}
	}
}
