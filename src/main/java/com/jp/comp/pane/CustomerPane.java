/*
 * A Swing form panel for editing a customer's contact and address details: it lays out labelled
 * text fields and two combo boxes in a grid, copies values in from a Customer with loadCustomer
 * and back out with saveCustomer, and checks them with validateInput before a save. Edits to the
 * listened fields and combo selections all feed one modified flag, which fires a property change
 * only when its value flips. Validation stops at the first bad field, shows an error dialog titled
 * after the enclosing dialog, and remembers that field so focus can be sent back to it. The state
 * combo is enabled only for two particular country selections and is cleared otherwise. Label and
 * message texts come from a resource bundle, looked up by keys from a static string table built
 * when the class loads.
 */
package com.jp.comp.pane;

import dev.Customer;
import dev.gui.JTextFieldEx;
import dev.gui.RequiredComponent;
import dev.gui.combo.CountryCombobox;
import dev.gui.combo.StateCombobox;
import dev.util.StringUtils;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The panel is its own DocumentListener and ActionListener, so text edits and combo actions all
 * pass through the same modified-flag logic.
 */
public class CustomerPane extends JPanel implements DocumentListener,
		ActionListener {
	/**
	 * Loaded once during class initialisation; if the bundle cannot be found, initialisation fails
	 * and no pane can be created.
	 */
	static ResourceBundle bundle = ResourceBundle
			.getBundle(decodeString(toXorChars("")));
	GridBagLayout gridBagLayout = new GridBagLayout();
	JLabel lblFirstName = new JLabel();
	JTextFieldEx edtFirstName = new JTextFieldEx();
	JLabel lblLastName = new JLabel();
	JTextFieldEx edtLastName = new JTextFieldEx();
	JLabel lblTitle = new JLabel();
	JTextFieldEx edtTitle = new JTextFieldEx();
	JLabel lblCompany = new JLabel();
	JTextFieldEx edtCompany = new JTextFieldEx();
	JLabel lblPhone = new JLabel();
	JTextFieldEx edtPhone = new JTextFieldEx();
	JLabel lblEmail = new JLabel();
	JTextFieldEx edtEmail = new JTextFieldEx();
	JLabel lblState = new JLabel();
	JLabel lblCountry = new JLabel();
	CountryCombobox cbxCountry = new CountryCombobox();
	JLabel lblAddress = new JLabel();
	JTextFieldEx edtAddress = new JTextFieldEx();
	JLabel lblZip = new JLabel();
	JTextFieldEx edtZip = new JTextFieldEx();
	JLabel lblCity = new JLabel();
	JTextFieldEx edtCity = new JTextFieldEx();
	StateCombobox cbxState = new StateCombobox();

	/**
	 * Set only when a check fails and never cleared by a later successful validateInput, so it can
	 * still point at a field that has since been corrected.
	 */
	protected JComponent fInvalidComponent;

	/**
	 * Starts true, but the constructor still calls setRequired(true), because this initializer
	 * alone does not push the required marker onto the child components.
	 */
	protected boolean fRequired = true;
	/**
	 * loadCustomer's setText calls fire document events whenever a field's content changes, so
	 * after loading real data the pane reports modified until setModified(false) is called.
	 */
	protected boolean fModified = false;
	JLabel lblConfirmEmail = new JLabel();
	JTextFieldEx edtConfirmEmail = new JTextFieldEx();
	/**
	 * Must stay in step with the confirm row's initial hidden state, because setConfirmEmail only
	 * changes visibility when the requested value differs from this flag.
	 */
	protected boolean fConfirmEmail = false;
	static final long serialVersionUID = 7282732231461658260L;

	// Encoded string constants, decoded once at class load
	private static final String[] strings = { decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")) };

	/**
	 * If initComponents throws, the exception is printed and swallowed, setRequired is skipped,
	 * and a partly built panel is returned. setRequired must run after initComponents because it
	 * walks the children that initComponents adds.
	 */
	public CustomerPane() {
		try {
			initComponents();

			setRequired(true);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Listeners are attached to nine text fields and both combos. The confirm-email field gets no
	 * listener, so typing in it does not mark the pane modified.
	 */
	private void initComponents() throws Exception {
		edtAddress.getDocument().addDocumentListener(this);
		edtCity.getDocument().addDocumentListener(this);
		edtCompany.getDocument().addDocumentListener(this);
		edtEmail.getDocument().addDocumentListener(this);
		edtFirstName.getDocument().addDocumentListener(this);
		edtLastName.getDocument().addDocumentListener(this);
		edtPhone.getDocument().addDocumentListener(this);
		edtTitle.getDocument().addDocumentListener(this);
		edtZip.getDocument().addDocumentListener(this);

		cbxCountry.addActionListener(this);
		cbxState.addActionListener(this);
		// Each mnemonic is the first character of a bundle value, so an empty value makes
		// charAt(0) throw, which aborts the rest of initComponents.
		lblCountry.setDisplayedMnemonic(bundle
				.getString(strings[19]).charAt(0));
		lblCountry.setLabelFor(cbxCountry);
		lblState.setDisplayedMnemonic(bundle
				.getString(strings[36]).charAt(0));
		lblState.setLabelFor(cbxState);
		cbxState.setMinimumWidth(70);
		cbxState.setPreferredWidth(70);
		lblCity.setDisplayedMnemonic(bundle
				.getString(strings[39]).charAt(0));
		lblCity.setLabelFor(edtCity);
		lblZip.setDisplayedMnemonic(bundle
				.getString(strings[31]).charAt(0));
		lblZip.setLabelFor(edtZip);
		lblAddress.setDisplayedMnemonic(bundle
				.getString(strings[33]).charAt(0));
		lblAddress.setLabelFor(edtAddress);
		lblEmail.setDisplayedMnemonic(bundle
				.getString(strings[18]).charAt(0));
		lblEmail.setLabelFor(edtEmail);
		lblPhone.setDisplayedMnemonic(bundle
				.getString(strings[20]).charAt(0));
		lblPhone.setLabelFor(edtPhone);
		lblCompany.setDisplayedMnemonic(bundle
				.getString(strings[32]).charAt(0));
		lblCompany.setLabelFor(edtCompany);
		lblTitle.setDisplayedMnemonic(bundle
				.getString(strings[22]).charAt(0));
		lblTitle.setLabelFor(edtTitle);
		lblLastName.setDisplayedMnemonic(bundle
				.getString(strings[27]).charAt(0));
		lblLastName.setLabelFor(edtLastName);
		lblFirstName.setDisplayedMnemonic(bundle
				.getString(strings[23]).charAt(0));
		lblFirstName.setLabelFor(edtFirstName);
		lblFirstName.setText(bundle.getString(strings[26]));
		this.setLayout(gridBagLayout);
		lblLastName.setText(bundle.getString(strings[35]));
		edtFirstName.setText("");
		edtFirstName.setMinimumWidth(100);
		edtFirstName.setPreferredWidth(100);
		edtLastName.setText("");
		lblTitle.setText(bundle.getString(strings[40]));
		edtTitle.setPreferredWidth(100);
		edtTitle.setMinimumWidth(100);
		edtTitle.setText("");
		lblCompany.setText(bundle.getString(strings[21]));
		edtCompany.setText("");
		lblPhone.setText(bundle.getString(strings[25]));
		lblEmail.setText(bundle.getString(strings[29]));
		edtPhone.setText("");
		edtEmail.setText("");
		lblState.setText(bundle.getString(strings[38]));
		lblCountry.setText(bundle.getString(strings[34]));
		lblAddress.setText(bundle.getString(strings[30]));
		edtAddress.setText("");
		lblZip.setText(bundle.getString(strings[24]));
		edtZip.setText("");
		edtZip.setMinimumWidth(70);
		edtZip.setPreferredWidth(70);
		lblCity.setText(bundle.getString(strings[37]));
		edtCity.setText("");
		edtCity.setMinimumWidth(100);
		edtCity.setPreferredWidth(100);
		cbxCountry.setPreferredWidth(150);
		lblConfirmEmail.setVisible(false);
		lblConfirmEmail.setDisplayedMnemonic('C');
		lblConfirmEmail.setLabelFor(edtConfirmEmail);
		// Unlike the other labels, this text comes straight from the string table rather than
		// through the bundle.
		lblConfirmEmail.setText(strings[28]);
		edtConfirmEmail.setVisible(false);
		// The grid uses column 0 for labels, 1 for fields, 2 for right-hand labels (left inset 10)
		// and 3 for right-hand fields. Rows 0 to 7 hold name, title/company, phone, email, confirm
		// email, address, city/state and zip/country. Phone, both email rows and address span
		// columns 1 to 3. Extra width goes to the cells with weightx 1.0: last name, company,
		// phone and country.
		add(lblFirstName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));
		add(lblTitle, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));
		add(lblPhone, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));
		add(lblEmail, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));
		add(lblZip, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));
		add(lblCity, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));
		add(lblConfirmEmail, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));
		add(lblAddress, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));
		add(edtFirstName, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));
		add(edtTitle, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));
		add(edtZip, new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));
		add(edtLastName, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 0, 5), 0, 0));
		add(edtCompany, new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 0, 5), 0, 0));
		add(cbxState, new GridBagConstraints(3, 6, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 5), 0, 0));
		add(edtPhone, new GridBagConstraints(1, 2, 3, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 0, 5), 0, 0));
		add(edtEmail, new GridBagConstraints(1, 3, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 0, 5), 0, 0));
		add(edtConfirmEmail, new GridBagConstraints(1, 4, 3, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
		add(edtAddress, new GridBagConstraints(1, 5, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 0, 5), 0, 0));
		add(cbxCountry, new GridBagConstraints(3, 7, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 5), 0, 0));
		add(edtCity, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));
		add(lblLastName, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				new Insets(5, 10, 0, 0), 0, 0));
		add(lblCompany, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				new Insets(5, 10, 0, 0), 0, 0));
		add(lblState, new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				new Insets(5, 10, 0, 0), 0, 0));
		add(lblCountry, new GridBagConstraints(2, 7, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				new Insets(5, 10, 0, 0), 0, 0));
	}

	/**
	 * Both combos are set before updateStateEnabled runs, so the state combo ends up enabled or
	 * disabled to match the loaded country, and a state value is dropped if that country does not
	 * enable it.
	 */
	public void loadCustomer(Customer customer) {
		edtFirstName.setText(customer.getFirstName());
		edtLastName.setText(customer.getLastName());
		edtTitle.setText(customer.getTitle());
		edtCompany.setText(customer.getCompany());
		edtPhone.setText(customer.getPhone());
		edtEmail.setText(customer.getEmail());
		edtAddress.setText(customer.getAddress());
		edtCity.setText(customer.getCity());
		edtZip.setText(customer.getZip());
		cbxState.setSelectedItem(customer.getState());
		cbxCountry.selectCountry(customer.getCountry());

		updateStateEnabled();
	}

	/**
	 * Copies the raw, untrimmed text and does not validate it. The casts require both combos to
	 * hold String items. A disabled state combo saves null because updateStateEnabled has cleared
	 * it.
	 */
	public void saveCustomer(Customer customer) {
		customer.setFirstName(edtFirstName.getText());
		customer.setLastName(edtLastName.getText());
		customer.setTitle(edtTitle.getText());
		customer.setCompany(edtCompany.getText());
		customer.setPhone(edtPhone.getText());
		customer.setEmail(edtEmail.getText());
		customer.setAddress(edtAddress.getText());
		customer.setCity(edtCity.getText());
		customer.setZip(edtZip.getText());
		customer.setState((String) cbxState.getSelectedItem());
		customer.setCountry((String) cbxCountry.getSelectedItem());
	}

	/**
	 * Walks up the ancestors to the first Dialog and uses its title. For example, a pane inside a
	 * JPanel inside a dialog titled "Edit" returns "Edit". With no Dialog ancestor, the bundle
	 * default is returned.
	 */
	protected String getDialogTitle() {
		String title = bundle.getString(strings[16]);
		Component parent = getParent();
		while (parent != null) {
			if ((parent instanceof Dialog)) {
				title = ((Dialog) parent).getTitle();
				break;
			}
			parent = parent.getParent();
		}
		return title;
	}

	/**
	 * The message dialog is modal, so validateInput waits here until the user dismisses it.
	 */
	protected void showError(String aErrorMsg) {
		JOptionPane.showMessageDialog(
				JOptionPane.getFrameForComponent(this),
				aErrorMsg, getDialogTitle(), JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Trims first, so a field of only spaces fails the check. A null value is passed straight to
	 * StringUtils.isBlank.
	 */
	protected boolean hasText(String aText) {
		if (aText != null) {
			aText = aText.trim();
		}
		return !StringUtils.isBlank(aText);
	}

	public void focusInvalidComponent() {
		if (fInvalidComponent != null) {
			fInvalidComponent.requestFocus();
		}
	}

	/**
	 * Stores the field and requests focus on it straight away. Passing null clears the stored
	 * field without moving focus.
	 */
	public void setInvalidComponent(JComponent aComp) {
		fInvalidComponent = aComp;
		if (fInvalidComponent != null) {
			fInvalidComponent.requestFocus();
		}
	}

	// Stops at the first invalid field, shows its error and focuses it
	public boolean validateInput() {
		// The checks run in a fixed order: first name, last name, company, phone, email, confirm
		// email (only when enabled), address, city, zip, state (only when enabled), then country.
		// Title is never checked. For example, with every field filled except city, the city error
		// is shown, city receives focus and false is returned.
		boolean result = true;
		if (!hasText(edtFirstName.getText())) {
			showError(bundle.getString(strings[13]));
			result = false;
			setInvalidComponent(edtFirstName);
			return result;
		}

		if (!hasText(edtLastName.getText())) {
			showError(bundle.getString(strings[10]));
			result = false;
			setInvalidComponent(edtLastName);
			return result;
		}

		if (!hasText(edtCompany.getText())) {
			showError(bundle.getString(strings[7]));
			result = false;
			setInvalidComponent(edtCompany);
			return result;
		}

		if (!hasText(edtPhone.getText())) {
			showError(bundle.getString(strings[9]));
			result = false;
			setInvalidComponent(edtPhone);
			return result;
		}

		// No showError call here, because validateEmail shows its own message for each kind of
		// failure.
		if (!validateEmail(edtEmail.getText())) {
			result = false;
			setInvalidComponent(edtEmail);
			return result;
		}

		// The confirm field is first checked for format on its own, then compared below, so a
		// malformed confirmation reports the format error rather than a mismatch.
		if ((isConfirmEmail())
				&& (!validateEmail(edtConfirmEmail.getText()))) {
			result = false;
			setInvalidComponent(edtConfirmEmail);
			return result;
		}

		// The comparison ignores case, so two addresses that differ only in letter case pass.
		if ((isConfirmEmail())
				&& (!edtEmail.getText().equalsIgnoreCase(
						edtConfirmEmail.getText()))) {
			showError(strings[15]);
			result = false;
			setInvalidComponent(edtConfirmEmail);
			return result;
		}

		if (!hasText(edtAddress.getText())) {
			showError(bundle.getString(strings[8]));
			result = false;
			setInvalidComponent(edtAddress);
			return result;
		}

		if (!hasText(edtCity.getText())) {
			showError(bundle.getString(strings[14]));
			result = false;
			setInvalidComponent(edtCity);
			return result;
		}

		if (!hasText(edtZip.getText())) {
			showError(bundle.getString(strings[12]));
			result = false;
			setInvalidComponent(edtZip);
			return result;
		}

		// A disabled state combo has already been cleared by updateStateEnabled, so the state is
		// required only when the combo is enabled.
		if ((cbxState.isEnabled()) && (cbxState.getSelectedItem() == null)) {
			showError(bundle.getString(strings[6]));
			result = false;
			setInvalidComponent(cbxState);
			return result;
		}

		// This is the last check, so it falls through to the shared return instead of returning
		// early.
		if (cbxCountry.getSelectedItem() == null) {
			showError(bundle.getString(strings[11]));
			result = false;
			setInvalidComponent(cbxCountry);
		}
		return result;
	}

	/**
	 * Overridden so that focusing the pane puts the caret in the first-name field rather than on
	 * the panel itself.
	 */
	public void requestFocus() {
		edtFirstName.requestFocus();
	}

	void cbxCountry_actionPerformed(ActionEvent e) {
		updateStateEnabled();
	}

	/**
	 * Calling equals on the table strings means a null country selection simply disables the state
	 * combo. Clearing the state when disabled means saveCustomer writes null and validateInput
	 * skips the state check.
	 */
	protected void updateStateEnabled() {
		Object item = cbxCountry.getSelectedItem();
		cbxState.setEnabled(strings[42].equals(item)
				|| strings[41].equals(item));
		if (!cbxState.isEnabled()) {
			cbxState.setSelectedItem(null);
		}
	}

	/**
	 * Each failure shows its own message and returns false. The checks are: not blank, the split
	 * yields exactly two parts, the first part is not blank, the second part is not blank, and the
	 * second part splits by strings[2] into at least two pieces. String.split treats its argument
	 * as a regular expression and drops trailing empty pieces, so a part that ends in the
	 * separator yields fewer pieces.
	 */
	protected boolean validateEmail(String email) {
		boolean result = true;
		if (StringUtils.isBlank(email)) {
			showError(bundle.getString(strings[5]));
			result = false;
			return result;
		}

		String[] subString = email.split("");
		if (subString.length != 2) {
			showError(bundle.getString(strings[0]));
			result = false;
			return result;
		}

		if (StringUtils.isBlank(subString[0])) {
			showError(bundle.getString(strings[4]));
			result = false;
			return result;
		}

		if (StringUtils.isBlank(subString[1])) {
			showError(bundle.getString(strings[3]));
			result = false;
			return result;
		}

		subString = subString[1].split(strings[2]);
		if (subString.length < 2) {
			showError(bundle.getString(strings[1]));
			result = false;
		}
		return result;
	}

	public boolean isRequired() {
		return fRequired;
	}

	/**
	 * Only direct children are visited, and only those implementing RequiredComponent are changed.
	 * edtTitle is excluded, so the title never shows a required marker, which matches
	 * validateInput never checking it. Required gives a non-null text; not required gives null.
	 */
	public void setRequired(boolean aRequired) {
		fRequired = aRequired;

		int count = getComponentCount();
		for (int i = 0; i < count; i++) {
			Component c = getComponent(i);
			if (((c instanceof RequiredComponent)) && (c != edtTitle)) {
				((RequiredComponent) c)
						.setRequiredText(fRequired ? "" : null);
			}
		}
	}

	public boolean isConfirmEmail() {
		return fConfirmEmail;
	}

	/**
	 * Only visibility changes: hidden fields keep their text, and the confirm checks in
	 * validateInput depend on the flag, not on visibility.
	 */
	public void setConfirmEmail(boolean aConfirmEmail) {
		if (fConfirmEmail != aConfirmEmail) {
			fConfirmEmail = aConfirmEmail;
			lblConfirmEmail.setVisible(fConfirmEmail);
			edtConfirmEmail.setVisible(fConfirmEmail);
		}
	}

	public boolean isModified() {
		return fModified;
	}

	/**
	 * Fires only when the value actually flips. Since fModified is already updated, !fModified is
	 * the old value; for example, going from false to true fires with old false and new true.
	 */
	public void setModified(boolean aModified) {
		if (fModified != aModified) {
			fModified = aModified;
			firePropertyChange(strings[17], !fModified, fModified);
		}
	}

	/**
	 * Any insertion or removal marks the pane modified, including programmatic setText calls.
	 */
	public void insertUpdate(DocumentEvent e) {
		setModified(true);
	}

	public void removeUpdate(DocumentEvent e) {
		setModified(true);
	}

	/**
	 * Attribute-only changes are ignored because they do not alter the field's text.
	 */
	public void changedUpdate(DocumentEvent e) {
	}

	/**
	 * Every combo action marks the pane modified, including those from programmatic selection. A
	 * country action also re-evaluates whether the state combo is enabled.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == cbxCountry) {
			cbxCountry_actionPerformed(e);
		}
		setModified(true);
	}

	// XORs every character with a key that cycles over five values
	private static String decodeString(char[] s) {
		// The array passed in is changed in place. The key depends on position mod 5; for example,
		// position 7 gives 7 % 5 = 2 and key 29. XOR is its own inverse, so applying the same keys
		// twice restores the input.
		for (int i = 0; i < s.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 109;
				break;
			case 1:
				key = 9;
				break;
			case 2:
				key = 29;
				break;
			case 3:
				key = 118;
				break;
			default:
				key = 13;
				break;
			}
			s[i] = (char) (s[i] ^ key);
		}
		// intern returns the canonical instance, so equal table entries share one String object.
		return new String(s).intern();
	}

	/**
	 * The loop body runs at most once, and only for a one-character input, whose single character
	 * is XORed with 13. Empty and longer inputs come back unchanged. In every case the returned
	 * array is the one from toCharArray, which decodeString then modifies in place.
	 */
	private static char[] toXorChars(String s) {
		char[] chars = s.toCharArray();
		char[] charsx = chars;
		
		while (charsx.length < 2) {
			if (charsx.length == 0) break;
			chars = charsx;
			chars[0] ^= 13;
			break;
		}
		return chars;
	}
}
