/*
 * Base class for a licensed item. loadLicense reads bytes from the license source, parses them
 * into a LicenseImpl, checks product, version and expiry, and then lets the subclass checks decide
 * the state. Every state change and error message goes to the registered listeners. The product,
 * version and key type of the last load are kept so that getLicense(true) can repeat it, and a
 * properties file in a static storage directory holds named values that the checks read and write.
 */
package com.jp.protection.pub;

import com.jp.protection.LicenseSerializer;
import com.jp.protection.pub.guard.ExpiryMonitor;

import dev.util.PropertiesUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;

/**
 * Loads a license from its source, evaluates it and keeps the values the checks store.
 */
public abstract class LicensableItem {

    /**
     * Holds LicenseListener objects, called in registration order; the same listener can be added
     * twice and is then called twice.
     */
    protected Vector listeners = new Vector();

    protected LicenseSource licenseSource;

    protected LicenseChecker checkable;

    protected LicenseImpl license;

    protected boolean uniqueHash = false;

    protected String loadedProduct;

    protected int loadedVersion;

    protected int loadedKeyType;

    protected static DateFormat dateFormat = DateFormat.getDateInstance();

    protected static File storageDirectory = new File(System.getProperty("user.home"));

    public static final String STORAGE_NAME = ".license-storage";

    public LicensableItem() {
    }

    public LicensableItem(LicenseSource source) {
        setLicenseSource(source);
    }

    public LicensableItem(LicenseSource source, LicenseListener l) {
        this(source);
        addLicenseListener(l);
    }

    public void addLicenseListener(LicenseListener l) {
        listeners.addElement(l);
    }

    public LicenseSource getLicenseSource() {
        return licenseSource;
    }

    public void setLicenseSource(LicenseSource source) {
        licenseSource = source;
    }

    public void setUniqueHash(boolean uniqueHash) {
        this.uniqueHash = uniqueHash;
    }

    public License getLicense() {
        return license;
    }

    /**
     * Repeats the last load with its recorded arguments and i set to true, so a license already
     * held is re-evaluated; before any load this means a null product and version 0, which turn
     * off both of those checks.
     */
    public License getLicense(boolean reload) {
        if (reload) {
            loadLicense(loadedProduct, loadedVersion, loadedKeyType, true);
        }

        return license;
    }

    public License getCurrentLicense() {
        return license;
    }

    public abstract String describe(License license);

    /**
     * Reads the license from the source and evaluates it for the product p, version id.kt; i re-evaluates a
     * license already loaded.
     */
    public void loadLicense(String p, int id, int kt, boolean i) {
        // Taken before the field is overwritten below, so re-evaluation happens only when an
        // earlier license existed.
        boolean loaded = license != null;

        loadedProduct = p;
        loadedVersion = id;
        loadedKeyType = kt;

        LicenseImpl bvlicense = new LicenseImpl();

        byte[] data = licenseSource != null ? licenseSource.getLicenseData() : null;

        try {
            if (data == null) {
                // A missing source or null data takes the same path as a parse failure, except
                // that the catch sends no error message because data is null.
                throw new IllegalStateException();
            }

            LicenseSerializer.loadLicense(bvlicense, data);

            bvlicense.setLicenseLocation(licenseSource.getLocation());
        } catch (Exception x) {
            if (data != null) {
                // Runs before license is reassigned, so listeners receive the previous license, or
                // null on a first load, together with the message.
                handleException(x);
            }

            // Even on failure the field gets the fresh, unparsed object in state 4, so getLicense
            // no longer returns the old license.
            license = bvlicense;

            changeLicenseState(bvlicense, 4);

            return;
        }

        // Must be assigned before evaluation because getExpireDate reads this field, not the
        // parameter.
        license = bvlicense;

        if (i && loaded) {
            reevaluateLicense(bvlicense, p, id, kt);
        } else {
            evaluateLicense(bvlicense, p, id, kt);
        }
    }

    protected void evaluateLicense(LicenseImpl bvlicense, String p, int id, int kt) {
        // A failed check gives state 3 when the expiry date has passed and 4 otherwise, for
        // example a wrong product on a current license. Both subclass checks must pass for state
        // 2; checkTrial runs only after checkLicense succeeds, and if either fails no state is set
        // here. Features are applied in every case.
        if (!checkValidity(bvlicense, p, id, kt)) {
            Date expiry = getExpireDate(true);

            changeLicenseState(bvlicense, expiry != null && expiry.getTime() < System.currentTimeMillis() ? 3 : 4);
        } else if (checkLicense(bvlicense) && checkTrial(bvlicense)) {
            changeLicenseState(bvlicense, 2);
        }

        applyFeatures(bvlicense);
    }

    protected void reevaluateLicense(LicenseImpl bvlicense, String p, int id, int kt) {
        evaluateLicense(bvlicense, p, id, kt);
    }

    /**
     * The product and major version must match where given, and the license must not be past its expiry date.
     */
    protected boolean checkValidity(LicenseImpl bvlicense, String p, int id, int kt) {
        // A null p or an id of 0 or less turns off that check; the expiry test uses the end of the
        // expiry day, so a license that expires today stays valid until that day ends.
        if (p != null && !p.equals(bvlicense.getProduct())) {
            return false;
        }

        if (id > 0 && id != bvlicense.getProductMajorVersion()) {
            return false;
        }

        Date expiry = getExpireDate(true);

        return expiry == null || expiry.getTime() >= System.currentTimeMillis();
    }

    protected abstract boolean checkLicense(LicenseImpl bvlicense);

    protected abstract boolean checkTrial(LicenseImpl bvlicense);

    protected abstract void applyFeatures(License license);

    protected void changeLicenseState(LicenseImpl bvlicense, int state) {
        // The status is set before the listeners run, so they read the new state from the license.
        bvlicense.setStatus(state);

        for (int i = 0; i < listeners.size(); i++) {
            ((LicenseListener)listeners.elementAt(i)).stateChanged(this, bvlicense, state);
        }
    }

    /**
     * The expiry date of the current license; endOfDay gives the end of that day.
     */
    public Date getExpireDate(boolean endOfDay) {
        Date date = license != null ? license.getLicenseExpireDate() : null;

        return date != null && endOfDay ? LicenseSerializer.endOfDay(date) : date;
    }

    public String getSignatureData() {
        byte[] data = licenseSource != null ? licenseSource.getLicenseData() : null;

        // The bytes become text in the platform default charset; no source or no data gives an
        // empty string.
        return data != null ? new String(data) : "";
    }

    /**
     * Reports the exception's text to the listeners.
     */
    public void handleException(Exception x) {
        String message = ExpiryMonitor.toMessage(x);

        for (int i = 0; i < listeners.size(); i++) {
            ((LicenseListener)listeners.elementAt(i)).messageReceived(this, license, message);
        }
    }

    public void dispose() {
        listeners.removeAllElements();
    }

    //=== STORAGE ===//

    public static void setStorageDirectory(File directory) {
        storageDirectory = directory;
    }

    protected static File storageFile() {
        return new File(storageDirectory, STORAGE_NAME);
    }

    /**
     * Reads the file again on every call, so values written by other instances are seen and
     * nothing is cached.
     */
    protected static Properties loadStorage() {
        Properties properties = new Properties();

        PropertiesUtils.load(properties, storageFile().getPath());

        return properties;
    }

    public String readValue(String key, String def) {
        return loadStorage().getProperty(key, def);
    }

    public void storeValue(String key, String value) {
        // Reads, changes and rewrites the whole file, and a null value deletes the key; write
        // errors are passed to handleException instead of being thrown.
        Properties properties = loadStorage();

        if (value != null) {
            properties.setProperty(key, value);
        } else {
            properties.remove(key);
        }

        try {
            OutputStream out = new FileOutputStream(storageFile());

            try {
                properties.store(out, null);
            } finally {
                out.close();
            }
        } catch (Exception x) {
            handleException(x);
        }
    }

    public int readIntValue(String key, boolean perLicense, long def, boolean b) {
        try {
            // An absent key parses the default's own text, and a non-numeric value returns def
            // cast to int, so a stored "x" with def 7 gives 7. A def beyond int range fails to
            // parse and is then truncated by the cast.
            return Integer.parseInt(readValue(key, String.valueOf(def)));
        } catch (NumberFormatException x) {
            return (int)def;
        }
    }

    public Date readDateValue(String key, boolean perLicense, Date def, boolean b) {
        String value = readValue(key, null);

        try {
            // Dates are stored as millisecond counts; an absent or unparsable value gives def.
            return value != null ? new Date(Long.parseLong(value)) : def;
        } catch (NumberFormatException x) {
            return def;
        }
    }
}
