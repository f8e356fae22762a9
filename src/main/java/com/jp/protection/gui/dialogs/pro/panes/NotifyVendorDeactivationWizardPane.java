/*
 * Offers an online or an offline way to notify the vendor of a deactivation, chosen with two radio
 * buttons. The bit mask fOptions decides which buttons may show, and the online one also needs
 * AbstractLicensingProvider.isAvailable() to be true. The mask is applied when a dialog is
 * attached or when setOptions changes it. No selection is stored: allowsFinish and getNextPane
 * read the buttons directly, and every click calls refreshDialogButtons so the dialog rechecks
 * them. Back is always refused.
 */
package com.jp.protection.gui.dialogs.pro.panes;

import com.jp.protection.pub.pro.integration.AbstractLicensingProvider;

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

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class NotifyVendorDeactivationWizardPane extends WizardPane implements
ActionListener {

	WizardPaneHeader pnlWizardHeader = new WizardPaneHeader();
	JRadioButton rbtnOnline = new JRadioButton();
	JRadioButton rbtnOffline = new JRadioButton();
	ButtonGroup fButtonGroup = new ButtonGroup();
	JPanel pnlFill = new JPanel();
	GridBagLayout gridBagLayout = new GridBagLayout();

	/**
	 * 3 sets both bit 1 (online) and bit 2 (offline).
	 */
	protected int fOptions = 3;

	public NotifyVendorDeactivationWizardPane() {
		try {
			setName(paneName);
			initLayout();

			putClientProperty(strings[7], strings[6]);
		} catch (java.lang.Exception ex) {
			ex.printStackTrace();
		}
	}

	private void initLayout() throws Exception {
		// Listeners are attached before the buttons are set up; setSelected does not fire action
		// events, so layout triggers no refresh.
		rbtnOnline.addActionListener(this);
		rbtnOffline.addActionListener(this);
		this.setLayout(gridBagLayout);
		pnlWizardHeader.setTitle(bundle.getString(strings[0]));
		pnlWizardHeader.setDescription(bundle.getString(strings[2]));

		rbtnOnline.setSelected(true);
		rbtnOnline.setText(bundle.getString(strings[3]));
		rbtnOffline.setText(bundle.getString(strings[1]));
		pnlFill.setMinimumSize(new Dimension(0, 0));
		pnlFill.setPreferredSize(new Dimension(0, 0));
		this.add(pnlWizardHeader, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
		GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
		new Insets(0, 0, 0, 0), 0, 0));

		this.add(rbtnOnline, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
		GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(
		15, 5, 0, 0), 0, 0));

		this.add(rbtnOffline, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
		GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0,
		5, 0, 0), 0, 0));

		fButtonGroup.add(rbtnOnline);
		fButtonGroup.add(rbtnOffline);

		this.add(pnlFill, new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0,
		GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
		new Insets(0, 0, 0, 0), 0, 0));

	}

	public void setWizardDialog(WizardDialog wizardDialog) {
		super.setWizardDialog(wizardDialog);
		updateOptionVisibility();
	}

	// === WizardPane implementation (navigation)

	public boolean allowsFinish() {
		// Finish is offered only for the online route; with offline selected the user must go Next
		// to strings[5].
		return rbtnOnline.isSelected();
	}

	public boolean allowsBack() {
		return false;
	}

	public int getResult() {
		return 1;
	}

	public int getOptions() {
		return fOptions;
	}

	public void setOptions(int options) {
		if (fOptions != options) {
			fOptions = options;
			updateOptionVisibility();
		}
	}

	/**
	 * Online takes precedence and replaces an offline choice whenever it is visible; offline is
	 * selected only when it is the sole visible button. For example, mask 3 with isAvailable()
	 * false hides online and selects offline.
	 */
	protected void updateOptionVisibility() {
		boolean selected = false;
		rbtnOnline.setVisible(AbstractLicensingProvider.isAvailable()
				&& (Flags.isSet(fOptions, 1 << 0)));
		rbtnOffline.setVisible((Flags.isSet(fOptions, 1 << 1)));
		if (rbtnOnline.isVisible()) {
			rbtnOnline.setSelected(true);
			selected = true;
		}
		if (!selected && rbtnOffline.isVisible()) {
			rbtnOffline.setSelected(true);
			selected = true;
		}
		// Runs even when the selection did not change, so the dialog always re-reads allowsFinish
		// after the mask is applied.
		refreshDialogButtons();
	}

	public boolean allowsNext() {
		return true;
	}

	public String getNextPane() {
		if (rbtnOnline.isSelected()) {
			// The two results are the next-pane names for the online and offline routes.
			return strings[4];
		} else {
			return strings[5];
		}
	}

	// === ActionListener implementation

	public void actionPerformed(ActionEvent e) {
		// Every click on either button lands here, and the dialog then re-asks allowsFinish, whose
		// answer flips with the online selection.
		refreshDialogButtons();
	}

	static final long serialVersionUID = 4470818342870246154L;
	private static final String[] strings;
	public static final String paneName;
	static {
		// Eight slots: 0 to 3 are bundle keys for header and button texts, 4 and 5 next-pane
		// names, and 6 and 7 a client property value and key.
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

	static ResourceBundle bundle;

	// first step of restoring a scrambled string literal
	private static char[] xorChars(String chars) {
		// As in the sibling panes, only a one-char input is altered before decodeString.
		char[] cs = chars.toCharArray();
		int length;
		do {
			length = cs.length;
			if (length != 1) {
				return cs;
			}
		} while (length == 0);
		cs[0] ^= 2;
		return cs;
	}

	// second step: xors every char with a five-char key
	private static String decodeString(char[] cs) {
		// Position k is xored with a key chosen by k % 5, so applying the routine twice gives back
		// the input.
		int length = cs.length;
		int k = 0;
		while (k < length) {
			cs[k] = (char) (cs[k] ^ (k % 5 != 0 ? (k % 5 != 1 ? (k % 5 != 2 ? (k % 5 != 3 ? 2
					: 45)
					: 108)
					: 22)
					: 53));
			k++;
		}
		return new String(cs).intern();
	}
}
