/*
 * Wizard pane that collects a serial number in a SerialNumberTextField below a header and steers
 * navigation by whether a number was entered. getNextPane and getResult both treat a null serial
 * number as missing: they show the bundle's error message, refocus the field, and return
 * strings[4] or 0. With a number present, the wizard dialog's custom-pane flag chooses between two
 * next pane names, and the same flag decides allowsFinish. Keys, pane names and the bundle base
 * name are computed at class load by decodeChars and then decodeString.
 */
package com.jp.protection.gui.dialogs.pro.panes;

import com.jp.protection.gui.SerialNumberTextField;
import com.jp.protection.gui.dialogs.pro.LicensingWizardPro;

import dev.gui.wizard.WizardPane;
import dev.gui.wizard.WizardPaneHeader;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class SerialNumberWizardPane extends WizardPane {
    // wizard pane name constant
    public static final String paneName = decodeString(decodeChars(""));

    // decoded strings used by this pane
    private static final String[] strings = new String[] {
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars(""))
    };

    static final long serialVersionUID = 8238382787237441006L;

    WizardPaneHeader pnlWizardHeader = new WizardPaneHeader();

    JLabel lblSerialNumber = new JLabel();
    SerialNumberTextField edtSerialNumber = new SerialNumberTextField();
    JPanel pnlFillV = new JPanel();

    /**
     * Shared by all instances and loaded once during class initialization; if the bundle cannot be
     * found, getBundle throws MissingResourceException and the class fails to initialize.
     */
    static ResourceBundle bundle = ResourceBundle.getBundle(decodeString(decodeChars("")));

    public SerialNumberWizardPane() {
        setName(paneName);

        // Layout errors are printed and swallowed, so the pane is still created, possibly only
        // partly laid out; the client property below is then skipped, because it sits after
        // layoutComponents in the same try.
        try {
            layoutComponents();
            this.putClientProperty(strings[7], strings[8]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void layoutComponents() throws Exception {
        this.setLayout(new GridBagLayout());

        pnlWizardHeader.setTitle(bundle.getString(strings[0]));
        pnlWizardHeader.setDescription(bundle.getString(strings[1]));
        // Takes the first char of the resource text as the mnemonic, so a resource value with no
        // chars makes charAt throw, which the constructor catches.
        lblSerialNumber.setDisplayedMnemonic(bundle.getString(strings[2]).charAt(0));
        // Linking the label to the field makes the label's mnemonic move focus to the serial
        // number field.
        lblSerialNumber.setLabelFor(edtSerialNumber);
        lblSerialNumber.setText(bundle.getString(strings[3]));
        // the filler panel may shrink to nothing
        pnlFillV.setMinimumSize(new Dimension(0, 0));

        // Row 0 holds the header spanning three columns and stretching horizontally; row 1 holds
        // the label and the field at natural size with a 15-pixel top inset; the row-2 filler has
        // weighty 1.0, so it absorbs all extra height and keeps rows 0 and 1 at the top.
        this.add(pnlWizardHeader, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        this.add(lblSerialNumber, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 5, 0, 0), 0, 0));
        this.add(edtSerialNumber, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 5, 0, 0), 0, 0));
        this.add(pnlFillV, new GridBagConstraints(1, 2, 2, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * Delegates to the text field; a null return here is what the navigation methods below treat
     * as no serial number.
     */
    public String getSerialNumber() {
        return edtSerialNumber.getSerialNumber();
    }

    public void setSerialNumber(String aSerialNumber) {
        edtSerialNumber.setSerialNumber(aSerialNumber);
    }

    /**
     * Passes the pane name on and then moves the focus to the
     * serial number field on the event dispatch thread.
     * @param paneName The pane name handed to the superclass.
     */
    public void setBackPaneNameIfSet(String paneName) {
        super.setBackPaneNameIfSet(paneName);
        // Queued with invokeLater, so the focus request runs after the current event has been
        // handled rather than in the middle of the pane switch.
        SwingUtilities.invokeLater(
                new SerialNumberFocusTask(this));
    }

    /** Retrieves the name of the next pane. */
    public String getNextPane() {
        // check whether serial number has been entered
        String serial = getSerialNumber();
        // Only null counts as missing; any non-null value moves navigation forward.
        if(serial != null) {
            // fWizardDialog must be a LicensingWizardPro here, or the cast throws
            // ClassCastException.
            LicensingWizardPro wizard = (LicensingWizardPro)fWizardDialog;
            if(wizard.isCustomPaneEnabled())
                return strings[6];
            else
                return strings[5];
        }
        else {
            // When the number is missing, the method warns the user, puts focus back in the field
            // and returns strings[4] instead of either next pane name.
            showSerialNumberError();
            edtSerialNumber.requestFocus();
            return strings[4];
        }
    }

    /** Shows the error message for a missing serial number. */
    protected void showSerialNumberError() {
        showMessage(bundle.getString(strings[9]));
    }

    /** Finishing is allowed when the custom pane is enabled. */
    public boolean allowsFinish() {
        // return whether custom pane is enabled
        LicensingWizardPro wizard = (LicensingWizardPro)fWizardDialog;
        // Uses the same flag as getNextPane, so finishing is offered exactly in the case where
        // getNextPane, given a serial number, returns strings[6].
        return wizard.isCustomPaneEnabled();
    }

    /** Retrieves the result of the current pane: 1 with a serial number, else 0. */
    public int getResult() {
        String serial = getSerialNumber();
        int result = 0;
        // Mirrors getNextPane, so calling it has user-visible side effects: a null serial number
        // shows the error and refocuses the field while the result stays 0.
        if(serial != null) {
            result = 1;
        }
        else {
            showSerialNumberError();
            edtSerialNumber.requestFocus();
        }
        return result;
    }

    /** Always true for this pane. */
    public boolean allowsNext() {
        return true;
    }

    /**
     * Alters only one-char input, XOR-ing that char with 0x73; empty and longer strings pass
     * through, leaving decodeString to do all the work.
     */
    private static char[] decodeChars(String encoded) {
        char[] decodeChars = encoded.toCharArray();
        if (decodeChars.length >= 2) {
            return decodeChars;
        }
        if (decodeChars.length == 0)
            return decodeChars;
        decodeChars[0] ^= 0x73;
        return decodeChars;
    }

    /**
     * Overwrites the passed array, XOR-ing each char with a mask chosen by index mod 5 (index 8: 8
     * % 5 = 3, so mask 69), and returns the interned string.
     */
    private static String decodeString(char[] decode) {
        int i = 0;
        while (i < decode.length) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 58;
                    break;
                case 1:
                    mask = 105;
                    break;
                case 2:
                    mask = 12;
                    break;
                case 3:
                    mask = 69;
                    break;
                default:
                    mask = 115;
                    break;
            }
            decode[i] = (char) (decode[i] ^ mask);
            i++;
        }
        return new String(decode).intern();
    }
}
