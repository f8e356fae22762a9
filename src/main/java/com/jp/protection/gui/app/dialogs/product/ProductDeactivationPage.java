/*
 * Edits a product's deactivation wizard settings in its launcher config: a logo file path, a logo
 * resource path, and three check boxes mapped to masks 1, 2 and 4 of one integer of options.
 * onValueChanged takes the Product and fills the controls. onValueReset writes them back and saves
 * the chooser's last logo path under prefKey in the owning dialog's Preferences. onValueChanged
 * must therefore run first. isInputValid rejects the page unless the first or second box is
 * checked, and addNotify uses the saved path as the chooser's starting directory.
 */
package com.jp.protection.gui.app.dialogs.product;

import com.jp.protection.priv.products.Product;
import com.jp.protection.pub.launch.ProtectionLauncherConfigBase;

import dev.Flags;
import dev.gui.DividerLabel;
import dev.gui.dialog.option.OptionDialog;
import dev.gui.dialog.option.OptionDialogPage;
import dev.gui.field.FileChooserField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.prefs.Preferences;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ProductDeactivationPage extends OptionDialogPage implements PropertyChangeListener {

    JPanel spacerPanel = new JPanel();

    /**
     * Three two-element string pairs from the static block, given to logoChooser as its file
     * filters.
     */
    static final String[][] fileFilters;

    /**
     * Decoded along with the other constants and set as the logo chooser's tooltip.
     */
    public static final String logoToolTip;

    GridBagLayout layout = new GridBagLayout();
    /**
     * Preferences key shared by storeLogoPath and getSavedLogo.
     */
    public static final String prefKey;

    /**
     * Last value from the chooser's watched property event; it stays null until one arrives, which
     * makes storeLogoPath remove the key.
     */
    protected String selectedLogo;
    /**
     * Set only in onValueChanged; onValueReset fails with NullPointerException if it is still
     * null.
     */
    protected Product product;

    DividerLabel topDivider = new DividerLabel();
    JLabel logoResLabel = new JLabel();
    JLabel logoLabel = new JLabel();
    DividerLabel bottomDivider = new DividerLabel();
    /**
     * Paired with mask 1 of the deactivation options; this box or secondOptionBox (mask 2) must be
     * checked to pass isInputValid.
     */
    JCheckBox firstOptionBox = new JCheckBox();
    FileChooserField logoChooser = new FileChooserField();
    JTextField logoResField = new JTextField();
    JCheckBox secondOptionBox = new JCheckBox();
    /**
     * Paired with mask 4; it plays no part in validation.
     */
    JCheckBox thirdOptionBox = new JCheckBox();
    JPanel optionsPanel = new JPanel();
    GridBagLayout optionsLayout = new GridBagLayout();

    private static final String[] strings;

    // String constants are stored encoded and decoded when the class is loaded.
    static {
        String[] values = new String[14];
        prefKey = decode(unmask(""));
        logoToolTip = decode(unmask(""));
        values[0] = decode(unmask(""));
        values[1] = decode(unmask(""));
        values[2] = decode(unmask(""));
        values[3] = decode(unmask(""));
        values[4] = decode(unmask(""));
        values[5] = decode(unmask(""));
        values[6] = decode(unmask(""));
        values[7] = decode(unmask(""));
        values[8] = decode(unmask(""));
        values[9] = decode(unmask(""));
        values[10] = decode(unmask(""));
        values[11] = decode(unmask(""));
        values[12] = decode(unmask(""));
        values[13] = decode(unmask(""));
        strings = values;
        fileFilters = new String[][]{
                {decode(unmask("")), decode(unmask(""))},
                {decode(unmask("")), decode(unmask(""))},
                {decode(unmask("")), decode(unmask(""))},
        };
    }

    /**
     * Exceptions during setup are printed and swallowed, so the page is still constructed even if
     * layout or the client property fails.
     */
    public ProductDeactivationPage() {
        try {
            initComponents();
            putClientProperty(strings[13],
                              strings[12]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The grid has row 1 top divider, rows 2 to 3 the logo label beside the chooser on row 2, row
     * 4 resource field, row 5 bottom divider, row 6 options panel and row 7 a stretching spacer.
     */
    private void initComponents() throws Exception {
        setPreferredSize(new Dimension(400, 400));

        logoChooser.addPropertyChangeListener(this);
        logoChooser.setFileFilters(fileFilters);
        logoChooser.setToolTipText(logoToolTip);
        setLayout(layout);
        spacerPanel.setMinimumSize(new Dimension(0, 0));
        spacerPanel.setPreferredSize(new Dimension(0, 0));
        topDivider.setText(strings[10]);
        topDivider.setStyle(4);
        logoResLabel.setText(strings[4]);
        logoLabel.setText(strings[6]);
        bottomDivider.setText(strings[5]);
        bottomDivider.setStyle(4);
        firstOptionBox.setText(strings[2]);
        firstOptionBox.setName(strings[7]);

        logoResField.setText("");
        secondOptionBox.setText(strings[8]);
        secondOptionBox.setName(strings[3]);
        thirdOptionBox.setText(strings[1]);
        thirdOptionBox.setName(strings[9]);
        optionsPanel.setLayout(optionsLayout);
        // weighty 1.0 on this empty panel soaks up spare height so the rows above stay at the top.
        add(spacerPanel, new GridBagConstraints(0, 7, 1, 1, 0.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
        add(topDivider, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        add(logoChooser, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        // weightx 1.0 here makes column 1 take the spare width, widening both the chooser and the
        // resource field.
        add(logoResField, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        optionsPanel.add(firstOptionBox, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        optionsPanel.add(secondOptionBox, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        optionsPanel.add(thirdOptionBox, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        // gridheight 2 lets the label span rows 2 and 3 beside the chooser.
        add(logoLabel, new GridBagConstraints(0, 2, 1, 2, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(logoResLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(optionsPanel, new GridBagConstraints(0, 6, 2, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
        add(bottomDivider, new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), 0, 0));
    }

    /**
     * Null without a dialog; the cast throws ClassCastException for a dialog that is not an
     * OptionsDialog.
     */
    protected Preferences getPreferences() {
        OptionsDialog dialog = (OptionsDialog) getDialog();

        return dialog != null
               ?
               dialog.getPreferences()
               :
               null;
    }

    /**
     * Starts the chooser in the saved logo path, or passes null when none is available.
     */
    public void addNotify() {
        super.addNotify();

        logoChooser.setLastDirectory(getSavedLogo());
    }

    /**
     * Returns null when there is no dialog or no value is stored under prefKey.
     */
    public String getSavedLogo() {
        Preferences preferences;
        return (preferences = getPreferences()) != null
               ?
               preferences.get(prefKey, null)
               :
               null;
    }

    /**
     * Without preferences it does nothing. A null path removes the key. A non-null path is written
     * but is removed again when OptionsDialog.controlFlag is set.
     */
    public void storeLogoPath(String path) {
        Preferences preferences = getPreferences();

        if(preferences != null) {
            if(path != null) {
                preferences.put(prefKey, path);
                if(!OptionsDialog.controlFlag) {
                    return;
                }
            }
            preferences.remove(prefKey);
        }
    }

    public boolean isInputValid() {
        boolean valid;
        // Only the first two boxes count. For example, with only the third checked, valid is
        // false, focus moves to the first box and a warning appears.
        if(!(valid = secondOptionBox.isSelected() || firstOptionBox.isSelected())) {
            firstOptionBox.requestFocus();
            OptionDialog.showWarning(this, strings[11]);
        }

        return valid;
    }

    /**
     * Swaps backslashes for forward slashes, for example logos\x.png becomes logos/x.png; null
     * passes through unchanged.
     */
    protected static String normalizePath(String path) {
        return path != null
               ?
               path.replace('\\', '/')
               :
               path;
    }

    public void onValueReset(Object value) {
        ProtectionLauncherConfigBase launcherConfig = product.getLauncherConfig();

        launcherConfig.setDeactivationWizardLogo(normalizePath(logoChooser.getFileName()));
        launcherConfig.setDeactivationWizardLogoRes(normalizePath(logoResField.getText()));
        // Starts from the options already in the config and applies Flags.set three times, with
        // masks 1, 2 and 4 and each box's state in turn.
        launcherConfig.setDeactivationWizardOptions(
                Flags.set(
                Flags.set(
                Flags.set(launcherConfig.getDeactivationWizardOptions(),
                        1, firstOptionBox.isSelected()),
                        2, secondOptionBox.isSelected()),
                        4, thirdOptionBox.isSelected()));

        // Saved after the config update; a null selectedLogo clears the stored key.
        storeLogoPath(selectedLogo);
    }

    public void onValueChanged(Object value) {
        // The cast throws ClassCastException for anything other than a Product.
        product = (Product) value;
        ProtectionLauncherConfigBase launcherConfig = product.getLauncherConfig();

        logoChooser.setFileName(launcherConfig.getDeactivationWizardLogo());
        logoResField.setText(launcherConfig.getDeactivationWizardLogoRes());
        // All three boxes are driven from this single integer, each tested against its own mask:
        // 1, 2 or 4.
        int options = launcherConfig.getDeactivationWizardOptions();
        firstOptionBox.setSelected(Flags.isSet(options, 1));
        secondOptionBox.setSelected(Flags.isSet(options, 2));
        thirdOptionBox.setSelected(Flags.isSet(options, 4));
    }

    public void propertyChange(PropertyChangeEvent event) {
        // Ignores events from other sources or properties. A null property name would make equals
        // throw NullPointerException.
        if(event.getPropertyName().equals(strings[0]) && event.getSource() == logoChooser) {
            selectedLogo = (String) event.getNewValue();
        }
    }

    /**
     * Changes nothing unless the string has exactly one character, which is then XORed with a
     * fixed value.
     */
    private static char[] unmask(String s) {
        char[] chars = s.toCharArray();
        if(chars.length == 1) {
            chars[0] ^= 0x59;
        }
        return chars;
    }

    /**
     * Each character is XORed in place with one of five keys cycling by index modulo 5; index 6,
     * for example, uses the key for remainder 1. The interned result lets equal constants share
     * one instance.
     */
    private static String decode(char[] chars) {
        for(int i = 0; i < chars.length; i++) {
            int key;
            switch(i % 5) {
                case 0:
                    key = 27;
                    break;
                case 1:
                    key = 31;
                    break;
                case 2:
                    key = 53;
                    break;
                case 3:
                    key = 23;
                    break;
                default:
                    key = 89;
                    break;
            }
            chars[i] ^= key;
        }
        return new String(chars).intern();
    }
}
