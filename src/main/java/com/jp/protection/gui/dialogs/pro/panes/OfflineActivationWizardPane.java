/*
 * Builds the offline activation step of a licensing wizard. It fills the base pane's message
 * through overridden hooks with the license number and the key computed by the license guard, and
 * adds a button that copies those two values to the system clipboard. All text comes from a string
 * table filled once in the static initializer, used either as literal text or as keys into a
 * resource bundle loaded there. The guard is fetched on every use by casting the owning wizard
 * dialog to LicenseActivationWizard, so the pane works only inside that wizard.
 */
package com.jp.protection.gui.dialogs.pro.panes;

import com.jp.protection.gui.dialogs.panes.OfflineLicensingWizardPane;
import com.jp.protection.gui.dialogs.pro.LicenseActivationWizard;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.guard.LicenseGuard;

import dev.gui.actions.BasicAction;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.FieldPosition;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JButton;

/**
 * The base class drives buildMessage and the append hooks. The primary, secondary and tertiary
 * link hooks are empty here, so those sections contribute nothing.
 */
public class OfflineActivationWizardPane extends OfflineLicensingWizardPane implements ActionListener {

	/**
	 * Placed by initButton and handled by this pane itself through actionPerformed.
	 */
	JButton btnCopy = new JButton();

	public static final String paneName;

	/** The version ID for serialization. */
	static final long serialVersionUID = 3658654873837364551L;

	/**
	 * Indexes into this table must match the static initializer. An entry may be shown as is or
	 * used as a bundle key.
	 */
	private static final String[] strings;

	static ResourceBundle activationBundle;

	protected static final MessageFormat activeFormat;

	protected static final MessageFormat inactiveFormat;

	/**
	 * appendFormattedCopy and appendLink both pass the license number as argument 0 and the
	 * computed key as argument 1.
	 */
	protected static final MessageFormat detailsFormat;

	protected static final MessageFormat activationFooterFormat;

	/**
	 * The static initializer has already filled the table and bundle read here. A failure in
	 * initButton is printed rather than thrown, so the pane is still constructed.
	 */
	public OfflineActivationWizardPane()
	{
		setName(paneName);
		setHeaderDescription(activationBundle.getString(strings[10]));
		setHeaderName(activationBundle.getString(strings[12]));
		putClientProperty(strings[9], strings[11]);

		try
		{
			initButton();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hands the details format, the inherited item format and the footer format to the base
	 * class's composeMessage, which assembles the text.
	 */
	protected String buildMessage() {
		return composeMessage(detailsFormat,
				itemFormat,
				activationFooterFormat);
	}

	protected void appendTertiaryLink(StringBuffer theBuffer)
	{
	}

	protected void appendFormattedCopy(MessageFormat theFormat, StringBuffer theBuffer) {
		// The arguments are read again on each call, so the output follows the guard's current
		// license and key.
		LicenseGuard guard = ((LicenseActivationWizard)getWizardDialog()).getLicenseHost();

		theFormat.format(
				new Object[] {
						guard.getLicense().getLicenseNumber(),
						guard.computeKey() },
				theBuffer, new FieldPosition(0));
	}

	protected void appendSecondaryLink(StringBuffer theBuffer)
	{
	}

	protected void appendSpacer(StringBuffer theBuffer)
	{
		// Reuses appendLink for the link named by strings[7]. Nothing is added when that link or
		// its URL is missing.
		appendLink(theBuffer, fProductInfo.getLink(strings[7]));
	}

	protected void appendLink(StringBuffer theBuffer, ProductInfo.ProductInfoLink theLink)
	{
		if ((theLink != null) && (theLink.getUrl() != null)) {
			LicenseGuard guard = ((LicenseActivationWizard)getWizardDialog()).getLicenseHost();

			// The URL is lower-cased before the test, so the prefix matches regardless of case
			// only when the table prefix is itself lower-case. A match selects activeFormat and
			// one bundle label; otherwise inactiveFormat and another label are used. Either label
			// gets a trailing space.
			boolean matchesPrefix = theLink.getUrl().toLowerCase().startsWith(strings[0]);
			appendLinkWithFormat(
					matchesPrefix ? activeFormat : inactiveFormat,
					theBuffer,
					new StringBuffer().append(activationBundle.getString(matchesPrefix ? strings[2] : strings[1])).append(" ").toString(),
					theLink,
					new Object[] { guard.getLicense().getLicenseNumber(),
							guard.computeKey() });
		}
	}

	protected void appendExtra(StringBuffer theBuffer) {
		// Does anything only when the link appendSpacer shows is absent or has no URL. It then
		// falls back to the link named by strings[8] and passes a copy whose URL has gone through
		// stripProductSuffix.
		ProductInfo.ProductInfoLink link = fProductInfo.getLink(strings[7]);
		if ((link == null) || (link.getUrl() == null)) {
			link = fProductInfo.getLink(strings[8]);
			appendLink(theBuffer, new ProductInfo.ProductInfoLink(
					link.getName(),
					link.getText(),
					stripProductSuffix(link.getUrl()),
					link.getDescription()));
		}
	}

	protected void appendPrimaryLink(StringBuffer theBuffer) {
	}

	private void initButton() throws Exception {
		this.btnCopy.setToolTipText(activationBundle.getString(strings[5]));
		this.btnCopy.setText(activationBundle.getString(strings[6]));
		this.btnCopy.addActionListener(this);
		// Column 1, row 1, anchored at the first line end with no fill and a 15-pixel top inset.
		// The trailing 0 inserts the button as the pane's first child.
		add(this.btnCopy, new GridBagConstraints(1, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.FIRST_LINE_END, GridBagConstraints.NONE,
				new Insets(15, 0, 0, 0), 0, 0), 0);
	}

	void btnCopy_actionPerformed()
	{
		int count = CustomerWizardPane.sequence;
		LicenseGuard guard = ((LicenseActivationWizard)getWizardDialog()).getLicenseHost();

		// Two lines, each a table label followed by a value: the license number, then the computed
		// key with no trailing newline.
		String copyString = strings[3] + guard.getLicense().getLicenseNumber() + "\n";

		copyString = copyString + strings[4] + guard.computeKey();

		// Replaces the clipboard contents. A null owner means no notice is given when something
		// else later takes the clipboard.
		Toolkit.getDefaultToolkit().getSystemClipboard().
				setContents(
						new StringSelection(copyString), null);
		if (BasicAction.counter != 0) {
			count++;
			CustomerWizardPane.sequence = count;
		}
	}

	public void actionPerformed(ActionEvent e) {
		// Events from any other source are ignored.
		if (e.getSource() == this.btnCopy)
			btnCopy_actionPerformed();
	}

	// Turns a constant into the form expected by decodeString; only one-character input is changed.
	private static char[] encodeChars(String a) {
		char[] as = (a).toCharArray();
		if (as.length >= 2) {
			return as;
		}
		if (as.length == 0)
			return as;
		as[0] ^= '\021';
		return as;
	}

	// Decodes a constant string by XOR with a five-value key cycle.
	private static String decodeString(char[] as) {
		// Works in place on the caller's array. For a one-character string, encodeChars has
		// already applied the same value that index 0 receives here, so the pair returns that
		// string unchanged.
		for (int j = 0; j < as.length; j++) {
			switch (j % 5) {
			case 0:
				as[j] ^= '\021'; break;
			case 1:
				as[j] ^= '\021'; break;
			case 2:
				as[j] ^= 'M'; break;
			case 3:
				as[j] ^= 'R'; break;
			default:
				as[j] ^= '\021';
			}
		}
		// Interning makes equal decoded values share one String instance.
		return new String(as).intern();
	}

	static {
		// Runs once at class load. The table must be filled before the formats are built, because
		// they index it. A missing bundle or key throws and stops class initialization.
		String[] values = new String[29];
		paneName = decodeString(encodeChars(""));
		values[0] = decodeString(encodeChars(""));
		values[1] = decodeString(encodeChars(""));
		values[2] = decodeString(encodeChars(""));
		values[3] = decodeString(encodeChars(""));
		values[4] = decodeString(encodeChars(""));
		values[5] = decodeString(encodeChars(""));
		values[6] = decodeString(encodeChars(""));
		values[7] = decodeString(encodeChars(""));
		values[8] = decodeString(encodeChars(""));
		values[9] = decodeString(encodeChars(""));
		values[10] = decodeString(encodeChars(""));
		values[11] = decodeString(encodeChars(""));
		values[12] = decodeString(encodeChars(""));
		values[13] = decodeString(encodeChars(""));
		values[14] = decodeString(encodeChars(""));
		values[15] = decodeString(encodeChars(""));
		values[16] = decodeString(encodeChars(""));
		values[17] = decodeString(encodeChars(""));
		values[18] = decodeString(encodeChars(""));
		values[19] = decodeString(encodeChars(""));
		values[20] = decodeString(encodeChars(""));
		values[21] = decodeString(encodeChars(""));
		values[22] = decodeString(encodeChars(""));
		values[23] = decodeString(encodeChars(""));
		values[24] = decodeString(encodeChars(""));
		values[25] = decodeString(encodeChars(""));
		values[26] = decodeString(encodeChars(""));
		values[27] = decodeString(encodeChars(""));
		values[28] = decodeString(encodeChars(""));
		strings = values;
		activationBundle = ResourceBundle.getBundle(decodeString(encodeChars("")));
		activeFormat = new MessageFormat(strings[27]);
		inactiveFormat = new MessageFormat(strings[17]);
		// Bundle texts are spliced into the pattern, so any braces or apostrophes they contain are
		// parsed as MessageFormat syntax.
		detailsFormat = new MessageFormat(strings[26] +
				activationBundle.getString(strings[19]) +
				strings[24] + strings[28] +
				activationBundle.getString(strings[22]) +
				strings[23] + strings[14] +
				activationBundle.getString(strings[18]) +
				strings[25]);
		activationFooterFormat = new MessageFormat(
				strings[21] + activationBundle.getString(strings[16]) + strings[13] +
				strings[20] + strings[15]);
	}
}
