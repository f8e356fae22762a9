/*
 * Carries the user licensing model code and the issue and expiry dates that another getLicense
 * overload of LicensingFacade takes. The setters keep the caller's Date objects as given, so
 * changing such a Date afterwards changes what the getters return.
 */
package com.jp.protection.pub.pro.integration;

import java.util.Date;

/**
 * The license information by which a license is looked up on the server.
 */
public class LicenseInfo {

    protected int fUserLicensingModel;
    protected Date fLicenseIssueDate;
    protected Date fLicenseExpireDate;

    public int getUserLicensingModel() {
        return fUserLicensingModel;
    }

    public void setUserLicensingModel(int userLicensingModel) {
        fUserLicensingModel = userLicensingModel;
    }

    public Date getLicenseIssueDate() {
        return fLicenseIssueDate;
    }

    public void setLicenseIssueDate(Date licenseIssueDate) {
        fLicenseIssueDate = licenseIssueDate;
    }

    public Date getLicenseExpireDate() {
        return fLicenseExpireDate;
    }

    public void setLicenseExpireDate(Date licenseExpireDate) {
        fLicenseExpireDate = licenseExpireDate;
    }
}
