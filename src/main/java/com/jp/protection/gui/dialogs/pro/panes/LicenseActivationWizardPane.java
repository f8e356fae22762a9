/*
 * Runs the first step of a license activation wizard, offering up to three mutually exclusive
 * radio buttons: online, offline and choose-license. An option mask, plus
 * AbstractLicensingProvider.isAvailable() for the online button, decides which buttons are shown.
 * The selected button, and for online a Flags.isSet test with 4 on the wizard's license options,
 * decides the next pane name, whether Finish is allowed and the result code. Each button's
 * listener leads to a refresh of the dialog buttons, so the wizard reads these answers again.
 * Visibility is applied only after a dialog is attached or the options change. Until then all
 * three buttons show, with online selected.
 */
package com.jp.protection.gui.dialogs.pro.panes;

import com.jp.protection.gui.dialogs.pro.LicenseActivationWizard;
import com.jp.protection.pub.pro.integration.AbstractLicensingProvider;

import dev.Flags;
import dev.gui.wizard.WizardDialog;
import dev.gui.wizard.WizardPane;
import dev.gui.wizard.WizardPaneHeader;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class LicenseActivationWizardPane extends WizardPane {

    static final long serialVersionUID = -4393844552017036492L;

    WizardPaneHeader pnlWizardHeader = new WizardPaneHeader();
    JRadioButton rbtnActivateOnline = new JRadioButton();
    JRadioButton rbtnActivateOffline = new JRadioButton();
    ButtonGroup fButtonGroup = new ButtonGroup();
    JPanel pnlFill = new JPanel();
    GridBagLayout gridBagLayout = new GridBagLayout();
    /**
     * Mask read only by updateOptionVisibility, where Flags.isSet with 1, 2 and 4 gates the
     * online, offline and choose-license buttons respectively; the default is 7.
     */
    protected int fOptions = 7;

    JRadioButton rbtnChooseLicense = new JRadioButton();

    /**
     * Loaded once when the class initializes; a missing bundle makes getBundle throw
     * MissingResourceException, so the class fails to load.
     */
    static ResourceBundle resourceBundle = ResourceBundle.getBundle(decodeChars(toXorChars("")));
    public static final String paneName = decodeChars(toXorChars(""));

    public LicenseActivationWizardPane() {
        super();
        setName(paneName);
        // Any exception from building the layout or setting the client property is printed and
        // swallowed, so the pane still constructs, possibly only partly built.
        try {
            buildLayout();
            putClientProperty(encodedStrings[5], encodedStrings[6]);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void buildLayout() throws Exception {
        this.setLayout(gridBagLayout);
        pnlWizardHeader.setTitle(resourceBundle.getString(encodedStrings[2]));
        pnlWizardHeader.setDescription(resourceBundle.getString(encodedStrings[0]));
        // Online starts selected so the group has a choice even before updateOptionVisibility
        // runs.
        rbtnActivateOnline.setSelected(true);
        rbtnActivateOnline.setText(resourceBundle.getString(encodedStrings[1]));
        rbtnActivateOnline.addActionListener(new ActivateOnlineListener(this));
        rbtnActivateOffline.setText(resourceBundle.getString(encodedStrings[4]));
        rbtnActivateOffline.addActionListener(new ActivateOfflineListener(this));
        rbtnChooseLicense.setText(resourceBundle.getString(encodedStrings[3]));
        rbtnChooseLicense.addActionListener(new ChooseLicenseListener(this));
        // Grouping keeps exactly one button selected, which the if/else chains in getNextPane,
        // allowsFinish and getResult rely on.
        fButtonGroup.add(rbtnActivateOnline);
        fButtonGroup.add(rbtnActivateOffline);
        fButtonGroup.add(rbtnChooseLicense);
        this.add(pnlWizardHeader, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        this.add(rbtnActivateOnline, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, new Insets(15, 5, 0, 0), 0, 0));
        this.add(rbtnActivateOffline, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        this.add(rbtnChooseLicense, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        // The filler at row 10 is the only component with vertical weight, so it takes all spare
        // height and keeps the header and buttons packed at the top.
        this
                .add(pnlFill, new GridBagConstraints(1, 10, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER,
                        GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * Re-applies visibility as soon as the pane joins a dialog, so the default selection matches
     * the visible buttons before the wizard asks allowsNext.
     */
    public void setWizardDialog(WizardDialog wizardDialog) {
        super.setWizardDialog(wizardDialog);
        updateOptionVisibility();
    }

    /**
     * Only the online and offline buttons count here, so a mask that shows only choose-license
     * leaves Next disabled.
     */
    public boolean allowsNext() {
        return rbtnActivateOnline.isVisible() || rbtnActivateOffline.isVisible();
    }

    /**
     * The cast means the pane must be hosted by a LicenseActivationWizard, or a ClassCastException
     * follows. Online goes to entry 8 when the options test with 4 holds, and to entry 9
     * otherwise. Returns null if no button is selected.
     */
    public String getNextPane() {
        String nextPane = null;
        if (rbtnActivateOnline.isSelected()) {
            if (Flags.isSet(((LicenseActivationWizard) getWizardDialog()).getLicenseHost().getLicense()
                    .getLicenseOptions(), 4)) {
                nextPane = encodedStrings[8];
            }
            else {
                nextPane = encodedStrings[9];
            }
        }
        else if (rbtnActivateOffline.isSelected()) {
            nextPane = encodedStrings[7];
        }
        else if (rbtnChooseLicense.isSelected()) {
            nextPane = encodedStrings[10];
        }
        return nextPane;
    }

    /**
     * Finish and getResult use the same test: online selected and the options test with 4 false.
     * In that case getResult returns 1.
     */
    public boolean allowsFinish() {
        boolean allowed = false;
        if (rbtnActivateOnline.isSelected()) {
            allowed = !Flags.isSet(((LicenseActivationWizard) getWizardDialog()).getLicenseHost().getLicense()
                    .getLicenseOptions(), 4);
        }
        return allowed;
    }

    public int getResult() {
        if (rbtnActivateOnline.isSelected()) {
            if (!Flags.isSet(((LicenseActivationWizard) getWizardDialog()).getLicenseHost().getLicense()
                    .getLicenseOptions(), 4)) { return 1; }
        }
        return 0;
    }


    /**
     * Each selection handler only asks the dialog to update its buttons, so Next and Finish follow
     * the new choice.
     */
    void rbtnActivateOnline_actionPerformed(ActionEvent e) {
        getWizardDialog().updateButtons();
    }

    void rbtnActivateOffline_actionPerformed(ActionEvent e) {
        getWizardDialog().updateButtons();
    }

    public void rbtnChooseLicense_actionPerformed(ActionEvent e) {
        getWizardDialog().updateButtons();
    }

    public int getOptions() {
        return fOptions;
    }

    /**
     * Skipping the unchanged case matters, because updateOptionVisibility reselects the first
     * visible button and would otherwise undo the user's choice.
     */
    public void setOptions(int options) {
        if (fOptions != options) {
            fOptions = options;
            updateOptionVisibility();
        }
    }

    /**
     * Selection falls to the first visible button in the order online, offline, choose-license.
     * For example, with online hidden and offline shown, offline becomes selected even if
     * choose-license was picked earlier. If none is visible, the old selection stays.
     */
    protected void updateOptionVisibility() {
        rbtnActivateOnline.setVisible(AbstractLicensingProvider.isAvailable()
                && Flags.isSet(fOptions, 1));
        rbtnActivateOffline.setVisible(Flags.isSet(fOptions, 2));
        rbtnChooseLicense.setVisible(Flags.isSet(fOptions, 4));
        if (rbtnActivateOnline.isVisible()) {
            rbtnActivateOnline.setSelected(true);
        }
        else if (rbtnActivateOffline.isVisible()) {
            rbtnActivateOffline.setSelected(true);
        }
        else if (rbtnChooseLicense.isVisible()) {
            rbtnChooseLicense.setSelected(true);
        }
    }

    /**
     * Title and description are held only by the header component; these four accessors read and
     * write it directly.
     */
    public String getTitle() {
        return pnlWizardHeader.getTitle();
    }

    public void setTitle(String title) {
        pnlWizardHeader.setTitle(title);
    }

    public String getDescription() {
        return pnlWizardHeader.getDescription();
    }

    public void setDescription(String description) {
        pnlWizardHeader.setDescription(description);
    }

    // First stage of the string deobfuscation: single-character strings get an extra XOR.
    private static char[] toXorChars(String input) {
        // toCharArray returns a fresh array, so the helper can change it in place without touching
        // the literal; inputs longer than one character pass through unchanged.
        final char[] chars = input.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x32;
        }
        return chars;
    }

    // Second stage: XOR every character with a five-value rotating key.
    private static String decodeChars(char[] input) {
        // The key case follows the position: the character at index 7 uses the case for 7 % 5 = 2.
        for (int i = 0; i < input.length; ++i) {
            int key;
            switch (i % 5) {
            case 0:
                key = 72;
                break;
            case 1:
                key = 101;
                break;
            case 2:
                key = 66;
                break;
            case 3:
                key = 73;
                break;
            default:
                key = 50;
                break;
            }
            input[i] ^= (char) key;
        }
        // Interning makes each result the same instance as any equal interned string, including
        // literals.
        return new String(input).intern();
    }

    /**
     * Code refers to these entries only by index, so reordering them changes which key or pane
     * name each call gets. The helpers read no static field, so the initializers of resourceBundle
     * and paneName above can call them before this array exists.
     */
    private static final String[] encodedStrings = new String[] {
            decodeChars(toXorChars("")),
            decodeChars(toXorChars("")),
            decodeChars(toXorChars("")),
            decodeChars(toXorChars("")),
            decodeChars(toXorChars("")),
            decodeChars(toXorChars("")),
            decodeChars(toXorChars("")),
            decodeChars(toXorChars("")),
            decodeChars(toXorChars("")),
            decodeChars(toXorChars("")),
            decodeChars(toXorChars("")) };
}
