/*
 * A named, serializable preset that pairs a template LicenseImpl with a set of override flags, so
 * configure can copy chosen settings from the template onto another license. Each override is one
 * bit in a BitSet, at a position given by an INDEX_ constant. setAllOverrides, clearOverrides,
 * setOverride and compareOptions change that set, and configure reads it setting by setting. A
 * separate bit mask in fTarget marks which of shortcuts, serial numbers and orders the alias
 * applies to. Static helpers collect distinct group names from a list of aliases and write report
 * columns through LicenseReport.
 */
package com.jp.protection.priv;

import com.jp.protection.LicenseReport;
import com.jp.protection.LicenseSerializer;
import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseImpl;

import dev.Flags;
import dev.BeanAccess;
import dev.BeanAccessRegistry;
import dev.gui.actions.BasicAction;
import dev.util.DateUtil;
import dev.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class LicenseAlias implements Serializable, Cloneable {

    final static public long serialVersionUID = 1L;

    protected String fAlias;
    protected String fName;
    protected String fDescription;
    protected LicenseImpl fLicense;
    protected String fGroup;

    /**
     * Bit mask of TARGET_ flags; each flag is read and set on its own through Flags, so one alias
     * can apply to several targets at once.
     */
    protected int fTarget;

    public final static int TARGET_SHORTCUTS = 0x1;
    public final static int TARGET_SERIAL_NUMBERS = 0x2;
    public final static int TARGET_ORDERS = 0x4;

    /**
     * Bit positions in fOverrideSet; when a bit is set, configure copies the matching setting from
     * the template license.
     */
    public final static int INDEX_LICENSE_NUMBER = 0;
    public final static int INDEX_LICENSE_TYPE = 1;
    public final static int INDEX_PRODUCT_MAJOR_VERSION = 2;
    public final static int INDEX_PRODUCT_MINOR_VERSION = 3;
    public final static int INDEX_LICENSE_EXPIRATION = 4;
    public final static int INDEX_LICENSE_EXPIRATION_PERIOD = 5;
    public final static int INDEX_GRACE_PERIOD = 6;
    public final static int INDEX_NUMBER_COPIES = 7;
    public final static int INDEX_OPTION_ACTIVATION = 8;
    public final static int INDEX_OPTION_REQUIRE_USER_INFO = 9;
    public final static int INDEX_OPTION_CHECK_NUMBER_OF_COPIES = 10;
    public final static int INDEX_CUSTOM_EULA = 11;
    public final static int INDEX_ACTIVATION_KEY = 12;
    public final static int INDEX_ACTIVATION_GRACE_PERIOD = 13;
    public final static int INDEX_PROPERTIES = 14;
    public final static int INDEX_USAGE_LIMIT = 15;

    /**
     * Created lazily by getOverrideSet, so it can be null until first accessed; reads and writes
     * in this class go through getOverrideSet except in clone.
     */
    protected BitSet fOverrideSet;

    /**
     * Holds every override index in ascending order from 0 to 15; setAllOverrides depends on the
     * first and last elements being the lowest and highest index.
     */
    public final static int[] OVERRIDE_INDICES = {
            INDEX_LICENSE_NUMBER, INDEX_LICENSE_TYPE, INDEX_PRODUCT_MAJOR_VERSION, INDEX_PRODUCT_MINOR_VERSION,
            INDEX_LICENSE_EXPIRATION, INDEX_LICENSE_EXPIRATION_PERIOD, INDEX_GRACE_PERIOD, INDEX_NUMBER_COPIES,
            INDEX_OPTION_ACTIVATION, INDEX_OPTION_REQUIRE_USER_INFO, INDEX_OPTION_CHECK_NUMBER_OF_COPIES,
            INDEX_CUSTOM_EULA, INDEX_ACTIVATION_KEY, INDEX_ACTIVATION_GRACE_PERIOD, INDEX_PROPERTIES,
            INDEX_USAGE_LIMIT};

    /**
     * Reads named alias properties for dump; it is fetched once from the registry when the class
     * is initialized.
     */
    private static BeanAccess fLicenseAliasPresentation =
            BeanAccessRegistry.getInstance().getAccess(LicenseAlias.class, null);

    public final static String ALIAS_PROPERTY_NAME = decodeString(xorDecodeChars(""));
    public final static String ALIAS_PROPERTY_ALIAS = decodeString(xorDecodeChars(""));
    /**
     * Fixes the report column order, alias first and then name, for both the header and each row.
     */
    public final static String[] ALIAS_PROPERTIES = {ALIAS_PROPERTY_ALIAS, ALIAS_PROPERTY_NAME};

    public String getGroup() {
        return fGroup;
    }

    /**
     * Joins name, a separator text and the alias, then adds a second separator and the description
     * only when StringUtils.isEmpty rejects neither.
     */
    public String toString() {
        String result = new StringBuffer().append(fName).append(strings[0]).append(fAlias).append("").toString();

        if (!StringUtils.isEmpty(fDescription)) {
            result = new StringBuffer().append(result).append(strings[1]).append(fDescription).toString();
        }

        return result;
    }

    public void setGroup(String group) {
        fGroup = group;
    }

    public boolean isShortcutsTarget() {
        return Flags.isSet(fTarget, TARGET_SHORTCUTS);
    }

    public void setShortcutsTarget(boolean value) {
        fTarget = Flags.set(fTarget, TARGET_SHORTCUTS, value);
    }

    public boolean isSerialNumbersTarget() {
        return Flags.isSet(fTarget, TARGET_SERIAL_NUMBERS);
    }

    public void setSerialNumbersTarget(boolean value) {
        fTarget = Flags.set(fTarget, TARGET_SERIAL_NUMBERS, value);
    }

    public boolean isOrdersTarget() {
        return Flags.isSet(fTarget, TARGET_ORDERS);
    }

    public void setOrdersTarget(boolean value) {
        fTarget = Flags.set(fTarget, TARGET_ORDERS, value);
    }

    public String getAlias() {
        return fAlias;
    }

    public String getDescription() {
        return fDescription;
    }

    public void setDescription(String desc) {
        fDescription = desc;
    }

    public LicenseImpl getLicense() {
        return fLicense;
    }

    public void setLicense(LicenseImpl license) {
        fLicense = license;
    }

    public String getName() {
        return fName;
    }

    public void setName(String name) {
        fName = name;
    }

    public void setAlias(String alias) {
        fAlias = alias;
    }

    /**
     * Replaces the shallow copies of the template license and override set with the results of
     * their own clone calls, so the copy does not share this alias's BitSet.
     */
    public Object clone() {
        LicenseAlias result = null;

        try {
            result = (LicenseAlias) super.clone();
            result.fLicense = (LicenseImpl) fLicense.clone();
            result.fOverrideSet = (BitSet) fOverrideSet.clone();
        } catch (Exception e) {
        }

        return result;
    }
    
    /**
     * An index that was never set reads as false, and getOverrideSet creates an empty set when
     * needed, so this never sees null.
     */
    public boolean isOverride(int optionIndex) {
        return getOverrideSet().get(optionIndex);
    }

    public BitSet getOverrideSet() {
        if (fOverrideSet == null) {
            fOverrideSet = new BitSet();
        }
        return fOverrideSet;
    }

    public void setOverrideSet(BitSet overrideSet) {
        fOverrideSet = overrideSet;
    }

    public void setOverride(int index, boolean value) {
        getOverrideSet().set(index, value);
    }

    /**
     * Marks an option override when the two licenses differ in that option's bits: the low two
     * bits (mask 3) for activation, bit 4 for requiring user info and bit 8 for checking the copy
     * count. It only sets overrides and never clears them. Example: options 1 and 2 differ under
     * mask 3, so activation is marked; options 5 and 1 differ only in bit 4.
     */
    protected void compareOptions(License license1, License license2) {
        int opts1 = license1.getLicenseOptions();
        int opts2 = license2.getLicenseOptions();

        if ((opts1 & 3) != (opts2 & 3)) {
            setOverride(INDEX_OPTION_ACTIVATION, true);
        }

        if ((opts1 & 4) != (opts2 & 4)) {
            setOverride(INDEX_OPTION_REQUIRE_USER_INFO, true);
        }

        if ((opts1 & 8) != (opts2 & 8)) {
            setOverride(INDEX_OPTION_CHECK_NUMBER_OF_COPIES, true);
        }
    }

    public void clearOverrides() {
        getOverrideSet().clear();
    }

    /**
     * BitSet.set(from, to) covers from inclusive up to to exclusive, so indices 0 to 15 give
     * set(0, 16), which marks every override.
     */
    public void setAllOverrides() {
        getOverrideSet().set(OVERRIDE_INDICES[0], (OVERRIDE_INDICES[OVERRIDE_INDICES.length - 1] + 1));
    }

    /**
     * Copies from the template onto the given license each setting whose override bit is set,
     * leaving the rest as they were. The template is read at the end in all cases, so it must be
     * non-null; its user licensing model is copied even when no override is set.
     */
    public void configure(LicenseImpl license) {
        LicenseImpl original = getLicense();

        if (isOverride(INDEX_LICENSE_NUMBER)) {
            license.setLicenseNumber(original.getLicenseNumber());
        }
        if (isOverride(INDEX_LICENSE_TYPE)) {
            license.setLicenseType(original.getLicenseType());
        }
        if (isOverride(INDEX_PRODUCT_MAJOR_VERSION)) {
            license.setProductMajorVersion(original.getProductMajorVersion());
        }
        if (isOverride(INDEX_PRODUCT_MINOR_VERSION)) {
            license.setProductMinorVersion(original.getProductMinorVersion());
        }

        // The new expiry is always the target's own issue date plus a day span from
        // DateUtil.daysBetween. That span is the target's current one, or the template's span when
        // the period is also overridden. Example: with a target span of 30 and a template span of
        // 90, the expiry lands 90 days after issue with the period override and 30 without it. A
        // target with no expiry gets span 0. A template with no expiry clears the target's expiry.
        if (isOverride(INDEX_LICENSE_EXPIRATION)) {
            if (original.getLicenseExpireDate() != null) {
                Date expireDate = null;

                int diff = 0;

                if (license.getLicenseExpireDate() != null) {
                    diff = DateUtil.daysBetween(license.getLicenseExpireDate(), license.getLicenseIssueDate());
                }

                if (isOverride(INDEX_LICENSE_EXPIRATION_PERIOD)) {
                    diff = DateUtil.daysBetween(original.getLicenseExpireDate(), original.getLicenseIssueDate());
                }

                expireDate = DateUtil.addDays(license.getLicenseIssueDate(), diff);
                license.setLicenseExpireDate(expireDate);
                if (checkFlag != 0) {
                    BasicAction.counter++;
                    license.setLicenseExpireDate(null);
                }
            } else {
                license.setLicenseExpireDate(null);
            }
        }

        if (isOverride(INDEX_GRACE_PERIOD)) {
            license.setGracePeriod(original.getGracePeriod());
        }

        if (isOverride(INDEX_NUMBER_COPIES)) {
            license.setNumberCopies(original.getNumberCopies());
        }

        // Activation is a two-bit choice. If the template has bit 1, the target gets bit 1 and
        // loses bit 2; otherwise, if the template has bit 2, the target gets bit 2 and loses bit
        // 1. If the template has neither bit, the target's activation bits stay as they were, and
        // all other option bits are kept.
        if (isOverride(INDEX_OPTION_ACTIVATION)) {
            int opts = license.getLicenseOptions();
            activation:
            {
                if (Flags.isSet(original.getLicenseOptions(), 1)) {
                    opts = Flags.set(opts, 1, true);
                    opts = Flags.set(opts, 2, false);
                    if (checkFlag == 0) {
                        break activation;
                    }
                }
                if (Flags.isSet(original.getLicenseOptions(), 2)) {
                    opts = Flags.set(opts, 2, true);
                    opts = Flags.set(opts, 1, false);
                }
            }
            license.setLicenseOptions(opts);
        }

        // Copies just this one bit from the template, set or cleared, leaving the other option
        // bits alone.
        if (isOverride(INDEX_OPTION_REQUIRE_USER_INFO)) {
            license.setLicenseOptions(Flags.set(license.getLicenseOptions(), 4,
                                                Flags.isSet(original.getLicenseOptions(), 4)));
        }

        if (isOverride(INDEX_OPTION_CHECK_NUMBER_OF_COPIES)) {
            license.setLicenseOptions(Flags.set(license.getLicenseOptions(), 8,
                                                Flags.isSet(original.getLicenseOptions(), 8)));
        }

        if (isOverride(INDEX_CUSTOM_EULA)) {
            license.setLicenseText(original.getLicenseText());
        }

        // The activation key, activation grace period and usage limit are stored as named
        // properties keyed by entries of strings; each is read from the template with a null
        // default.
        if (isOverride(INDEX_ACTIVATION_KEY)) {
            license.putProperty(strings[5], original.getProperty(strings[5], null));
        }

        if (isOverride(INDEX_ACTIVATION_GRACE_PERIOD)) {
            license.putProperty(strings[3], original.getProperty(strings[3], null));
        }

        // Copies only the property names that LicenseSerializer.isKnownKey rejects; target
        // properties not present in the template are kept.
        if (isOverride(INDEX_PROPERTIES)) {
            for (Iterator i = original.getPropertyNames().iterator(); i.hasNext(); ) {
                String name = (String) i.next();
                if (!LicenseSerializer.isKnownKey(name)) {
                    license.putProperty(name, original.getProperty(name, null));
                }
                if (checkFlag != 0) {
                    break;
                }
            }
        }

        if (isOverride(INDEX_USAGE_LIMIT)) {
            license.putProperty(strings[4], original.getProperty(strings[4], null));
            license.putProperty(strings[2], original.getProperty(strings[2], null));
        }

        license.setUserLicensingModel(original.getUserLicensingModel());
    }

    /**
     * Returns distinct group names that StringUtils.isEmpty does not reject, in natural string
     * order; a list with no such groups gives an empty list. Each element must be a LicenseAlias
     * or the cast fails.
     */
    public static List getGroupNames(List aliases) {
        HashSet groups = new HashSet();

        for (int i = 0; i < aliases.size(); i++) {
            LicenseAlias alias = (LicenseAlias) aliases.get(i);
            String group = alias.getGroup();
            if (!StringUtils.isEmpty(group)) {
                groups.add(group);
            }
            if (checkFlag != 0) {
                break;
            }
        }

        List result = new ArrayList(groups);
        Collections.sort(result);
        return result;
    }

    /**
     * Writes one header value per entry of ALIAS_PROPERTIES in the same order dump uses, so the
     * header and the rows line up.
     */
    public static void dumpLicenseAliasHeader(StringBuffer buffer) {
        for (int i = 0; i < ALIAS_PROPERTIES.length; i++) {
            LicenseReport.appendValue(buffer, ALIAS_PROPERTIES[i]);
            if (checkFlag != 0) {
                break;
            }
        }
    }

    /**
     * A null alias writes an empty value for each column, so its row keeps the same column count
     * as the header.
     */
    public static void dump(LicenseAlias alias, StringBuffer buffer) {
        for (int i = 0; i < ALIAS_PROPERTIES.length; i++) {
            if (alias == null) {
                LicenseReport.appendValue(buffer, "");
                if (checkFlag != 0) {
                    LicenseReport.appendValue(buffer,
                            fLicenseAliasPresentation.getValue(alias, ALIAS_PROPERTIES[i]));
                }
            } else {
                LicenseReport.appendValue(buffer, fLicenseAliasPresentation.getValue(alias, ALIAS_PROPERTIES[i]));
            }
            if (checkFlag != 0) {
                break;
            }
        }
    }

    // a single-character string gets its character xored with a fixed key
    private static char[] xorDecodeChars(String string) {
        // Strings of any other length pass through unchanged; toCharArray gives a new array, so
        // decodeString can change it in place without touching the argument.
        char[] res = string.toCharArray();
        if (res.length == 1) {
            res[0] ^= 0x4f;
        }
        return res;
    }

    // xors every character with a key that repeats every five characters
    private static String decodeString(char[] src) {
        // Changes src in place and interns the result; the five keys cycle by position, so
        // position 5 uses the same key as position 0.
        int i = 0;

        while (i < src.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 23;
                    break;
                case 1:
                    key = 75;
                    break;
                case 2:
                    key = 34;
                    break;
                case 3:
                    key = 42;
                    break;
                default:
                    key = 79;
                    break;
            }
            src[i] = (char) (src[i] ^ key);
            i++;
        }

        return new String(src).intern();
    }

    /**
     * Read by index: 0 and 1 are the separators used in toString, and 2 to 5 are the property keys
     * used by configure.
     */
    private final static String[] strings = new String[]{
            decodeString(xorDecodeChars("")),
            decodeString(xorDecodeChars("")),
            decodeString(xorDecodeChars("")),
            decodeString(xorDecodeChars("")),
            decodeString(xorDecodeChars("")),
            decodeString(xorDecodeChars(""))
    };

    /**
     * Static and shared with DigestBuilder; at its default of zero, each loop and early return in
     * both classes takes its normal path.
     */
    public static int checkFlag;

}
