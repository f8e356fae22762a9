/*
 * Builds the offline deactivation step of a licensing wizard. Overridden hooks fill the base
 * pane's message with the license number, product name, a license property and the deactivation
 * key, and a button copies those same values to the clipboard as four labelled lines. Text comes
 * from a string table filled once in the static initializer, used directly or as keys into the
 * bundle loaded there. The guard and the deactivation key are both obtained by casting the owning
 * dialog to LicenseDeactivationWizard. Finish is always allowed and the result reported is always
 * 1.
 */
package com.jp.protection.gui.dialogs.pro.panes;

import com.jp.protection.gui.dialogs.panes.OfflineLicensingWizardPane;
import com.jp.protection.gui.dialogs.pro.LicenseDeactivationWizard;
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
 * The primary, secondary and tertiary link hooks are empty, so the base message gets no text from
 * them.
 */
public class OfflineDeactivationWizardPane extends OfflineLicensingWizardPane implements ActionListener {

	JButton btnCopy = new JButton();

	public static final String paneName;

	static final long serialVersionUID = -9031991398436506886L;

	/**
	 * Entries 0 to 3 label the copied lines. Other entries are text or bundle keys, and their
	 * indexes must match the static initializer.
	 */
	private static final String[] strings;

	static ResourceBundle deactivationBundle;

	protected static final MessageFormat activeFormat;

	protected static final MessageFormat inactiveFormat;

	/**
	 * appendFormattedCopy and appendLink pass the license number, product name, license property
	 * and deactivation key as arguments 0 to 3.
	 */
	protected static final MessageFormat detailsFormat;

	protected static final MessageFormat deactivationFooterFormat;

	/**
	 * The static initializer has already filled the table and bundle used here. An exception from
	 * initButton is printed, and construction still completes.
	 */
	public OfflineDeactivationWizardPane() {
		setName(paneName);
		setHeaderDescription(deactivationBundle.getString(strings[6]));
		setHeaderName(deactivationBundle.getString(strings[5]));
		putClientProperty(strings[4], strings[7]);

		try {
			initButton();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same assembly as the activation pane, but with the deactivation details and footer formats.
	 */
	protected String buildMessage() {
		return composeMessage(detailsFormat,
				itemFormat,
				deactivationFooterFormat);
	}

	protected void appendTertiaryLink(StringBuffer theBuffer)
	{
	}

	protected void appendFormattedCopy(MessageFormat theFormat, StringBuffer theBuffer) {
		LicenseGuard guard = ((LicenseDeactivationWizard)getWizardDialog()).getLicenseHost();

		// getLicenseProperty and getDeactivationKey each reach through the wizard dialog again, so
		// every call reflects current values.
		theFormat.format(
				new Object[] {
						guard.getLicense().getLicenseNumber(),
						fProductInfo.getProductName(),
						getLicenseProperty(),
						getDeactivationKey() },
				theBuffer, new FieldPosition(0));
	}

	protected void appendSecondaryLink(StringBuffer theBuffer)
	{
	}

	protected void appendPrimaryLink(StringBuffer theBuffer) {
	}

	protected void appendNotes(StringBuffer theBuffer) {
		// Appends the link named by strings[12], which is the same link appendExtra checks first.
		appendLink(theBuffer, fProductInfo.getLink(strings[12]));
	}

	protected void appendLink(StringBuffer theBuffer, ProductInfo.ProductInfoLink theLink)
	{
		if ((theLink != null) && (theLink.getUrl() != null)) {
			LicenseGuard guard = ((LicenseDeactivationWizard)getWizardDialog()).getLicenseHost();

			// The URL is lower-cased before the prefix test. A match uses activeFormat and one
			// bundle label; anything else uses inactiveFormat and another label, followed by a
			// space.
			boolean matchesPrefix = theLink.getUrl().toLowerCase().startsWith(strings[10]);
			appendLinkWithFormat(
					matchesPrefix ? activeFormat : inactiveFormat,
					theBuffer,
					new StringBuffer().append(deactivationBundle.getString(matchesPrefix ? strings[9] : strings[8])).append(" ").toString(),
					theLink,
					new Object[] { guard.getLicense().getLicenseNumber(),
							fProductInfo.getProductName(),
							getLicenseProperty(),
							getDeactivationKey() });
		}
	}

	protected void appendExtra(StringBuffer theBuffer) {
		// Only when the notes link is missing or has no URL does this add the link named by
		// strings[11], with its URL passed through stripProductSuffix.
		ProductInfo.ProductInfoLink link = fProductInfo.getLink(strings[12]);
		if ((link == null) || (link.getUrl() == null)) {
			link = fProductInfo.getLink(strings[11]);
			appendLink(theBuffer, new ProductInfo.ProductInfoLink(
					link.getName(),
					link.getText(),
					stripProductSuffix(link.getUrl()),
					link.getDescription()));
		}
	}

	/**
	 * Only btnCopy_actionPerformed calls this helper; the other methods repeat the same cast
	 * inline.
	 */
	private LicenseGuard getLicenseHost() {
		return ((LicenseDeactivationWizard)getWizardDialog()).getLicenseHost();
	}

	private void initButton() throws Exception {
		this.btnCopy.setToolTipText(deactivationBundle.getString(strings[14]));
		this.btnCopy.setText(deactivationBundle.getString(strings[13]));
		this.btnCopy.addActionListener(this);
		// NORTHEAST is the absolute anchor, while the activation pane uses the
		// orientation-relative FIRST_LINE_END. The two place the button alike in left-to-right
		// layouts.
		add(this.btnCopy, new GridBagConstraints(1, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
				new Insets(15, 0, 0, 0), 0, 0), 0);
	}

	/**
	 * Reads the fWizardDialog field directly rather than calling getWizardDialog, so that field
	 * must hold a LicenseDeactivationWizard.
	 */
	protected String getDeactivationKey() {
		return ((LicenseDeactivationWizard)this.fWizardDialog).getDeactivationKey();
	}

	/**
	 * Looks up the license property named by strings[15], passing the bundle text under
	 * strings[16] as the second argument.
	 */
	protected String getLicenseProperty() {
		return ((LicenseDeactivationWizard)getWizardDialog()).
				getLicenseHost().getLicense().
				getProperty(strings[15], deactivationBundle.getString(strings[16]));
	}

	void btnCopy_actionPerformed()
	{
		int count = CustomerWizardPane.sequence;
		// Four labelled lines: product name, license property, deactivation key and license
		// number. Only the last has no trailing newline.
		String copyString = strings[1] + fProductInfo.getProductName() + "\n";

		copyString = copyString + strings[3] +
				getLicenseProperty() + "\n";

		copyString = copyString + strings[2] +
				getDeactivationKey() + "\n";

		copyString = copyString + strings[0] +
				getLicenseHost().getLicense().getLicenseNumber();

		// A null owner means this pane is not told when the clipboard contents are later replaced.
		Toolkit.getDefaultToolkit().getSystemClipboard().
				setContents(
						new StringSelection(copyString), null);
		if (count != 0) {
			int actionCount = BasicAction.counter;
			actionCount++;
			BasicAction.counter = actionCount;
		}
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == this.btnCopy)
			btnCopy_actionPerformed();
	}

	/**
	 * Finish stays enabled no matter what the user has done on this pane.
	 */
	public boolean allowsFinish() {
		return true;
	}

	/**
	 * Constant result, independent of any user input.
	 */
	public int getResult() {
		return 1;
	}

	// Turns a constant into the form expected by decodeString; only one-character input is changed.
	private static char[] encodeChars(String a) {
		char[] as = (a).toCharArray();
		if (as.length >= 2) {
			return as;
		}
		if (as.length == 0)
			return as;
		as[0] ^= '\003';
		return as;
	}

	// Decodes a constant string by XOR with a five-value key cycle.
	private static String decodeString(char[] as) {
		// Modifies the passed array in place and builds the String from it.
		for (int j = 0; j < as.length; j++) {
			switch (j % 5) {
			case 0:
				as[j] ^= 'p'; break;
			case 1:
				as[j] ^= 23; break;
			case 2:
				as[j] ^= '2'; break;
			case 3:
				as[j] ^= 'z'; break;
			default:
				as[j] ^= '\003';
			}
		}
		return new String(as).intern();
	}

	static
	{
		// Runs once at class load, before the formats that index the table are built. strings[25]
		// separates several sections of detailsFormat. A missing bundle or key throws and halts
		// initialization.
		String[] values = new String[32];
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
		values[29] = decodeString(encodeChars(""));
		values[30] = decodeString(encodeChars(""));
		values[31] = decodeString(encodeChars(""));
		strings = values;
		deactivationBundle = ResourceBundle.getBundle(decodeString(encodeChars("")));
		activeFormat = new MessageFormat(strings[27]);
		inactiveFormat = new MessageFormat(strings[20]);
		detailsFormat = new MessageFormat(strings[29] +
				deactivationBundle.getString(strings[28]) +
				strings[31] + strings[25] +
				deactivationBundle.getString(strings[18]) +
				strings[19] + strings[25] +
				deactivationBundle.getString(strings[21]) +
				strings[24] + strings[25] +
				deactivationBundle.getString(strings[23]) +
				strings[26] + strings[22] +
				deactivationBundle.getString(strings[17]) +
				strings[30]);
		deactivationFooterFormat = new MessageFormat(
				"");
	}
}
