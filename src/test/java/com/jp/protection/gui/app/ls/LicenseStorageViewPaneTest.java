/*
 * The first test writes three licence files under "licenses" beside a products storage, opens the
 * frame on that storage, and checks the storage pane's grid. It covers group rows, selection
 * through a group, the copy action in the server view and deletion of a file from the popup. The
 * second test builds a BeanTableModel over hand-made licence entries. It checks that the
 * licenseType column is read through the accessor registered for it. The fields are set inside the
 * first test so that its EDT Runnable can assign the frame.
 */
package com.jp.protection.gui.app.ls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jp.comp.grid.JGrid;
import com.jp.protection.gui.app.ModalDriver;
import com.jp.protection.pub.LicenseImpl;
import com.jp.protection.pub.guard.LicenseGuardTest;
import com.jp.protection.pub.pro.ls.LicenseStorage;

import dev.BeanAccessRegistry;

import dev.gui.GuiTestSupport;
import dev.gui.table.BeanTableModel;
import dev.gui.table.TableColumnEx;
import dev.kit.appshell.AppFrame;
import dev.kit.appshell.actions.ActionGroup;
import dev.kit.appshell.actions.CopyLicenseNumbersAction;
import dev.kit.appshell.actions.DeleteAction;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LicenseStorageViewPaneTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	File dir;
	File licenses;
	AppFrame frame;

	/**
	 * Creates any missing directories, then stores a licence that carries only its product.
	 */
	void write(String path, String product) throws Exception {
		LicenseImpl license = new LicenseImpl();
		license.setProduct(product);
		File file = new File(licenses, path);
		file.getParentFile().mkdirs();
		LicenseGuardTest.store(license, file);
	}

	/**
	 * Searches nested groups depth-first and returns the first item of the given type, or null.
	 */
	static Action find(ActionGroup group, Class type) {
		List items = group.getItems();
		for (int i = 0; i < items.size(); i++) {
			Object item = items.get(i);
			Action found = item instanceof ActionGroup ? find((ActionGroup) item, type) : type.isInstance(item) ? (Action) item : null;
			if (found != null)
				return found;
		}
		return null;
	}

	// Chooses the action from a popup menu shown over the component, as the grid's popup does.
	static void choose(Action action, JComponent invoker) {
		// The menu item fires the action with itself as the source, so the invoker set here is the
		// component the action sees behind the popup.
		JPopupMenu menu = new JPopupMenu();
		menu.setInvoker(invoker);
		((JMenuItem) menu.add(action)).doClick();
	}

	@After
	public void tearDown() throws Exception {
		GuiTestSupport.disposeAll();
	}

	@Test
	public void storageScreenListsGroupsCopiesAndDeletes() throws Exception {
		dir = folder.getRoot();
		licenses = new File(dir, "licenses");
		write("b/2.lic", "B");
		write("a/1.lic", "A");
		write("3.lic", "A");
		// The frame is built on the event thread, and the field carries it out of the Runnable.
		GuiTestSupport.onEdt(new Runnable() {
			public void run() {
				frame = AppFrame.open(new File(dir, "products.storage"));
			}
		});
		LicenseStorageViewPane pane = (LicenseStorageViewPane) ModalDriver.find(frame.getContentPane(), LicenseStorageViewPane.class);
		JGrid grid = LicenseStorageViewPane.getGrid(pane);
		// the column property names are hidden: every cell reads null, so all three fall in one product and one edition group
		assertEquals(5, grid.getRowCount());
		// Rows 0 and 1 are the product and edition group rows; the three licences follow, giving 5
		// rows.
		assertFalse(grid.getGridRow(0).isDataRow());
		assertFalse(grid.getGridRow(1).isDataRow());
		assertNull(grid.getValueAt(0, 3));
		grid.setRowSelectionInterval(0, 0);
		// Selecting the top group row stands for every entry beneath it.
		assertEquals(3, pane.getSelectedEntries().size());

		// the admin screen offers no copy action; the server view does, and copies the numbers the files hold
		assertNull(find(grid.getPopupActions(), CopyLicenseNumbersAction.class));
		LicenseStorageViewPane serverPane = new LicenseStorageViewPane(true);
		// The server view shares the admin pane's storage, so it lists the same three files once
		// reloaded.
		serverPane.setLicenseStorage(pane.getLicenseStorage());
		pane.getLicenseStorage().load();
		JGrid serverGrid = LicenseStorageViewPane.getGrid(serverPane);
		serverGrid.selectAll();
		choose(find(serverGrid.getPopupActions(), CopyLicenseNumbersAction.class), serverGrid);
		// hidden licence keys: every field is stored under one key, read back as the number "0"
		assertEquals("0\n0\n0\n", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));

		// Row 3 is the second of the three data rows.
		grid.setRowSelectionInterval(3, 3);
		String path = pane.getSelectedEntry().getPath();
		// The delete action is given the grid's parent as its invoker.
		choose(find(grid.getPopupActions(), DeleteAction.class), (JComponent) grid.getParent());
		assertFalse(new File(licenses, path).exists());
		// The file is gone from disk, and the storage now lists two entries.
		assertEquals(2, pane.getLicenseStorage().getEntries("", true).size());
		// One data row fewer: 4.
		assertEquals(4, grid.getRowCount());
		// A row is still selected after the delete.
		assertTrue(grid.getSelectedRow() >= 0);
	}

	static TableColumnEx column(int index, String property) {
		TableColumnEx column = new TableColumnEx(index);
		column.setPropertyName(property);
		return column;
	}

	// under the hidden licence keys a file holding 0 under its one key loads; the entry's licence then takes the type
	static LicenseStorage.LicenseEntry entry(String path, final int licenseType) throws Exception {
		// The anonymous subclass's initializer runs after the superclass constructor has loaded
		// fLicense from the bytes, so the type set here is not overwritten.
		return new LicenseStorage.LicenseEntry(path, "=0".getBytes()) {
			{
				fLicense.setLicenseType(licenseType);
			}
		};
	}

	@Test
	public void tableCellsAreReadThroughTheRegisteredAccessors() throws Exception {
		// Registered before the model is built, so the licenseType column is read through
		// LicenseTypeProperty instead of the entry itself.
		BeanAccessRegistry.getInstance().registerProperty(LicenseStorage.LicenseEntry.class, "licenseType", LicenseTypeProperty.class);
		BeanTableModel model = new BeanTableModel(new TableColumnEx[] { column(0, "licenseType"), column(1, "path") }, LicenseStorage.LicenseEntry.class,
				Arrays.asList(new Object[] { entry("1.lic", 1), entry("2.lic", 2) }), null);
		// The cell shows the type's name as given by LicenseImpl.getLicenseTypeName, not the raw
		// int.
		assertEquals(LicenseImpl.getLicenseTypeName(1), model.getValueAt(0, 0));
		assertEquals(LicenseImpl.getLicenseTypeName(2), model.getValueAt(1, 0));
		assertEquals("2.lic", model.getValueAt(1, 1));
	}
}
