package com.jp.protection.pub;

/**
 * Tells a licensable item that a key or license was replaced or that access is granted otherwise.
 */
public interface LicenseChecker {

    public boolean isKeyOutdated(LicensableItem item, String key);

    public boolean isLicenseOutdated(LicensableItem item);

    public boolean isAccessGranted(LicensableItem item);
}
