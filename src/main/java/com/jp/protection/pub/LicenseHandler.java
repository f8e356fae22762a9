/*
 * Actions a front end offers on a licensable item: running the wizard or its preview, activating
 * with or without a product id, and locking, each reporting success as a boolean.
 */
package com.jp.protection.pub;

public interface LicenseHandler {

    public boolean runProWizard(LicensableItem item);

    public boolean runProWizardPreview(LicensableItem item);

    public boolean activateLicense(LicensableItem item);

    public boolean activateLicenseChecked(LicensableItem item, String productId);

    public boolean lockProduct(LicensableItem item);
}
