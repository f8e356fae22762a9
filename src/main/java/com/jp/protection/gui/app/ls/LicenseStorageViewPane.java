/*
 * Shows license entries from a LicenseStorage as data rows of a grid, with column values read
 * through accessor classes that the static initializer registers for the bean class. The pane
 * listens to the license storage and keeps fLicenseList in step with its add, update, remove and
 * load events. Product and edition names are looked up in the launcher config and products
 * storages, so the grid repaints when either changes. The constructor picks the column set by
 * licensing server mode, then builds the model, columns, actions and key bindings in that order.
 * Selection changes are published on an Infobus that is found only once the pane joins a component
 * hierarchy.
 */
package com.jp.protection.gui.app.ls;

import com.jp.comp.grid.GridCellRenderer;
import com.jp.comp.grid.GridKeyHandler;
import com.jp.comp.grid.GridRow;
import com.jp.comp.grid.GridViewDefinition;
import com.jp.comp.grid.GridViewPane;
import com.jp.comp.grid.GroupColumn;
import com.jp.comp.grid.JGrid;
import com.jp.comp.grid.SortColumn;
import com.jp.protection.priv.products.Product;
import com.jp.protection.priv.products.ProductEdition;
import com.jp.protection.priv.products.ProductsStorage;
import com.jp.protection.priv.products.ProductsStorageListener;
import com.jp.protection.pub.launch.ProtectionLauncherConfig;
import com.jp.protection.pub.pro.ls.LicenseStorage;

import dev.BeanAccessRegistry;
import dev.gui.actions.BasicAction;
import dev.gui.table.BeanTableModel;
import dev.kit.appshell.actions.ActionGroup;
import dev.kit.appshell.actions.ConvertLicenseAction;
import dev.kit.appshell.actions.PasteAction;
import dev.kit.appshell.comp.menu.ActionPopupMenu;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LicenseStorageViewPane extends GridViewPane implements com.jp.protection.pub.pro.ls.LicenseStorageListener,
	com.jp.protection.pub.pro.ls.LauncherConfigStorageListener, ProductsStorageListener, javax.swing.event.ListSelectionListener {

	// Data for displaying of licenses
	protected List fLicenseList = new ArrayList();

	// Columns of the license grid
	public final dev.gui.table.TableColumnEx COLUMN_PATH = new dev.gui.table.TableColumnEx(0);

	/**
	 * Each constructor argument is the column's model index, 0 to 9. buildGridViews sorts by
	 * indices 0, 1, 3 and 4 (path, name, product, edition), so renumbering a column also changes
	 * those view definitions.
	 */
	public final dev.gui.table.TableColumnEx COLUMN_NAME = new dev.gui.table.TableColumnEx(1);

	public final dev.gui.table.TableColumnEx COLUMN_LICENSE_NUMBER = new dev.gui.table.TableColumnEx(2);

	public final dev.gui.table.TableColumnEx COLUMN_PRODUCT = new dev.gui.table.TableColumnEx(3);

	public final dev.gui.table.TableColumnEx COLUMN_PRODUCT_EDITION = new dev.gui.table.TableColumnEx(4);

	public final dev.gui.table.TableColumnEx COLUMN_MAJOR_VERSION = new dev.gui.table.TableColumnEx(5);

	public final dev.gui.table.TableColumnEx COLUMN_MINOR_VERSION = new dev.gui.table.TableColumnEx(6);

	public final dev.gui.table.TableColumnEx COLUMN_LICENSE_TYPE = new dev.gui.table.TableColumnEx(7);

	/**
	 * Used only outside licensing server mode; its column class is set in refreshColumns.
	 */
	public final dev.gui.table.TableColumnEx COLUMN_HAS_LICENSE = new dev.gui.table.TableColumnEx(8);

	public final dev.gui.table.TableColumnEx COLUMN_USER_LICENSING_MODEL = new dev.gui.table.TableColumnEx(9);

	/**
	 * Columns in use, chosen by the constructor: seven in server mode (no path, name or
	 * has-license column), ten otherwise. The table model and addColumnsToGrid both work from this
	 * array.
	 */
	protected dev.gui.table.TableColumnEx COLUMNS[];

	// Table model
	protected dev.gui.table.BeanTableModel fLicenseTableModel;

	public static final String SELECTION_ITEM_NAME;

	// License server mode
	protected boolean fLicensingServerMode = false;

	// Storage for all licenses
	protected LicenseStorage fLicenseStorage;

	// Skip processing of license storage events
	protected boolean fSkipProcessing = false;

	// Optional fLauncherConfigStorage with data about external launchers
	protected com.jp.protection.pub.pro.ls.LauncherConfigStorage fLauncherConfigStorage;

	// Optional storage with products info
	protected ProductsStorage fProductsStorage;

	// Infobus for putting selected license entry
	protected dev.util.Infobus fInfobus;

	// Infobus item with the currently selected license entry
	protected SelectionItem fLicenseEntrySelection = new LicenseEntrySelectionItem(this);

	/**
	 * These Class fields are loaded lazily through loadClass. Each ternary that reads one loads
	 * the class only while the field is still null, so the static initializer and the constructor
	 * share one loaded instance.
	 */
	static Class hasLicensePropertyClass;

	static Class licenseTypePropertyClass;

	static Class majorVersionPropertyClass;

	static Class minorVersionPropertyClass;

	static Class pathPropertyClass;

	static Class productEditionPropertyClass;

	static Class productPropertyClass;

	static Class namePropertyClass;

	static Class userLicensingModelPropertyClass;

	/**
	 * Bean type shared by every property registration and by the table model, loaded from
	 * strings[1] the first time it is needed.
	 */
	static Class beanClass;

	/**
	 * Loaded on the first refreshColumns call from strings[12] and reused by later calls.
	 */
	static Class hasLicenseColumnClass;

	static final long serialVersionUID = 2291000057864116078L;

	/**
	 * Read by several methods. While it is 0, name lookups stop at the launcher config, the loops
	 * visit every element, and the constructor leaves BasicAction.guardCounter alone.
	 */
	public static int guardFlag;

	/**
	 * Text table used by index throughout: property names, header texts, view names, the
	 * ActionGroup name, the class names given to loadClass and the input-map action key. Changing
	 * what an index holds changes every place that reads it.
	 */
	private static final String strings[];

	static {
		// Each entry goes through toXorChars and then decodeChars. The array is published to
		// strings only after all 30 entries are set, because the registrations below read strings.
		String as[] = new String[30];
		SELECTION_ITEM_NAME = decodeChars(toXorChars(""));
		as[0] = decodeChars(toXorChars(""));
		as[1] = decodeChars(toXorChars(""));
		as[2] = decodeChars(toXorChars(""));
		as[3] = decodeChars(toXorChars(""));
		as[4] = decodeChars(toXorChars(""));
		as[5] = decodeChars(toXorChars(""));
		as[6] = decodeChars(toXorChars(""));
		as[7] = decodeChars(toXorChars(""));
		as[8] = decodeChars(toXorChars(""));
		as[9] = decodeChars(toXorChars(""));
		as[10] = decodeChars(toXorChars(""));
		as[11] = decodeChars(toXorChars(""));
		as[12] = decodeChars(toXorChars(""));
		as[13] = decodeChars(toXorChars(""));
		as[14] = decodeChars(toXorChars(""));
		as[15] = decodeChars(toXorChars(""));
		as[16] = decodeChars(toXorChars(""));
		as[17] = decodeChars(toXorChars(""));
		as[18] = decodeChars(toXorChars(""));
		as[19] = decodeChars(toXorChars(""));
		as[20] = decodeChars(toXorChars(""));
		as[21] = decodeChars(toXorChars(""));
		as[22] = decodeChars(toXorChars(""));
		as[23] = decodeChars(toXorChars(""));
		as[24] = decodeChars(toXorChars(""));
		as[25] = decodeChars(toXorChars(""));
		as[26] = decodeChars(toXorChars(""));
		as[27] = decodeChars(toXorChars(""));
		as[28] = decodeChars(toXorChars(""));
		as[29] = decodeChars(toXorChars(""));
		strings = as;
		// One accessor class is registered per bean property. The property-name index used here
		// must match the one refreshColumns assigns to the same column (strings[14] for name,
		// strings[25] for has-license, and so on), or the column has no accessor to read through.
		BeanAccessRegistry.getInstance().registerProperty(beanClass != null ? beanClass : (beanClass = loadClass(strings[1])),
			strings[14],
			namePropertyClass != null ? namePropertyClass : (namePropertyClass = loadClass(decodeChars(toXorChars("")))));
		BeanAccessRegistry.getInstance().registerProperty(beanClass != null ? beanClass : (beanClass = loadClass(strings[1])),
			strings[9],
			pathPropertyClass != null ? pathPropertyClass : (pathPropertyClass = loadClass(decodeChars(toXorChars("")))));
		BeanAccessRegistry.getInstance().registerProperty(beanClass != null ? beanClass : (beanClass = loadClass(strings[1])),
			strings[23],
			licenseTypePropertyClass != null ? licenseTypePropertyClass
				: (licenseTypePropertyClass = loadClass(decodeChars(toXorChars("")))));
		BeanAccessRegistry.getInstance().registerProperty(beanClass != null ? beanClass : (beanClass = loadClass(strings[1])),
			strings[11],
			productPropertyClass != null ? productPropertyClass : (productPropertyClass = loadClass(decodeChars(toXorChars("")))));
		BeanAccessRegistry.getInstance().registerProperty(beanClass != null ? beanClass : (beanClass = loadClass(strings[1])),
			strings[26],
			productEditionPropertyClass != null ? productEditionPropertyClass
				: (productEditionPropertyClass = loadClass(decodeChars(toXorChars("")))));
		BeanAccessRegistry.getInstance().registerProperty(beanClass != null ? beanClass : (beanClass = loadClass(strings[1])),
			strings[21],
			majorVersionPropertyClass != null ? majorVersionPropertyClass
				: (majorVersionPropertyClass = loadClass(decodeChars(toXorChars("")))));
		BeanAccessRegistry.getInstance().registerProperty(beanClass != null ? beanClass : (beanClass = loadClass(strings[1])),
			strings[10],
			minorVersionPropertyClass != null ? minorVersionPropertyClass
				: (minorVersionPropertyClass = loadClass(decodeChars(toXorChars("")))));
		BeanAccessRegistry.getInstance().registerProperty(beanClass != null ? beanClass : (beanClass = loadClass(strings[1])),
			strings[25],
			hasLicensePropertyClass != null ? hasLicensePropertyClass
				: (hasLicensePropertyClass = loadClass(decodeChars(toXorChars("")))));
		BeanAccessRegistry.getInstance().registerProperty(beanClass != null ? beanClass : (beanClass = loadClass(strings[1])),
			strings[13],
			userLicensingModelPropertyClass != null ? userLicensingModelPropertyClass
				: (userLicensingModelPropertyClass = loadClass(decodeChars(toXorChars("")))));
	}

	/**
	 * Starts from the raw edition id on the entry. If a launcher config exists, its product info
	 * supplies the name and the method returns at once while guardFlag is 0. Otherwise the
	 * products storage is asked for the product and then the edition by id. When neither source
	 * knows the entry, the raw id comes back: with no launcher storage and no matching product,
	 * the result is getProductEdition() unchanged.
	 */
	protected String getProductEditionName(LicenseStorage.LicenseEntry aLicenseEntry) {
		String edition;
		ProtectionLauncherConfig config;
		edition = aLicenseEntry.getProductEdition();
		config = getLauncherConfig(aLicenseEntry);
		if (config != null) {
			edition = config.getProductInfo().getEditionName(aLicenseEntry.getProductEdition());
			if (guardFlag == 0)
				return edition;
		}
		// Each lookup may come back null, and edition is overwritten only when a ProductEdition is
		// actually found.
		if (getProductsStorage() != null) {
			Product product = getProductsStorage().getProduct(aLicenseEntry.getProduct());
			if (product != null) {
				ProductEdition productEdition = product.getProductEdition(aLicenseEntry.getProductEdition());
				if (productEdition != null)
					edition = productEdition.getName();
			}
		}
		return edition;
	}

	/**
	 * Returns null when no launcher config storage is set, so both name lookups then go straight
	 * to the products storage.
	 */
	protected ProtectionLauncherConfig getLauncherConfig(LicenseStorage.LicenseEntry aLicenseEntry) {
		return getLauncherConfigStorage() != null ? getLauncherConfigStorage().getLauncherConfig(aLicenseEntry, false) : null;
	}

	/**
	 * Same order of sources as getProductEditionName: the raw product id, then the launcher
	 * config's product name, then the name from the products storage.
	 */
	protected String getProductName(LicenseStorage.LicenseEntry aLicenseEntry) {
		String name;
		ProtectionLauncherConfig config;
		name = aLicenseEntry.getProduct();
		config = getLauncherConfig(aLicenseEntry);
		if (config != null) {
			name = config.getProductInfo().getProductName();
			if (guardFlag == 0)
				return name;
		}
		if (getProductsStorage() != null) {
			Product product = getProductsStorage().getProduct(aLicenseEntry.getProduct());
			if (product != null)
				name = product.getName();
		}
		return name;
	}

	/**
	 * Binds every column to a property name and header text, including columns not in COLUMNS, and
	 * right-aligns the two version columns. The constructor calls this before addColumnsToGrid so
	 * that columns are fully configured when they are added.
	 */
	protected void refreshColumns() {
		COLUMN_NAME.setPropertyName(strings[14]);
		COLUMN_NAME.setHeaderText(strings[19]);
		COLUMN_PATH.setPropertyName(strings[9]);
		COLUMN_PATH.setHeaderText(strings[16]);
		COLUMN_LICENSE_NUMBER.setPropertyName(strings[24]);
		COLUMN_LICENSE_NUMBER.setHeaderText(strings[27]);
		COLUMN_PRODUCT.setPropertyName(strings[11]);
		COLUMN_PRODUCT.setHeaderText(strings[28]);
		COLUMN_PRODUCT_EDITION.setPropertyName(strings[26]);
		COLUMN_PRODUCT_EDITION.setHeaderText(strings[15]);
		COLUMN_MAJOR_VERSION.setPropertyName(strings[21]);
		COLUMN_MAJOR_VERSION.setHeaderText(strings[22]);
		COLUMN_MAJOR_VERSION.setAlignment(javax.swing.SwingConstants.RIGHT);
		COLUMN_MINOR_VERSION.setPropertyName(strings[10]);
		COLUMN_MINOR_VERSION.setHeaderText(strings[18]);
		COLUMN_MINOR_VERSION.setAlignment(javax.swing.SwingConstants.RIGHT);
		COLUMN_LICENSE_TYPE.setPropertyName(strings[23]);
		COLUMN_LICENSE_TYPE.setHeaderText(strings[20]);
		COLUMN_HAS_LICENSE.setPropertyName(strings[25]);
		// If loadClass cannot find the named class, its fallback makes this column's class
		// LicenseStorageViewPane.class.
		COLUMN_HAS_LICENSE.setColumnClass(hasLicenseColumnClass != null ? hasLicenseColumnClass
			: (hasLicenseColumnClass = loadClass(strings[12])));
		COLUMN_HAS_LICENSE.setHeaderText(strings[8]);
		COLUMN_USER_LICENSING_MODEL.setPropertyName(strings[13]);
		COLUMN_USER_LICENSING_MODEL.setHeaderText(strings[17]);
	}

	/**
	 * Only visible columns go into the column model, but a GridCellRenderer is installed for every
	 * column's model index, so a column made visible later already has a renderer. Automatic
	 * column creation is off, so this is the only place columns reach the view. The closing
	 * structure-changed event makes the grid pick up the new layout.
	 */
	protected void addColumnsToGrid() {
		javax.swing.table.TableColumnModel tableColumnModel;
		dev.gui.table.TableColumnEx column;
		tableColumnModel = fGrid.getColumnModel();
		for (int j = 0; j < COLUMNS.length; j++) {
			column = COLUMNS[j];
			if (column.isVisible())
				tableColumnModel.addColumn(column);
			fGrid.setCellRenderer(column.getModelIndex(), new GridCellRenderer());
			if (guardFlag != 0)
				break;
		}
		fLicenseTableModel.fireTableStructureChanged();
	}

	public LicenseStorageViewPane() {
		this(false);
	}

	/**
	 * The order of steps matters: COLUMNS must exist before the model, the model before
	 * setTableModel, and column settings before columns are added to the grid.
	 */
	public LicenseStorageViewPane(boolean aLicensingServerMode) {
		super();
		fLicensingServerMode = aLicensingServerMode;
		// Server mode drops the path, name and has-license columns.
		COLUMNS = fLicensingServerMode ? (new dev.gui.table.TableColumnEx[] { COLUMN_LICENSE_NUMBER, COLUMN_PRODUCT,
			COLUMN_PRODUCT_EDITION, COLUMN_MAJOR_VERSION, COLUMN_MINOR_VERSION, COLUMN_LICENSE_TYPE,
			COLUMN_USER_LICENSING_MODEL }) : (new dev.gui.table.TableColumnEx[] {
			COLUMN_PATH, COLUMN_NAME, COLUMN_LICENSE_NUMBER, COLUMN_PRODUCT, COLUMN_PRODUCT_EDITION,
			COLUMN_MAJOR_VERSION, COLUMN_MINOR_VERSION,
			COLUMN_LICENSE_TYPE, COLUMN_USER_LICENSING_MODEL, COLUMN_HAS_LICENSE });
		fLicenseTableModel = new BeanTableModel(COLUMNS, beanClass != null ? beanClass
			: (beanClass = loadClass(strings[1])), this);
		// Switched off before the model is set, so that the model's structure events do not make
		// the grid build default columns beside the ones addColumnsToGrid adds.
		fGrid.setAutoCreateColumnsFromModel(false);
		setTableModel(fLicenseTableModel);
		refreshColumns();
		addColumnsToGrid();
		// The model is given the same list object the listener methods later edit.
		fLicenseTableModel.setRows(fLicenseList);
		buildActions();
		fGrid.getSelectionModel().addListSelectionListener(this);
		// Menu-shortcut C, V and X (Ctrl or Command, depending on the platform) all map to one
		// action key, strings[0], in the map that applies whenever focus is inside the grid.
		fGrid.getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_C, java.awt.Toolkit.getDefaultToolkit()
			.getMenuShortcutKeyMask()), strings[0]);
		fGrid.getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_V, java.awt.Toolkit.getDefaultToolkit()
			.getMenuShortcutKeyMask()), strings[0]);
		fGrid.getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_X, java.awt.Toolkit.getDefaultToolkit()
			.getMenuShortcutKeyMask()), strings[0]);
		new GridKeyHandler(fGrid);
		if (guardFlag != 0)
			BasicAction.guardCounter++;
	}

	/**
	 * Rebuilds the list of named views from scratch. The first view groups by product and then
	 * edition, sorts on model columns 3 and 4, and becomes the current view. The path-grouped view
	 * exists only outside server mode, which has no path column. The last four views have a name
	 * but no grouping or sorting.
	 */
	protected void buildGridViews() {
		GridViewDefinition gridViewDefinition;
		fGridViews.clear();
		gridViewDefinition = new GridViewDefinition();
		gridViewDefinition.setName(strings[3]);
		gridViewDefinition.getGroupColumns().add(new GroupColumn(COLUMN_PRODUCT));
		gridViewDefinition.getGroupColumns().add(new GroupColumn(COLUMN_PRODUCT_EDITION));
		gridViewDefinition.getSortColumns().add(new SortColumn(3, 1));
		gridViewDefinition.getSortColumns().add(new SortColumn(4, 1));
		fGridViews.add(gridViewDefinition);
		setCurrentView(gridViewDefinition);
		if (!fLicensingServerMode) {
			gridViewDefinition = new GridViewDefinition();
			gridViewDefinition.setName(strings[2]);
			gridViewDefinition.getGroupColumns().add(new GroupColumn(COLUMN_PATH));
			gridViewDefinition.getSortColumns().add(new SortColumn(0, 1));
			gridViewDefinition.getSortColumns().add(new SortColumn(1, 1));
			fGridViews.add(gridViewDefinition);
		}
		gridViewDefinition = new GridViewDefinition();
		gridViewDefinition.setName(strings[7]);
		fGridViews.add(gridViewDefinition);
		gridViewDefinition = new GridViewDefinition();
		gridViewDefinition.setName(strings[4]);
		fGridViews.add(gridViewDefinition);
		gridViewDefinition = new GridViewDefinition();
		gridViewDefinition.setName(strings[6]);
		fGridViews.add(gridViewDefinition);
		gridViewDefinition = new GridViewDefinition();
		gridViewDefinition.setName(strings[5]);
		fGridViews.add(gridViewDefinition);
	}

	/**
	 * Popup groups are added in order: the license-convert group (not in server mode), the
	 * copy-license-numbers group (server mode), then the cut, copy, paste, delete and select-all
	 * group. The "delete" key in the action map is bound to DeleteEntriesAction. The menu is
	 * installed on the scroll pane's viewport rather than on the grid itself.
	 */
	protected void buildActions() {
		ActionGroup popupActions;
		popupActions = fGrid.getPopupActions();
		if (!fLicensingServerMode) {
			ActionGroup convertActions = new ActionGroup(strings[29]);
			convertActions.setMnemonic('N');
			convertActions.setPopup(true);
			convertActions.add(BasicAction.SEPARATOR);
			ConvertLicenseAction convertLicenseAction = new ConvertLicenseAction();
			LicenseActions.setUpConvertAction(convertLicenseAction);
			convertActions.add(convertLicenseAction);
			popupActions.add(convertActions);
		}
		if (fLicensingServerMode || guardFlag != 0) {
			ActionGroup clipboardActionGroup = new ActionGroup();
			clipboardActionGroup.add(BasicAction.SEPARATOR);
			dev.kit.appshell.actions.CopyLicenseNumbersAction copyLicenseNumbersToClipboard = new dev.kit.appshell.actions.CopyLicenseNumbersAction();
			LicenseActions.setUpCopyAction(copyLicenseNumbersToClipboard);
			clipboardActionGroup.add(copyLicenseNumbersToClipboard);
			popupActions.add(clipboardActionGroup);
		}
		ActionGroup extActions;
		extActions = new ActionGroup();
		extActions.add(new dev.kit.appshell.actions.CutAction());
		extActions.add(new dev.kit.appshell.actions.CopyAction());
		extActions.add(new PasteAction());
		extActions.add(new dev.kit.appshell.actions.DeleteAction());
		getActionMap().put("delete", new DeleteEntriesAction(this));
		extActions.add(new dev.kit.appshell.actions.SelectAllAction());
		popupActions.add(extActions);
		new dev.gui.PopupMenuInstaller(fScrollPane.getViewport(), new ActionPopupMenu(popupActions));
	}

	/**
	 * Returns null when nothing is selected or when the selected row is a group row rather than a
	 * data row.
	 */
	public LicenseStorage.LicenseEntry getSelectedEntry() {
		LicenseStorage.LicenseEntry aLicenseEntry = null;
		GridRow sel = fGrid.getSelectedGridRow();
		if (sel != null && sel.isDataRow())
			aLicenseEntry = (LicenseStorage.LicenseEntry) fLicenseList.get(sel.getDataIndex());
		return aLicenseEntry;
	}

	public Collection getSelectedEntries() {
		return collectSelectedEntries(null);
	}

	/**
	 * A non-null argument is cleared, filled and returned, even if it ends up empty. With null, an
	 * ArrayList is created only when the first data row is found, so a selection without data rows
	 * yields the shared immutable Collections.EMPTY_LIST, which callers must not add to. Entries
	 * selected more than once are added once, checked with contains.
	 */
	public Collection collectSelectedEntries(Collection aDoNotUsePassNull) {
		GridRow[] sels;
		Collection result;
		LicenseStorage.LicenseEntry aLicenseEntry;
		result = aDoNotUsePassNull;
		if (result != null)
			result.clear();
		sels = fGrid.getSelectedGridRows(true);
		for (int i = 0; sels != null && i < sels.length; i++) {
			if (sels[i].isDataRow()) {
				if (result == null)
					result = new ArrayList();
				aLicenseEntry = (LicenseStorage.LicenseEntry) fLicenseList.get(sels[i].getDataIndex());
				if (!result.contains(aLicenseEntry))
					result.add(aLicenseEntry);
			}
			if (guardFlag != 0)
				break;
		}
		return result != null ? result : java.util.Collections.EMPTY_LIST;
	}

	public LicenseStorage getLicenseStorage() {
		return fLicenseStorage;
	}

	/**
	 * Detaches from the old storage before attaching to the new one, so events from the old
	 * storage stop reaching this pane. The row list is not reloaded here; rows arrive through
	 * storageLoaded.
	 */
	public void setLicenseStorage(LicenseStorage anStorage) {
		if (fLicenseStorage != null)
			fLicenseStorage.removeLicenseStorageListener(this);
		fLicenseStorage = anStorage;
		if (fLicenseStorage != null)
			fLicenseStorage.addLicenseStorageListener(this);
	}

	/**
	 * The entry is appended, and rowAdded gets the index that indexOf reports for it.
	 */
	public void entryAdded(LicenseStorage anStorage, LicenseStorage.LicenseEntry anEntry) {
		if (fSkipProcessing)
			return;
		fLicenseList.add(anEntry);
		rowAdded(fLicenseList.indexOf(anEntry));
	}

	/**
	 * Repaints the entry's row and selects it. getViewRow returns -1 when the model row has no row
	 * in the current view, and then the selection is left unchanged.
	 */
	public void entryUpdated(LicenseStorage anStorage, LicenseStorage.LicenseEntry anEntry) {
		if (fSkipProcessing)
			return;
		int index;
		int wrappedIndex;
		index = fLicenseList.indexOf(anEntry);
		getTableModel().fireTableRowsUpdated(index, index);
		wrappedIndex = fGrid.getViewRow(index);
		if (wrappedIndex != -1)
			fGrid.setRowSelectionInterval(wrappedIndex, wrappedIndex);
	}

	/**
	 * The selected view row is read before the removal so that selectRowAfterRemoval can choose a
	 * row near it. The entry must be in the list: if indexOf returns -1, remove throws
	 * IndexOutOfBoundsException.
	 */
	public void entryRemoved(LicenseStorage anStorage, LicenseStorage.LicenseEntry anEntry) {
		if (fSkipProcessing)
			return;
		int index;
		int selectedRow;
		selectedRow = fGrid.getSelectedRow();
		index = fLicenseList.indexOf(anEntry);
		fLicenseList.remove(index);
		getTableModel().fireTableRowsDeleted(index, index);
		selectRowAfterRemoval(selectedRow);
	}

	/**
	 * Turns off handling of per-entry events until storageLoaded turns it back on.
	 */
	public void storageLoading(LicenseStorage anStorage) {
		fSkipProcessing = true;
	}

	/**
	 * Rebuilds the whole list from fLicenseStorage (not from the argument), whether or not the
	 * load was aborted. The flag stays set while the rows and the first-row selection change, and
	 * the finally block clears it even if getEntries throws. fLicenseStorage must be non-null
	 * here.
	 */
	public void storageLoaded(LicenseStorage anStorage, boolean anAbort) {
		fSkipProcessing = true;
		try {
			fLicenseList.clear();
			fLicenseList.addAll(fLicenseStorage.getEntries("", true));
			fLicenseTableModel.fireTableDataChanged();
			if (!fLicenseList.isEmpty())
				fGrid.setRowSelectionInterval(0, 0);
		} finally {
			fSkipProcessing = false;
		}
	}

	public void storageSaving(LicenseStorage anStorage) {
	}

	public void storageChanged(LicenseStorage anStorage, boolean anIsChanged) {
	}

	public com.jp.protection.pub.pro.ls.LauncherConfigStorage getLauncherConfigStorage() {
		return fLauncherConfigStorage;
	}

	/**
	 * Same detach-then-attach order as setLicenseStorage.
	 */
	public void setLauncherConfigStorage(com.jp.protection.pub.pro.ls.LauncherConfigStorage anLauncherConfigStorage) {
		if (fLauncherConfigStorage != null)
			fLauncherConfigStorage.removeLauncherConfigStorageListener(this);
		fLauncherConfigStorage = anLauncherConfigStorage;
		if (fLauncherConfigStorage != null)
			fLauncherConfigStorage.addLauncherConfigStorageListener(this);
	}

	public void launcherConfigAdded(com.jp.protection.pub.pro.ls.LauncherConfigStorage aLauncherConfigStorage, ProtectionLauncherConfig anConfig) {
	}

	public void launcherConfigRemoved(com.jp.protection.pub.pro.ls.LauncherConfigStorage aLauncherConfigStorage, ProtectionLauncherConfig anConfig) {
	}

	/**
	 * Product and edition names can come from launcher configs, so every row is repainted.
	 */
	public void launcherConfigChanged(com.jp.protection.pub.pro.ls.LauncherConfigStorage aLauncherConfigStorage) {
		refreshGrid();
	}

	public void launcherConfigSaved(com.jp.protection.pub.pro.ls.LauncherConfigStorage aLauncherConfigStorage) {
	}

	public ProductsStorage getProductsStorage() {
		return fProductsStorage;
	}

	/**
	 * Same detach-then-attach order as setLicenseStorage. The grid is not repainted here; it
	 * repaints on the storage's later product events.
	 */
	public void setProductsStorage(ProductsStorage anProductsStorage) {
		if (fProductsStorage != null)
			fProductsStorage.removeProductsStorageListener(this);
		fProductsStorage = anProductsStorage;
		if (fProductsStorage != null)
			fProductsStorage.addProductsStorageListener(this);
	}

	/**
	 * The selection is saved first because a data-changed event clears a JTable's selection, then
	 * restored after the repaint.
	 */
	protected void refreshGrid() {
		GridRow[] sels;
		sels = fGrid.saveSelection();
		fLicenseTableModel.fireTableDataChanged();
		fGrid.restoreSelection(sels);
	}

	/**
	 * Products and editions supply display names, so this and each product change below repaint
	 * every row.
	 */
	public void productsStorageLoaded(ProductsStorage product) {
		refreshGrid();
	}

	public void beforeProductsStorageSave(ProductsStorage product) {
	}

	public void productsStorageSaved(ProductsStorage product) {
	}

	public void productAdded(ProductsStorage products, com.jp.protection.priv.products.Product aNewProduct) {
		refreshGrid();
	}

	public void productDeleted(ProductsStorage products, com.jp.protection.priv.products.Product aRemovedProduct) {
		refreshGrid();
	}

	public void productUpdated(ProductsStorage products, com.jp.protection.priv.products.Product anUpdatedProduct) {
		refreshGrid();
	}

	/**
	 * The Infobus can only be found once the pane is in a component hierarchy. Until then fInfobus
	 * is null and valueChanged publishes nothing.
	 */
	public void addNotify() {
		super.addNotify();
		fInfobus = dev.util.Infobus.find(this);
		if (fInfobus != null)
			fInfobus.addItem(this, fLicenseEntrySelection);
	}

	/**
	 * The selection item is withdrawn before the pane leaves the hierarchy, and fInfobus is
	 * cleared so that later selection changes publish nothing.
	 */
	public void removeNotify() {
		if (fInfobus != null)
			fInfobus.removeItem(this, fLicenseEntrySelection);
		fInfobus = null;
		super.removeNotify();
	}

	/**
	 * Events still adjusting, such as during a mouse drag, are skipped, so one selection change is
	 * published once.
	 */
	public void valueChanged(javax.swing.event.ListSelectionEvent e) {
		if (fInfobus != null && !e.getValueIsAdjusting())
			fInfobus.fireItemChanged(this, fLicenseEntrySelection);
	}

	/**
	 * Static access to the protected fGrid for other code in this package.
	 */
	static JGrid getGrid(LicenseStorageViewPane licenseStorageViewPane) {
		return licenseStorageViewPane.fGrid;
	}

	/**
	 * If the class is not found, it returns LicenseStorageViewPane.class instead of throwing, so
	 * the static initializer cannot fail on a missing class.
	 */
	static Class loadClass(String className) {
		Class loadedClass;
		try {
			loadedClass = Class.forName(className);
		} catch (ClassNotFoundException ex) {
			loadedClass = LicenseStorageViewPane.class;
		}
		return loadedClass;
	}

	// First step of restoring a stored string: a single character is masked with 9
	private static char[] toXorChars(String s) {
		char ac[] = s.toCharArray();
		// Strings of any other length come back as their characters unchanged.
		if (ac.length == 1)
			ac[0] ^= 9;
		return ac;
	}

	// Second step of restoring a stored string: each character is masked with a five-value cycling key
	private static String decodeChars(char ac[]) {
		// The array passed in is changed in place, and the result is built from it after the loop.
		int length = ac.length;
		for (int i = 0; i < length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 57;
				break;
			case 1:
				key = 117;
				break;
			case 2:
				key = 87;
				break;
			case 3:
				key = 8;
				break;
			default:
				key = 9;
				break;
			}
			ac[i] ^= key;
		}
		// Interned, so results with equal text share one String instance.
		return (new String(ac)).intern();
	}
}
