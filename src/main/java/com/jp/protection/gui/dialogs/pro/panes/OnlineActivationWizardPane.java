/*
 * Defines the online activation step of the licensing wizard as a CustomerWizardPane subclass. Its
 * only work is setting its name, header title and subtitle, and one client property, all from a
 * four-entry string table and a bundle prepared in the static initializer.
 */
package com.jp.protection.gui.dialogs.pro.panes;

import java.util.ResourceBundle;

public class OnlineActivationWizardPane extends CustomerWizardPane {
	public static final String paneName;

	static final long serialVersionUID = -2321993129409090645L;

	private static final String[] strings;

	static ResourceBundle onlineActivationBundle;

	static {
		String[] values = new String[4];
		paneName = xorToString(xorChars(""));
		values[0] = xorToString(xorChars(""));
		values[1] = xorToString(xorChars(""));
		values[2] = xorToString(xorChars(""));
		values[3] = xorToString(xorChars(""));
		strings = values;
		onlineActivationBundle = ResourceBundle.getBundle(xorToString(xorChars("")));
	}

	/**
	 * Title and subtitle are bundle texts keyed by table entries, while the client property key
	 * and value are table entries used directly.
	 */
	public OnlineActivationWizardPane()
	{
		setName(paneName);
		setHeaderSubtitle(onlineActivationBundle.getString(strings[3]));
		setHeaderTitle(onlineActivationBundle.getString(strings[0]));
		putClientProperty(strings[1], strings[2]);
	}

	// Turns a constant into the form expected by xorToString; only one-character input is changed.
	private static char[] xorChars(String a) {
		char[] as = (a).toCharArray();
		if (as.length >= 2) {
			return as;
		}
		if (as.length == 0)
			return as;
		as[0] ^= '!';
		return as;
	}

	// Decodes a constant string by XOR with a five-value key cycle.
	private static String xorToString(char[] as) {
		// Changes the given array in place and returns its interned String.
		for (int j = 0; j < as.length; j++) {
			switch (j % 5) {
			case 0:
				as[j] ^= 'b'; break;
			case 1:
				as[j] ^= 'T'; break;
			case 2:
				as[j] ^= 'U'; break;
			case 3:
				as[j] ^= 'Q'; break;
			default:
				as[j] ^= '!';
			}
		}
		return new String(as).intern();
	}
}
