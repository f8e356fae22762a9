package com.jp.protection.gui.app.dialogs.product;

import com.jp.protection.gui.app.panes.ProductLinksPane;
import com.jp.protection.priv.products.Product;
import com.jp.protection.pub.launch.ProtectionLauncherConfigBase;

import dev.gui.DividerLabel;
import dev.gui.JTextFieldEx;
import dev.gui.dialog.option.OptionDialogPage;
import dev.gui.field.FileChooserField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.prefs.Preferences;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ProductBrandingPage extends OptionDialogPage implements PropertyChangeListener {

    /**
     * Assigned only by onValueChanged, so it is null until a value has been shown; onValueReset
     * dereferences it without a check.
     */
    protected Product product;

    GridBagLayout layout = new GridBagLayout();
    JTextFieldEx copyrightField = new JTextFieldEx();
    JTextFieldEx companyField = new JTextFieldEx();
    JLabel companyLabel = new JLabel();
    JLabel copyrightLabel = new JLabel();
    ProductLinksPane productLinksPane = new ProductLinksPane();
    JLabel linksLabel = new JLabel();
    JPanel spacerPanel = new JPanel();
    DividerLabel divider = new DividerLabel();
    JLabel logoLabel = new JLabel();
    JLabel logoResLabel = new JLabel();
    /**
     * This page is registered as its property listener in initComponents, which is how
     * propertyChange learns of new selections.
     */
    FileChooserField logoChooser = new FileChooserField();
    JTextField logoResField = new JTextField();

    /**
     * Three two-element string pairs, filled by the static block and passed to
     * logoChooser.setFileFilters.
     */
    static final String[][] fileFilters;

    /**
     * Preferences key under which storeLogoPath saves the logo path and getSavedLogo reads it
     * back.
     */
    public static final String prefKey;

    /**
     * Last value from logoChooser's watched property event; it stays null until such an event
     * arrives, and storeLogoPath treats null as removal of the saved key.
     */
    protected String selectedLogo;

    /**
     * Labels, component names, the client property pair and the watched property name, each at a
     * fixed index; for example, strings[13] is the property name that propertyChange compares
     * against.
     */
    private static final String[] strings;

    // String constants are stored encoded and decoded when the class is loaded.
    static {
        // Fourteen slots, matching indices 0 to 13 used throughout the class; prefKey is filled
        // before them.
        String[] values = new String[14];
        prefKey = decode(unmask(""));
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
     * Any exception from building the page is printed and not rethrown, so construction still
     * succeeds and can leave a partly built page.
     */
    public ProductBrandingPage() {
        try {
            initComponents();
            putClientProperty(strings[1],
                              strings[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts backslashes to forward slashes so stored paths use one separator: C:\img\logo.png
     * becomes C:/img/logo.png. Null is returned unchanged.
     */
    protected static String normalizePath(String path) {
        return path != null
               ?
               path.replace('\\', '/')
               :
               path;
    }

    /**
     * Copies the four text values into the product's launcher config, normalizing both paths on
     * the way, then persists selectedLogo. If onValueChanged has not run, product is null and this
     * throws NullPointerException.
     */
    public void onValueReset(Object value) {
        ProtectionLauncherConfigBase launcherConfig = product.getLauncherConfig();

        launcherConfig.setCopyright(copyrightField.getText());
        launcherConfig.setCompany(companyField.getText());
        launcherConfig.setCompanyLogo(normalizePath(logoChooser.getFileName()));
        launcherConfig.setCompanyLogoRes(normalizePath(logoResField.getText()));

        storeLogoPath(selectedLogo);
    }

    /**
     * A value that is not a Product causes a ClassCastException. Paths are shown exactly as the
     * config holds them; normalizing happens only on the way back in onValueReset.
     */
    public void onValueChanged(Object value) {
        product = (Product) value;
        ProtectionLauncherConfigBase launcherConfig = product.getLauncherConfig();

        copyrightField.setText(launcherConfig.getCopyright());
        companyField.setText(launcherConfig.getCompany());
        logoChooser.setFileName(launcherConfig.getCompanyLogo());
        logoResField.setText(launcherConfig.getCompanyLogoRes());

        productLinksPane.setProduct(product);
    }

    /**
     * Adds no checks of its own; the base class alone decides.
     */
    public boolean isInputValid() {
        return super.isInputValid();
    }

    /**
     * Null when the page has no dialog; a dialog that is not an OptionsDialog makes the cast throw
     * ClassCastException.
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
     * The chooser starts in the saved logo path. When there is no dialog or nothing has been
     * saved, it is given null.
     */
    public void addNotify() {
        super.addNotify();

        logoChooser.setLastDirectory(getSavedLogo());
    }

    /**
     * getPropertyName can be null for a PropertyChangeEvent, and equals would then throw. Events
     * from any other source, or for any other property, leave selectedLogo unchanged.
     */
    public void propertyChange(PropertyChangeEvent event) {
        if(event.getPropertyName().equals(strings[13]) && event.getSource() == logoChooser) {
            selectedLogo = (String) event.getNewValue();
        }
    }

    /**
     * Returns null either when there is no dialog or when nothing has been stored under prefKey.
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
     * Does nothing without preferences. A null path removes the key. A non-null path is written,
     * and it persists only while OptionsDialog.controlFlag is false; otherwise the fall-through
     * removes it again.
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

    private void initComponents() throws Exception {
        setPreferredSize(new Dimension(400, 400));

        logoChooser.setFileFilters(fileFilters);
        logoChooser.addPropertyChangeListener(this);
        copyrightLabel.setDisplayedMnemonic('O');
        copyrightLabel.setLabelFor(copyrightField);
        copyrightLabel.setText(strings[9]);
        copyrightField.setName(strings[12]);
        companyLabel.setText(strings[8]);
        companyLabel.setDisplayedMnemonic('C');
        companyLabel.setLabelFor(companyField);
        companyField.setText("");
        companyField.setName(strings[11]);
        setLayout(layout);
        linksLabel.setDisplayedMnemonic('L');
        linksLabel.setLabelFor(productLinksPane);
        linksLabel.setText(strings[10]);
        spacerPanel.setMinimumSize(new Dimension(0, 0));
        spacerPanel.setPreferredSize(new Dimension(0, 0));
        divider.setText(strings[7]);
        divider.setStyle(4);
        logoLabel.setDisplayedMnemonic('F');
        logoLabel.setLabelFor(logoChooser);
        logoLabel.setText(strings[6]);
        logoChooser.setName(strings[3]);
        logoResLabel.setDisplayedMnemonic('R');
        logoResLabel.setLabelFor(logoResField);
        logoResLabel.setText(strings[5]);
        logoResField.setName(strings[2]);
        productLinksPane.setName(strings[4]);
        // weightx 1.0 here is what lets the pane and its columns take spare width.
        add(productLinksPane, new GridBagConstraints(0, 1, 4, 1, 1.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
        add(companyField, new GridBagConstraints(1, 2, 3, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        add(companyLabel, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(copyrightField, new GridBagConstraints(1, 3, 3, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        add(copyrightLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(linksLabel, new GridBagConstraints(0, 0, 4, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        // An empty spacer at row 10 with weighty 1.0 absorbs all spare height, keeping rows 0 to 6
        // packed at the top.
        add(spacerPanel, new GridBagConstraints(2, 10, 1, 1, 0.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
        add(divider, new GridBagConstraints(0, 4, 2, 1, 1.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), 0, 0));
        add(logoChooser, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        add(logoResField, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        add(logoLabel, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(logoResLabel, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    }

    /**
     * Alters the text only when it is exactly one character long, XORing that character with a
     * fixed value; empty or longer input passes through unchanged.
     */
    private static char[] unmask(String s) {
        char[] chars = s.toCharArray();
        if(chars.length == 1) {
            chars[0] ^= 0x24;
        }
        return chars;
    }

    /**
     * XORs each character in place with one of five keys picked by index modulo 5, so index 7
     * takes the key for remainder 2. Interning makes equal results share one String instance.
     */
    private static String decode(char[] chars) {
        for(int i = 0; i < chars.length; i++) {
            int key;
            switch(i % 5) {
                case 0:
                    key = 67;
                    break;
                case 1:
                    key = 100;
                    break;
                case 2:
                    key = 58;
                    break;
                case 3:
                    key = 8;
                    break;
                default:
                    key = 36;
                    break;
            }
            chars[i] ^= key;
        }
        return new String(chars).intern();
    }
}
