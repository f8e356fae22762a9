package com.jp.protection.gui.dialogs;

import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseEventHandler;
import com.jp.protection.pub.LicenseSource;
import com.jp.protection.pub.LicensableItem;
import com.jp.protection.pub.ProductInfo;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

/**
 * LicenseMessageDialog reports license events to the user, either through its
 * message dialog or through error boxes.
 *
 * A LicenseMessageDialog can be attached to a ProductInfo object, whose
 * properties are then copied into the dialog and followed on change.
 */

public class LicenseMessageDialog extends LicenseEventHandler implements PropertyChangeListener {

    // Encoded string table

    private static final String[] encodedStrings = {
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars(""))
    };

    // Package level variables

    static ResourceBundle messages =
            ResourceBundle.getBundle(decodeString(xorChars("")));

    // Dialog used to show the messages

    protected DialogModel model;

    // Property fields

    protected ProductInfo productInfo;

    /**
     * The MessageFormats for the messages shown to the user.
     */

    protected static final MessageFormat attemptsFormat = new MessageFormat(
            messages.getString(encodedStrings[19]));

    protected static final MessageFormat graceFormat = new MessageFormat(
            messages.getString(encodedStrings[20]));

    protected static final MessageFormat daysFormat = new MessageFormat(
            messages.getString(encodedStrings[18]));

    protected static final MessageFormat expiryFormat = new MessageFormat(
            messages.getString(encodedStrings[21]));

    protected static final MessageFormat detailFormat = new MessageFormat(
            messages.getString(encodedStrings[22]));

    protected static final MessageFormat errorFormat = new MessageFormat(
            messages.getString(encodedStrings[16]));

    protected static final MessageFormat limitFormat = new MessageFormat(
            messages.getString(encodedStrings[17]));

    // Construction

    /**
     * Creates a new instance of LicenseMessageDialog
     */
    public LicenseMessageDialog() {
        this(null);
    }

    /**
     * Creates a new instance of LicenseMessageDialog with an initial owner.
     */
    public LicenseMessageDialog(Component owner) {
        super();
        model = new DialogModel(owner);
    }

    // Accessing

    public String getTitle() {
        return model.getTitle();
    }

    public void setTitle(String title) {
        model.setTitle(title);
    }

    public String getDescription() {
        return model.getDescription();
    }

    public void setDescription(String description) {
        model.setDescription(description);
    }

    public String getHelpText() {
        return model.getHelpText();
    }

    public void setHelpText(String helpText) {
        model.setHelpText(helpText);
    }

    public String getFooterText() {
        return model.getFooterText();
    }

    public void setFooterText(String text) {
        model.setFooterText(text);
    }

    public String getSubtitle() {
        return model.getSubtitle();
    }

    public void setSubtitle(String text) {
        model.setSubtitle(text);
    }

    public String getWarning() {
        return model.getWarning();
    }

    public void setWarning(String value) {
        model.setWarning(value);
    }

    public String getNote() {
        return model.getNote();
    }

    public void setNote(String value) {
        model.setNote(value);
    }

    public String getCaption() {
        return model.getCaption();
    }

    public void setCaption(String value) {
        model.setCaption(value);
    }

    /**
     * Shows an error message from a license source.
     *
     * @param source       The source that reported the error.
     * @param errorMessage The text of the error.
     */

    public void reportError(LicenseSource source, String errorMessage) {
        model.setMessage(messages.getString(encodedStrings[12]) + " " + errorMessage);
        model.show();

        DialogModel.show(model);
    }

    /**
     * Shows a message naming the location of the license.
     *
     * @param item The LicensableItem about which this event has happened.
     * @param src  The License that triggered this event.
     */

    public void showLicenseFileError(LicensableItem item, License src) {
        model.setMessage(messages.getString(encodedStrings[7]) + " " + src.getLicenseLocation());
        model.show();

        DialogModel.show(model);
    }

    public void showLicenseFileWarning(LicensableItem item, License src) {
        model.setMessage(messages.getString(encodedStrings[11]) + " " + src.getLicenseLocation());
        model.show();

        DialogModel.show(model);
    }

    /**
     * Shows a warning message from a license source.
     *
     * @param source         The source that reported the warning.
     * @param warningMessage The text of the warning.
     */

    public void reportWarning(LicenseSource source, String warningMessage) {
        model.setMessage(messages.getString(encodedStrings[10]) + " " + warningMessage);
        model.show();

        DialogModel.show(model);
    }

    /**
     * @param item The LicensableItem about which this event has happened.
     * @param src  The License that triggered this event.
     */

    public void showFailure(LicensableItem item, License src) {
        model.setMessage(messages.getString(encodedStrings[14]));
        model.show();

        DialogModel.show(model);
    }

    // -- Accessing --

    /**
     * Gets the ProductInfo object this dialog takes its texts from.
     */
    public ProductInfo getProductInfo() {
        return productInfo;
    }

    /**
     * Sets the ProductInfo object this dialog takes its texts from.
     */
    public void setProductInfo(ProductInfo value) {
        if (productInfo != null) productInfo.removeListener(this);
        productInfo = value;
        if (productInfo != null) {
            // If ProductInfo is set, hook up to be notified whenever ProductInfo
            // hears of changes.
            productInfo.addListener(this);
            setTitle(productInfo.getTitle());
            setHelpText(productInfo.getHelpText());
            setFooterText(productInfo.getFooterText());
            setSubtitle(productInfo.getSubtitle());
            setWarning(productInfo.getWarning());
            setNote(productInfo.getNote());
            setCaption(productInfo.getCaption());
        }
    }

    public void propertyChange(final PropertyChangeEvent event) {
        final int i = BasicLicenseWizard.depth;
        // Only events from a ProductInfo are handled
        if (!(event.getSource() instanceof ProductInfo)) return;
        String propertyName = event.getPropertyName();

        if (propertyName.equals(encodedStrings[6])) {
            setHelpText((String) event.getNewValue());
            if (i == 0) return;
        }
        if (propertyName.equals(encodedStrings[1])) {
            setFooterText((String) event.getNewValue());
            if (i == 0) return;
        }
        if (propertyName.equals(encodedStrings[4])) {
            setSubtitle((String) event.getNewValue());
            if (i == 0) return;
        }
        if (propertyName.equals(encodedStrings[2])) {
            setWarning((String) event.getNewValue());
            if (i == 0) return;
        }
        if (propertyName.equals(encodedStrings[5])) {
            setNote((String) event.getNewValue());
            if (i == 0) return;
        }
        if (propertyName.equals(encodedStrings[3])) {
            setCaption((String) event.getNewValue());
        }
    }

    /**
     * @param item The LicensableItem about which this event has happened.
     * @param src  The License that triggered this event.
     * @param num  The number shown in the message.
     */

    public void showAttemptsError(LicensableItem item, License src, int num) {
        model.setMessage(attemptsFormat.format(new Object[]{num}));
        model.show();

        DialogModel.show(model);
    }

    /**
     * @param item The LicensableItem about which this event has happened.
     * @param src  The License that triggered this event.
     * @param num  The number shown in the message.
     */
    public void showGraceError(LicensableItem item, License src, int num) {
        model.setMessage(graceFormat.format(new Object[]{num}));
        model.show();

        DialogModel.show(model);
    }

    /**
     * @param item The LicensableItem about which this event has happened.
     * @param src  The License that triggered this event.
     */

    public void showDisabled(LicensableItem item, License src) {
        model.setMessage(messages.getString(encodedStrings[0]));
        model.show();

        DialogModel.show(model);
    }

    /**
     * @param item The LicensableItem about which this event has happened.
     * @param src  The License that triggered this event.
     * @param num  The number shown in the message.
     */

    public void showDaysError(LicensableItem item, License src, int num) {
        model.setMessage(daysFormat.format(new Object[]{num}));
        model.show();

        DialogModel.show(model);
    }

    /**
     * @param item The LicensableItem about which this event has happened.
     * @param src  The License that triggered this event.
     * @param num  The number shown in the message.
     */

    public void showExpiryError(LicensableItem item, License src, int num) {
        model.setMessage(expiryFormat.format(new Object[]{num}));
        model.show();

        DialogModel.show(model);
    }

    /**
     * Shows an error box with the given details, or a default text when none are given.
     *
     * @param item  The LicensableItem about which this event has happened.
     * @param src   The License that triggered this event.
     * @param detail The details of the reported problem.
     */

    public void showDetailError(LicensableItem item, License src, String detail) {
        String text = errorFormat.format(
                new Object[]{(detail != null) ? detail : messages.getString(encodedStrings[15])});

        JOptionPane.showMessageDialog(model.getOwner(),
                text + "\n" + messages.getString(encodedStrings[9]),
                model.getTitle(), JOptionPane.ERROR_MESSAGE);
    }

    public void showLimitError(LicensableItem item, License src, int num) {
        String text = limitFormat.format(
                new Object[]{num});

        JOptionPane.showMessageDialog(model.getOwner(),
                text + "\n" + messages.getString(encodedStrings[9]),
                model.getTitle(), JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Shows an error box, followed by the given details if there are any.
     *
     * @param item  The LicensableItem about which this event has happened.
     * @param src   The License that triggered this event.
     * @param detail The details of the reported problem.
     */
    public void showMessageWithDetail(LicensableItem item, License src, String detail) {
        String detailText = ((detail != null) ? "\n" + detailFormat.format(new Object[]{detail}) : null);

        JOptionPane.showMessageDialog(model.getOwner(),
                messages.getString(encodedStrings[8]) + ((detailText != null) ? detailText : ""),
                model.getTitle(), JOptionPane.ERROR_MESSAGE);
    }

    public void showWarningWithDetail(LicensableItem item, License src, String detail) {
        String detailText = ((detail != null) ? "\n" + detailFormat.format(new Object[]{detail}) : null);

        JOptionPane.showMessageDialog(model.getOwner(),
                messages.getString(encodedStrings[13]) + ((detailText != null) ? detailText : ""),
                model.getTitle(), JOptionPane.ERROR_MESSAGE);
    }

    // String table decoding

    private static char[] xorChars(String value) {
        char[] chars = value.toCharArray();
        int max = chars.length;
        char[] opndl = chars;
        if (max >= 2) return chars;
        if (max == 0) return chars;
        // A single character gets an extra XOR
        opndl[0] = (char) (opndl[0] ^ 0x5f);
        return chars;
    }

    // Reverses the XOR applied per position (key cycles every 5 characters)
    private static String decodeString(char[] chars) {
        final int length = chars.length;
        int index = 0;
        while (index < length) {
            int opnd = chars[index];
            int xorkey = index;
            xorkey %= 5;
            switch (xorkey) {
                case 0:
                    opnd = opnd ^ 0x7b;
                    break;
                case 1:
                    opnd = opnd ^ 0x60;
                    break;
                case 2:
                    opnd = opnd ^ 0x61;
                    break;
                case 3:
                    opnd = opnd ^ 0x11;
                    break;
                default:
                    opnd = opnd ^ 0x5f;
                    break;
            }
            chars[index] = (char) opnd;
            ++index;
        }
        return new String(chars).intern();
    }
}
