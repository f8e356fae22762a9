package com.jp.protection.gui.dialogs;

import com.jp.DialogResult;
import com.jp.protection.pub.License;
import com.jp.protection.pub.LicensableItem;

/**
 * The details of an item's license as the product information dialog shows them.
 */
public class LicenseResult implements DialogResult {

    protected License license;

    protected LicensableItem item;

    public LicenseResult(License license, LicensableItem item) {
        this.license = license;
        this.item = item;
    }

    public boolean isDefined() {
        return license.getLicenseNumber() != null;
    }

    public boolean isValid() {
        return license.getLicenseState() == 2;
    }

    // State 5 is a license that still waits for its activation.
    public boolean isActivated() {
        return license.getLicenseState() != 5;
    }

    public String getSource() {
        return license.getLicenseLocation();
    }

    public String getVersion() {
        return license.getProductMajorVersion() + "." + license.getProductMinorVersion();
    }

    public String getExpiry() {
        return ProductInfoDialog.describeLicense(license, item);
    }

    public String getStatus() {
        return license.getLicenseNumber();
    }

    public String getStatusDetail() {
        return license.getProductEdition();
    }

    public String getId() {
        return license.getLicenseText();
    }

    public String getDetail() {
        return license.getProduct();
    }

    public Object getValue() {
        return license.getLicenseNumber();
    }

    // Takes the item's license again once its agreement is accepted.
    public void activate() {
        license = item.getLicense(true);
    }
}
