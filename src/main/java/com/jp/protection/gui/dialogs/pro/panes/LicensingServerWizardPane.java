/*
 * Lets the user name a licensing server host in an editable combobox that network discovery can
 * also fill. The constructor builds a LicensingServerClient with a key, hands it to the combobox
 * and registers the progress view as its listener, using message formats prepared in the static
 * block. Each time the wizard calls setBackPaneNameIfSet, the known server names are reloaded from
 * LicensingServiceFactory in sorted order and focus is moved to the box afterwards. Next and
 * Finish stay enabled. The check for a non-empty host instead runs in getNextPane and getResult,
 * which report the error and return focus to the field.
 */
package com.jp.protection.gui.dialogs.pro.panes;

import com.jp.protection.pub.pro.lserver.LicensingServiceFactory;

import dev.MulticastClient;
import dev.gui.net.NetworkDiscoveryCombobox;
import dev.gui.net.NetworkDiscoveryProgress;
import dev.gui.wizard.WizardPane;
import dev.gui.wizard.WizardPaneHeader;
import dev.util.StringUtils;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class LicensingServerWizardPane extends WizardPane {

	WizardPaneHeader pnlWizardHeader = new WizardPaneHeader();
	JLabel lblLicensingServer = new JLabel();
	NetworkDiscoveryCombobox cbxLicensingServer = new NetworkDiscoveryCombobox();

	NetworkDiscoveryProgress fNetworkDiscoveryProgress = new NetworkDiscoveryProgress();

	JPanel pnlFillV = new JPanel();

	public LicensingServerWizardPane() {
		setName(paneName);
		try {
			initLayout();

			putClientProperty(strings[3], strings[4]);

			// Both message formats already exist at this point, because the static block runs
			// before any constructor.
			MulticastClient client = new LicensingServerClient(this, MulticastClient.FLAG_ANNOUNCE);
			client.setKey(strings[5]);
			cbxLicensingServer.setDiscoveryClient(client);
			client.addListener(fNetworkDiscoveryProgress);
			fNetworkDiscoveryProgress.setDiscoveryMessageFormat(discoveryMessageFormat);
			fNetworkDiscoveryProgress.setFailureMessageFormat(failureMessageFormat);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	protected void refreshServerList() {
		// Clearing first keeps repeated calls from listing the same names twice.
		cbxLicensingServer.removeAllItems();
		String[] aServers = LicensingServiceFactory.getInstance().getServerNames();
		// Sorts the array from the factory in place in natural String order, so names {"b", "a"}
		// appear as a then b.
		Arrays.sort(aServers);
		for (int i = 0; i < aServers.length; i++) {
			cbxLicensingServer.addItem(aServers[i]);
		}
		// Picks the first sorted name only when getSelectedItem is null; with an empty list
		// nothing is selected.
		if (cbxLicensingServer.getSelectedItem() == null && aServers.length > 0) {
			cbxLicensingServer.setSelectedItem(aServers[0]);
		}
	}

	private void initLayout() throws Exception {
		setLayout(new GridBagLayout());
		// Editable so that a host missing from the list can be typed in directly.
		cbxLicensingServer.setEditable(true);
		cbxLicensingServer.setDiscoveryEnabled(true);
		pnlWizardHeader.setTitle(bundle.getString(strings[1]));
		pnlWizardHeader.setDescription(bundle.getString(strings[0]));
		lblLicensingServer.setLabelFor(cbxLicensingServer);
		lblLicensingServer.setText(bundle.getString(strings[2]));
		pnlFillV.setMinimumSize(new Dimension(0, 0));

		this.add(pnlWizardHeader, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));

		this.add(lblLicensingServer, new GridBagConstraints(0, 1, 1, 1, 0.0,
				0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				new Insets(15, 5, 0, 0), 0, 0));

		this.add(cbxLicensingServer, new GridBagConstraints(1, 1, 1, 1, 1.0,
				0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
				new Insets(15, 5, 0, 0), 0, 0));

		this.add(fNetworkDiscoveryProgress, new GridBagConstraints(1, 2, 1, 1,
				1.0, 0.0, GridBagConstraints.LINE_START,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

		// Row 20 with vertical weight 1.0 puts the filler below every other row and gives it the
		// spare height, which keeps the rows at the top.
		this.add(pnlFillV, new GridBagConstraints(1, 20,
				2, 1, 0.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
	}

	// === WizardPane implementation

	public void setBackPaneNameIfSet(String paneName) {
		// Inside this method paneName means the parameter, which hides the static paneName field.
		super.setBackPaneNameIfSet(paneName);
		refreshServerList();
		// invokeLater runs the focus task only after the event now being handled has finished.
		SwingUtilities.invokeLater(new LicensingServerFocusTask(this));
	}

	// === WizardPane implementation (content)

	public String getSelectedServer() {
		String selectedServer = (String) cbxLicensingServer.getSelectedItem();
		// A null selection, or any value StringUtils.isEmpty accepts, becomes null, which is the
		// single no-server signal that getNextPane and getResult test.
		return StringUtils.isEmpty(selectedServer) ? null
				: selectedServer;
	}

	public void setSelectedServer(String hostname) {
		cbxLicensingServer.setSelectedItem(hostname);
	}

	// === WizardPane implementation (navigation)

	public String getNextPane() {
		// Not a pure query: when no server is given, every call shows the error message and
		// refocuses the box before returning strings[7].
		if (getSelectedServer() != null) {
			return strings[6];
		} else {
			showSelectionError();
			cbxLicensingServer.requestFocus();
			return strings[7];
		}
	}

	protected void showSelectionError() {
		showMessage(bundle.getString(strings[8]));
	}

	public boolean allowsFinish() {
		// Always true, so Finish is never disabled; the server check happens in getResult instead.
		return true;
	}

	public int getResult() {
		// A result of 0 means no server was given, and the message and focus request repeat on
		// each such call.
		int result = 0;
		if (getSelectedServer() != null) {
			result = 1;
		} else {
			showSelectionError();
			cbxLicensingServer.requestFocus();
		}
		return result;
	}

	public boolean allowsNext() {
		return true;
	}

	static final long serialVersionUID = -7333245968047109836L;
	private static final String[] strings;
	public static final String paneName;
	protected static final MessageFormat discoveryMessageFormat;
	protected static final MessageFormat failureMessageFormat;
	static ResourceBundle bundle;
	static {
		// Eleven slots: 0 to 2 and 8 to 10 are bundle keys, 3 and 4 a client property key and
		// value, 5 the discovery key, and 6 and 7 next-pane names.
		String[] strings1 = new String[11];
		paneName = decodeString(xorChars(""));
		strings1[0] = decodeString(xorChars(""));
		strings1[1] = decodeString(xorChars(""));
		strings1[2] = decodeString(xorChars(""));
		strings1[3] = decodeString(xorChars(""));
		strings1[4] = decodeString(xorChars(""));
		strings1[5] = decodeString(xorChars(""));
		strings1[6] = decodeString(xorChars(""));
		strings1[7] = decodeString(xorChars(""));
		strings1[8] = decodeString(xorChars(""));
		strings1[9] = decodeString(xorChars(""));
		strings1[10] = decodeString(xorChars(""));
		strings = strings1;
		// The bundle must be loaded before the two MessageFormat lines below, which read slots 9
		// and 10 from it.
		bundle = ResourceBundle.getBundle(decodeString(xorChars("")));
		discoveryMessageFormat = new MessageFormat(bundle.getString(strings[9]));
		failureMessageFormat = new MessageFormat(
				bundle.getString(strings[10]));
	}

	// first step of restoring a scrambled string literal
	private static char[] xorChars(String chars) {
		// As in the sibling panes, only a one-char array is changed here, and all others pass
		// through untouched.
		char[] cs = chars.toCharArray();
		int length;
		do {
			length = cs.length;
			if (length != 1) {
				return cs;
			}
		} while (length == 0);
		cs[0] ^= 6;
		return cs;
	}

	// second step: xors every char with a five-char key
	private static String decodeString(char[] cs) {
		// Keys repeat every five positions, so position k and position k + 5 are xored with the
		// same value.
		int length = cs.length;
		int k = 0;
		while (k < length) {
			cs[k] = (char) (cs[k] ^ (k % 5 != 0 ? (k % 5 != 1 ? (k % 5 != 2 ? (k % 5 != 3 ? 6
					: 46)
					: 77)
					: 18)
					: 28));
			k++;
		}
		return new String(cs).intern();
	}
}
