package com.jp.protection.gui.dialogs;

import com.jp.DialogResult;
import com.jp.InfoDialog;
import com.jp.protection.pub.License;
import com.jp.protection.pub.LicensableItem;
import com.jp.protection.pub.ProductInfo;

import dev.gui.DialogRegistry;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * ProductInfoDialog is an InfoDialog that displays information about a product,
 * taken from a ProductInfo object:
 * <pre>
 *           // Create the dialog
 *           ProductInfoDialog dialog = new ProductInfoDialog(null);
 *           dialog.setProductInfo(...);
 *           ProductInfoDialog.showFor(dialog, someLicensableItem);
 * </pre>
 */

public class ProductInfoDialog extends InfoDialog implements PropertyChangeListener {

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
    };

    protected static final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
    static ResourceBundle messages =
            ResourceBundle.getBundle(decodeString(xorChars("")));

    // Message formats

    protected static final MessageFormat titleFormat = new MessageFormat(
            messages.getString(encodedStrings[6]));

    protected static final MessageFormat detailFormat = new MessageFormat(
            messages.getString(encodedStrings[7]));

    /**
     * The ProductInfo object used by ProductInfoDialog
     */

    protected ProductInfo productInfo;

    // Constructors

    /**
     * Creates a new ProductInfoDialog without an owner.
     */
    public ProductInfoDialog() {
        this((Component) null);
    }

    /**
     * Creates a new ProductInfoDialog with an initial owner.
     */
    public ProductInfoDialog(Component component) {
        super(component);
        DialogRegistry.register(this);
    }

    /**
     * Creates a new ProductInfoDialog with an initial owner.
     */
    public ProductInfoDialog(Frame frame) {
        super(frame);
        DialogRegistry.register(this);
    }

    /**
     * Creates a new ProductInfoDialog with an initial owner.
     */
    public ProductInfoDialog(Dialog dialog) {
        super(dialog);
        DialogRegistry.register(this);
    }

    /**
     * Displays the given dialog with a result built from the item's license,
     * or with no result when the item has no license.
     */
    public static void showFor(ProductInfoDialog owner, LicensableItem item) {
        License license = item.getLicense();
        LicenseResult result = ((license == null) ? null : new LicenseResult(license, item));

        ProductInfoDialog.display(owner, result);
    }

    /**
     * Displays a new dialog for the item; the given owner is not used.
     */
    public static void showFor(Component owner, LicensableItem item) {
        ProductInfoDialog dialog = new ProductInfoDialog();
        ProductInfoDialog.showFor(dialog, item);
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
            setDescription(productInfo.getDescription());
            setCaption(productInfo.getHelpText());
            setSubtitle(productInfo.getFooterText());
            setDetail(productInfo.getSubtitle());
            setHeader(productInfo.getWarning());
            setFooter(productInfo.getNote());
            applyDetail(productInfo.getCaption());
            setMessage(productInfo.getMessage());
        }
    }

    /**
     * Sets the note of the display from the given text, formatted with the
     * value of the current result when there is one.
     */
    protected void applyDetail(String text) {
        DialogResult result = content.getItem();

        if (result != null && text != null) {
            MessageFormat format = new MessageFormat(text);
            // Apply a MessageFormat using the current result's value.
            text = format.format(new Object[]{result.getValue()});
        }
        setNote(text);
    }

    public void setResult(DialogResult result) {
        super.setResult(result);
        if (productInfo != null) applyDetail(productInfo.getCaption());
    }

    // -- Property Event Propagation --

    public void propertyChange(final PropertyChangeEvent event) {
        final int i = BasicLicenseWizard.depth;

        // Only events from a ProductInfo are handled
        if (!(event.getSource() instanceof ProductInfo)) return;
        String propertyName = event.getPropertyName();

        if (propertyName.equals(encodedStrings[3])) {
            setCaption((String) event.getNewValue());
            if (i == 0) return;
        }
        if (propertyName.equals(encodedStrings[1])) {
            setSubtitle((String) event.getNewValue());
            if (i == 0) return;
        }
        if (propertyName.equals(encodedStrings[5])) {
            setDetail((String) event.getNewValue());
            if (i == 0) return;
        }
        if (propertyName.equals(encodedStrings[4])) {
            setHeader((String) event.getNewValue());
            if (i == 0) return;
        }
        if (propertyName.equals(encodedStrings[0])) {
            setFooter((String) event.getNewValue());
            if (i == 0) return;
        }
        if (propertyName.equals(encodedStrings[2])) {
            applyDetail((String) event.getNewValue());
        }
    }

    /**
     * Describes the given license by means of the item's describe method.
     */
    public static String describeLicense(License license, LicensableItem item) {
        return item.describe(license);
    }

    // String table decoding

    private static char[] xorChars(String value) {
        char[] chars = value.toCharArray();
        int max = chars.length;
        char[] opndl = chars;
        if (max >= 2) return chars;
        if (max == 0) return chars;
        // A single character gets an extra XOR
        opndl[0] = (char) (opndl[0] ^ 0x30);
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
                    opnd = opnd ^ 0x61;
                    break;
                case 1:
                    opnd = opnd ^ 0x25;
                    break;
                case 2:
                    opnd = opnd ^ 0x07;
                    break;
                case 3:
                    opnd = opnd ^ 0x25;
                    break;
                default:
                    opnd = opnd ^ 0x30;
                    break;
            }
            chars[index] = (char) opnd;
            ++index;
        }
        return new String(chars).intern();
    }
}
