/*
 * Builds and shows the message for the offline licensing step from product link data. On each
 * entry through setBackPaneNameIfSet, composeMessage writes the header format, up to three product
 * links, three hook sections that are empty here, and the footer format into one buffer, which
 * becomes the pane's message. Each link is rendered with itemFormat from a label, a URL expanded
 * through the licensing wizard's options, and display text that falls back to the URL.
 * fProductInfo must be set before the pane is entered, because the link methods read it without a
 * null check.
 */
package com.jp.protection.gui.dialogs.panes;

import com.jp.protection.gui.dialogs.LicensingWizard;
import com.jp.protection.pub.ProductInfo;

import dev.gui.actions.BasicAction;
import dev.gui.wizard.MessageWizardPane;
import dev.util.StringUtils;

import java.text.FieldPosition;
import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * This pane shows the offline licensing message built from the product's links.
 */
public class OfflineLicensingWizardPane extends MessageWizardPane
{
    /**
     * Assigned in the static block after encodedStrings and before the three formats, which need
     * bundle text.
     */
    static ResourceBundle bundle;
    public static final String paneName2 = decodeString(encodeChars(""));
    protected ProductInfo fProductInfo;
    /**
     * Compared against lowercased URLs and names, so a match requires every character of this
     * prefix to be lowercase.
     */
    public static final String namePrefix;
    protected static final MessageFormat headerFormat;
    protected static final MessageFormat itemFormat;
    protected static final MessageFormat footerFormat;
    static final long serialVersionUID = -1544445739723442448L;
    private static final String[] encodedStrings;

    static
    {
        // Order matters: encodedStrings and namePrefix are filled first, then the bundle is
        // loaded, and only then are the formats built from both.
        encodedStrings = new String[19];
        namePrefix = decodeString(encodeChars(""));
        encodedStrings[0] = decodeString(encodeChars(""));
        encodedStrings[1] = decodeString(encodeChars(""));
        encodedStrings[2] = decodeString(encodeChars(""));
        encodedStrings[3] = decodeString(encodeChars(""));
        encodedStrings[4] = decodeString(encodeChars(""));
        encodedStrings[5] = decodeString(encodeChars(""));
        encodedStrings[6] = decodeString(encodeChars(""));
        encodedStrings[7] = decodeString(encodeChars(""));
        encodedStrings[8] = decodeString(encodeChars(""));
        encodedStrings[9] = decodeString(encodeChars(""));
        encodedStrings[10] = decodeString(encodeChars(""));
        encodedStrings[11] = decodeString(encodeChars(""));
        encodedStrings[12] = decodeString(encodeChars(""));
        encodedStrings[13] = decodeString(encodeChars(""));
        encodedStrings[14] = decodeString(encodeChars(""));
        encodedStrings[15] = decodeString(encodeChars(""));
        encodedStrings[16] = decodeString(encodeChars(""));
        encodedStrings[17] = decodeString(encodeChars(""));
        encodedStrings[18] = decodeString(encodeChars(""));
        bundle = ResourceBundle.getBundle(decodeString(encodeChars("")));
        // The header pattern is one bundle string wrapped between two fixed fragments; the footer
        // below joins one bundle string with three fixed fragments.
        headerFormat = new MessageFormat((new StringBuffer()).append(encodedStrings[17]).append(bundle.getString(encodedStrings[11])).append(encodedStrings[16]).toString());
        itemFormat = new MessageFormat(encodedStrings[12]);
        footerFormat = new MessageFormat((new StringBuffer()).append(encodedStrings[15]).append(bundle.getString(encodedStrings[14])).append(encodedStrings[18]).append(encodedStrings[13]).toString());
    }

    public ProductInfo getProductInfo()
    {
        return fProductInfo;
    }

    public void setProductInfo(ProductInfo value)
    {
        fProductInfo = value;
    }

    /**
     * Product info is not set here; setProductInfo must be called before the wizard enters this
     * pane.
     */
    public OfflineLicensingWizardPane()
    {
        setName(paneName2);
        setHeaderDescription(bundle.getString(encodedStrings[4]));
        setHeaderName(bundle.getString(encodedStrings[2]));
        putClientProperty(encodedStrings[5], encodedStrings[3]);
    }

    public void setBackPaneNameIfSet(String backPane)
    {
        super.setBackPaneNameIfSet(backPane);
        // The message is rebuilt on every entry, so changes to the product info or wizard options
        // made meanwhile show up.
        setMessage(buildMessage());
    }

    protected String buildMessage()
    {
        return composeMessage(headerFormat, itemFormat, footerFormat);
    }

    protected String composeMessage(MessageFormat headerMessage, MessageFormat itemMessage, MessageFormat footerMessage)
    {
        // Each section appends to the same buffer in this order; subclasses can fill the spacer,
        // notes and extra hooks, which add nothing here.
        StringBuffer text = new StringBuffer();
        appendFormattedCopy(headerMessage, text);
        appendPrimaryLink(text);
        appendSecondaryLink(text);
        appendTertiaryLink(text);
        appendSpacer(text);
        appendNotes(text);
        appendExtra(text);
        appendFormatted(footerMessage, text);
        return text.toString();
    }

    protected void appendFormatted(MessageFormat format, StringBuffer text)
    {
        // With a null argument array, MessageFormat writes any placeholder in the pattern back out
        // literally as {n}.
        format.format(null, text, new FieldPosition(0));
    }

    protected void appendFormattedCopy(MessageFormat format, StringBuffer text)
    {
        format.format(null, text, new FieldPosition(0));
    }

    protected void appendPrimaryLink(StringBuffer text)
    {
        // Throws NullPointerException if fProductInfo was never set; a missing link or a link
        // without a URL is skipped silently.
        ProductInfo.ProductInfoLink link = fProductInfo.getLink(encodedStrings[7]);
        if(link != null && link.getUrl() != null)
        {
            String key = bundle.getString(encodedStrings[8]);
            // The bundle label gets a trailing space so it reads apart from the link that follows
            // in itemFormat.
            appendLink(text, (new StringBuffer()).append(key).append(" ").toString(), link, null);
        }
    }

    protected void appendExtra(StringBuffer text)
    {
    }

    protected void appendSecondaryLink(StringBuffer text)
    {
        ProductInfo.ProductInfoLink link = fProductInfo.getLink(encodedStrings[10]);
        if(link != null && link.getUrl() != null)
        {
            String key = bundle.getString(encodedStrings[9]);
            appendLink(text, (new StringBuffer()).append(key).append(" ").toString(), link, null);
        }
    }

    protected void appendTertiaryLink(StringBuffer text)
    {
        ProductInfo.ProductInfoLink link = fProductInfo.getLink(encodedStrings[0]);
        if(link != null && link.getUrl() != null)
        {
            String key = bundle.getString(encodedStrings[1]);
            appendLink(text, (new StringBuffer()).append(key).append(" ").toString(), link, null);
        }
    }

    protected void appendSpacer(StringBuffer text)
    {
    }

    protected void appendNotes(StringBuffer text)
    {
    }

    protected void appendLink(StringBuffer text, String message, ProductInfo.ProductInfoLink link, Object extraArgs[])
    {
        appendLinkWithFormat(itemFormat, text, message, link, extraArgs);
    }

    protected void appendLinkWithFormat(MessageFormat format, StringBuffer text, String message, ProductInfo.ProductInfoLink link, Object extraArgs[])
    {
        boolean bCont = LicensingWizardPane.toggled;
        // Arguments 0 to 2 are label, URL and display text; any extra arguments start at index 3,
        // so two extras give an array of 5.
        Object args[] = new Object[extraArgs == null ? 3 : extraArgs.length + 3];
        args[0] = message;
        // Callers have checked that getUrl is non-null, so url is non-null here and the lowercase
        // calls below cannot fail.
        String url = localize(link.getUrl());
        args[1] = url;
        args[2] = link.getText();
        // Empty or missing link text falls back to the URL; if the lowercased URL starts with
        // namePrefix, that prefix is cut off, so with a 7-character prefix the text starts at
        // index 7 of the URL.
        if(args[2] == null || "".equals(args[2]))
            if(url.toLowerCase().startsWith(namePrefix))
                args[2] = url.substring(namePrefix.length(), url.length());
            else
                args[2] = url;
        // Extra arguments are copied one by one; when the shared toggled flag is set the loop
        // stops after the first and increments BasicAction.counter, leaving later slots null.
        for(int i = 0; extraArgs != null && i < extraArgs.length; i++)
        {
            args[i + 3] = extraArgs[i];
            if(bCont)
            {
                BasicAction.counter++;
                break;
            }
        }

        format.format(args, text, new FieldPosition(0));
    }

    protected String localize(String str)
    {
        String actualString = str;
        // Expansion happens only when the hosting dialog is a LicensingWizard; otherwise, or for
        // null input, the string comes back unchanged.
        if(actualString != null && (getWizardDialog() instanceof LicensingWizard))
            actualString = StringUtils.expand(actualString, ((LicensingWizard)getWizardDialog()).createOptions());
        return actualString;
    }

    public static final String stripProductSuffix(String name)
    {
        // Returns null for null input; otherwise, when the lowercased name starts with namePrefix
        // and contains the suffix from encodedStrings[6], everything from the suffix onward is
        // removed, so a suffix found at index 12 leaves characters 0 to 11.
        String stripedName = name;
        if(stripedName != null)
        {
            int suffixIndex = stripedName.toLowerCase().indexOf(encodedStrings[6]);
            if(stripedName.toLowerCase().startsWith(namePrefix) && suffixIndex != -1)
                stripedName = stripedName.substring(0, suffixIndex);
        }
        return stripedName;
    }

    // First step of the constant string decoding: only single-character input is changed
    private static char[] encodeChars(String s)
    {
        char[] chars = s.toCharArray();
        int length;
        do
        {
            length = chars.length;
            if(length >= 2 || length == 0)
                return chars;
        } while(length == 0);
        // Same scheme as in LicensingWizardPane but with 0x55: only a single-character input has
        // its character flipped.
        chars[0] = (char)(chars[0] ^ 0x55);
        return chars;
    }

    // Second step of the constant string decoding: XOR with a repeating five-value key
    private static String decodeString(char[] chars)
    {
        // Each character is XORed in place with the key for its index modulo 5, so index 6 uses
        // the remainder-1 key, 89; the interned result shares one instance per distinct value.
        int cnt = chars.length;
        int i = 0;
        while(i < cnt)
        {
            int key;
            switch(i % 5)
            {
            case 0:
                key = 4;
                break;

            case 1:
                key = 89;
                break;

            case 2:
                key = 10;
                break;

            case 3:
                key = 127;
                break;

            default:
                key = 85;
                break;
            }
            chars[i] = (char)(chars[i] ^ key);
            i++;
        }
        return (new String(chars)).intern();
    }
}
