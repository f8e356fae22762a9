/*
 * Shows the progress step of locking a license. The constructor fills the header from a resource
 * bundle and sets a client property. runOperations starts a LicenseLockThread given this pane and
 * keeps the reference, so executeOperations can interrupt it. Both methods return true, and
 * getConfirmationMessage returns null. The two static helpers at the end build the bundle name,
 * pane name and keys.
 */
package com.jp.protection.gui.dialogs.pro.panes;

import dev.gui.wizard.ProgressWizardPane;

import java.util.ResourceBundle;

public class LicenseLockProgressPane extends ProgressWizardPane {

    static final long serialVersionUID = -3813563324425057926L;
    /**
     * Null until runOperations runs; each run replaces it, so only the latest thread can be
     * interrupted.
     */
    protected Thread fThread;

    static ResourceBundle resourceBundle = ResourceBundle.getBundle(decodeString(encodeChars("")));
    public static final String paneName = decodeString(encodeChars(""));

    public LicenseLockProgressPane() {
        super();
        setName(paneName);
        pnlWizardHeader.setTitle(resourceBundle.getString(encodedStrings[1]));
        pnlWizardHeader.setDescription(resourceBundle.getString(encodedStrings[3]));
        this.putClientProperty(encodedStrings[2], encodedStrings[0]);
    }

    /**
     * Returns true right after starting the thread, without waiting for it to finish.
     */
    public boolean runOperations() {
        super.runOperations();
        fThread = new LicenseLockThread(this);
        fThread.start();
        return true;
    }

    /**
     * Only interrupts: the thread stops only if it checks its interrupt status. Does nothing if
     * runOperations never ran.
     */
    public boolean executeOperations() {
        if (fThread != null) {
            fThread.interrupt();
        }
        return true;
    }

    protected String getConfirmationMessage() {
        return null;
    }

    // First stage of the string deobfuscation: single-character strings get an extra XOR.
    private static char[] encodeChars(String input) {
        final char[] chars = input.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x16;
        }
        return chars;
    }

    // Second stage: XOR every character with a five-value rotating key.
    private static String decodeString(char[] input) {
        // The key case follows the position: index 9 uses the case for 9 % 5 = 4, the default
        // branch.
        for (int i = 0; i < input.length; ++i) {
            int key;
            switch (i % 5) {
            case 0:
                key = 102;
                break;
            case 1:
                key = 121;
                break;
            case 2:
                key = 39;
                break;
            case 3:
                key = 40;
                break;
            default:
                key = 22;
                break;
            }
            input[i] ^= (char) key;
        }
        return new String(input).intern();
    }

    private static final String[] encodedStrings = new String[] {
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")),
            decodeString(encodeChars("")) };
}
