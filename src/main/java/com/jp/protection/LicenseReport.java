/*
 * Builds delimited text records of license and customer property values. At class load, the static
 * block registers typed properties for the license class with the BeanAccessRegistry, then obtains
 * accessors for the customer and license classes. The append methods read values through these
 * accessors and write each one with appendSeparatedValue. Column order follows propertyKeys for
 * licenses and Customer.PROPERTIES for customers. appendProperties and appendCustomerProperties
 * write the key names themselves as a matching header.
 */
package com.jp.protection;

import com.jp.protection.pub.License;

import dev.Customer;

import java.text.DateFormat;

public class LicenseReport {

    /**
     * These five keys appear in propertyKeys and are also registered with their own types in the
     * static block.
     */
    public static final String firstKey = decodeString(xorChars(""));
    public static final String secondKey = decodeString(xorChars(""));
    public static final String thirdKey = decodeString(xorChars(""));
    public static final String fourthKey = decodeString(xorChars(""));
    public static final String fifthKey = decodeString(xorChars(""));
    /**
     * There are 17 entries: eleven decoded keys, the five named keys, then one more decoded key.
     * Their order is the column order of appendLicense and appendProperties.
     */
    public static final String[] propertyKeys = new String[] {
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
            firstKey,
            secondKey,
            thirdKey,
            fourthKey,
            fifthKey,
            decodeString(xorChars(""))};
    /**
     * customerAccessor and licenseAccessor are assigned at the end of class loading, in the static
     * block.
     */
    protected static dev.BeanAccess
            customerAccessor,
            bridgeAccessor,
            licenseAccessor;
    /**
     * A shared empty argument array for the no-argument reflective read calls in PropertyAccessor.
     */
    protected static final Object[] noArgs = new Object[] {};
    /**
     * DateFormat instances are not synchronized, so these shared public formats need outside
     * locking if several threads use them.
     */
    public static DateFormat dateTimeFormat =
            DateFormat.getDateTimeInstance(DateFormat.SHORT,
                                           DateFormat.SHORT);
    public static DateFormat dateFormat =
            DateFormat.getDateInstance(DateFormat.SHORT);

    /**
     * Writes the key names, not values, so the result lines up column by column with appendLicense
     * output.
     */
    public static void appendProperties(StringBuffer b) {
        appendValues(b, propertyKeys);
    }

    public static void appendCustomerProperties(StringBuffer b) {
        for (int i = 0; i < Customer.PROPERTIES.length; i++) {
            appendValue(b, Customer.PROPERTIES[i]);
        }
    }

    public static void appendValues(StringBuffer b, String[] properties) {
        for (int i = 0; i < properties.length; i++) {
            appendValue(b, properties[i]);
        }
    }

    /**
     * A null license still takes one empty slot per property when the flag is false, so columns
     * stay aligned. When ProtectionFlags.flowFlag is true, the loop stops after the first
     * property, and for a null license it also appends the accessor's value. The flag is read
     * once, before the loop.
     */
    public static void appendLicenseValues(License license, StringBuffer b,
                                           String[] properties) {
        boolean flowFlag = ProtectionFlags.flowFlag;
        for (int i = 0; i < properties.length; i++) {
            if (license == null) {
                appendValue(b, "");
                if (flowFlag) {
                    appendValue(b, licenseAccessor.getValue(license, properties[i]));
                }
            }
            else {
                appendValue(b, licenseAccessor.getValue(license, properties[i]));
            }
            if (flowFlag) {
                break;
            }
        }
    }

    public static void appendLicense(License license, StringBuffer b) {
        appendLicenseValues(license, b, propertyKeys);
    }

    /**
     * Same pattern as appendLicenseValues: an empty slot per property for a null customer, and one
     * pass only when the flag is true.
     */
    public static void appendCustomer(Customer c, StringBuffer b) {
        boolean flowFlag = ProtectionFlags.flowFlag;
        for (int i = 0; i < Customer.PROPERTIES.length; i++) {
            if (c == null) {
                appendValue(b, "");
                if (flowFlag) {
                    appendValue(b, customerAccessor.getValue(c, Customer.PROPERTIES[i]));
                }
            }
            else {
                appendValue(b, customerAccessor.getValue(c, Customer.PROPERTIES[i]));
            }
            if (flowFlag) {
                break;
            }
        }
    }

    public static void appendValue(StringBuffer b, Object o) {
        appendSeparatedValue(b, o, "");
    }

    /**
     * The delimiter is skipped only when the whole buffer is empty, so a buffer that already holds
     * text gets a delimiter before its first new value. A null value appends only the surrounding
     * text, so null and an empty value print alike. Other objects go through append(Object), which
     * uses their string form.
     */
    public static void appendSeparatedValue(StringBuffer b, Object o, String delimeter) {
        if (b.length() > 0) {
            b.append(delimeter);
        }
        b.append("");
        if (o != null) {
            b.append(o);
        }
        b.append("");
    }

    /**
     * Each Class is loaded on first use in the static block and reused by later conditionals.
     */
    static Class licenseClass, secondKeyType, firstKeyType, firstPropertyType,
            thirdPropertyType, fourthPropertyType, tenthPropertyType,
            fifthKeyType, fourthKeyType, thirdKeyType, eleventhPropertyType,
            customerClass;

    /**
     * Only ClassNotFoundException is caught. A missing class gives back LicenseReport.class in its
     * place, so registration still goes ahead. Other loading errors propagate and fail class
     * initialization.
     */
    static Class loadClass(String classname) {
        try {
            return Class.forName(classname);
        }
        catch (ClassNotFoundException ex) {
            return LicenseReport.class;
        }
    }

    static {
        // The customer accessor is fetched first, then eleven properties are registered on the
        // license class, and licenseAccessor is fetched only after all registrations.
        dev.BeanAccessRegistry registry = dev.BeanAccessRegistry.getInstance();
        customerAccessor = registry.getAccess(customerClass == null ?
                (customerClass = loadClass(decodeString(xorChars("")))) :
                customerClass,
                null);
        registry.registerProperty(licenseClass == null ?
                    (licenseClass = loadClass(decodeString(xorChars("")))) :
                    licenseClass,
                    decodeString(xorChars("")),
                    firstPropertyType == null ?
                    (firstPropertyType = loadClass(decodeString(xorChars("")))) :
                    firstPropertyType);
        // This reuses firstPropertyType. Because it is already set, the class name in the true
        // branch is never decoded or loaded.
        registry.registerProperty(licenseClass == null ?
                    (licenseClass = loadClass(decodeString(xorChars("")))) :
                    licenseClass,
                    decodeString(xorChars("")),
                    firstPropertyType == null ?
                    (firstPropertyType = loadClass(decodeString(xorChars("")))) :
                    firstPropertyType);
        registry.registerProperty(licenseClass == null ?
                    (licenseClass = loadClass(decodeString(xorChars("")))) :
                    licenseClass,
                    decodeString(xorChars("")),
                    thirdPropertyType == null ?
                    (thirdPropertyType = loadClass(decodeString(xorChars("")))) :
                    thirdPropertyType);
        registry.registerProperty(licenseClass == null ?
                    (licenseClass = loadClass(decodeString(xorChars("")))) :
                    licenseClass,
                    decodeString(xorChars("")),
                    fourthPropertyType == null ?
                    (fourthPropertyType = loadClass(decodeString(xorChars("")))) :
                    fourthPropertyType);
        registry.registerProperty(licenseClass == null ?
                    (licenseClass = loadClass(decodeString(xorChars("")))) :
                    licenseClass,
                    firstKey,
                    firstKeyType == null ?
                    (firstKeyType = loadClass(decodeString(xorChars("")))) :
                    firstKeyType);
        registry.registerProperty(licenseClass == null ?
                    (licenseClass = loadClass(decodeString(xorChars("")))) :
                    licenseClass,
                    secondKey,
                    secondKeyType == null ?
                    (secondKeyType = loadClass(decodeString(xorChars("")))) :
                    secondKeyType);
        registry.registerProperty(licenseClass == null ?
                    (licenseClass = loadClass(decodeString(xorChars("")))) :
                    licenseClass,
                    thirdKey,
                    thirdKeyType == null ?
                    (thirdKeyType = loadClass(decodeString(xorChars("")))) :
                    thirdKeyType);
        registry.registerProperty(licenseClass == null ?
                    (licenseClass = loadClass(decodeString(xorChars("")))) :
                    licenseClass,
                    fourthKey,
                    fourthKeyType == null ?
                    (fourthKeyType = loadClass(decodeString(xorChars("")))) :
                    fourthKeyType);
        registry.registerProperty(licenseClass == null ?
                    (licenseClass = loadClass(decodeString(xorChars("")))) :
                    licenseClass,
                    fifthKey,
                    fifthKeyType == null ?
                    (fifthKeyType = loadClass(decodeString(xorChars("")))) :
                    fifthKeyType);
        registry.registerProperty(licenseClass == null ?
                    (licenseClass = loadClass(decodeString(xorChars("")))) :
                    licenseClass,
                    decodeString(xorChars("")),
                    tenthPropertyType == null ?
                    (tenthPropertyType = loadClass(decodeString(xorChars("")))) :
                    tenthPropertyType);
        registry.registerProperty(licenseClass == null ?
                    (licenseClass = loadClass(decodeString(xorChars("")))) :
                    licenseClass,
                    decodeString(xorChars("")),
                    eleventhPropertyType == null ?
                    (eleventhPropertyType = loadClass(decodeString(xorChars("")))) :
                    eleventhPropertyType);
        licenseAccessor = registry.getAccess(licenseClass == null ?
                (licenseClass = loadClass(decodeString(xorChars("")))) :
                licenseClass,
                null);
    }

    /**
     * Only a one-character string gets XORed, with 35. Longer strings pass through unchanged.
     */
    private static char[] xorChars(String text) {
        char[] result = text.toCharArray();
        char[] chars = result;
        if (chars.length == 1) {
            chars[0] ^= (char) 35;
        }
        return result;
    }

    // Restores an encoded string constant
    private static String decodeString(char[] chars) {
        char[] result = chars;
        // Works in place on the passed array. Each char is XORed by its index mod 5; for example,
        // index 4 is XORed with 35.
        for (int i = 0; i < chars.length; i++) {
            result[i] ^= ( (i % 5) == 0 ? (char) 83 :
                       (i % 5) == 1 ? (char) 10 :
                       (i % 5) == 2 ? (char) 64 :
                       (i % 5) == 3 ? (char) 47 : (char) 35);
        }
        return new String(result).intern();
    }
}
