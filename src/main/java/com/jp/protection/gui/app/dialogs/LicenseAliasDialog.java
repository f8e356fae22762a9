/*
 * Edits one LicenseAlias in a modal two-tab dialog: alias text, name, description, the shortcut,
 * serial-number and order flags with a group, and a table of per-row override flags. The static
 * editAlias entry point builds the dialog on the caller's window and injects preferences, the
 * read-only flag, product storage and the list of existing aliases. loadAlias then fills the
 * widgets and keeps a clone, workingAlias, which the override buttons and license dialog act on.
 * validateInput reports the first failing field, and after an accepted close saveAlias writes the
 * clone's license and overrides plus the widget values back onto the caller's alias.
 */
package com.jp.protection.gui.app.dialogs;

import com.jp.comp.field.LockField;
import com.jp.protection.gui.app.panes.license.LicensePane;
import com.jp.protection.priv.LicenseAlias;
import com.jp.protection.priv.products.Product;
import com.jp.protection.priv.products.ProductEdition;
import com.jp.protection.priv.products.ProductsStorage;
import com.jp.protection.pub.License;

import dev.gui.DividerLabel;
import dev.gui.JComboBoxEx;
import dev.gui.JTextFieldEx;
import dev.gui.OkCancelHelpDialog;
import dev.kit.appshell.jh.ContextHelpListener;
import dev.util.StringUtils;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

@SuppressWarnings("deprecation")
public class LicenseAliasDialog extends OkCancelHelpDialog implements ActionListener,ChangeListener,ListSelectionListener
{
	JPanel mainPanel=new JPanel();

	JPanel aliasPanel=new JPanel();
	JPanel overridesPanel=new JPanel();

	JLabel aliasLabel=new JLabel();
	JTextFieldEx aliasField=new JTextFieldEx();
	LockField aliasLock=new LockField(aliasField);
	JLabel nameLabel=new JLabel();
	JLabel descriptionLabel=new JLabel();

	public static final String[] LABELS;

	public static final int MODE_NEW=0;
	public static final int MODE_EDIT=1;

	protected AbstractTableModel overridesModel=new OverridesTableModel(this);
	/**
	 * Clone made by loadAlias; override and license changes go here until saveAlias copies them
	 * out.
	 */
	protected LicenseAlias workingAlias;
	/**
	 * Alias passed to loadAlias, kept only so isAliasUnique can skip it by identity.
	 */
	protected LicenseAlias originalAlias;
	/**
	 * Every alias already defined; must be set before loadAlias (group names) and validateInput
	 * (uniqueness).
	 */
	protected List aliases;
	protected ProductsStorage productsStorage;

	JPanel spacerPanel=new JPanel();
	JTextFieldEx nameField=new JTextFieldEx();
	JTextFieldEx descriptionField=new JTextFieldEx();
	JButton licenseButton=new JButton();
	protected boolean readOnly=false;
	JTabbedPane tabbedPane=new JTabbedPane();
	JLabel overridesLabel=new JLabel();
	JScrollPane tableScroll=new JScrollPane();
	JTable overridesTable=new JTable();
	JButton clearSelectedButton=new JButton();
	JButton clearAllButton=new JButton();
	JButton setAllButton=new JButton();
	JButton setSelectedButton=new JButton();
	JCheckBox shortcutsCheckBox=new JCheckBox();
	JComboBoxEx groupCombo=new JComboBoxEx();
	JLabel groupLabel=new JLabel();
	JCheckBox serialNumbersCheckBox=new JCheckBox();
	JCheckBox ordersCheckBox=new JCheckBox();
	DividerLabel divider=new DividerLabel();
	JLabel productLabel=new JLabel();

	/**
	 * Five-argument pattern built from STRINGS[32]: product name, edition name, major version,
	 * minor version, license type text.
	 */
	private static MessageFormat productFormat;

	protected Preferences preferences;

	static Class cachedClass;

	/**
	 * UI texts, 33 entries, each passed through toXorChars then decodeString at class load;
	 * declared before the static block so STRINGS[32] exists when productFormat is built.
	 */
	private static final String[] STRINGS={
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars(""))};

	static
	{
		// Sixteen public entries, built the same way as STRINGS.
		LABELS=new String[] {
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars(""))};
		productFormat=new MessageFormat(STRINGS[32]);
	}

	public LicenseAliasDialog()
	{
		// A null owner frame gives an ownerless dialog.
		this((Frame)null);
	}

	public LicenseAliasDialog(Frame frame)
	{
		super(frame);
		// Exceptions from building the components are printed and swallowed, so the constructor
		// still returns a dialog.
		try
		{
			initComponents();
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
	}

	public LicenseAliasDialog(Dialog dialog)
	{
		super(dialog);
		try
		{
			initComponents();
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
	}

	private void initComponents() throws Exception
	{
		aliasField.setDocument(new AliasDocument(this));
		// The listener is registered before the model is set and row 0 is selected, so that first
		// selection fires valueChanged and enables the selected-row buttons; the model must have
		// at least one row and two columns.
		overridesTable.getSelectionModel().addListSelectionListener(this);
		overridesTable.setModel(overridesModel);
		overridesTable.setRowSelectionInterval(0,0);
		overridesTable.getColumnModel().getColumn(1).setPreferredWidth(200);
		setModal(true);
		aliasPanel.setLayout(new GridBagLayout());
		aliasLabel.setDisplayedMnemonic('A');
		aliasLabel.setLabelFor(aliasField);
		aliasLabel.setText(STRINGS[13]);
		nameLabel.setDisplayedMnemonic('N');
		nameLabel.setLabelFor(nameField);
		nameLabel.setText(STRINGS[23]);
		descriptionLabel.setDisplayedMnemonic('D');
		descriptionLabel.setLabelFor(descriptionField);
		descriptionLabel.setText(STRINGS[8]);
		licenseButton.addActionListener(this);
		aliasField.setPreferredWidth(150);
		spacerPanel.setMinimumSize(new Dimension(0,0));
		spacerPanel.setPreferredSize(new Dimension(0,0));
		nameField.setPreferredWidth(150);
		nameField.setText("");
		descriptionField.setPreferredWidth(150);
		descriptionField.setText("");
		licenseButton.setMnemonic('L');
		licenseButton.setText(STRINGS[19]);
		mainPanel.setLayout(new GridBagLayout());
		overridesPanel.setLayout(new GridBagLayout());
		tabbedPane.addChangeListener(this);
		overridesLabel.setDisplayedMnemonic('P');
		overridesLabel.setText(STRINGS[15]);
		clearSelectedButton.setMnemonic('C');
		clearSelectedButton.setText(STRINGS[7]);
		clearAllButton.setMnemonic('A');
		clearAllButton.setText(STRINGS[16]);
		tableScroll.setPreferredSize(new Dimension(250,200));
		setAllButton.setMnemonic('L');
		setAllButton.setText(STRINGS[21]);
		setSelectedButton.setMnemonic('S');
		setSelectedButton.setText(STRINGS[10]);
		shortcutsCheckBox.setText(STRINGS[20]);
		shortcutsCheckBox.addActionListener(this);
		groupLabel.setDisplayedMnemonic('G');
		groupLabel.setLabelFor(groupCombo);
		groupLabel.setText(STRINGS[9]);
		groupCombo.setEditable(true);
		groupCombo.setPreferredWidth(150);
		serialNumbersCheckBox.setText(STRINGS[12]);
		ordersCheckBox.setText(STRINGS[18]);
		divider.setText(STRINGS[22]);
		productLabel.setMaximumSize(new Dimension(200,14));
		productLabel.setMinimumSize(new Dimension(34,14));
		getContentPane().add(mainPanel,STRINGS[26]);
		// The tabbed pane spans both columns and takes all extra space; the license button and
		// product label share the row below it.
		mainPanel.add(tabbedPane,new GridBagConstraints(0,0,2,1,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(5,5,0,5),0,0));
		mainPanel.add(licenseButton,new GridBagConstraints(0,1,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,5,0,0),0,0));
		mainPanel.add(productLabel,new GridBagConstraints(1,1,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(5,5,0,5),0,0));
		setSelectedButton.addActionListener(this);
		setAllButton.addActionListener(this);
		clearSelectedButton.addActionListener(this);
		clearAllButton.addActionListener(this);
		serialNumbersCheckBox.addActionListener(this);
		tabbedPane.add(aliasPanel,STRINGS[17]);
		tabbedPane.add(overridesPanel,STRINGS[24]);
		// The table fills rows 1 to 4 of column 0 while column 2 stacks set selected, set all,
		// clear selected and clear all; the 10-pixel top inset sets the clear pair apart.
		overridesPanel.add(tableScroll,new GridBagConstraints(0,1,1,4,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(2,5,5,0),0,0));
		overridesPanel.add(overridesLabel,new GridBagConstraints(0,0,2,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,5,0,0),0,0));
		overridesPanel.add(setSelectedButton,new GridBagConstraints(2,1,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(0,5,0,5),0,0));
		overridesPanel.add(clearAllButton,new GridBagConstraints(2,4,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(5,5,0,5),0,0));
		overridesPanel.add(clearSelectedButton,new GridBagConstraints(2,3,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(10,5,0,5),0,0));
		overridesPanel.add(setAllButton,new GridBagConstraints(2,2,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(5,5,0,5),0,0));
		tableScroll.getViewport().add(overridesTable,null);
		aliasPanel.add(aliasLabel,new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,5,0,0),0,0));
		aliasPanel.add(aliasLock,new GridBagConstraints(1,0,2,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5,5,0,5),0,0));
		aliasPanel.add(nameLabel,new GridBagConstraints(0,1,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,5,0,0),0,0));
		aliasPanel.add(descriptionLabel,new GridBagConstraints(0,2,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,5,0,0),0,0));
		// An empty panel with vertical weight at row 19 pushes the alias rows to the top of the
		// tab.
		aliasPanel.add(spacerPanel,new GridBagConstraints(3,19,1,1,0.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.VERTICAL,new Insets(0,0,0,0),0,0));
		aliasPanel.add(nameField,new GridBagConstraints(1,1,2,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(5,5,0,5),0,0));
		aliasPanel.add(descriptionField,new GridBagConstraints(1,2,2,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(5,5,0,5),0,0));
		aliasPanel.add(shortcutsCheckBox,new GridBagConstraints(0,4,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,5,0,0),0,0));
		aliasPanel.add(serialNumbersCheckBox,new GridBagConstraints(0,5,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,5,0,0),0,0));
		aliasPanel.add(ordersCheckBox,new GridBagConstraints(0,6,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,5,0,0),0,0));
		aliasPanel.add(divider,new GridBagConstraints(0,3,3,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(5,5,0,5),0,0));
		// Group label and combo sit on the shortcuts checkbox's row, indented 15 pixels, and are
		// enabled only while that box is ticked.
		aliasPanel.add(groupLabel,new GridBagConstraints(1,4,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,15,0,0),0,0));
		aliasPanel.add(groupCombo,new GridBagConstraints(2,4,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,5,0,0),0,0));
		// Each tab and the content pane get their own value under the same client-property key.
		aliasPanel.putClientProperty(STRINGS[11],STRINGS[27]);
		overridesPanel.putClientProperty(STRINGS[11],STRINGS[25]);
		((JComponent)getContentPane()).putClientProperty(STRINGS[11],STRINGS[14]);
		setHelpProvider(new ContextHelpListener(this));
	}

	public void loadAlias(LicenseAlias alias)
	{
		// setAliases and setProductsStorage must already have been called: getGroupNames reads the
		// alias list and updateProductLabel reads the storage.
		originalAlias=alias;
		workingAlias=(LicenseAlias)alias.clone();
		aliasField.setText(alias.getAlias());
		// An alias that already has text starts locked, so an existing identifier is not changed
		// by accident; a new, empty alias starts editable.
		aliasLock.setLocked(!StringUtils.isEmpty(alias.getAlias()));
		nameField.setText(alias.getName());
		descriptionField.setText(alias.getDescription());
		List groupNames=getGroupNames();
		// The combo is rebuilt on every load from the names used by the current alias list.
		groupCombo.removeAllItems();
		if(groupNames.isEmpty())
		{
			groupCombo.setSelectedItem(STRINGS[20]);
		}
		else
		{
			for(Iterator iterator=groupNames.iterator();iterator.hasNext();groupCombo.addItem(iterator.next()));
			if(!StringUtils.isEmpty(workingAlias.getGroup()))
			{
				groupCombo.setSelectedItem(workingAlias.getGroup());
			}
			else
			{
				// With groups present but none stored on the alias, the first group is
				// preselected.
				groupCombo.setSelectedIndex(0);
			}
		}
		shortcutsCheckBox.setSelected(workingAlias.isShortcutsTarget());
		serialNumbersCheckBox.setSelected(alias.isSerialNumbersTarget());
		ordersCheckBox.setSelected(alias.isOrdersTarget());
		updateGroupEnabled();
		updateProductLabel();
	}

	public void saveAlias(LicenseAlias alias)
	{
		// License and override set come from the working clone; every other value is read from the
		// widgets.
		alias.setLicense(workingAlias.getLicense());
		alias.setOverrideSet(workingAlias.getOverrideSet());
		alias.setAlias(aliasField.getText());
		alias.setName(nameField.getText());
		alias.setDescription(descriptionField.getText());
		alias.setShortcutsTarget(shortcutsCheckBox.isSelected());
		// Reads the flag set on the line above, so these two lines must stay in this order; the
		// group is stored only for shortcut targets and cleared to null otherwise.
		alias.setGroup(alias.isShortcutsTarget()?(String)groupCombo.getSelectedItem():null);
		alias.setSerialNumbersTarget(serialNumbersCheckBox.isSelected());
		alias.setOrdersTarget(ordersCheckBox.isSelected());
	}

	public void addNotify()
	{
		super.addNotify();
		// Focus is requested after the peer exists, so the alias field owns focus when the dialog
		// opens.
		aliasField.requestFocus();
	}

	// A serial number alias has at most 6 characters, all digits.
	protected boolean isValidSerialNumber(String text)
	{
		boolean valid=text.length()<=6;
		char[] chars=text.toCharArray();
		// Stops at the first non-digit: "12345" passes, "1234567" fails on length, "12a4" fails at
		// 'a'.
		for(int i=0;valid&&i<chars.length;i++)
		{
			valid=Character.isDigit(chars[i]);
		}
		return valid;
	}

	/**
	 * Scans every alias and fails on one with equal text that is not originalAlias, so an edited
	 * alias never clashes with itself; e.g. renaming to a text another alias uses fails.
	 */
	protected boolean isAliasUnique()
	{
		boolean unique=true;
		String text=aliasField.getText();
		for(Iterator i=aliases.iterator();unique&&i.hasNext();)
		{
			LicenseAlias alias=(LicenseAlias)i.next();
			if(StringUtils.areEqual(alias.getAlias(),text)&&alias!=originalAlias)
			{
				unique=false;
			}
		}
		return unique;
	}

	/**
	 * Checks run in a fixed order and stop at the first failure, which switches to the alias tab,
	 * focuses the offending field, shows its message and returns false.
	 */
	public boolean validateInput()
	{
		boolean valueIsValid=true;
		if(StringUtils.isEmpty(aliasField.getText()))
		{
			tabbedPane.setSelectedComponent(aliasPanel);
			aliasField.requestFocus();
			showError(this,STRINGS[4]);
			valueIsValid=false;
			return valueIsValid;
		}
		if(!isAliasUnique())
		{
			tabbedPane.setSelectedComponent(aliasPanel);
			aliasField.requestFocus();
			showError(this,STRINGS[2]);
			valueIsValid=false;
			return valueIsValid;
		}
		// The digit-and-length rule applies only when the alias is marked as a serial-number
		// target.
		if(serialNumbersCheckBox.isSelected())
		{
			if(!isValidSerialNumber(aliasField.getText()))
			{
				tabbedPane.setSelectedComponent(aliasPanel);
				aliasField.requestFocus();
				showError(this,STRINGS[6]);
				valueIsValid=false;
				return valueIsValid;
			}
		}
		if(StringUtils.isEmpty(nameField.getText()))
		{
			tabbedPane.setSelectedComponent(aliasPanel);
			nameField.requestFocus();
			showError(this,STRINGS[3]);
			valueIsValid=false;
			return valueIsValid;
		}
		// A group is required only when the shortcuts box is ticked, matching saveAlias storing it
		// only then.
		if(shortcutsCheckBox.isSelected())
		{
			if(StringUtils.isEmpty((String)groupCombo.getSelectedItem()))
			{
				tabbedPane.setSelectedComponent(aliasPanel);
				groupCombo.requestFocus();
				showError(this,STRINGS[5]);
				valueIsValid=false;
				return valueIsValid;
			}
		}
		return valueIsValid;
	}

	public ProductsStorage getProductsStorage()
	{
		return productsStorage;
	}

	public void setProductsStorage(ProductsStorage productsStorage)
	{
		this.productsStorage=productsStorage;
	}

	protected List getAliases()
	{
		return aliases;
	}

	protected void setAliases(List aliases)
	{
		this.aliases=aliases;
	}

	protected List getGroupNames()
	{
		return LicenseAlias.getGroupNames(aliases);
	}

	/**
	 * Returns true only when the dialog closed with result code 1, after saveAlias has updated
	 * alias; otherwise alias is left as passed in.
	 */
	public static boolean editAlias(Component component,ProductsStorage productsStorage,List aliases,LicenseAlias alias,boolean readOnly,boolean isNew,Preferences preferences)
	{
		boolean isAccepted=false;
		Window parentWindow=SwingUtilities.getWindowAncestor(component);
		// A component with no window ancestor yields null, which fails the instanceof test and
		// becomes an ownerless Frame-based dialog.
		LicenseAliasDialog dialog=parentWindow instanceof Dialog?new LicenseAliasDialog((Dialog)parentWindow):new LicenseAliasDialog((Frame)parentWindow);
		try
		{
			dialog.setPreferences(preferences);
			dialog.setReadOnly(readOnly);
			dialog.setProductsStorage(productsStorage);
			dialog.setAliases(aliases);
			// setVisible blocks here because initComponents made the dialog modal; the result code
			// is read after it closes.
			dialog.setTitle(isNew?STRINGS[1]:STRINGS[0]); dialog.loadAlias(alias); dialog.pack(); dialog.placeWindow(); dialog.setVisible(true);
			if(dialog.getResultCode()==1) {
			dialog.saveAlias(alias); isAccepted=true;
		}
		}
		finally
		{
			// Runs even if loading or saving throws, so the dialog is always released.
			dialog.dispose();
		}
		return isAccepted;
	}

	public void actionPerformed(ActionEvent e)
	{
		// Dispatches on the event source; anything not handled here, including the OK and Cancel
		// buttons, goes to the superclass.
		if(e.getSource()==licenseButton)
		{
			openLicenseDialog();
			return;
		}
		if(e.getSource()==setSelectedButton)
		{
			setSelectedOverrides();
			return;
		}
		if(e.getSource()==setAllButton)
		{
			setAllOverrides();
			return;
		}
		if(e.getSource()==clearSelectedButton)
		{
			clearSelectedOverrides();
			return;
		}
		if(e.getSource()==clearAllButton)
		{
			clearAllOverrides();
			return;
		}
		if(e.getSource()==shortcutsCheckBox)
		{
			updateGroupEnabled();
			return;
		}
		super.actionPerformed(e);
	}

	protected void updateGroupEnabled()
	{
		boolean enabled=shortcutsCheckBox.isSelected();
		groupLabel.setEnabled(enabled);
		groupCombo.setEnabled(enabled);
	}

	protected void clearAllOverrides()
	{
		workingAlias.clearOverrides();
		// Repaints every row from 0 to the last after the working alias drops all overrides.
		overridesModel.fireTableRowsUpdated(0,overridesModel.getRowCount()-1);
	}

	protected void clearSelectedOverrides()
	{
		// Table row r maps to override LicenseAlias.OVERRIDE_INDICES[r]; getSelectedRows is
		// ascending, so first to last covers every changed row, e.g. rows {1,4} repaint rows 1
		// through 4.
		int[] rows=overridesTable.getSelectedRows();
		if(rows.length>0)
		{
			for(int i=0;i<rows.length;i++)
			{
				workingAlias.setOverride(LicenseAlias.OVERRIDE_INDICES[rows[i]],false);
			}
			overridesModel.fireTableRowsUpdated(rows[0],rows[rows.length-1]);
		}
	}

	protected void setAllOverrides()
	{
		// Same repaint range as clearAllOverrides, after every override is switched on.
		workingAlias.setAllOverrides();
		overridesModel.fireTableRowsUpdated(0,overridesModel.getRowCount()-1);
	}

	protected void setSelectedOverrides()
	{
		// Same row mapping and repaint range as clearSelectedOverrides, setting the flags instead.
		int[] rows=overridesTable.getSelectedRows();
		if(rows.length>0)
		{
			for(int i=0;i<rows.length;i++)
			{
				workingAlias.setOverride(LicenseAlias.OVERRIDE_INDICES[rows[i]],true);
			}
			overridesModel.fireTableRowsUpdated(rows[0],rows[rows.length-1]);
		}
	}

	public boolean isReadOnly()
	{
		// Stored by setReadOnly; in this class it is only passed on to the license editor.
		return readOnly;
	}

	public void setReadOnly(boolean readOnly)
	{
		this.readOnly=readOnly;
	}

	protected void updateProductLabel()
	{
		// Shows the working clone's license, so it changes after the license dialog edits it.
		productLabel.setText(getProductDescription(productsStorage,workingAlias.getLicense()));
	}

	/**
	 * Null license gives null; a product id unknown to storage gives STRINGS[30]; a known product
	 * without an edition id gives just its name. With an edition id, the five-part pattern is
	 * used, the edition name is "" when the lookup fails, and license types 1, 2 and 3 choose
	 * STRINGS[28], [31] and [29] as type text; any other type gives "". productsStorage must be
	 * non-null whenever license is.
	 */
	public static String getProductDescription(ProductsStorage productsStorage,License license)
	{
		String description=null;
		if(license!=null)
		{
			Product product=productsStorage.getProduct(license.getProduct());
			if(product!=null)
			{
				description=product.getName();
				if(license.getProductEdition()!=null)
				{
					ProductEdition edition=product.getProductEdition(license.getProductEdition());
					String type="";
					switch(license.getLicenseType())
					{
					case 1:
						type=type+STRINGS[28];
						break;
					case 2:
						type=type+STRINGS[31];
						break;
					case 3:
						type=type+STRINGS[29];
						break;
					}
					description=productFormat.format(new Object[] {product.getName(),edition!=null?edition.getName():"",new Integer(license.getProductMajorVersion()),new Integer(license.getProductMinorVersion()),type});
				}
			}
			else
			{
				description=STRINGS[30];
			}
		}
		return description;
	}

	private void openLicenseDialog()
	{
		// Edits the working clone's license with the stored read-only flag and preferences; the
		// label is refreshed only when the editor returns true.
		if(LicensePane.editLicense(this,
			productsStorage.getProducts(),
			workingAlias.getLicense(),
			isReadOnly(),
			2,
			false,
			getPreferences()))
		{
			updateProductLabel();
		}
	}

	public void stateChanged(ChangeEvent e)
	{
		// Runs only when the tab strip itself lacks focus, e.g. a tab chosen by validateInput, and
		// then moves focus to the first control of the new tab.
		if(e.getSource()==tabbedPane)
		{
			if(!tabbedPane.hasFocus())
			{
				if(tabbedPane.getSelectedComponent()==aliasPanel)
				{
					aliasField.requestFocus();
				}
				if(tabbedPane.getSelectedComponent()==overridesPanel)
				{
					overridesTable.requestFocus();
				}
			}
		}
	}

	public void valueChanged(ListSelectionEvent e)
	{
		// The set-selected and clear-selected buttons are usable only while at least one row is
		// selected.
		boolean enabled=overridesTable.getSelectedRowCount()>0;
		setSelectedButton.setEnabled(enabled);
		clearSelectedButton.setEnabled(enabled);
	}

	public Preferences getPreferences()
	{
		return preferences;
	}

	public void setPreferences(Preferences preferences)
	{
		this.preferences=preferences;
	}

	/**
	 * Looks a class up by name and returns LicenseAliasDialog.class instead of throwing when it is
	 * not found.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch(ClassNotFoundException e) {
			return LicenseAliasDialog.class;
		}
	}

	// First decoding step: single-character strings get their character XORed with 0x59.
	private static char[] toXorChars(String X){
		char[] T = X.toCharArray(), W = T;
		int i = W.length;
		// Strings of two or more characters, and the empty string, pass through unchanged;
		// toCharArray returns a fresh array, so the source string is never altered.
		if(i >= 2) return T;
		if(i != 0) W[0] ^= 0x59;
		return T;
	}

	// Second decoding step: XOR each character with a five-character repeating key.
	private static String decodeString(char[] str){
		for(int i = 0, len = str.length, c;;){
			if(i < len){
				c = str[i];
				// Position i uses key index i % 5, so positions 0, 5 and 10 share the first key
				// character and position 6 uses the second.
				switch(i % 5){
				case 0: c ^= 'l'; break;
				case 1: c ^= '&'; break;
				case 2: c ^= '2'; break;
				case 3: c ^= 'N'; break;
				default: c ^= 'Y';
				}
				str[i++] = (char)c;
			}else{
				// Interned, so equal results share one String instance.
				return new String(str).intern();
			}
		}
	}
}
