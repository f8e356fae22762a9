/*
 * Edits an ordered list of FilterOptions rows in a three-column table, plus a radio pair for a
 * mode flag. reload loads filters and mode from preferences into a new BeanTableModel, and
 * saveData writes them back. Between those calls the buttons and the Enter, Insert and Delete keys
 * move, add, edit and delete rows. After each change updateButtons recomputes which buttons are
 * enabled. tableModel is only set by reload, so row operations need reload to have run first.
 */
package com.jp.comp.grid.panel;

import dev.gui.TableViewport;
import dev.gui.table.BeanTableModel;
import dev.gui.table.TableColumnEx;
import dev.util.collections.BoundList;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;

import com.jp.comp.grid.CellFormatter;
import com.jp.comp.grid.ColumnKey;
import com.jp.comp.grid.FilterOptions;
import com.jp.comp.grid.GridDialogs;

public class GridTablePanel extends BaseGridPanel
{
	/**
	 * Static, so every instance shares these column objects; initColumns sets their names, headers
	 * and widths each time a panel is built.
	 */
	protected static final TableColumnEx firstColumn;

	static
	{
		firstColumn = new TableColumnEx(0);
	}

	protected static final TableColumnEx secondColumn;

	static
	{
		secondColumn = new TableColumnEx(1);
	}

	protected static final TableColumnEx thirdColumn;

	static
	{
		thirdColumn = new TableColumnEx(2);
	}

	/**
	 * Array order is the on-screen column order and is also handed to BeanTableModel in reload.
	 */
	protected static final TableColumnEx columns[] = {
		firstColumn, secondColumn, thirdColumn
	};
	/**
	 * moveRow treats any value other than DIRECTION_UP as down.
	 */
	protected static final int DIRECTION_UP = 0;
	protected static final int DIRECTION_DOWN = 1;
	protected BeanTableModel tableModel;

	public GridTablePanel()
	{
		// Setup errors are printed, not rethrown, so a failure leaves a partly built panel.
		try
		{
			initComponents();
			initColumns();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	void initComponents()
		throws Exception
	{
		setLayout(new BorderLayout());
		// The custom viewport must be installed before the table is added, so that the table sits
		// inside it.
		tableScroll.setViewport(new TableViewport());
		tableScroll.getViewport().add(table, null);
		// Listens on the viewport so clicks in the empty area below the rows are caught.
		tableScroll.getViewport().addMouseListener(new ViewportMouseHandler(this));
		table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Columns come only from initColumns; without this, each setModel in reload would rebuild
		// columns from the model.
		table.setAutoCreateColumnsFromModel(false);
		table.addMouseListener(new TableMouseHandler(this));
		table.getSelectionModel().addListSelectionListener(new TableSelectionHandler(this));
		// The ancestor-of-focused bindings work while the table or a cell editor has focus, and
		// each key string pairs an input-map entry with its action.
		table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
			messages[2]);
		table.getActionMap().put(messages[2], new EnterAction(this));
		table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0),
			messages[11]);
		table.getActionMap().put(messages[11], new InsertAction(this));
		table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0),
			messages[9]);
		table.getActionMap().put(messages[9], new DeleteAction(this));
		moveUpButton.setMnemonic('U');
		moveUpButton.setText(messages[12]);
		moveUpButton.addActionListener(new MoveUpListener(this));
		moveDownButton.setMnemonic('M');
		moveDownButton.setText(messages[7]);
		moveDownButton.addActionListener(new MoveDownListener(this));
		newButton.setMnemonic('N');
		newButton.setText(messages[10]);
		newButton.addActionListener(new AddListener(this));
		editButton.setMnemonic('E');
		editButton.setText(messages[4]);
		editButton.addActionListener(new EditListener(this));
		deleteButton.setMnemonic('D');
		deleteButton.setText(messages[9]);
		deleteButton.addActionListener(new DeleteListener(this));
		defaultRadio.setMnemonic('M');
		defaultRadio.setText(messages[6]);
		defaultRadio.setSelected(true);
		alternateRadio.setMnemonic('A');
		alternateRadio.setText(messages[5]);
		radioGroup.add(defaultRadio);
		radioGroup.add(alternateRadio);
		add(radioPanel, messages[13]);
		add(tableScroll, messages[8]);
		add(buttonPanel, messages[3]);
		// gridx gives the button order; the empty JPanel at gridx 2 has weightx 1 and takes the
		// extra width, pushing the move buttons left and add, edit and delete right.
		buttonPanel.add(moveUpButton, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
		buttonPanel.add(moveDownButton, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		buttonPanel.add(new JPanel(), new GridBagConstraints(2, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		buttonPanel.add(newButton, new GridBagConstraints(3, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
		buttonPanel.add(editButton, new GridBagConstraints(4, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
		buttonPanel.add(deleteButton, new GridBagConstraints(5, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		radioPanel.add(defaultRadio, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
		radioPanel.add(alternateRadio, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		// The same kind of filler keeps the radios at the left.
		radioPanel.add(new JPanel(), new GridBagConstraints(2, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	}

	protected void initColumns()
	{
		// The property names tie each column to a row-bean property; preferred widths are 150, 100
		// and 200.
		firstColumn.setPropertyName(messages[17]);
		firstColumn.setHeaderText(messages[19]);
		firstColumn.setPreferredWidth(150);
		secondColumn.setPropertyName(messages[18]);
		secondColumn.setHeaderText(messages[14]);
		secondColumn.setPreferredWidth(100);
		thirdColumn.setPropertyName(messages[15]);
		thirdColumn.setHeaderText(messages[16]);
		thirdColumn.setPreferredWidth(200);
		TableColumnModel cols = table.getColumnModel();
		for (int i = 0; i < columns.length; i++)
			cols.addColumn(columns[i]);
	}

	protected void moveRow(int dir)
	{
		// Needs a selected row with a neighbour in the chosen direction, which updateMoveButtons
		// enforces. Example: with 3 rows and row 0 selected, moving down swaps rows 0 and 1 and
		// the selection follows to 1.
		int from = table.getSelectedRow();
		int to;
		if (dir == DIRECTION_UP)
			to = from - 1;
		else
			to = from + 1;
		FilterOptions item = (FilterOptions)tableModel.getRows().get(from);
		tableModel.getRows().set(from, tableModel.getRows().get(to));
		tableModel.getRows().set(to, item);
		// Two single-row update events repaint both swapped rows without a full table refresh.
		tableModel.fireTableRowsUpdated(from, from);
		tableModel.fireTableRowsUpdated(to, to);
		table.setRowSelectionInterval(to, to);
		table.scrollRectToVisible(table.getCellRect(to, 0, true));
		updateMoveButtons();
	}

	protected void addRow()
	{
		// A null item asks the dialog for a new entry; a null result means it was cancelled and
		// nothing is added.
		FilterOptions item = GridDialogs.showDialog(this, null, messages[0], owner, dialogSettings);
		if (item != null)
		{
			tableModel.getRows().add(item);
			// The new row goes at the end: with 4 rows, idx is 4 after the add.
			int idx = tableModel.getRows().size() - 1;
			tableModel.fireTableRowsInserted(idx, idx);
			table.setRowSelectionInterval(idx, idx);
			table.scrollRectToVisible(table.getCellRect(idx, 0, true));
			updateButtons();
		}
	}

	protected void editRow()
	{
		// Checking the enabled state makes a call with no selected row do nothing.
		if (editButton.isEnabled())
		{
			int idx = table.getSelectedRow();
			FilterOptions item = (FilterOptions)tableModel.getRows().get(idx);
			// The item passed in is the one stored in the row list, so a non-null result only
			// needs row idx repainted.
			if (GridDialogs.showDialog(this, item, messages[20], owner, dialogSettings) != null)
				tableModel.fireTableRowsUpdated(idx, idx);
		}
	}

	protected void deleteRow()
	{
		if (deleteButton.isEnabled())
		{
			// getFrameForComponent falls back to JOptionPane's shared root frame when the panel
			// has no Frame ancestor.
			int click = JOptionPane.showConfirmDialog(JOptionPane.getFrameForComponent(this),
				messages[1], JOptionPane.getFrameForComponent(this).getTitle(),
				JOptionPane.YES_NO_OPTION);
			if (click == JOptionPane.YES_OPTION)
			{
				int idx = table.getSelectedRow();
				tableModel.getRows().remove(idx);
				tableModel.fireTableRowsDeleted(idx, idx);
				// Selects the row that moved into the deleted slot, or the one before it: deleting
				// row 2 of 3 leaves idx 1, and deleting the only row gives -1 and no selection.
				if (idx >= tableModel.getRows().size())
					idx--;
				if (idx >= 0)
					table.setRowSelectionInterval(idx, idx);
				updateButtons();
			}
		}
	}

	protected void updateButtons()
	{
		// Edit and delete both need a selected row.
		editButton.setEnabled(table.getRowCount() > 0 && table.getSelectedRow() != -1);
		deleteButton.setEnabled(table.getRowCount() > 0 && table.getSelectedRow() != -1);
		updateMoveButtons();
	}

	protected void updateMoveButtons()
	{
		// Up needs a selected row below the first, and down needs one above the last; with 4 rows
		// and row 3 selected, only up is enabled.
		moveUpButton.setEnabled(tableModel.getRows().size() > 0 && table.getSelectedRow() > 0);
		moveDownButton.setEnabled(tableModel.getRows().size() > 0 && table.getSelectedRow() >= 0 && table.getSelectedRow() < tableModel.getRows().size() - 1);
	}

	protected Object getCellValue(FilterOptions filterOptions)
	{
		// With no formatter the raw value is shown unchanged.
		CellFormatter formatter = getCellFormatter(filterOptions);
		if (formatter == null)
			return filterOptions.getValue();
		else
			return formatter.format(filterOptions.getValue());
	}

	protected CellFormatter getCellFormatter(FilterOptions filterOptions)
	{
		// Looks up a key for the column first, then falls back to a key for the column class in
		// the owner's table model.
		ColumnKey key = owner.getFormatterFactory().getKey(filterOptions.getColumn());
		if (key == null)
			key = owner.getFormatterFactory().getKey(owner.getTableModel().getColumnClass(filterOptions.getColumn()));
		return owner.getFormatterFactory().getFormatter(key,
			filterOptions.getMode(), filterOptions.getColumn());
	}

	public void reload()
	{
		// rowBeanClass is resolved once by loadClass and cached in the static field. Each reload
		// builds a new model, so unsaved changes are discarded.
		table.setModel(tableModel = new BeanTableModel(columns, rowBeanClass == null?rowBeanClass = loadClass(messages[21]):rowBeanClass, null, this));
		// Copying into a new ArrayList means adding, removing or reordering rows leaves the
		// preferences' list unchanged until saveData.
		tableModel.setRows(new ArrayList(preferences.getFilterSettings().getFilters()));
		if (preferences.getFilterSettings().isDefaultMode())
		{
			defaultRadio.setSelected(true);
		} else
		{
			alternateRadio.setSelected(true);
		}
		// Selecting row 0 lets updateButtons enable edit and delete as soon as data exists.
		if (table.getRowCount() > 0)
			table.setRowSelectionInterval(0, 0);
		updateButtons();
	}

	public void saveData()
	{
		// The cast assumes getRows returns a BoundList; its contained list is what gets stored.
		preferences.getFilterSettings().setFilters(((BoundList) (tableModel.getRows())).getContainedList());
		preferences.getFilterSettings().setDefaultMode(defaultRadio.isSelected());
	}

	public void clearData()
	{
		// Resets only the panel; preferences keep their values until saveData runs.
		tableModel.setRows(new ArrayList());
		defaultRadio.setSelected(true);
		updateButtons();
	}

	public boolean isChangeAllowed()
	{
		return true;
	}

	public void requestFocus()
	{
		// Focus goes to the table so its key bindings are active.
		table.requestFocus();
	}

	/**
	 * Returns GridTablePanel.class when the name cannot be found, so callers never get null.
	 */
	static Class loadClass(String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch(ClassNotFoundException ex)
		{
			return GridTablePanel.class;
		}
	}

	JPanel radioPanel = new JPanel(new GridBagLayout());
	ButtonGroup radioGroup = new ButtonGroup();
	JRadioButton defaultRadio = new JRadioButton();
	JRadioButton alternateRadio = new JRadioButton();
	JScrollPane tableScroll = new JScrollPane();
	JTable table = new JTable();
	JPanel buttonPanel = new JPanel(new GridBagLayout());
	JButton moveUpButton = new JButton();
	JButton moveDownButton = new JButton();
	JButton newButton = new JButton();
	JButton editButton = new JButton();
	JButton deleteButton = new JButton();
	/**
	 * Filled on first use by the conditional expressions in reload and the static block, then
	 * reused.
	 */
	static Class rowBeanClass;
	static Class firstColumnClass;
	static Class secondColumnClass;
	static Class thirdColumnClass;
	private static final String messages[] = {
		"".intern(), "".intern(), "".intern(), "".intern(), "".intern(), "".intern(), "".intern(), "".intern(), "".intern(), "".intern(), 
		"".intern(), "".intern(), "".intern(), "".intern(), "".intern(), "".intern(), "".intern(), "".intern(), "".intern(), "".intern(), 
		"".intern(), "".intern()
	};

	// register the property types of the row bean's columns
	static
	{
		// Static initializers run in source order, so messages is already set here; each call
		// registers a row-bean property name with its type class.
		dev.BeanAccessRegistry.getInstance().registerProperty(rowBeanClass == null?rowBeanClass = loadClass(messages[21]):rowBeanClass, messages[17], firstColumnClass == null?firstColumnClass = loadClass("".intern()):firstColumnClass);
		dev.BeanAccessRegistry.getInstance().registerProperty(rowBeanClass == null?rowBeanClass = loadClass(messages[21]):rowBeanClass, messages[18], secondColumnClass == null?secondColumnClass = loadClass("".intern()):secondColumnClass);
		dev.BeanAccessRegistry.getInstance().registerProperty(rowBeanClass == null?rowBeanClass = loadClass(messages[21]):rowBeanClass, messages[15], thirdColumnClass == null?thirdColumnClass = loadClass("".intern()):thirdColumnClass);
	}

}
