/*
 * Holds the confirmation step of a license deactivation wizard. Next is allowed only while a
 * checkbox is ticked and the license host reports the product licensed. Leaving through
 * getNextPane calls issueKey on the host and stores the result on the LicenseDeactivationWizard.
 * If the license state is not 5 and the options test with 4 holds, it also shows a message and
 * goes to another pane. The checkbox's action event refreshes the dialog buttons. Finish is never
 * allowed and the result is always 0.
 */
package com.jp.protection.gui.dialogs.pro.panes;

import com.jp.protection.gui.dialogs.pro.LicenseDeactivationWizard;
import com.jp.protection.pub.guard.LicenseGuard;

import dev.Flags;
import dev.gui.wizard.WizardDialog;
import dev.gui.wizard.WizardPane;
import dev.gui.wizard.WizardPaneHeader;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class LicenseDeactivationWizardPane extends WizardPane implements
        ActionListener {

    static final long serialVersionUID = 6471108689492902471L;

    WizardPaneHeader pnlWizardHeader = new WizardPaneHeader();
    JCheckBox chkConfirmation = new JCheckBox();
    JLabel lblNote = new JLabel();
    JPanel pnlFill = new JPanel();
    public static final String paneName = decodeChars(toXorChars(""));

    /**
     * Read only by getNextPane, which tests it with 4; setOptions stores it without refreshing
     * anything.
     */
    protected int fOptions = 3;
    JLabel lblIcon = new JLabel();
    static ResourceBundle resourceBundle = ResourceBundle.getBundle(decodeChars(toXorChars("")));

    public LicenseDeactivationWizardPane() {
        super();
        try {
            setName(paneName);
            buildLayout();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Casts the protected fWizardDialog field, so the pane must be hosted by a
     * LicenseDeactivationWizard; a null dialog throws NullPointerException.
     */
    protected LicenseGuard getLicenseService() {
        return ((LicenseDeactivationWizard) fWizardDialog).getLicenseHost();
    }

    /**
     * Has side effects: each call runs issueKey and stores its result on the wizard, so calling it
     * twice stores a second key. Starts from fNextPaneName, and replaces it with entry 10 only
     * after showing the message in the redirect case.
     */
    public String getNextPane() {
        String nextPane = fNextPaneName;
        LicenseGuard service = getLicenseService();
        String deactivationKey = service.issueKey();
        ((LicenseDeactivationWizard) fWizardDialog).setDeactivationKey(deactivationKey);
        if (service.getLicense(false).getLicenseState() != 5
                && Flags.isSet(fOptions, 4)) {
            showMessage(resourceBundle
                    .getString(encodedStrings[11]));
            nextPane = encodedStrings[10];
        }
        return nextPane;
    }

    /**
     * Evaluated on each button refresh, so unticking the box or losing the license disables Next.
     */
    public boolean allowsNext() {
        return chkConfirmation.isSelected() && getLicenseService().isProductLicensed();
    }

    public boolean allowsFinish() {
        return false;
    }

    public int getResult() {
        return 0;
    }


    private void buildLayout() throws Exception {
        this.setPreferredSize(new java.awt.Dimension(370, 220));
        // The pane is its own listener; actionPerformed filters on the source.
        chkConfirmation.addActionListener(this);
        this.setLayout(new GridBagLayout());
        lblIcon.setIcon(UIManager.getIcon(encodedStrings[3]));
        pnlWizardHeader.setTitle(resourceBundle.getString(encodedStrings[8]));
        pnlWizardHeader.setDescription(resourceBundle.getString(encodedStrings[1]));
        chkConfirmation.setText(resourceBundle.getString(encodedStrings[4]));
        lblNote.setRequestFocusEnabled(true);
        // Only entries 0 and 5 come from the bundle; the fixed pieces joined around them are the
        // same in every locale.
        lblNote.setText(encodedStrings[7] + resourceBundle.getString(encodedStrings[0])
                + encodedStrings[2] + encodedStrings[9] + resourceBundle.getString(encodedStrings[5])
                + encodedStrings[6]);
        lblNote.setVerticalAlignment(SwingConstants.TOP);
        // A zero-size filler adds no height of its own; with weighty 1.0 it only takes spare space
        // below the checkbox.
        pnlFill.setMinimumSize(new java.awt.Dimension(0, 0));
        pnlFill.setPreferredSize(new java.awt.Dimension(0, 0));
        // Grid rows: header at row 0 across two columns, icon and note side by side at row 1,
        // checkbox at row 2 across both columns, filler at row 3.
        this.add(pnlWizardHeader, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));
        this.add(chkConfirmation, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(15,
                        5, 0, 0), 0, 0));
        this.add(lblNote, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                new Insets(15, 5, 0, 0), 0, 0));
        this.add(pnlFill, new GridBagConstraints(1, 3, 1, 1, 0.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(
                        0, 0, 0, 0), 0, 0));
        this.add(lblIcon, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE,
                new Insets(15, 5, 0, 0), 0, 0));
    }

    /**
     * The source check keeps other events from refreshing the buttons.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == chkConfirmation) {
            refreshDialogButtons();
        }
    }

    public int getOptions() {
        return fOptions;
    }

    /**
     * No refresh follows; the value takes effect at the next getNextPane call.
     */
    public void setOptions(int options) {
        fOptions = options;
    }

    // First stage of the string deobfuscation: single-character strings get an extra XOR.
    private static char[] toXorChars(String input) {
        final char[] chars = input.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x47;
        }
        return chars;
    }

    // Second stage: XOR every character with a five-value rotating key.
    private static String decodeChars(char[] input) {
        // The key case follows the position: index 8 uses the case for 8 % 5 = 3.
        for (int i = 0; i < input.length; ++i) {
            int key;
            switch (i % 5) {
            case 0:
                key = 18;
                break;
            case 1:
                key = 74;
                break;
            case 2:
                key = 51;
                break;
            case 3:
                key = 74;
                break;
            default:
                key = 71;
                break;
            }
            input[i] ^= (char) key;
        }
        return new String(input).intern();
    }

    /**
     * Code reads these entries only by index, so reordering them swaps icon keys, bundle keys,
     * note pieces and the redirect pane name.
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
            decodeChars(toXorChars("")),
            decodeChars(toXorChars("")) };
}
