/*
 * Wizard page where the user chooses between a direct connection and a proxy with host, port, user
 * and password. When the page is activated, setBackPaneNameIfSet relabels the proxy button and
 * fills the fields, first from JVM system properties and otherwise from the Preferences node given
 * through setPreferences. The two radio buttons go through actionPerformed to enable or disable
 * all proxy fields together. getResult and getNextPane validate host and port, then write the
 * choice to both system properties and preferences. fUseHTTPS picks which set of keys every load
 * and save uses.
 */
package dev.gui.wizard;

import dev.gui.JPasswordFieldEx;
import dev.gui.JTextFieldEx;
import dev.gui.actions.BasicAction;
import dev.util.StringUtils;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.prefs.Preferences;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

public class InternetConnectionWizardPane extends WizardPane implements ActionListener {
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	WizardPaneHeader wizardPaneHeader1 = new WizardPaneHeader();
	JRadioButton rbtnProxy = new JRadioButton();
	JLabel lblHttpProxyHost = new JLabel();
	JTextFieldEx edtHttpProxyHost = new JTextFieldEx();
	JLabel lblHttpProxyPort = new JLabel();
	JTextFieldEx edtHttpProxyPort = new JTextFieldEx();
	JRadioButton rbtnDirect = new JRadioButton();
	ButtonGroup fButtonGroup = new ButtonGroup();
	JPanel pnlFill = new JPanel();
	/**
	 * Chooses the HTTPS keys over the HTTP ones in every load and save, and picks the label
	 * argument for the proxy button; it must be set before activation to take effect there.
	 */
	protected boolean fUseHTTPS = false;
	/**
	 * May be null, in which case setPreference and loadFromPreferences do nothing.
	 */
	protected Preferences fPreferences;
	protected boolean fActivated = false;
	JLabel lblHttpProxyUser = new JLabel();
	JTextFieldEx edtHttpProxyUser = new JTextFieldEx();
	JLabel lblHttpProxyPassword = new JLabel();
	JPasswordFieldEx edtHttpProxyPassword = new JPasswordFieldEx();
	public static final String paneName;
	static ResourceBundle bundle;
	static final long serialVersionUID = 3856122270257359322L;
	public static final String useProxyKey;
	public static final String useProxyHttpsKey;
	public static final String proxyEnabledProperty;
	public static final String httpProxyHostKey;
	public static final String httpProxyPortKey;
	public static final String proxyUserKey;
	public static final String proxyPasswordKey;
	public static final String proxyEnabledHttpsProperty;
	public static final String httpsProxyHostKey;
	public static final String httpsProxyPortKey;
	/**
	 * Filled in the static block. Index 0 is returned as the next pane when saving fails, and
	 * index 3 is both written as the proxy-enabled value and compared against it on load.
	 */
	private static final String strings[] = new String[18];

	static {
	// Each constant is produced by passing the literal through toCharArrayXor and then
	// decodeString.
	httpProxyHostKey = decodeString(toCharArrayXor(""));
	httpsProxyPortKey = decodeString(toCharArrayXor(""));
	httpsProxyHostKey = decodeString(toCharArrayXor(""));
	httpProxyPortKey = decodeString(toCharArrayXor(""));
	useProxyHttpsKey = decodeString(toCharArrayXor(""));
	proxyPasswordKey = decodeString(toCharArrayXor(""));
	paneName = decodeString(toCharArrayXor(""));
	proxyEnabledHttpsProperty = decodeString(toCharArrayXor(""));
	useProxyKey = decodeString(toCharArrayXor(""));
	proxyEnabledProperty = decodeString(toCharArrayXor(""));
	proxyUserKey = decodeString(toCharArrayXor(""));

	InternetConnectionWizardPane.strings[0] = decodeString(toCharArrayXor(""));
	InternetConnectionWizardPane.strings[1] = decodeString(toCharArrayXor(""));
	InternetConnectionWizardPane.strings[2] = decodeString(toCharArrayXor(""));
	InternetConnectionWizardPane.strings[3] = decodeString(toCharArrayXor(""));
	InternetConnectionWizardPane.strings[4] = decodeString(toCharArrayXor(""));
	InternetConnectionWizardPane.strings[5] = decodeString(toCharArrayXor(""));
	InternetConnectionWizardPane.strings[6] = decodeString(toCharArrayXor(""));
	InternetConnectionWizardPane.strings[7] = decodeString(toCharArrayXor(""));
	InternetConnectionWizardPane.strings[8] = decodeString(toCharArrayXor(""));
	InternetConnectionWizardPane.strings[9] = decodeString(toCharArrayXor(""));
	InternetConnectionWizardPane.strings[10] = decodeString(toCharArrayXor(""));
	InternetConnectionWizardPane.strings[11] = decodeString(toCharArrayXor(""));
	InternetConnectionWizardPane.strings[12] = decodeString(toCharArrayXor(""));
	InternetConnectionWizardPane.strings[13] = decodeString(toCharArrayXor(""));
	InternetConnectionWizardPane.strings[14] = decodeString(toCharArrayXor(""));
	InternetConnectionWizardPane.strings[15] = decodeString(toCharArrayXor(""));
	InternetConnectionWizardPane.strings[16] = decodeString(toCharArrayXor(""));
	InternetConnectionWizardPane.strings[17] = decodeString(toCharArrayXor(""));
	// The bundle is loaded while the class is initialized, so a missing bundle makes the class
	// itself fail to load.
	InternetConnectionWizardPane.bundle = ResourceBundle.getBundle(decodeString(toCharArrayXor("")));
	}

	public InternetConnectionWizardPane() {
		setName(paneName);
		// A failure while building the components is printed and swallowed, so construction still
		// succeeds with a partly built page.
		try {
			initComponents();
			this.putClientProperty(strings[1], strings[2]);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		
	}

	private void initComponents() throws Exception {
		this.setLayout(gridBagLayout1);
		wizardPaneHeader1.setTitle(bundle.getString(strings[6]));
		wizardPaneHeader1.setDescription(bundle.getString(strings[4]));
		rbtnProxy.setMnemonic('P');
		rbtnProxy.setText(bundle.getString(strings[9]));
		rbtnProxy.addActionListener(this);
		lblHttpProxyHost.setEnabled(false);
		lblHttpProxyHost.setDisplayedMnemonic(bundle.getString(strings[11]).charAt(0));
		lblHttpProxyHost.setLabelFor(edtHttpProxyHost);
		lblHttpProxyHost.setText(bundle.getString(strings[13]));
		lblHttpProxyPort.setEnabled(false);
		lblHttpProxyPort.setDisplayedMnemonic(bundle.getString(strings[10]).charAt(0));
		lblHttpProxyPort.setLabelFor(edtHttpProxyPort);
		lblHttpProxyPort.setText(bundle.getString(strings[12]));
		rbtnDirect.setMnemonic('D');
		// Direct is the default, which is why every proxy label and field above starts disabled;
		// updateProxyFieldsEnabled keeps them in step afterwards.
		rbtnDirect.setSelected(true);
		rbtnDirect.setText(bundle.getString(strings[5]));
		rbtnDirect.addActionListener(this);
		edtHttpProxyHost.setEnabled(false);
		edtHttpProxyHost.setText("");
		edtHttpProxyPort.setEnabled(false);
		edtHttpProxyPort.setText("");
		edtHttpProxyPort.setPreferredWidth(40);
		pnlFill.setMinimumSize(new Dimension(0, 0));
		lblHttpProxyUser.setEnabled(false);
		lblHttpProxyUser.setDisplayedMnemonic('U');
		lblHttpProxyUser.setLabelFor(edtHttpProxyUser);
		lblHttpProxyUser.setText(bundle.getString(strings[7]));
		edtHttpProxyUser.setEnabled(false);
		edtHttpProxyUser.setPreferredWidth(150);
		edtHttpProxyUser.setMinimumWidth(150);
		lblHttpProxyPassword.setEnabled(false);
		lblHttpProxyPassword.setDisplayedMnemonic('W');
		lblHttpProxyPassword.setLabelFor(edtHttpProxyPassword);
		lblHttpProxyPassword.setText(bundle.getString(strings[8]));
		edtHttpProxyPassword.setEnabled(false);
		edtHttpProxyPassword.setPreferredWidth(150);
		edtHttpProxyPassword.setMinimumWidth(150);
		// Rows: header 0, direct 1, proxy 2, host and port 3, user 4, password 5. pnlFill at row
		// 20 takes all the vertical weight, so the rows stay packed at the top.
		this.add(wizardPaneHeader1, new GridBagConstraints(0, 0, 4, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add(rbtnProxy, new GridBagConstraints(0, 2, 4, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		this.add(lblHttpProxyHost, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 15, 0, 0), 0, 0));
		this.add(edtHttpProxyHost, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
		this.add(rbtnDirect, new GridBagConstraints(0, 1, 4, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(15, 5, 0, 0), 0, 0));
		this.add(lblHttpProxyPort, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		this.add(edtHttpProxyPort, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		// The group makes the two buttons exclusive, so rbtnProxy.isSelected() alone decides the
		// mode everywhere else.
		fButtonGroup.add(rbtnDirect);
		fButtonGroup.add(rbtnProxy);
		this.add(pnlFill, new GridBagConstraints(1, 20, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add(edtHttpProxyUser, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(lblHttpProxyUser, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 15, 0, 0), 0, 0));
		this.add(lblHttpProxyPassword, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 15, 0, 0), 0, 0));
		this.add(edtHttpProxyPassword, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
	}

	public boolean isUseHTTPS() {
		return fUseHTTPS;
	}

	public void setUseHTTPS(boolean pUseHTTPS) {
		fUseHTTPS = pUseHTTPS;
	}

	/**
	 * The eight proxy labels and fields are enabled exactly when the proxy button is selected and
	 * disabled otherwise.
	 */
	protected void updateProxyFieldsEnabled() {
		boolean flow = WizardPane.flowGuard;
		boolean selected = rbtnProxy.isSelected();
		lblHttpProxyPort.setEnabled(selected);
		edtHttpProxyPort.setEnabled(selected);
		lblHttpProxyHost.setEnabled(selected);
		edtHttpProxyHost.setEnabled(selected);
		lblHttpProxyUser.setEnabled(selected);
		edtHttpProxyUser.setEnabled(selected);
		lblHttpProxyPassword.setEnabled(selected);
		edtHttpProxyPassword.setEnabled(selected);
		if (BasicAction.counter != 0) {
			WizardPane.flowGuard = !flow;
		}
	}

	/**
	 * Only the proxy mode is checked. An empty host is reported first and takes focus, then an
	 * empty port. User and password may stay empty. The direct choice always passes.
	 */
	public boolean validateProxySettings() {
		boolean result = true;
		if (rbtnProxy.isSelected()) {
			if ("".equals(edtHttpProxyHost.getText())) {
				this.showMessage(bundle.getString(strings[17]));
				edtHttpProxyHost.requestFocus();
				result = false;
				if (!WizardPane.flowGuard) {
					return result;
				} 
			}
			if ("".equals(edtHttpProxyPort.getText())) {
				this.showMessage(bundle.getString(strings[16]));
				edtHttpProxyPort.requestFocus();
				result = false;
			} 
		}
		return result;
	}

	@Override
	public boolean allowsNext() {
		return false;
	}

	@Override
	public int getResult() {
		// saveSettings runs only after validation passes; this returns 1 for a completed save and
		// 0 for rejected input.
		if (validateProxySettings() && saveSettings()) {
			return 1;
		} else {
			return 0;
		} 
	}

	@Override
	public String getNextPane() {
		if (validateProxySettings() && saveSettings()) {
			return fNextPaneName;
		} else {
			// Returned in place of the inherited fNextPaneName when the fields do not pass
			// validation.
			return strings[0];
		} 
	}

	@Override
	public boolean allowsFinish() {
		return true;
	}

	public Preferences getPreferences() {
		return fPreferences;
	}

	public void setPreferences(Preferences pPreferences) {
		fPreferences = pPreferences;
	}

	/**
	 * In direct mode every value is null, so each call below removes its key. For example, a
	 * direct HTTP choice clears the HTTP enabled, host and port properties plus the user and
	 * password. The only return is true, so callers depend on validation alone.
	 */
	protected boolean saveSettings() {
		boolean flow = WizardPane.flowGuard;
		boolean selected = rbtnProxy.isSelected();
		String host = selected ? edtHttpProxyHost.getText() : null;
		String port = selected ? edtHttpProxyPort.getText() : null;
		String user = selected ? edtHttpProxyUser.getText() : null;
		// getPassword returns a char array, which is turned into a String here so it can go into a
		// system property.
		String password = selected ? new String(edtHttpProxyPassword.getPassword()) : null;
		setSystemProperty(this.isUseHTTPS() ? proxyEnabledHttpsProperty : proxyEnabledProperty, selected ? strings[3] : null);
		setSystemProperty(this.isUseHTTPS() ? httpsProxyHostKey : httpProxyHostKey, host);
		setSystemProperty(this.isUseHTTPS() ? httpsProxyPortKey : httpProxyPortKey, port);
		// User and password use one pair of keys for both HTTP and HTTPS.
		setSystemProperty(proxyUserKey, user);
		setSystemProperty(proxyPasswordKey, password);
		setPreference(this.isUseHTTPS() ? useProxyHttpsKey : useProxyKey, Boolean.toString(rbtnProxy.isSelected()));
		setPreference(this.isUseHTTPS() ? httpsProxyHostKey : httpProxyHostKey, host);
		setPreference(this.isUseHTTPS() ? httpsProxyPortKey : httpProxyPortKey, port);
		setPreference(proxyUserKey, user);
		setPreference(proxyPasswordKey, null); // the password stays out of the stored preferences
		if (flow) {
			BasicAction.counter++;
		}

		return true;
	}

	/**
	 * A null or empty value never gets set: it falls through to clearProperty, so a blank field
	 * removes any earlier value rather than storing an empty one.
	 */
	protected void setSystemProperty(String key, String value) {
		if (!StringUtils.isEmpty(value)) {
			System.setProperty(key, value);
			if (!WizardPane.flowGuard) {
				return;
			} 
		}
		System.clearProperty(key);
	}

	/**
	 * Unlike setSystemProperty, an empty string is stored here; only null removes the key, and
	 * without a preferences node nothing happens.
	 */
	protected void setPreference(String key, String value) {
		Preferences prefs = getPreferences();
		if (prefs != null) {
			if (value != null) {
				prefs.put(key, value);
				if (!WizardPane.flowGuard) {
					return;
				} 
			}
			prefs.remove(key);
		} 
	}

	@Override
	public void setBackPaneNameIfSet(String pBackPaneName) {
		super.setBackPaneNameIfSet(pBackPaneName);
		// strings[9] is used as a MessageFormat pattern with one argument: strings[14] for HTTPS,
		// otherwise strings[15].
		rbtnProxy.setText(MessageFormat.format(bundle.getString(strings[9]), new Object[] {this.isUseHTTPS() ? bundle.getString(strings[14]) : bundle.getString(strings[15])}));
		loadSettings();
		// invokeLater queues the focus task, so it runs after the current event is handled and the
		// fields are filled.
		SwingUtilities.invokeLater(new ConnectionFocusTask(this));
		fActivated = true;
	}

	protected void loadSettings() {
		// System properties take priority; preferences are read only when no proxy is found there.
		if (!loadFromSystemProperties()) {
			loadFromPreferences();
		} 
	}

	protected boolean loadFromSystemProperties() {
		boolean success = false;
		// A proxy counts as defined when the enabled property equals strings[3] or the host
		// property is non-empty. For example, an unset enabled property with a host set still
		// gives true.
		boolean proxyPropDefined = !strings[3].equals(System.getProperty(this.isUseHTTPS() ? proxyEnabledHttpsProperty : proxyEnabledProperty)) && StringUtils.isEmpty(System.getProperty(this.isUseHTTPS() ? httpsProxyHostKey : httpProxyHostKey)) ? false : true;
		if (proxyPropDefined) {
			success = true;
			// doClick fires an action event, so actionPerformed enables the fields before they are
			// filled.
			rbtnProxy.doClick();
			edtHttpProxyHost.setText(System.getProperty(this.isUseHTTPS() ? httpsProxyHostKey : httpProxyHostKey));
			edtHttpProxyPort.setText(System.getProperty(this.isUseHTTPS() ? httpsProxyPortKey : httpProxyPortKey));
			edtHttpProxyUser.setText(System.getProperty(proxyUserKey));
			edtHttpProxyPassword.setText(System.getProperty(proxyPasswordKey));
		} 
		return success;
	}

	protected void loadFromPreferences() {
		Preferences prefs = getPreferences();
		if (prefs != null) {
			// A missing entry falls back to the string false, and only the exact string true turns
			// proxy mode on.
			boolean useProxy = prefs.get(this.isUseHTTPS() ? useProxyHttpsKey : useProxyKey, Boolean.toString(false)).equals(Boolean.toString(true));
			if (useProxy) {
				rbtnProxy.doClick();
			} 
			// Without a proxy, the fields are set to null to clear them; the radio selection
			// itself is not changed here.
			edtHttpProxyHost.setText(useProxy ? prefs.get(this.isUseHTTPS() ? httpsProxyHostKey : httpProxyHostKey, null) : null);
			edtHttpProxyPort.setText(useProxy ? prefs.get(this.isUseHTTPS() ? httpsProxyPortKey : httpProxyPortKey, null) : null);
			edtHttpProxyUser.setText(useProxy ? prefs.get(proxyUserKey, null) : null);
			edtHttpProxyPassword.setText(useProxy ? prefs.get(proxyPasswordKey, null) : null);
		} 
	}

	void rbtnDirect_actionPerformed(ActionEvent e) {
		updateProxyFieldsEnabled();
	}

	void rbtnProxy_actionPerformed(ActionEvent e) {
		updateProxyFieldsEnabled();
	}

	/**
	 * Each button is matched by identity, and either handler ends in updateProxyFieldsEnabled.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == rbtnDirect) {
			rbtnDirect_actionPerformed(e);
			if (!WizardPane.flowGuard) {
				return;
			} 
		}
		if (e.getSource() == rbtnProxy) {
			rbtnProxy_actionPerformed(e);
		} 
	}
	/**
	 * Only a literal of length 1 gets this extra XOR with 0x5b before decodeString applies its own
	 * key. Longer literals are passed through unchanged.
	 */
	private static char[] toCharArrayXor(String literal) {
		char[] chars = literal.toCharArray();
		// single-character literals carry an extra mask on their only character
		if (chars.length == 1) {
			chars[0] = (char)(chars[0] ^ 0x5b);
		} 
		return chars;
	}

	/**
	 * Changes the array in place: each character is XORed with one of five keys chosen by its
	 * index modulo 5, for example index 7 gives 7 % 5 = 2 and key 0x68. The interned result is
	 * returned, so equal results share one instance.
	 */
	private static String decodeString(char[] chars) {
		int index = 0;
		while (index < chars.length) {
			switch (index % 5) {
				case 0 : 
					chars[index] ^= 0x7b;
					break;
				case 1 : 
					chars[index] ^= 0x5e;
					break;
				case 2 : 
					chars[index] ^= 0x68;
					break;
				case 3 : 
					chars[index] ^= 0x27;
					break;
				default : 
					chars[index] ^= 0x5b;
					break;
			}
			index++;
		}
		return new String(chars).intern();
	}
}
