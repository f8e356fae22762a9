package com.jp.comp.grid.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jp.comp.grid.FilterOptions;
import com.jp.comp.grid.GridPreferences;
import com.jp.comp.grid.JGrid;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.Before;
import org.junit.Test;

public class GridTablePanelTest {
	GridTablePanel panel;
	GridPreferences prefs = new GridPreferences();
	FilterOptions first = filter("a");
	FilterOptions second = filter("b");

	static FilterOptions filter(String value) {
		FilterOptions f = new FilterOptions();
		f.setValue(value);
		return f;
	}

	@Before
	public void setUp() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				JGrid grid = new JGrid();
				grid.setTableModel(new DefaultTableModel(new Object[] { "one", "two" }, 0));
				List filters = new ArrayList();
				filters.add(first);
				filters.add(second);
				prefs.getFilterSettings().setFilters(filters);
				panel = new GridTablePanel();
				panel.setup(grid, prefs, null);
				panel.reload();
			}
		});
	}

	/** Clicks a button whose work opens a modal option pane, then answers the pane. */
	void clickAndAnswer(final JButton button, String text, Object answer) throws Exception {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				button.doClick();
			}
		});
		JOptionPane pane = null;
		for (int i = 0; i < 100 && pane == null; i++) {
			Thread.sleep(50);
			Window[] windows = Window.getWindows();
			for (int w = 0; w < windows.length; w++)
				if (windows[w] instanceof JDialog && windows[w].isShowing())
					pane = (JOptionPane) find(windows[w], JOptionPane.class);
		}
		assertNotNull(pane);
		if (text != null)
			((JTextField) find(pane, JTextField.class)).setText(text);
		pane.setValue(answer);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
	}

	static Component find(Container c, Class type) {
		for (int i = 0; i < c.getComponentCount(); i++) {
			Component child = c.getComponent(i);
			if (child.getClass() == type)
				return child;
			if (child instanceof Container && find((Container) child, type) != null)
				return find((Container) child, type);
		}
		return null;
	}

	List rows() {
		return panel.tableModel.getRows();
	}

	@Test
	public void addEditMoveDeleteAndSave() throws Exception {
		clickAndAnswer(panel.newButton, "c", new Integer(JOptionPane.OK_OPTION));
		assertEquals(3, rows().size());
		assertEquals("c", ((FilterOptions) rows().get(2)).getValue());
		assertEquals(2, panel.table.getSelectedRow());

		panel.moveUpButton.doClick();
		assertEquals("c", ((FilterOptions) rows().get(1)).getValue());
		assertEquals(1, panel.table.getSelectedRow());
		panel.moveDownButton.doClick();
		assertEquals("c", ((FilterOptions) rows().get(2)).getValue());

		panel.table.setRowSelectionInterval(0, 0);
		clickAndAnswer(panel.editButton, "a2", new Integer(JOptionPane.OK_OPTION));
		assertEquals("a2", first.getValue());

		clickAndAnswer(panel.deleteButton, null, new Integer(JOptionPane.YES_OPTION));
		assertEquals(2, rows().size());
		assertEquals(second, rows().get(0));

		panel.alternateRadio.setSelected(true);
		panel.saveData();
		assertEquals(rows(), prefs.getFilterSettings().getFilters());
		assertFalse(prefs.getFilterSettings().isDefaultMode());
	}

	@Test
	public void cancelledDialogsChangeNothing() throws Exception {
		clickAndAnswer(panel.newButton, "c", new Integer(JOptionPane.CANCEL_OPTION));
		panel.table.setRowSelectionInterval(0, 0);
		clickAndAnswer(panel.editButton, "x", new Integer(JOptionPane.CANCEL_OPTION));
		clickAndAnswer(panel.deleteButton, null, new Integer(JOptionPane.NO_OPTION));
		assertEquals(2, rows().size());
		assertEquals("a", first.getValue());
	}

	@Test
	public void moveButtonsFollowTheSelection() {
		assertFalse(panel.moveUpButton.isEnabled());
		assertTrue(panel.moveDownButton.isEnabled());
		panel.table.setRowSelectionInterval(1, 1);
		assertTrue(panel.moveUpButton.isEnabled());
		assertFalse(panel.moveDownButton.isEnabled());
		panel.table.clearSelection();
		assertFalse(panel.moveDownButton.isEnabled());
		assertFalse(panel.editButton.isEnabled());
	}
}
