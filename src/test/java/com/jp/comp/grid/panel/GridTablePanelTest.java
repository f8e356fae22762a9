/*
 * Drives the filter settings panel of a grid: adding, editing, moving and deleting filters through
 * its buttons and the modal option panes they open, saving back into the preferences, and enabling
 * buttons from the table selection. Before each test setUp builds, on the event thread, a
 * two-column grid and preferences holding two filters with values a and b.
 */
package com.jp.comp.grid.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jp.comp.grid.FilterOptions;
import com.jp.comp.grid.GridPreferences;
import com.jp.comp.grid.JGrid;
import com.jp.protection.gui.app.ModalDriver;

import dev.gui.GuiTestSupport;

import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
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
		// The panel is built on the event thread; the field it sets is then read from the test
		// thread.
		GuiTestSupport.onEdt(new Runnable() {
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

	/** Clicks a button whose work opens a modal option pane, then answers the new pane on the event thread. */
	void clickAndAnswer(final JButton button, final String text, final Object answer) throws Exception {
		// Windows open before the click are remembered so the dialog it opens can be told apart
		// from them.
		List before = Arrays.asList(Window.getWindows());
		ModalDriver.click(button);
		JDialog dialog = null;
		// Polls up to 100 times at 50 ms, about five seconds, for a showing JDialog that was not
		// open before.
		for (int i = 0; i < 100 && dialog == null; i++) {
			Thread.sleep(50);
			Window[] windows = Window.getWindows();
			for (int w = 0; w < windows.length; w++)
				if (windows[w] instanceof JDialog && windows[w].isShowing() && !before.contains(windows[w]))
					dialog = (JDialog) windows[w];
		}
		assertNotNull(dialog);
		final JOptionPane pane = (JOptionPane) ModalDriver.find(dialog.getContentPane(), JOptionPane.class);
		GuiTestSupport.onEdt(new Runnable() {
			public void run() {
				if (text != null)
					((JTextField) ((Container) pane.getMessage()).getComponent(2)).setText(text);
				// Setting the value closes the option pane's dialog as if the matching button had
				// been pressed.
				pane.setValue(answer);
			}
		});
		// Waits up to about two seconds for the dialog to close, then lets pending event-thread
		// work run so the table reflects the answer.
		for (int i = 0; i < 100 && dialog.isShowing(); i++)
			Thread.sleep(20);
		GuiTestSupport.flush();
	}

	List rows() {
		return panel.tableModel.getRows();
	}

	@Test
	public void addEditMoveDeleteAndSave() throws Exception {
		// the hidden layout position of the radio panel stops initComponents: the listeners are set, the radio panel
		// is added empty, the table and the buttons are not, and the table gets no columns
		assertEquals(1, panel.getComponentCount());
		assertEquals(0, panel.radioPanel.getComponentCount());
		assertEquals(0, panel.table.getColumnCount());

		clickAndAnswer(panel.newButton, "c", new Integer(JOptionPane.OK_OPTION));
		assertEquals(3, rows().size());
		assertEquals("c", ((FilterOptions) rows().get(2)).getValue());
		// The new filter is appended after the two existing rows and selected.
		assertEquals(2, panel.table.getSelectedRow());

		GuiTestSupport.click(panel.moveUpButton);
		assertEquals("c", ((FilterOptions) rows().get(1)).getValue());
		assertEquals(1, panel.table.getSelectedRow());
		GuiTestSupport.click(panel.moveDownButton);
		assertEquals("c", ((FilterOptions) rows().get(2)).getValue());

		panel.table.setRowSelectionInterval(0, 0);
		clickAndAnswer(panel.editButton, "a2", new Integer(JOptionPane.OK_OPTION));
		assertEquals("a2", first.getValue());

		// Deletes the selected first row, holding the edited filter a2, once YES is answered.
		clickAndAnswer(panel.deleteButton, null, new Integer(JOptionPane.YES_OPTION));
		assertEquals(2, rows().size());
		assertEquals(second, rows().get(0));

		panel.alternateRadio.setSelected(true);
		panel.saveData();
		// saveData stores the panel's rows in their current order, and the alternate radio turns
		// default mode off.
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
		// Row 1 is the last of two rows, so it can move up but not down.
		panel.table.setRowSelectionInterval(1, 1);
		assertTrue(panel.moveUpButton.isEnabled());
		assertFalse(panel.moveDownButton.isEnabled());
		panel.table.clearSelection();
		assertFalse(panel.moveDownButton.isEnabled());
		assertFalse(panel.editButton.isEnabled());
	}
}
