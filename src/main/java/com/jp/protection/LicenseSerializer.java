/*
 * Converts a License to and from java.util.Properties entries, and supplies helpers the licensing
 * code shares: day-boundary dates, prefixed map copies, string forms of Boolean flags and number
 * lists, grouped hex key formatting, customer-field mapping and checks on the runtime environment.
 * storeLicense writes the scalar fields, then the features, then the indexed custom properties;
 * loadLicense reads them back in the same order into a LicenseImpl, so the key names on both sides
 * must match. Every key name and token comes from constants and a string table that the static
 * initializer builds with decodeString, and these must exist before any method runs. Most loops
 * read the shared static loopBreakGuard flag and stop after their first pass when it is set.
 */
package com.jp.protection;

import com.jp.PropertyStore;
import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseImpl;

import dev.Customer;
import dev.gui.actions.BasicAction;
import dev.util.PropertiesUtils;
import dev.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.prefs.Preferences;

public class LicenseSerializer
{
    /**
     * Property key names and tokens, assigned once in the static initializer from decodeString
     * results; storeLicense and loadLicense depend on both using these same constants.
     */
    public static final String LICENSE_NUMBER_KEY;
    public static final String LICENSE_TYPE_KEY;
    public static final String LICENSE_OPTIONS_KEY;
    public static final String EXPIRE_DATE_KEY;
    public static final String ISSUE_DATE_KEY;
    public static final String NUMBER_COPIES_KEY;
    public static final String GRACE_PERIOD_KEY;
    public static final String PRODUCT_KEY;
    public static final String PRODUCT_EDITION_KEY;
    public static final String PRODUCT_MAJOR_VERSION_KEY;
    public static final String PRODUCT_MINOR_VERSION_KEY;
    public static final String LICENSE_CODE_KEY;
    public static final String FEATURE_COUNT_KEY;
    public static final String USER_LICENSING_MODEL_KEY;
    public static final String PROPERTY_ROOT_KEY;
    public static final String EMPTY_MARKER_P = "";
    public static final String EMPTY_MARKER_Q = "";
    public static final String LICENSE_TEXT_KEY;
    public static final String TRUE_TOKEN;
    public static final String FALSE_TOKEN;
    public static final String FEATURE_SEPARATOR;
    public static final String EMPTY_MARKER_V = "";
    /**
     * Set of reserved key names, filled in the static initializer with seven decoded names plus
     * the eleven customer-field keys from the string table; isKnownKey tests membership in it.
     */
    private static final Set KNOWN_KEYS;
    public static final String ENTRY_PREFIX;
    public static final String ALT_ENTRY_PREFIX;
    public static final String DEFAULT_SEPARATOR;
    public static final String RESERVED_KEY_A;
    public static final String EMPTY_MARKER_B = "";
    public static final String EMPTY_MARKER_C = "";
    /**
     * Holds -1 until getJavaMinorVersion parses a value successfully; -1 also means the last parse
     * failed.
     */
    protected static int cachedJavaMinorVersion;
    /**
     * Shared flag that most methods copy into a local at entry; while it is true their loops stop
     * after one pass. storeLicense flips it when BasicAction.counter is nonzero, and loadLicense
     * raises that counter when the flag is set.
     */
    public static boolean loopBreakGuard;
    /**
     * Table of 28 decoded strings, indexed by position: entry 7 prefixes feature keys, 13 to 23
     * are customer-field keys, 24 joins hex groups and 25 ends the preferences node path.
     */
    private static final String[] obfuscatedStrings;
    
    /**
     * Writes every License field as a string property. Nullable fields (number, dates, product,
     * edition, text) are written only when non-null, so loadLicense must tolerate their absence.
     * Numeric fields are always written through String.valueOf, and dates are stored as epoch
     * milliseconds.
     */
    public static void storeLicense (final License license, final Properties properties) {
        // The flag is copied before the helpers run, so the toggle at the end always derives from
        // the value at entry.
        final boolean loopBreakGuard = LicenseSerializer.loopBreakGuard;
        if (license.getLicenseNumber() != null) {
            properties.setProperty(LicenseSerializer.LICENSE_NUMBER_KEY, license.getLicenseNumber());
        }
        properties.setProperty(LicenseSerializer.LICENSE_TYPE_KEY, String.valueOf(license.getLicenseType()));
        properties.setProperty(LicenseSerializer.LICENSE_OPTIONS_KEY, String.valueOf(license.getLicenseOptions()));
        if (license.getLicenseIssueDate() != null) {
            properties.setProperty(LicenseSerializer.ISSUE_DATE_KEY, String.valueOf(license.getLicenseIssueDate().getTime()));
        }
        if (license.getLicenseExpireDate() != null) {
            properties.setProperty(LicenseSerializer.EXPIRE_DATE_KEY, String.valueOf(license.getLicenseExpireDate().getTime()));
        }
        properties.setProperty(LicenseSerializer.NUMBER_COPIES_KEY, String.valueOf(license.getNumberCopies()));
        properties.setProperty(LicenseSerializer.GRACE_PERIOD_KEY, String.valueOf(license.getGracePeriod()));
        if (license.getProduct() != null) {
            properties.setProperty(LicenseSerializer.PRODUCT_KEY, license.getProduct());
        }
        if (license.getProductEdition() != null) {
            properties.setProperty(LicenseSerializer.PRODUCT_EDITION_KEY, license.getProductEdition());
        }
        properties.setProperty(LicenseSerializer.PRODUCT_MAJOR_VERSION_KEY, String.valueOf(license.getProductMajorVersion()));
        properties.setProperty(LicenseSerializer.PRODUCT_MINOR_VERSION_KEY, String.valueOf(license.getProductMinorVersion()));
        if (license.getLicenseText() != null) {
            properties.setProperty(LicenseSerializer.LICENSE_TEXT_KEY, license.getLicenseText());
        }
        properties.setProperty(LicenseSerializer.USER_LICENSING_MODEL_KEY, String.valueOf(license.getUserLicensingModel()));
        // Features go first and custom property entries second, the same order that loadLicense
        // reads them back.
        storeFeatures(license, properties);
        storePropertyEntries(license, properties);
        if (BasicAction.counter != 0) {
            LicenseSerializer.loopBreakGuard = !loopBreakGuard;
        }
    }
    
    /**
     * Writes the custom properties as an indexed list under PROPERTY_ROOT_KEY: the count goes
     * first through setValue, and then each index holds a name stored before its value.
     * loadPropertyEntries reads the pairs back in this same name-then-value order.
     */
    private static void storePropertyEntries(final License license, final Properties properties) {
        final boolean loopBreakGuard = LicenseSerializer.loopBreakGuard;
        final PropertyStore indexedProperties = new PropertyStore(properties);
        indexedProperties.setSection(LicenseSerializer.PROPERTY_ROOT_KEY);
        indexedProperties.setValue(license.getPropertyNames().size());
        int n = 0;
        final Iterator<String> iterator = license.getPropertyNames().iterator();
        while (iterator.hasNext()) {
            final String s = iterator.next();
            indexedProperties.setIndex(n++);
            indexedProperties.store("", s);
            // A property missing from the license is stored with the default passed here rather
            // than being skipped, so the count written above still matches the number of entries.
            indexedProperties.store("", license.getProperty(s, ""));
            if (loopBreakGuard) {
                break;
            }
        }
    }
    
    /**
     * Encodes each product feature as its name, then FEATURE_SEPARATOR, then one TRUE_TOKEN or
     * FALSE_TOKEN for each level 0 to 4. Keys are string-table entry 7 followed by a zero-based
     * index. The count key is written only when at least one feature exists.
     */
    private static void storeFeatures(final License license, final Properties properties) {
        final boolean loopBreakGuard = LicenseSerializer.loopBreakGuard;
        final Collection<String> productFeatureNames = license.getProductFeatureNames();
        if (productFeatureNames.size() > 0) {
            properties.setProperty(LicenseSerializer.FEATURE_COUNT_KEY, String.valueOf(productFeatureNames.size()));
            int n = 0;
            final Iterator<String> iterator = productFeatureNames.iterator();
            while (iterator.hasNext()) {
                final String s = iterator.next();
                final StringBuffer sb = new StringBuffer();
                int i = 0;
                // Levels 0 through 4 inclusive give five flags per feature unless the guard flag
                // cuts the loop short.
                while (i <= 4) {
                    if (i > 0) {
                        sb.append("");
                    }
                    sb.append(license.isProductFeatureSupported(s, i) ? LicenseSerializer.TRUE_TOKEN : LicenseSerializer.FALSE_TOKEN);
                    ++i;
                    if (loopBreakGuard) {
                        break;
                    }
                }
                // Inserting at 0 twice, separator first and then the name, yields name + separator
                // + flags.
                sb.insert(0, LicenseSerializer.FEATURE_SEPARATOR);
                sb.insert(0, s);
                properties.setProperty(new StringBuffer().append(LicenseSerializer.obfuscatedStrings[7]).append(n++).append("").toString(), sb.toString());
                if (loopBreakGuard) {
                    break;
                }
            }
        }
    }
    
    /**
     * Parses the bytes in java.util.Properties text format and delegates to the Properties
     * overload; a malformed stream surfaces as IOException from Properties.load.
     */
    public static void loadLicense(final License license, final byte[] data) throws IOException {
        final Properties properties = new Properties();
        properties.load(new ByteArrayInputStream(data));
        loadLicense(license, properties);
    }
    
    /**
     * Reads the fields written by storeLicense into the license, which must be a LicenseImpl, or
     * the cast throws ClassCastException. Type, copies, grace period and both version numbers are
     * required: a missing key makes Integer.parseInt throw NumberFormatException. The dates are
     * set only when present, and the user licensing model falls back to 0.
     */
    public static void loadLicense(final License license, final Properties properties) {
        final boolean loopBreakGuard = LicenseSerializer.loopBreakGuard;
        final LicenseImpl licenseImpl = (LicenseImpl)license;
        licenseImpl.setLicenseNumber(properties.getProperty(LicenseSerializer.LICENSE_NUMBER_KEY));
        licenseImpl.setLicenseType(Integer.parseInt(properties.getProperty(LicenseSerializer.LICENSE_TYPE_KEY)));
        licenseImpl.setLicenseOptions(Integer.parseInt(properties.getProperty(LicenseSerializer.LICENSE_OPTIONS_KEY, "")));
        // Dates are stored as epoch milliseconds, so for example "0" becomes the Date for
        // 1970-01-01T00:00:00Z.
        final String property = properties.getProperty(LicenseSerializer.ISSUE_DATE_KEY);
        if (property != null) {
            licenseImpl.setLicenseIssueDate(new Date(Long.parseLong(property)));
        }
        final String property2 = properties.getProperty(LicenseSerializer.EXPIRE_DATE_KEY);
        if (property2 != null) {
            licenseImpl.setLicenseExpireDate(new Date(Long.parseLong(property2)));
        }
        licenseImpl.setNumberCopies(Integer.parseInt(properties.getProperty(LicenseSerializer.NUMBER_COPIES_KEY)));
        licenseImpl.setGracePeriod(Integer.parseInt(properties.getProperty(LicenseSerializer.GRACE_PERIOD_KEY)));
        licenseImpl.setProduct(properties.getProperty(LicenseSerializer.PRODUCT_KEY));
        licenseImpl.setProductEdition(properties.getProperty(LicenseSerializer.PRODUCT_EDITION_KEY));
        licenseImpl.setProductMajorVersion(Integer.parseInt(properties.getProperty(LicenseSerializer.PRODUCT_MAJOR_VERSION_KEY)));
        licenseImpl.setProductMinorVersion(Integer.parseInt(properties.getProperty(LicenseSerializer.PRODUCT_MINOR_VERSION_KEY)));
        licenseImpl.setLicenseText(properties.getProperty(LicenseSerializer.LICENSE_TEXT_KEY));
        licenseImpl.setUserLicensingModel(Integer.parseInt(properties.getProperty(LicenseSerializer.USER_LICENSING_MODEL_KEY, String.valueOf(0))));
        // Features and then custom properties, matching the write order in storeLicense.
        loadFeatures(licenseImpl, properties);
        loadPropertyEntries(licenseImpl, properties);
        if (loopBreakGuard) {
            final int count = BasicAction.counter;
            int nextCount = count + 1;
            BasicAction.counter = nextCount;
        }
    }
    
    /**
     * Reads the count through getValue under PROPERTY_ROOT_KEY, then for each index reads a name
     * and then a value, in the order storePropertyEntries wrote them, and puts each pair into the
     * license.
     */
    private static void loadPropertyEntries(final LicenseImpl licenseImpl, final Properties properties) {
        final boolean loopBreakGuard = LicenseSerializer.loopBreakGuard;
        final PropertyStore indexedProperties = new PropertyStore(properties);
        indexedProperties.setSection(LicenseSerializer.PROPERTY_ROOT_KEY);
        final int value = indexedProperties.getValue();
        int i = 0;
        while (i < value) {
            indexedProperties.setIndex(i);
            licenseImpl.putProperty(indexedProperties.lookup(""), indexedProperties.lookup(""));
            ++i;
            if (loopBreakGuard) {
                break;
            }
        }
    }
    
    /**
     * Rebuilds the feature map from the indexed keys written by storeFeatures. A value without
     * FEATURE_SEPARATOR is skipped. One flag is stored as a single Boolean, and several are stored
     * as a Boolean[]. A missing indexed key yields null from getProperty, and the indexOf call
     * then throws NullPointerException.
     */
    private static void loadFeatures(final LicenseImpl licenseImpl, final Properties properties) throws NumberFormatException {
        final boolean loopBreakGuard = LicenseSerializer.loopBreakGuard;
        final int int1 = Integer.parseInt(properties.getProperty(LicenseSerializer.FEATURE_COUNT_KEY, ""));
        for (int i = 0; i < int1; ++i) {
            final String property = properties.getProperty(new StringBuffer().append(LicenseSerializer.obfuscatedStrings[7]).append(i).append("").toString());
            final int index = property.indexOf(LicenseSerializer.FEATURE_SEPARATOR);
            if (index != -1) {
                final String substring = property.substring(0, index);
                final String[] split = property.substring(index + LicenseSerializer.FEATURE_SEPARATOR.length(), property.length()).split("");
                final Boolean[] array = new Boolean[split.length];
                // The single-flag case stores a plain Boolean and moves to the next feature, so
                // callers of getFeatureMap must handle both Boolean and Boolean[] values.
                if (array.length == 1) {
                    licenseImpl.getFeatureMap().put(substring, split[0].equals(LicenseSerializer.TRUE_TOKEN) ? Boolean.TRUE : Boolean.FALSE);
                    if (!loopBreakGuard) {
                        continue;
                    }
                }
                int j = 0;
                while (j < split.length) {
                    array[j] = (split[j].equals(LicenseSerializer.TRUE_TOKEN) ? Boolean.TRUE : Boolean.FALSE);
                    ++j;
                    if (loopBreakGuard) {
                        break;
                    }
                }
                licenseImpl.getFeatureMap().put(substring, array);
            }
            if (loopBreakGuard) {
                break;
            }
        }
    }
    
    /**
     * Returns the user-root preferences node whose path is the given prefix followed by
     * string-table entry 25; Preferences.node creates the node when it does not exist.
     */
    public static Preferences userPreferences (final String s) {
        return Preferences.userRoot().node(new StringBuffer().append(s).append(LicenseSerializer.obfuscatedStrings[25]).toString());
    }
    
    /**
     * Adds the zone and daylight-saving offsets in milliseconds and converts to minutes; for
     * example, a zone at +1 hour during DST gives (3600000 + 3600000) / 60000 = 120.
     */
    public static int timeZoneOffsetMinutes (final Calendar calendar) {
        return (calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / 60000;
    }
    
    /**
     * A null date means the current time, because the fresh Calendar already holds now.
     */
    public static Date startOfDay (final Date time) {
        final Calendar instance = Calendar.getInstance();
        if (time != null) {
            instance.setTime(time);
        }
        return setStartOfDay(instance);
    }
    
    // Sets the time to 00:01:00.000 of the calendar's day.
    public static Date setStartOfDay(final Calendar calendar) {
        // Fields 11 to 14 are Calendar.HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND; the passed
        // calendar is changed in place as well as read.
        calendar.set(11, 0);
        calendar.set(12, 1);
        calendar.set(13, 0);
        calendar.set(14, 0);
        return calendar.getTime();
    }
    
    /**
     * End of the current day in the default time zone, computed by setEndOfDay.
     */
    public static Date endOfToday () {
        return setEndOfDay(Calendar.getInstance());
    }
    
    /**
     * Unlike startOfDay, a null date is not replaced by now: Calendar.setTime dereferences it and
     * throws NullPointerException.
     */
    public static Date endOfDay (final Date time) {
        final Calendar instance = Calendar.getInstance();
        instance.setTime(time);
        return setEndOfDay(instance);
    }
    
    /**
     * Sets 23:59:59.000 on the passed calendar in place; milliseconds are zeroed, so an instant
     * such as 23:59:59.500 falls after the returned time.
     */
    public static Date setEndOfDay(final Calendar calendar) {
        calendar.set(11, 23);
        calendar.set(12, 59);
        calendar.set(13, 59);
        calendar.set(14, 0);
        return calendar.getTime();
    }
    
    /**
     * True only for names added to KNOWN_KEYS in the static initializer; this includes every
     * customer-field key used by readCustomer and writeCustomer.
     */
    public static boolean isKnownKey (final String s) {
        return LicenseSerializer.KNOWN_KEYS.contains(s);
    }
    
    protected static String addEntryPrefix (final String s) {
        return new StringBuffer().append(LicenseSerializer.ENTRY_PREFIX).append(s).toString();
    }
    
    protected static boolean hasEntryPrefix (final String s) {
        return s.startsWith(LicenseSerializer.ENTRY_PREFIX);
    }
    
    /**
     * Assumes the caller has checked hasEntryPrefix; a shorter string makes substring throw
     * StringIndexOutOfBoundsException.
     */
    protected static String stripEntryPrefix (final String s) {
        return s.substring(LicenseSerializer.ENTRY_PREFIX.length(), s.length());
    }
    
    protected static String addAltPrefix (final String s) {
        return new StringBuffer().append(LicenseSerializer.ALT_ENTRY_PREFIX).append(s).toString();
    }
    
    protected static boolean hasAltPrefix (final String s) {
        return s.startsWith(LicenseSerializer.ALT_ENTRY_PREFIX);
    }
    
    /**
     * Assumes hasAltPrefix was checked first, for the same reason as stripEntryPrefix.
     */
    protected static String stripAltPrefix (final String s) {
        return s.substring(LicenseSerializer.ALT_ENTRY_PREFIX.length(), s.length());
    }
    
    /**
     * Copies every entry of map2 into map with ENTRY_PREFIX added to each key; extractPrefixed
     * reverses this. Keys of map2 must be Strings or the iterator cast fails.
     */
    public static void copyWithPrefix (final Map map, final Map map2) {
        final boolean loopBreakGuard = LicenseSerializer.loopBreakGuard;
        final Iterator<String> iterator = map2.keySet().iterator();
        while (iterator.hasNext()) {
            final String s = iterator.next();
            map.put(addEntryPrefix(s), map2.get(s));
            if (loopBreakGuard) {
                break;
            }
        }
    }
    
    /**
     * Copies into map2 only the entries of map whose keys carry ENTRY_PREFIX, with the prefix
     * removed; other keys are ignored.
     */
    public static void extractPrefixed (final Map map, final Map map2) {
        final boolean loopBreakGuard = LicenseSerializer.loopBreakGuard;
        final Iterator<String> iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            final String s = iterator.next();
            if (hasEntryPrefix(s)) {
                map2.put(stripEntryPrefix(s), map.get(s));
            }
            if (loopBreakGuard) {
                break;
            }
        }
    }
    
    /**
     * Turns each flag value of map2 into a token string stored in map under the key with
     * ALT_ENTRY_PREFIX added. A Boolean gives one token and a Boolean[] gives its tokens joined in
     * order; any other value type throws ClassCastException at the array cast.
     */
    public static void flattenBooleans (final Map map, final Map map2) {
        final boolean loopBreakGuard = LicenseSerializer.loopBreakGuard;
        final StringBuffer sb = new StringBuffer();
        final Iterator<String> iterator = map2.keySet().iterator();
        while (iterator.hasNext()) {
            // The buffer is reused across keys, so it is cleared before each one to keep the
            // tokens of the previous key out.
            sb.setLength(0);
            final String s = iterator.next();
            final Object value = map2.get(s);
            if (value instanceof Boolean) {
                sb.append(booleanToToken((Boolean)value));
            }
            if (!(value instanceof Boolean) || loopBreakGuard) {
                final Boolean[] array = (Boolean[])value;
                for (int i = 0; i < array.length; ++i) {
                    final Boolean b = array[i];
                    if (sb.length() > 0) {
                        sb.append("");
                    }
                    sb.append(booleanToToken(b));
                    if (loopBreakGuard) {
                        break;
                    }
                }
            }
            map.put(addAltPrefix(s), sb.toString());
            if (loopBreakGuard) {
                break;
            }
        }
    }
    
    /**
     * Reverses flattenBooleans for keys with ALT_ENTRY_PREFIX, but always stores a Boolean[], even
     * where the flattened value came from a single Boolean. A non-String value under such a key
     * throws ClassCastException.
     */
    public static void restoreBooleans (final Map map, final Map map2) {
        final boolean loopBreakGuard = LicenseSerializer.loopBreakGuard;
        final Iterator<String> iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            final String s = iterator.next();
            if (hasAltPrefix(s)) {
                final String[] split = ((String)map.get(s)).split("");
                final Boolean[] array = new Boolean[split.length];
                for (int i = 0; i < split.length; ++i) {
                    array[i] = toBoolean(split[i]);
                    if (loopBreakGuard) {
                        break;
                    }
                }
                map2.put(stripAltPrefix(s), array);
            }
            if (loopBreakGuard) {
                break;
            }
        }
    }
    
    private static Boolean toBoolean (final String s) {
        return "".equals(s) ? Boolean.TRUE : Boolean.FALSE;
    }
    
    private static String booleanToToken (final Boolean b) {
        return Boolean.TRUE.equals(b) ? "" : "";
    }
    
    /**
     * Writes each byte as a signed decimal from -128 to 127, with the separator placed only
     * between values; stringToBytes parses this form back.
     */
    public static String bytesToString (final byte[] array) {
        final boolean loopBreakGuard = LicenseSerializer.loopBreakGuard;
        final StringBuffer sb = new StringBuffer();
        int i = 0;
        while (i < array.length) {
            if (sb.length() > 0) {
                sb.append("");
            }
            sb.append(array[i]);
            ++i;
            if (loopBreakGuard) {
                break;
            }
        }
        return sb.toString();
    }
    
    /**
     * Byte.parseByte throws NumberFormatException for any part outside -128..127 or not numeric;
     * each part is trimmed first, so spaces around values are accepted.
     */
    public static byte[] stringToBytes (final String s) {
        final boolean loopBreakGuard = LicenseSerializer.loopBreakGuard;
        final String[] split = s.split("");
        final byte[] array = new byte[split.length];
        int i = 0;
        while (i < split.length) {
            array[i] = Byte.parseByte(split[i].trim());
            ++i;
            if (loopBreakGuard) {
                break;
            }
        }
        return array;
    }
    
    /**
     * Same decimal list form as bytesToString, but for long values; stringToLongs parses it back.
     */
    public static String longsToString (final long[] array) {
        final boolean loopBreakGuard = LicenseSerializer.loopBreakGuard;
        final StringBuffer sb = new StringBuffer();
        int i = 0;
        while (i < array.length) {
            if (sb.length() > 0) {
                sb.append("");
            }
            sb.append(array[i]);
            ++i;
            if (loopBreakGuard) {
                break;
            }
        }
        return sb.toString();
    }
    
    public static long[] stringToLongs (final String s) {
        final boolean loopBreakGuard = LicenseSerializer.loopBreakGuard;
        final String[] split = s.split("");
        final long[] array = new long[split.length];
        int i = 0;
        while (i < split.length) {
            array[i] = Long.parseLong(split[i].trim());
            ++i;
            if (loopBreakGuard) {
                break;
            }
        }
        return array;
    }
    
    /**
     * Stores the value when StringUtils.isEmpty reports it non-empty, and otherwise removes the
     * key, so an empty customer field leaves no stale entry in the property map.
     */
    protected static void putCustomProperty(final LicenseImpl licenseImpl, final String s, final String s2) {
        if (!StringUtils.isEmpty(s2)) {
            licenseImpl.getPropertyMap().put(s, s2);
            if (!LicenseSerializer.loopBreakGuard) {
                return;
            }
        }
        licenseImpl.getPropertyMap().remove(s);
    }
    
    /**
     * Reads the eleven customer fields from the license properties under string-table entries 13
     * to 23; a missing field is set to null.
     */
    public static void readCustomer (final License license, final Customer customer) {
        customer.setFirstName(license.getProperty(LicenseSerializer.obfuscatedStrings[17], null));
        customer.setLastName(license.getProperty(LicenseSerializer.obfuscatedStrings[20], null));
        customer.setTitle(license.getProperty(LicenseSerializer.obfuscatedStrings[22], null));
        customer.setCompany(license.getProperty(LicenseSerializer.obfuscatedStrings[21], null));
        customer.setPhone(license.getProperty(LicenseSerializer.obfuscatedStrings[13], null));
        customer.setEmail(license.getProperty(LicenseSerializer.obfuscatedStrings[18], null));
        customer.setAddress(license.getProperty(LicenseSerializer.obfuscatedStrings[14], null));
        customer.setCity(license.getProperty(LicenseSerializer.obfuscatedStrings[19], null));
        customer.setZip(license.getProperty(LicenseSerializer.obfuscatedStrings[23], null));
        customer.setState(license.getProperty(LicenseSerializer.obfuscatedStrings[16], null));
        customer.setCountry(license.getProperty(LicenseSerializer.obfuscatedStrings[15], null));
    }
    
    /**
     * Writes the customer fields under the same string-table keys that readCustomer reads, so the
     * two round-trip. Empty fields are removed through putCustomProperty rather than stored.
     */
    public static void writeCustomer (final LicenseImpl licenseImpl, final Customer customer) {
        putCustomProperty(licenseImpl, LicenseSerializer.obfuscatedStrings[17], customer.getFirstName());
        putCustomProperty(licenseImpl, LicenseSerializer.obfuscatedStrings[20], customer.getLastName());
        putCustomProperty(licenseImpl, LicenseSerializer.obfuscatedStrings[22], customer.getTitle());
        putCustomProperty(licenseImpl, LicenseSerializer.obfuscatedStrings[21], customer.getCompany());
        putCustomProperty(licenseImpl, LicenseSerializer.obfuscatedStrings[13], customer.getPhone());
        putCustomProperty(licenseImpl, LicenseSerializer.obfuscatedStrings[18], customer.getEmail());
        putCustomProperty(licenseImpl, LicenseSerializer.obfuscatedStrings[14], customer.getAddress());
        putCustomProperty(licenseImpl, LicenseSerializer.obfuscatedStrings[19], customer.getCity());
        putCustomProperty(licenseImpl, LicenseSerializer.obfuscatedStrings[23], customer.getZip());
        putCustomProperty(licenseImpl, LicenseSerializer.obfuscatedStrings[16], customer.getState());
        putCustomProperty(licenseImpl, LicenseSerializer.obfuscatedStrings[15], customer.getCountry());
    }
    
    /**
     * The input must be a decimal long; Long.parseLong throws NumberFormatException otherwise.
     */
    public static String formatNumericKey (final String s) {
        return formatHexGroups(Long.parseLong(s));
    }
    
    /**
     * Formats each key with formatHexGroups and joins the results with string-table entry 24
     * between them, never before the first one.
     */
    public static String formatHexGroupList (final long[] array) {
        final boolean loopBreakGuard = LicenseSerializer.loopBreakGuard;
        final StringBuffer sb = new StringBuffer();
        for (int i = 0; i < array.length; ++i) {
            if (i > 0) {
                sb.append(LicenseSerializer.obfuscatedStrings[24]);
            }
            sb.append(formatHexGroups(array[i]));
            if (loopBreakGuard) {
                break;
            }
        }
        return sb.toString();
    }
    
    // Pads the upper-case hex form to 12 digits and inserts a separator after every two digits.
    public static String formatHexGroups (final long n) {
        final boolean loopBreakGuard = LicenseSerializer.loopBreakGuard;
        // Long.toHexString treats negative values as unsigned, so they always give 16 digits and
        // no padding takes place.
        final StringBuffer sb = new StringBuffer(Long.toHexString(n).toUpperCase());
        while (sb.length() < 12) {
            sb.insert(0, "");
            if (loopBreakGuard) {
                break;
            }
        }
        // Each insertion shifts later digits one place to the right, so the index moves one step
        // past the inserted text and then two more, to the end of the next digit pair.
        int n2 = 2;
        while (n2 < sb.length()) {
            sb.insert(n2++, "");
            n2 += 2;
            if (loopBreakGuard) {
                break;
            }
        }
        return sb.toString();
    }
    
    /**
     * Removes the group separators with replaceAll and parses the rest as base 16; a value above
     * 16 hex digits, or with other characters left, throws NumberFormatException.
     */
    public static long parseHexKey (final String s) {
        return Long.parseLong(s.replaceAll("", ""), 16);
    }
    
    /**
     * Splits the list, trims each part and parses it with parseHexKey, the reverse of
     * formatHexGroupList.
     */
    public static long[] parseHexKeys (final String s) {
        final boolean loopBreakGuard = LicenseSerializer.loopBreakGuard;
        final String[] split = s.split("");
        final long[] array = new long[split.length];
        int i = 0;
        while (i < split.length) {
            array[i] = parseHexKey(split[i].trim());
            ++i;
            if (loopBreakGuard) {
                break;
            }
        }
        return array;
    }
    
    /**
     * Throws IllegalStateException when system property entry 10 equals entry 8, or when the
     * digits at positions 2 and 4 of property entry 11 form a pair below 4 and 2. For example,
     * digits 4 and 1 fail, and 4 and 2 pass. A property value shorter than five characters throws
     * StringIndexOutOfBoundsException.
     */
    public static void verifyJavaVersion () throws IllegalStateException {
        final String property = System.getProperty(LicenseSerializer.obfuscatedStrings[10]);
        if (property.equals(LicenseSerializer.obfuscatedStrings[8])) {
            throw new IllegalStateException(new StringBuffer().append(LicenseSerializer.obfuscatedStrings[9]).append(property).toString());
        }
        final String property2 = System.getProperty(LicenseSerializer.obfuscatedStrings[11]);
        final int major = Integer.parseInt(property2.substring(2, 3));
        final int minor = Integer.parseInt(property2.substring(4, 5));
        if (major < 4 || (major == 4 && minor < 2)) {
            throw new IllegalStateException(new StringBuffer().append(LicenseSerializer.obfuscatedStrings[12]).append(property2).toString());
        }
    }
    
    /**
     * Reads a system property as a list of directories and lists each one. It throws
     * IllegalStateException naming the file as soon as a file name equals entry 2, 5 or 6 of the
     * string table, or matches the pattern in entry 4. A missing property skips the scan.
     */
    public static void scanForCrackTools () throws IllegalStateException {
        final boolean loopBreakGuard = LicenseSerializer.loopBreakGuard;
        final String property = System.getProperty(LicenseSerializer.obfuscatedStrings[1]);
        if (property != null) {
            final String[] split = property.split("");
            for (int i = 0; i < split.length; ++i) {
                final File[] listFiles = new File(split[i]).listFiles();
                // File.listFiles returns null for a missing directory or one that cannot be read,
                // and the null check skips such entries.
                for (int j = 0; listFiles != null && j < listFiles.length; ++j) {
                    final File file = listFiles[j];
                    final String name = file.getName();
                    if (LicenseSerializer.obfuscatedStrings[2].equals(name) || LicenseSerializer.obfuscatedStrings[5].equals(name) || LicenseSerializer.obfuscatedStrings[6].equals(name) || name.matches(LicenseSerializer.obfuscatedStrings[4])) {
                        throw new IllegalStateException(new StringBuffer().append(file.getAbsolutePath()).append(LicenseSerializer.obfuscatedStrings[3]).append(LicenseSerializer.obfuscatedStrings[0]).toString());
                    }
                    if (loopBreakGuard) {
                        break;
                    }
                }
                if (loopBreakGuard) {
                    break;
                }
            }
        }
    }
    
    /**
     * Parses the second part of the split system property once and caches it. If parsing fails the
     * exception is swallowed and -1 stays, so the parse is retried on the next call.
     */
    public static int getJavaMinorVersion() {
        if (LicenseSerializer.cachedJavaMinorVersion == -1) {
            try {
                LicenseSerializer.cachedJavaMinorVersion = Integer.parseInt(System.getProperty(LicenseSerializer.obfuscatedStrings[27]).split(LicenseSerializer.obfuscatedStrings[26])[1]);
            }
            catch (Exception ex) {}
        }
        return LicenseSerializer.cachedJavaMinorVersion;
    }
    
    // Strings of two or more characters pass unchanged; a single character is XORed with 0x1e.
    private static char[] decodeChars(final String s) {
        final char[] charArray = s.toCharArray();
        int length;
        do {
            length = charArray.length;
            if (length != 1) {
                return charArray;
            }
        } while (length == 0);
        charArray[0] ^= '\u001e';
        return charArray;
    }
    
    // XORs each character with a key that repeats every five positions.
    private static String decodeString(final char[] array) {
        // The key depends only on the position modulo 5, so applying the same XOR again restores
        // the input.
        int n = 0;
        while (n < array.length) {
            final int key;
            switch (n % 5) {
                case 0:
                    key = 102;
                    break;
                case 1:
                    key = 32;
                    break;
                case 2:
                    key = 69;
                    break;
                case 3:
                    key = 119;
                    break;
                default:
                    key = 30;
                    break;
            }
            array[n] ^= (char)key;
            ++n;
        }
        // intern returns the pooled instance, so equal decoded strings share one object.
        return new String(array).intern();
    }
    
    static {
        // Table entries must all be filled before the KNOWN_KEYS additions below, which read
        // entries 13 to 23.
        final String[] decodedStrings = new String[28];
        LICENSE_NUMBER_KEY = decodeString(decodeChars(""));
        GRACE_PERIOD_KEY = decodeString(decodeChars(""));
        PRODUCT_EDITION_KEY = decodeString(decodeChars(""));
        TRUE_TOKEN = decodeString(decodeChars(""));
        PRODUCT_KEY = decodeString(decodeChars(""));
        FEATURE_COUNT_KEY = decodeString(decodeChars(""));
        FALSE_TOKEN = decodeString(decodeChars(""));
        NUMBER_COPIES_KEY = decodeString(decodeChars(""));
        PRODUCT_MAJOR_VERSION_KEY = decodeString(decodeChars(""));
        LICENSE_TEXT_KEY = decodeString(decodeChars(""));
        LICENSE_CODE_KEY = decodeString(decodeChars(""));
        RESERVED_KEY_A = decodeString(decodeChars(""));
        DEFAULT_SEPARATOR = decodeString(decodeChars(""));
        PROPERTY_ROOT_KEY = decodeString(decodeChars(""));
        ENTRY_PREFIX = decodeString(decodeChars(""));
        PRODUCT_MINOR_VERSION_KEY = decodeString(decodeChars(""));
        EXPIRE_DATE_KEY = decodeString(decodeChars(""));
        LICENSE_OPTIONS_KEY = decodeString(decodeChars(""));
        ALT_ENTRY_PREFIX = decodeString(decodeChars(""));
        USER_LICENSING_MODEL_KEY = decodeString(decodeChars(""));
        FEATURE_SEPARATOR = decodeString(decodeChars(""));
        ISSUE_DATE_KEY = decodeString(decodeChars(""));
        LICENSE_TYPE_KEY = decodeString(decodeChars(""));
        decodedStrings[0] = decodeString(decodeChars(""));
        decodedStrings[1] = decodeString(decodeChars(""));
        decodedStrings[2] = decodeString(decodeChars(""));
        decodedStrings[3] = decodeString(decodeChars(""));
        decodedStrings[4] = decodeString(decodeChars(""));
        decodedStrings[5] = decodeString(decodeChars(""));
        decodedStrings[6] = decodeString(decodeChars(""));
        decodedStrings[7] = decodeString(decodeChars(""));
        decodedStrings[8] = decodeString(decodeChars(""));
        decodedStrings[9] = decodeString(decodeChars(""));
        decodedStrings[10] = decodeString(decodeChars(""));
        decodedStrings[11] = decodeString(decodeChars(""));
        decodedStrings[12] = decodeString(decodeChars(""));
        decodedStrings[13] = decodeString(decodeChars(""));
        decodedStrings[14] = decodeString(decodeChars(""));
        decodedStrings[15] = decodeString(decodeChars(""));
        decodedStrings[16] = decodeString(decodeChars(""));
        decodedStrings[17] = decodeString(decodeChars(""));
        decodedStrings[18] = decodeString(decodeChars(""));
        decodedStrings[19] = decodeString(decodeChars(""));
        decodedStrings[20] = decodeString(decodeChars(""));
        decodedStrings[21] = decodeString(decodeChars(""));
        decodedStrings[22] = decodeString(decodeChars(""));
        decodedStrings[23] = decodeString(decodeChars(""));
        decodedStrings[24] = decodeString(decodeChars(""));
        decodedStrings[25] = decodeString(decodeChars(""));
        decodedStrings[26] = decodeString(decodeChars(""));
        decodedStrings[27] = decodeString(decodeChars(""));
        obfuscatedStrings = decodedStrings;
        KNOWN_KEYS = new HashSet();
        LicenseSerializer.KNOWN_KEYS.add(decodeString(decodeChars("")));
        LicenseSerializer.KNOWN_KEYS.add(decodeString(decodeChars("")));
        LicenseSerializer.KNOWN_KEYS.add(decodeString(decodeChars("")));
        LicenseSerializer.KNOWN_KEYS.add(decodeString(decodeChars("")));
        LicenseSerializer.KNOWN_KEYS.add(decodeString(decodeChars("")));
        LicenseSerializer.KNOWN_KEYS.add(decodeString(decodeChars("")));
        LicenseSerializer.KNOWN_KEYS.add(decodeString(decodeChars("")));
        LicenseSerializer.KNOWN_KEYS.add(LicenseSerializer.obfuscatedStrings[17]);
        LicenseSerializer.KNOWN_KEYS.add(LicenseSerializer.obfuscatedStrings[20]);
        LicenseSerializer.KNOWN_KEYS.add(LicenseSerializer.obfuscatedStrings[22]);
        LicenseSerializer.KNOWN_KEYS.add(LicenseSerializer.obfuscatedStrings[21]);
        LicenseSerializer.KNOWN_KEYS.add(LicenseSerializer.obfuscatedStrings[13]);
        LicenseSerializer.KNOWN_KEYS.add(LicenseSerializer.obfuscatedStrings[18]);
        LicenseSerializer.KNOWN_KEYS.add(LicenseSerializer.obfuscatedStrings[14]);
        LicenseSerializer.KNOWN_KEYS.add(LicenseSerializer.obfuscatedStrings[19]);
        LicenseSerializer.KNOWN_KEYS.add(LicenseSerializer.obfuscatedStrings[23]);
        LicenseSerializer.KNOWN_KEYS.add(LicenseSerializer.obfuscatedStrings[16]);
        LicenseSerializer.KNOWN_KEYS.add(LicenseSerializer.obfuscatedStrings[15]);
        // -1 is the sentinel that getJavaMinorVersion treats as not yet parsed.
        LicenseSerializer.cachedJavaMinorVersion = -1;
        PropertiesUtils.load(new Properties(), "");
    }
}
