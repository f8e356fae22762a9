/*
 * Mutable License that pairs a setter with every field of LicenseBase, exposes both maps directly
 * for filling, and copies itself through clone. A builder fills one instance with the setters and
 * putProperty, and readers then see the values through the LicenseBase getters.
 */
package com.jp.protection.pub;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class LicenseImpl extends LicenseBase implements Cloneable {

    static final long serialVersionUID = 1L;

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public void setLicenseType(int licenseType) {
        this.licenseType = licenseType;
    }

    public void setLicenseOptions(int licenseOptions) {
        this.licenseOptions = licenseOptions;
    }

    public void setLicenseIssueDate(Date date) {
        this.licenseIssueDate = date;
    }

    public void setLicenseExpireDate(Date date) {
        this.licenseExpireDate = date;
    }

    public void setNumberCopies(int numberCopies) {
        this.numberCopies = numberCopies;
    }

    public void setGracePeriod(int gracePeriod) {
        this.gracePeriod = gracePeriod;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setProductEdition(String productEdition) {
        this.productEdition = productEdition;
    }

    public void setProductMajorVersion(int version) {
        this.productMajorVersion = version;
    }

    public void setProductMinorVersion(int version) {
        this.productMinorVersion = version;
    }

    public void setLicenseText(String licenseText) {
        this.licenseText = licenseText;
    }

    public void setUserLicensingModel(int model) {
        this.userLicensingModel = model;
    }

    /**
     * Writes licenseState, the value that getLicenseState returns.
     */
    public void setStatus(int state) {
        this.licenseState = state;
    }

    public void setLicenseLocation(String location) {
        this.licenseLocation = location;
    }

    /**
     * Returns the live map, so entries put here are what isProductFeatureSupported and
     * getProductFeatureNames see.
     */
    public Map getFeatureMap() {
        return featureMap;
    }

    public Map getPropertyMap() {
        return propertyMap;
    }

    public void putProperty(String name, String value) {
        propertyMap.put(name, value);
    }

    /**
     * Null when no activation key property is stored.
     */
    public String getActivationKey() {
        return getProperty(ACTIVATION_KEY, null);
    }

    /**
     * super.clone copies every field, and Date fields keep pointing at the same Date objects. The
     * two maps are copied into new HashMaps so that puts on the copy do not change the original,
     * but their values, such as Boolean arrays, are still shared.
     */
    public Object clone() {
        try {
            LicenseImpl copy = (LicenseImpl)super.clone();

            copy.featureMap = new HashMap(featureMap);
            copy.propertyMap = new HashMap(propertyMap);

            return copy;
        } catch (CloneNotSupportedException x) {
            // The class implements Cloneable, so Object.clone is not expected to throw here.
            throw new InternalError();
        }
    }

    /**
     * Gives the decimal text of the number, for example 2 becomes "2"; no name table is consulted.
     */
    public static String getLicenseTypeName(int type) {
        return String.valueOf(type);
    }

    public static String getUserLicensingModelName(int model) {
        return String.valueOf(model);
    }
}
