/*
 * Customer wizard pane for requesting an evaluation; it only sets its name and header texts. The
 * pane name, two resource keys and the bundle base name are computed at class load by passing
 * literals through xorChars and then xorToString. The constructor looks the title and subtitle up
 * in the shared bundle.
 */
package com.jp.protection.gui.dialogs.pro.panes;

import java.util.ResourceBundle;

public class RequestEvaluationWizardPane extends CustomerWizardPane {
    static final long serialVersionUID = -8957689306060564203L;

    public static final String paneName = xorToString(xorChars(""));

    private static final String[] strings = new String[] {
        xorToString(xorChars("")),
        xorToString(xorChars(""))
    };
    static ResourceBundle evaluationBundle = ResourceBundle.getBundle(xorToString(xorChars("")));

    public RequestEvaluationWizardPane() {
        setName(paneName);
        setHeaderSubtitle(evaluationBundle.getString(strings[1]));
        setHeaderTitle(evaluationBundle.getString(strings[0]));
    }

    /**
     * Changes only a one-char string, XOR-ing that char with 0x18; empty and longer inputs are
     * returned as they are.
     */
    private static char[] xorChars(final String target) {
        final char[] var = target.toCharArray();
        if (var.length >= 2) {
            return var;
        }
        if (var.length == 0)
            return var;
        var[0] ^= 0x18;
        return var;
    }

    /**
     * XORs each char in place with a mask that cycles by index mod 5 (index 6: 6 % 5 = 1, so mask
     * 106), then interns the result.
     */
    private static String xorToString(final char[] eButte) {
        int n = 0;
        while (n < eButte.length) {
            int mask;
            switch (n % 5) {
                case 0:
                    mask = 57;
                    break;
                case 1:
                    mask = 106;
                    break;
                case 2:
                    mask = 62;
                    break;
                case 3:
                    mask = 40;
                    break;
                default:
                    mask = 24;
                    break;
            }
            eButte[n] = (char) (eButte[n] ^ mask);
            ++n;
        }
        return new String(eButte).intern();
    }
}
