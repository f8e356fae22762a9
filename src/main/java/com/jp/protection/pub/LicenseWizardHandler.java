/*
 * Shows the license or renewal wizard for a license source and returns a boolean result.
 */
package com.jp.protection.pub;

public interface LicenseWizardHandler {

    public boolean showLicenseWizard(LicenseSource source);

    public boolean showRenewWizard(LicenseSource source);
}
