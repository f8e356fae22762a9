/*
 * Read-only view of a license: number, type and options, issue and expiry dates, copies, grace
 * periods and usage limit, product name, edition and version, text and licensing model, named
 * properties, feature support, state and location. LicensableItem exposes its LicenseImpl through
 * this type.
 */
package com.jp.protection.pub;

import java.util.Collection;
import java.util.Date;

public interface License {

    public String getLicenseNumber();

    public int getLicenseType();

    public int getLicenseOptions();

    public Date getLicenseIssueDate();

    public Date getLicenseExpireDate();

    public int getNumberCopies();

    public int getGracePeriod();

    public int getActivationGracePeriod();

    public int getLockGracePeriod();

    public int getUsageLimit();

    public String getProduct();

    public String getProductEdition();

    public int getProductMajorVersion();

    public int getProductMinorVersion();

    public String getLicenseText();

    public int getUserLicensingModel();

    public Collection getPropertyNames();

    public String getProperty(String name, String defaultValue);

    public Collection getProductFeatureNames();

    public boolean isProductFeatureSupported(String feature, int index);

    public int getLicenseState();

    public String getLicenseLocation();
}
