/*
 * Customer wizard pane that sets its name, its header texts and a fixed next pane. The pane name,
 * three strings and the bundle base name come from xorChars and then xorToString at class load.
 * The constructor reads the subtitle from strings[0] and the title from strings[2] in the bundle,
 * while strings[1] is used directly as the next pane name, not as a key.
 */
package com.jp.protection.gui.dialogs.pro.panes;

import java.util.ResourceBundle;

public class SerialNumberCustomerWizardPane extends CustomerWizardPane {
    static final long serialVersionUID = -4361468769063454454L;

    public static final String paneName = xorToString(xorChars(""));

    private static final String[] strings = new String[] {
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars(""))
    };
    static ResourceBundle serialNumberBundle = ResourceBundle.getBundle(xorToString(xorChars("")));

    public SerialNumberCustomerWizardPane() {
        setName(paneName);
        setHeaderSubtitle(serialNumberBundle.getString(strings[0]));
        setHeaderTitle(serialNumberBundle.getString(strings[2]));
        setNextPaneName(strings[1]);
    }

    private static char[] xorChars(final String target) {
        final char[] var = target.toCharArray();
        if (var.length >= 2) {
            return var;
        }
        if (var.length == 0)
            return var;
        // Only one-char input reaches this line, since other lengths return earlier unchanged; its
        // char is XOR-ed with 0x21.
        var[0] ^= 0x21;
        return var;
    }

    /**
     * XORs each char in place by index mod 5 (index 9: 9 % 5 = 4, so the default mask 33 applies)
     * and interns the result.
     */
    private static String xorToString(final char[] eButte) {
        int n = 0;
        while (n < eButte.length) {
            int mask;
            switch (n % 5) {
                case 0:
                    mask = 123;
                    break;
                case 1:
                    mask = 52;
                    break;
                case 2:
                    mask = 17;
                    break;
                case 3:
                    mask = 26;
                    break;
                default:
                    mask = 33;
                    break;
            }
            eButte[n] = (char) (eButte[n] ^ mask);
            ++n;
        }
        return new String(eButte).intern();
    }
}
