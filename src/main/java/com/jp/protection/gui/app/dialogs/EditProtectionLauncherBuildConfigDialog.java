/*
 * A modal Swing dialog that edits one ProtectionLauncherBuildConfig, using a Product's editions
 * and the list of sibling configs as context. showDialog stores the product and list, copies the
 * config into the widgets, shows the dialog, and writes the widgets back into the same config
 * object when the result code is 1. Two radio groups drive the form: jar vs file target (target
 * types 1 and 2) chooses the file-chooser filters and whether the entry name is editable, and GUI
 * vs headless maps to the GUI flag. validateInput checks required fields in a fixed order and
 * rejects an ID held by a different config in the list. Display texts are read from the strings
 * table, which the two static helpers at the bottom build.
 */
package com.jp.protection.gui.app.dialogs;

import com.jp.comp.field.LockField;
import com.jp.protection.priv.products.Product;
import com.jp.protection.priv.products.ProductEdition;
import com.jp.protection.priv.products.ProtectionLauncherBuildConfig;

import dev.gui.DividerLabel;
import dev.gui.Displayer;
import dev.gui.JComboBoxEx;
import dev.gui.JTextFieldEx;
import dev.gui.OkCancelHelpDialog;
import dev.gui.field.FileChooserField;
import dev.kit.appshell.jh.ContextHelpListener;
import dev.util.StringUtils;
import dev.util.collections.HashedBoundList;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class EditProtectionLauncherBuildConfigDialog extends OkCancelHelpDialog implements ActionListener {

    /**
     * The config being edited; set by loadConfig and compared by identity in validateInput so a
     * config may keep its own ID.
     */
    protected ProtectionLauncherBuildConfig fConfig;

    protected int fRuntimeConfigType;

    JPanel pnlContent;

    GridBagLayout gridBagLayout1;

    JLabel lblName;

    JTextFieldEx edtName;

    JCheckBox chkDefault;

    DividerLabel lblTarget;

    JRadioButton rbtnJar;

    JRadioButton rbtnFile;

    FileChooserField edtTarget;

    ButtonGroup grpTarget;

    /**
     * Passed to the target chooser when the jar target is selected; each row is a pair of strings,
     * one row here.
     */
    public static final String[][] jarFilters = {
            {unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars(""))}
    };

    /**
     * Passed to the target chooser when the file target is selected; two pairs of strings.
     */
    public static final String[][] fileFilters = {
            {unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars(""))},
            {unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars(""))}
    };

    JLabel lblID;

    JTextFieldEx edtID;

    /**
     * Wraps edtID; this wrapper, not edtID itself, is placed in the layout, and loadConfig locks
     * it when the config already has an ID.
     */
    LockField fldID;

    DividerLabel lblOptions;

    /**
     * Sibling configs looked up by ID in validateInput and scanned in saveConfig; must be set
     * before either runs, as showDialog does.
     */
    protected HashedBoundList fProtectionLauncherBuildConfigs;

    /**
     * Must be set before loadConfig, which reads its editions without a null check.
     */
    protected Product fProduct;

    JRadioButton rbtnGUI;

    JCheckBox chkEncrypt;

    JLabel lblEdition;

    JComboBoxEx cbxEdition;

    JPanel pnlFill;

    JLabel lblEntryName;

    JTextFieldEx edtEntryName;

    JCheckBox chkVerbose;

    JRadioButton rbtnHeadless;

    ButtonGroup grpConfiguration;

    static final long serialVersionUID = 3787453825143667119L;

    /**
     * Texts for titles, labels, error messages and client properties, addressed by index
     * throughout the class.
     */
    private static final String[] strings = {unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
            unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars(""))};

    public EditProtectionLauncherBuildConfigDialog() {
        this(null);
    }

    protected void initContentProperties() {
        ((JPanel) getContentPane()).putClientProperty(strings[2], strings[3]);
        // The help provider is attached to this dialog so the base dialog's help action has
        // context.
        setHelpProvider(new ContextHelpListener(this));
    }

    public EditProtectionLauncherBuildConfigDialog(Component parent) {
        // The base dialog is created modal, so setVisible(true) in showDialog blocks until the
        // user closes it.
        super(JOptionPane.getFrameForComponent(parent), true);
        fRuntimeConfigType = -1;
        pnlContent = new JPanel();
        gridBagLayout1 = new GridBagLayout();
        lblName = new JLabel();
        edtName = new JTextFieldEx();
        chkDefault = new JCheckBox();
        lblTarget = new DividerLabel();
        rbtnJar = new JRadioButton();
        rbtnFile = new JRadioButton();
        edtTarget = new FileChooserField();
        grpTarget = new ButtonGroup();
        lblID = new JLabel();
        edtID = new JTextFieldEx();
        // LockField must be built after edtID exists, since it takes the text field as its
        // argument.
        fldID = new LockField(edtID);
        lblOptions = new DividerLabel();
        rbtnGUI = new JRadioButton();
        chkEncrypt = new JCheckBox();
        lblEdition = new JLabel();
        cbxEdition = new JComboBoxEx();
        pnlFill = new JPanel();
        lblEntryName = new JLabel();
        edtEntryName = new JTextFieldEx();
        chkVerbose = new JCheckBox();
        rbtnHeadless = new JRadioButton();
        grpConfiguration = new ButtonGroup();
        // Any failure while building the layout is only printed; the dialog still exists but may
        // be incomplete.
        try {
            initComponents();
            initContentProperties();
            addComponentListener(new Displayer(this, true));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initComponents()
        throws Exception {
        pnlContent.setLayout(gridBagLayout1);
        lblName.setDisplayedMnemonic('N');
        lblName.setText(strings[14]);
        chkDefault.setMnemonic('D');
        chkDefault.setText(strings[21]);
        lblTarget.setText(strings[13]);
        lblTarget.setDividerGap(4);
        rbtnJar.setMnemonic('J');
        rbtnJar.setText(strings[17]);
        // Only the two target radios get this dialog as listener, so actionPerformed reacts to
        // target changes and nothing else here.
        rbtnJar.addActionListener(this);
        rbtnFile.setMnemonic('F');
        rbtnFile.setText(strings[11]);
        rbtnFile.addActionListener(this);
        lblID.setDisplayedMnemonic('I');
        lblID.setText(strings[23]);
        lblOptions.setText(strings[19]);
        lblOptions.setDividerGap(4);
        rbtnGUI.setMnemonic('G');
        rbtnGUI.setText(strings[18]);
        chkEncrypt.setMnemonic('E');
        chkEncrypt.setText(strings[20]);
        lblEdition.setDisplayedMnemonic('P');
        lblEdition.setLabelFor(cbxEdition);
        lblEdition.setText(strings[22]);
        cbxEdition.setMinimumWidth(150);
        cbxEdition.setPreferredWidth(150);
        pnlFill.setMinimumSize(new Dimension(0, 0));
        pnlFill.setPreferredSize(new Dimension(10, 10));
        lblEntryName.setRequestFocusEnabled(true);
        lblEntryName.setDisplayedMnemonic('R');
        lblEntryName.setLabelFor(edtEntryName);
        lblEntryName.setText(strings[12]);
        edtEntryName.setText("");
        chkVerbose.setMnemonic('V');
        chkVerbose.setText(strings[15]);
        rbtnHeadless.setMnemonic('H');
        rbtnHeadless.setText(strings[16]);
        // The content panel is added to the content pane with a string constraint from the table.
        getContentPane().add(pnlContent, strings[10]);
        grpTarget.add(rbtnJar);
        grpTarget.add(rbtnFile);
        // Grid rows run top to bottom: 0 ID, 1 name, 2 default, 3 target divider, 4 jar/file
        // radios and chooser, 5 entry name, 6 options divider, 7 edition, 8 GUI/headless, 9
        // verbose, 10 encrypt, 11 filler. Labels start in column 0 and editors in column 3.
        pnlContent.add(lblID, new GridBagConstraints(0, 0, 3, 1, 0D, 0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
        pnlContent.add(lblName, new GridBagConstraints(0, 1, 3, 1, 0D, 0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        pnlContent.add(rbtnFile, new GridBagConstraints(1, 4, 2, 1, 0D, 0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        pnlContent.add(chkDefault, new GridBagConstraints(0, 2, 3, 1, 0D, 0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        pnlContent.add(edtTarget, new GridBagConstraints(3, 4, 2, 1, 0D, 0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
        // The name field is the only component with horizontal weight, so column 3 takes all extra
        // width and the other editors in that column stretch with it.
        pnlContent.add(edtName, new GridBagConstraints(3, 1, 2, 1, 1D, 0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
        pnlContent.add(fldID, new GridBagConstraints(3, 0, 2, 1, 0D, 0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 5), 0, 0));
        pnlContent.add(cbxEdition, new GridBagConstraints(3, 7, 2, 1, 0D, 0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
        // The filler in row 11 has vertical weight 1, so extra height gathers below the last
        // checkbox and the rows stay packed at the top.
        pnlContent.add(pnlFill, new GridBagConstraints(0, 11, 1, 1, 0D, 1D, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
        pnlContent.add(edtEntryName, new GridBagConstraints(3, 5, 2, 1, 0D, 0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
        pnlContent.add(rbtnHeadless, new GridBagConstraints(1, 8, 3, 1, 0D, 0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 2, 0, 0), 0, 0));
        grpConfiguration.add(rbtnGUI);
        grpConfiguration.add(rbtnHeadless);
        pnlContent.add(rbtnJar, new GridBagConstraints(0, 4, 1, 1, 0D, 0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        pnlContent.add(lblEntryName, new GridBagConstraints(0, 5, 3, 1, 0D, 0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        pnlContent.add(lblEdition, new GridBagConstraints(0, 7, 3, 1, 0D, 0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        pnlContent.add(rbtnGUI, new GridBagConstraints(0, 8, 1, 1, 0D, 0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        pnlContent.add(chkVerbose, new GridBagConstraints(0, 9, 4, 1, 0D, 0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        pnlContent.add(chkEncrypt, new GridBagConstraints(0, 10, 4, 1, 0D, 0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        pnlContent.add(lblTarget, new GridBagConstraints(0, 3, 6, 1, 0D, 0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 5), 0, 0));
        pnlContent.add(lblOptions, new GridBagConstraints(0, 6, 5, 1, 0D, 0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 5), 0, 0));
    }

    /**
     * The checks run in a fixed order: ID, name, target file for the file type, target file for
     * the jar type, entry name for the jar type, then a duplicate ID. The first failure focuses
     * its field, shows its message and returns false.
     */
    public boolean validateInput() {
        boolean result = true;
        String id = edtID.getText();
        if (StringUtils.isEmpty(id)) {
            edtID.requestFocus();
            showError(this, strings[7]);
            result = false;
            return result;
        }
        if (StringUtils.isEmpty(edtName.getText())) {
            edtName.requestFocus();
            showError(this, strings[8]);
            result = false;
            return result;
        }
        if (rbtnFile.isSelected() && StringUtils.isEmpty(edtTarget.getFileName())) {
            edtTarget.requestFocus();
            showError(this, strings[4]);
            result = false;
            return result;
        }
        if (rbtnJar.isSelected() && StringUtils.isEmpty(edtTarget.getFileName())) {
            edtTarget.requestFocus();
            showError(this, strings[6]);
            result = false;
            return result;
        }
        // The entry name is required only for the jar target, the only case where
        // updateEntryNameState enables it.
        if (rbtnJar.isSelected() && StringUtils.isEmpty(edtEntryName.getText())) {
            edtEntryName.requestFocus();
            showError(this, strings[9]);
            result = false;
            return result;
        }
        // The lookup is by the typed ID. A hit that is the same object as fConfig means the ID is
        // unchanged, so only a different config with that ID counts as a duplicate.
        ProtectionLauncherBuildConfig existing = (ProtectionLauncherBuildConfig) fProtectionLauncherBuildConfigs.get(id);
        if (existing != null && existing != fConfig) {
            edtID.requestFocus();
            showError(this, strings[5]);
            result = false;
        }
        // The duplicate check is last, so reaching here with result still true means every check
        // passed.
        return result;
    }

    public Dimension getPreferredSize() {
        Dimension dimension = super.getPreferredSize();
        // The width is fixed at 450 while the height comes from the layout; pack in showDialog
        // uses this size.
        dimension.width = 450;
        return dimension;
    }

    public void loadConfig(ProtectionLauncherBuildConfig config) {
        fConfig = config;
        edtID.setText(fConfig.getID());
        // An existing ID is locked, so an edited config keeps its key in the list; only a config
        // whose ID is empty gets an editable ID field.
        fldID.setLocked(!StringUtils.isEmpty(config.getID()));
        edtName.setText(fConfig.getName());
        chkDefault.setSelected(fConfig.isDefault());
        // Type 1 selects the jar radio and type 2 the file radio. With any other value neither
        // radio is set, so no filters are applied and the entry name stays disabled.
        if (fConfig.getTargetType() == 1) {
            rbtnJar.setSelected(true);
            edtEntryName.setText(config.getJarEntryName());
        } else if (fConfig.getTargetType() == 2) {
            rbtnFile.setSelected(true);
            edtEntryName.setText(null);
        }
        edtTarget.setFileName(fConfig.getTargetName());
        updateTargetFilters();
        // The combo is rebuilt on every load, so repeated showDialog calls do not pile up
        // editions.
        cbxEdition.removeAllItems();
        if (fProduct.getProductEditionsSize() > 0) {
            lblEdition.setEnabled(true);
            cbxEdition.setEnabled(true);
            ProductEdition edition = null;
            for (Iterator iterator = fProduct.getProductEditions().iterator(); iterator.hasNext(); ) {
                edition = (ProductEdition) iterator.next();
                cbxEdition.addItem(edition);
                // The edition whose ID equals the config's stored edition ID is selected; when
                // none matches, no explicit selection is made here.
                if (edition.getID().equals(fConfig.getProductEdition())) {
                    cbxEdition.setSelectedItem(edition);
                }
            }

        } else {
            lblEdition.setEnabled(false);
            cbxEdition.setEnabled(false);
        }
        if (fConfig.isGUI()) {
            rbtnGUI.setSelected(true);
        } else {
            rbtnHeadless.setSelected(true);
        }
        chkVerbose.setSelected(fConfig.isVerbose());
        chkEncrypt.setSelected(fConfig.isEncrypt());
        // Runs after the target radio is set so that the entry name field's enabled state matches
        // the loaded target type.
        updateEntryNameState();
    }

    /**
     * Focus goes to the ID only while it is empty; once it has an ID, loadConfig has locked it, so
     * the name field is the first editable one.
     */
    public void requestFocus() {
        if (StringUtils.isEmpty(edtID.getText())) {
            edtID.requestFocus();
        } else {
            edtName.requestFocus();
        }
    }

    /**
     * Writes into the config object passed in, in place; the caller's instance is the one that
     * changes.
     */
    public void saveConfig(ProtectionLauncherBuildConfig config) {
        config.setID(edtID.getText());
        config.setName(edtName.getText());
        config.setDefault(chkDefault.isSelected());
        // When this config becomes default, every other config in the list loses the flag. If this
        // one is not default, the others are left as they are.
        if (config.isDefault()) {
            ProtectionLauncherBuildConfig other = null;
            for (Iterator iterator = fProtectionLauncherBuildConfigs.iterator(); iterator.hasNext(); ) {
                other = (ProtectionLauncherBuildConfig) iterator.next();
                if (other != config && other.isDefault()) {
                    other.setDefault(false);
                }
            }

        }
        // If neither target radio is selected, target type and entry name keep their previous
        // values.
        if (rbtnJar.isSelected()) {
            config.setTargetType(1);
            config.setJarEntryName(edtEntryName.getText());
        } else if (rbtnFile.isSelected()) {
            config.setTargetType(2);
            config.setJarEntryName(null);
        }
        // An empty file name is stored as null rather than as an empty string.
        config.setTargetName(!StringUtils.isEmpty(edtTarget.getFileName()) ? edtTarget.getFileName() : null);
        // With no edition selected, for example when the product has none, the config keeps
        // whatever edition ID it had.
        if (cbxEdition.getSelectedItem() != null) {
            ProductEdition edition = (ProductEdition) cbxEdition.getSelectedItem();
            config.setProductEdition(edition.getID());
        }
        // GUI and headless share one group, so an unselected GUI radio is saved as false even if
        // the headless radio was never chosen.
        config.setGUI(rbtnGUI.isSelected());
        config.setEncrypt(chkEncrypt.isSelected());
        config.setVerbose(chkVerbose.isSelected());
    }

    protected void updateTargetFilters() {
        if (rbtnFile.isSelected()) {
            edtTarget.setFileFilters(fileFilters);
        } else if (rbtnJar.isSelected()) {
            edtTarget.setFileFilters(jarFilters);
        }
    }

    public Product getProduct() {
        return fProduct;
    }

    public void setProduct(Product product) {
        fProduct = product;
    }

    public void actionPerformed(ActionEvent event) {
        // The event goes to the base dialog first, then the target-radio handling runs for events
        // from those two radios.
        super.actionPerformed(event);
        if (event.getSource() == rbtnFile || event.getSource() == rbtnJar) {
            updateTargetFilters();
            updateEntryNameState();
            // The chosen path is cleared on a type switch because it was picked under the other
            // type's filters.
            edtTarget.setFileName(null);
        }
    }

    protected void updateEntryNameState() {
        boolean selected = rbtnJar.isSelected();
        lblEntryName.setEnabled(selected);
        edtEntryName.setEnabled(selected);
        // Leaving the jar type also erases the entry name, so a stale value cannot reappear if the
        // user switches back.
        if (!selected) {
            edtEntryName.setText(null);
        }
    }

    public HashedBoundList getProtectionLauncherBuildConfigs() {
        return fProtectionLauncherBuildConfigs;
    }

    public void setProtectionLauncherBuildConfigs(HashedBoundList configs) {
        fProtectionLauncherBuildConfigs = configs;
    }

    /**
     * Returns true only when the dialog closes with result code 1, and only then writes back to
     * config. Any other close leaves config untouched.
     */
    public boolean showDialog(ProtectionLauncherBuildConfig config, Product product, HashedBoundList configs) {
        boolean result = false;
        setProduct(product);
        setProtectionLauncherBuildConfigs(configs);
        // One of two titles is chosen by whether the config already has an ID.
        setTitle(StringUtils.isEmpty(config.getID()) ? strings[0] : strings[1]);
        loadConfig(config);
        pack();
        // pack runs before placeWindow so that placement uses the final packed size.
        placeWindow();
        setVisible(true);
        if (getResultCode() == 1) {
            saveConfig(config);
            result = true;
        }
        return result;
    }

    // input of two or more chars is returned as is, a single char is masked with 0x36
    private static char[] unscrambleChars(String s) {
        char[] chars = s.toCharArray();
        // Only a string of length 1 is changed here; a longer string is passed on unchanged, and
        // an empty one gives an empty array.
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 0x36);
        }
        return chars;
    }

    // masks every char with a five-char repeating key
    private static String unscrambleString(char[] chars) {
        int length = chars.length;
        for (int i = 0; i < length; i++) {
            int key;
            // i % 5 picks the key, so position 7, for example, uses the case 2 key.
            switch (i % 5) {
                case 0:
                    key = '&';
                    break;
                case 1:
                    key = 'Y';
                    break;
                case 2:
                    key = ')';
                    break;
                case 3:
                    key = 'F';
                    break;
                default:
                    key = '6';
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // intern returns the shared canonical instance, so equal table entries are the same String
        // object.
        return new String(chars).intern();
    }

}
