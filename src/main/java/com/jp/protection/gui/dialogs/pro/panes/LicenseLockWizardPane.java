/*
 * Shows a wizard step with two radio choices whose visibility comes from the bit mask fOptions:
 * bit 1 controls rbtnTryAgain and bit 2 controls rbtnWait. The chosen bit is kept in
 * fSelectedOption. actionPerformed sets it on each click, and updateOptionVisibility resets it
 * whenever the dialog is attached or the mask changes. Navigation asks the owning
 * LicenseLockWizard whether its host is ready and tests bit 4 of the mask, which together pick the
 * next pane and decide whether Finish is allowed. Keys and labels are filled in by the static
 * block before any instance exists, so every text is read from one resource bundle.
 */
package com.jp.protection.gui.dialogs.pro.panes;

import com.jp.protection.gui.dialogs.pro.LicenseLockWizard;

import dev.Flags;
import dev.gui.wizard.WizardDialog;
import dev.gui.wizard.WizardPane;
import dev.gui.wizard.WizardPaneHeader;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class LicenseLockWizardPane extends WizardPane implements ActionListener {

	WizardPaneHeader pnlWizardHeader = new WizardPaneHeader();
	JRadioButton rbtnTryAgain = new JRadioButton();
	JRadioButton rbtnWait = new JRadioButton();
	ButtonGroup fButtonGroup = new ButtonGroup();
	JPanel pnlFill = new JPanel();

	/**
	 * Bits 1 and 2 together give 3, so both buttons start enabled by the mask, and bit 4, which
	 * navigation tests, starts clear.
	 */
	protected int fOptions = 1 << 0 | 1 << 1; // default is
												// "try_again, wait"

	protected int fSelectedOption = 1 << 0; // default

	public LicenseLockWizardPane() {
		setName(paneName);
		try {
			initLayout();

			putClientProperty(strings[3], strings[2]);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void initLayout() throws Exception {
		setLayout(new GridBagLayout());
		pnlWizardHeader.setTitle(bundle.getString(strings[7]));
		pnlWizardHeader.setDescription(bundle.getString(strings[6]));

		// This preselection agrees with the fSelectedOption default, and updateOptionVisibility
		// repeats it once a dialog is attached.
		rbtnTryAgain.setSelected(true);

		rbtnTryAgain.setText(bundle.getString(strings[4]));
		rbtnTryAgain.addActionListener(this);

		rbtnWait.setText(bundle.getString(strings[5]));
		rbtnWait.addActionListener(this);

		this.add(pnlWizardHeader, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));

		this.add(rbtnTryAgain, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(
						15, 5, 0, 0), 0, 0));

		this.add(rbtnWait, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0,
						5, 0, 0), 0, 0));

		fButtonGroup.add(rbtnTryAgain);
		fButtonGroup.add(rbtnWait);

		this.add(pnlFill, new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
				new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * The mask reaches the buttons only here and in a changing setOptions call, so button
	 * visibility follows fOptions only after one of these has run.
	 */
	public void setWizardDialog(WizardDialog wizardDialog) {
		super.setWizardDialog(wizardDialog);
		updateOptionVisibility();
	}

	// === WizardPane implementation (navigation)

	public boolean allowsNext() {
		// Next is blocked only when the mask hides both buttons, that is, a mask with neither bit
		// 1 nor bit 2 leaves nothing to choose.
		return rbtnTryAgain.isVisible() || rbtnWait.isVisible();
	}

	protected boolean isWizardReady() {
		// The cast requires the owning dialog to be a LicenseLockWizard; any other WizardDialog
		// type throws ClassCastException here, and therefore also in getNextPane and allowsFinish,
		// which call this.
		return ((LicenseLockWizard) fWizardDialog).isHostReady();
	}

	public String getNextPane() {
		// A ready host, or bit 4 absent from the mask, leads to strings[1]; only an unready host
		// with bit 4 set leads to strings[0]. The default mask 3 has no bit 4, so it always takes
		// strings[1].
		return isWizardReady() || !Flags.isSet(fOptions, (1 << 2)) ? strings[1]
				: strings[0];
	}

	public boolean allowsFinish() {
		// Uses the same test as getNextPane, so Finish is enabled exactly when the step would move
		// on to strings[1].
		return isWizardReady() || !Flags.isSet(fOptions, (1 << 2));
	}

	public int getResult() {
		return 1;
	}

	// === WizardPane implementation (navigation)

	public int getOptions() {
		return fOptions;
	}

	/**
	 * An equal value returns early, so setting the current mask again keeps a choice the user has
	 * already made.
	 */
	public void setOptions(int options) {
		if (fOptions != options) {
			fOptions = options;
			updateOptionVisibility();
		}
	}

	/**
	 * Try-again wins when both are visible: any call with bit 1 set reselects it and sets
	 * fSelectedOption to 1, even if the user had picked wait. Wait is chosen only when it is the
	 * sole visible button, and with neither visible fSelectedOption keeps its earlier value.
	 */
	protected void updateOptionVisibility() {
		boolean doRefresh = false;
		rbtnTryAgain.setVisible((Flags.isSet(fOptions,
				(1 << 0))));
		rbtnWait.setVisible((Flags.isSet(fOptions,
				(1 << 1))));
		if (rbtnTryAgain.isVisible()) {
			rbtnTryAgain.setSelected(true);
			fSelectedOption = (1 << 0);
			doRefresh = true;
		}
		if (!doRefresh && rbtnWait.isVisible()) {
			rbtnWait.setSelected(true);
			fSelectedOption = (1 << 1);
			doRefresh = true;
		}
	}

	public int getSelectedOption() {
		return fSelectedOption;
	}

	public String getHeaderTitle() {
		return pnlWizardHeader.getTitle();
	}

	public void setHeaderTitle(String headerTitle) {
		pnlWizardHeader.setTitle(headerTitle);
	}

	public String getHeaderDescription() {
		return pnlWizardHeader.getDescription();
	}

	public void setHeaderDescription(String headerDescription) {
		pnlWizardHeader.setDescription(headerDescription);
	}

	// === ActionListener implementation

	public void actionPerformed(ActionEvent e) {
		// Reads the button state rather than the event source, so fSelectedOption follows the
		// ButtonGroup; updateButtons then lets the dialog recheck allowsNext and allowsFinish.
		if (rbtnTryAgain.isSelected()) {
			fSelectedOption = (1 << 0);
		}
		if (rbtnWait.isSelected()) {
			fSelectedOption = (1 << 1);
		}
		getWizardDialog().updateButtons();
	}

	static final long serialVersionUID = 1877993411879527183L;
	/**
	 * Fixed slots: 0 and 1 are next-pane names, 2 and 3 a client property value and key, and 4 to
	 * 7 bundle keys for the texts.
	 */
	private static final String[] strings;
	public static final String paneName;
	static {
		String[] strings1 = new String[8];
		paneName = decodeString(xorChars(""));
		strings1[0] = decodeString(xorChars(""));
		strings1[1] = decodeString(xorChars(""));
		strings1[2] = decodeString(xorChars(""));
		strings1[3] = decodeString(xorChars(""));
		strings1[4] = decodeString(xorChars(""));
		strings1[5] = decodeString(xorChars(""));
		strings1[6] = decodeString(xorChars(""));
		strings1[7] = decodeString(xorChars(""));
		strings = strings1;
		bundle = ResourceBundle.getBundle(decodeString(xorChars("")));
	}

	/**
	 * This declaration has no initializer, so the value assigned in the static block above is
	 * kept; adding an initializer here would run after that block and overwrite the bundle.
	 */
	static ResourceBundle bundle;

	// first step of restoring a scrambled string literal
	private static char[] xorChars(String chars) {
		// Arrays of any length other than one are returned unchanged. A single char is xored once
		// with the same value decodeString applies at positions 4, 9 and so on, and the loop body
		// runs only once because a length of one makes the while test false.
		char[] cs = chars.toCharArray();
		int length;
		do {
			length = cs.length;
			if (length != 1) {
				return cs;
			}
		} while (length == 0);
		cs[0] ^= 31;
		return cs;
	}

	// second step: xors every char with a five-char key
	private static String decodeString(char[] cs) {
		// The key for position k is picked by k % 5, so a seven-char input shares keys at
		// positions 0 and 5 and at 1 and 6. Xoring twice with the same key restores a char, so the
		// routine undoes itself, and interning makes equal results share one String instance.
		int length = cs.length;
		int k = 0;
		while (k < length) {
			cs[k] = (char) (cs[k] ^ (k % 5 != 0 ? (k % 5 != 1 ? (k % 5 != 2 ? (k % 5 != 3 ? 31
					: 26)
					: 10)
					: 19)
					: 79));
			k++;
		}
		return new String(cs).intern();
	}
}
