/*
 * Tests the grid's grouping, sorting, group selection, selection restore and keyboard collapse
 * against a four-row model of group, name and count. setUp groups by column 0 and sorts by column
 * 2 ascending, so layout shows group rows in brackets and data rows by their model index.
 */
package com.jp.comp.grid;

import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.junit.Before;
import org.junit.Test;

public class JGridTest {
	GridViewPane pane = new GridViewPane();
	JGrid grid = pane.fGrid;
	DefaultTableModel model = new DefaultTableModel(new Object[][] {
		{ "B", "x", new Integer(2) }, { "A", "y", new Integer(1) }, { "B", "z", new Integer(1) }, { "A", "w", new Integer(3) } },
		new Object[] { "group", "name", "n" });
	GridViewDefinition view = new GridViewDefinition();

	@Before
	public void setUp() {
		pane.setTableModel(model);
		view.getGroupColumns().add(new GroupColumn(new TableColumn(0)));
		view.getSortColumns().add(new SortColumn(2, 1));
		pane.setCurrentView(view);
	}

	/**
	 * Renders the current view as text: the model index for a data row, the bracketed column-0
	 * value for a group row.
	 */
	String layout() {
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < grid.getRowCount(); i++) {
			GridRow row = grid.getGridRow(i);
			b.append(row.isDataRow() ? String.valueOf(row.getDataIndex()) : "[" + grid.getValueAt(i, 0) + "]").append(' ');
		}
		return b.toString().trim();
	}

	@Test
	public void rowsAreGroupedAndSortedInsideGroups() {
		// Group A holds rows 1 (n=1) and 3 (n=3), group B rows 2 (n=1) and 0 (n=2), each ordered
		// by n.
		assertEquals("[A] 1 3 [B] 2 0", layout());
		assertEquals("y", grid.getValueAt(1, 1));
	}

	@Test
	public void descendingSortAndNoGroups() {
		view.getGroupColumns().clear();
		view.getSortColumns().set(0, new SortColumn(2, -1));
		view.getSortColumns().add(new SortColumn(1, 1));
		pane.setCurrentView(view);
		// n descending gives 3 (n=3) and 0 (n=2), then rows 1 and 2, both n=1, ordered by name: y
		// before z.
		assertEquals("3 0 1 2", layout());
	}

	@Test
	public void groupSelectionCarriesItsRowsAndSurvivesChanges() {
		grid.setRowSelectionInterval(3, 3);
		// View row 3 is the [B] group row; selected with true it yields the group row followed by
		// its two data rows.
		GridRow[] rows = grid.getSelectedGridRows(true);
		assertEquals(3, rows.length);
		assertEquals(2, rows[1].getDataIndex());
		assertEquals(0, rows[2].getDataIndex());
		model.addRow(new Object[] { "A", "v", new Integer(0) });
		assertEquals("[A] 4 1 3 [B] 2 0", layout());
		grid.setRowSelectionInterval(grid.getViewRow(2), grid.getViewRow(2));
		GridRow[] saved = grid.saveSelection();
		// Setting row 2's n to 9 re-sorts group B to 0 then 2, so the restored selection must
		// follow data row 2 to view row 6.
		model.setValueAt(new Integer(9), 2, 2);
		grid.restoreSelection(saved);
		assertEquals(2, grid.getSelectedGridRow().getDataIndex());
		assertEquals(6, grid.getSelectedRow());
	}

	@Test
	public void keysCollapseAndExpandAGroup() {
		GridKeyHandler handler = new GridKeyHandler(grid);
		grid.setRowSelectionInterval(0, 0);
		handler.keyPressed(new KeyEvent(grid, KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED));
		// VK_LEFT on a group row collapses it, hiding rows 1 and 3 while the selection stays on
		// the group row.
		assertEquals("[A] [B] 2 0", layout());
		assertEquals(0, grid.getSelectedRow());
		handler.keyPressed(new KeyEvent(grid, KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED));
		assertEquals("[A] 1 3 [B] 2 0", layout());
	}
}
