/*
 * Holds the data of a license and answers the read side of License from it; subclasses fill the
 * protected fields and both maps. Most getters return a field as stored. The activation grace,
 * lock grace and usage limit are instead parsed from string entries of propertyMap through
 * intProperty. Feature checks consult featureMap, whose values may be a single Boolean or a
 * Boolean array indexed per call.
 */
package com.jp.protection.pub;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public abstract class LicenseBase implements License, Serializable {

    static final long serialVersionUID = 1L;

    protected String licenseNumber;
    protected int licenseType;
    protected int licenseOptions;
    protected Date licenseIssueDate;
    protected Date licenseExpireDate;
    protected int numberCopies;
    /**
     * Starts at -1 rather than 0, so a license whose grace period was never set reads back as -1.
     */
    protected int gracePeriod = -1;
    protected String product;
    protected String productEdition;
    protected int productMajorVersion;
    protected int productMinorVersion;
    protected String licenseText;
    protected int userLicensingModel;
    protected int licenseState;
    protected String licenseLocation;

    /**
     * Raw maps: featureMap holds Boolean or Boolean[] values and propertyMap holds String values,
     * and the casts in the getters below depend on that.
     */
    protected Map featureMap = new HashMap();
    protected Map propertyMap = new HashMap();

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public int getLicenseType() {
        return licenseType;
    }

    public int getLicenseOptions() {
        return licenseOptions;
    }

    public Date getLicenseIssueDate() {
        return licenseIssueDate;
    }

    public Date getLicenseExpireDate() {
        return licenseExpireDate;
    }

    public int getNumberCopies() {
        return numberCopies;
    }

    public int getGracePeriod() {
        return gracePeriod;
    }

    public int getActivationGracePeriod() {
        return intProperty(ACTIVATION_GRACE_PERIOD);
    }

    public int getLockGracePeriod() {
        return intProperty(LOCK_GRACE_PERIOD);
    }

    public int getUsageLimit() {
        return intProperty(USAGE_LIMIT);
    }

    /**
     * Looks the name up through getProperty with a null default and parses it as a decimal int. A
     * missing entry makes Integer.parseInt(null) throw NumberFormatException, so absent and
     * malformed values both give -1. For example "30" gives 30, while "abc" or no entry gives -1.
     */
    protected int intProperty(String name) {
        String value = getProperty(name, null);

        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException x) {
            return -1;
        }
    }

    public String getProduct() {
        return product;
    }

    public String getProductEdition() {
        return productEdition;
    }

    public int getProductMajorVersion() {
        return productMajorVersion;
    }

    public int getProductMinorVersion() {
        return productMinorVersion;
    }

    public String getLicenseText() {
        return licenseText;
    }

    public int getUserLicensingModel() {
        return userLicensingModel;
    }

    /**
     * Returns the live key set of the map, not a copy, so later puts show up in it.
     */
    public Collection getPropertyNames() {
        return propertyMap.keySet();
    }

    /**
     * The default is returned only when no entry exists for the name, since the map stores no null
     * values through putProperty's callers here.
     */
    public String getProperty(String name, String defaultValue) {
        String value = (String)propertyMap.get(name);

        return value != null ? value : defaultValue;
    }

    public Collection getProductFeatureNames() {
        return featureMap.keySet();
    }

    /**
     * With a Boolean[] value, the index picks the flag: for {TRUE, null}, index 0 gives true,
     * index 1 gives false (null entry) and index 2 gives false (past the end). With a plain
     * Boolean, the index is ignored and only TRUE counts. A missing feature gives false.
     */
    public boolean isProductFeatureSupported(String feature, int index) {
        Object value = featureMap.get(feature);

        if (value instanceof Boolean[]) {
            Boolean[] flags = (Boolean[])value;

            return index < flags.length && flags[index] != null && flags[index].booleanValue();
        }

        return Boolean.TRUE.equals(value);
    }

    public int getLicenseState() {
        return licenseState;
    }

    public String getLicenseLocation() {
        return licenseLocation;
    }

    // the property names are hidden strings: each reduces to ""
    protected static final String ACTIVATION_KEY = "";
    protected static final String ACTIVATION_GRACE_PERIOD = "";
    protected static final String LOCK_GRACE_PERIOD = "";
    protected static final String USAGE_LIMIT = "";
}
