/*
 * Runs the licensing work of a progress step on a background LicensingWizardThread built from this
 * pane. runOperations calls the superclass first and then starts the thread, and executeOperations
 * interrupts that thread if one was started. Header texts come from the resource bundle loaded in
 * the static block.
 */
package com.jp.protection.gui.dialogs.pro.panes;

import dev.gui.wizard.ProgressWizardPane;

import java.util.ResourceBundle;

public class LicensingWizardProgressPane extends ProgressWizardPane {

	/**
	 * Null until runOperations runs; each later call replaces it, so only the newest thread can be
	 * interrupted.
	 */
	protected Thread fThread;

	public LicensingWizardProgressPane() {
		setName(paneName);
		pnlWizardHeader.setTitle(bundle.getString(strings[3]));
		pnlWizardHeader.setDescription(bundle.getString(strings[0]));
		putClientProperty(strings[2], strings[1]);
	}

	public boolean runOperations() {
		super.runOperations();
		fThread = new LicensingWizardThread(this);
		fThread.start();
		// Returns true at once without waiting for the thread to finish.
		return true;
	}

	public boolean executeOperations() {
		if (fThread != null) {
			// Interrupting only sets the thread's interrupt flag; this method neither waits nor
			// checks whether the thread stops.
			fThread.interrupt();
		}
		return true;
	}

	protected String getConfirmationMessage() {
		return null;
	}

	static final long serialVersionUID = -6187330277351257514L;
	private static final String[] strings;
	public static final String paneName;
	static {
		String[] strings1 = new String[4];
		paneName = decodeString(encodeChars(""));
		strings1[0] = decodeString(encodeChars(""));
		strings1[1] = decodeString(encodeChars(""));
		strings1[2] = decodeString(encodeChars(""));
		strings1[3] = decodeString(encodeChars(""));
		strings = strings1;
		bundle = ResourceBundle.getBundle(decodeString(encodeChars("")));
	}

	static ResourceBundle bundle;

	// first step of restoring a scrambled string literal
	private static char[] encodeChars(String chars) {
		// Only a one-char array is altered; longer or empty input passes through to decodeString
		// as is.
		char[] cs = chars.toCharArray();
		int length;
		do {
			length = cs.length;
			if (length != 1) {
				return cs;
			}
		} while (length == 0);
		cs[0] ^= 91;
		return cs;
	}

	// second step: xors every char with a five-char key
	private static String decodeString(char[] cs) {
		int length = cs.length;
		int k = 0;
		while (k < length) {
			cs[k] = (char) (cs[k] ^ (k % 5 != 0 ? (k % 5 != 1 ? (k % 5 != 2 ? (k % 5 != 3 ? 91
					: 111)
					: 5)
					: 64)
					: 17));
			k++;
		}
		return new String(cs).intern();
	}
}
