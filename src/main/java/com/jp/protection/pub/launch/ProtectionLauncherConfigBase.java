package com.jp.protection.pub.launch;

import java.io.Serializable;

/**
 * The branding of the launched application: company, logos, deactivation wizard, license file name.
 */
public class ProtectionLauncherConfigBase implements Serializable {

    /**
     * Fixed instead of computed, so serialized configurations stay readable as long as field
     * changes stay compatible with the serialized form.
     */
    static final long serialVersionUID = 1L;

    protected String fCopyright;
    protected String fCompany;
    protected String fCompanyLogo;
    protected String fCompanyLogoRes;
    protected String fDeactivationWizardLogo;
    protected String fDeactivationWizardLogoRes;
    /**
     * Stored and returned as an int, with no checks on its value.
     */
    protected int fDeactivationWizardOptions;
    protected String fLicenseFileName;

    public String getCopyright() {
        return fCopyright;
    }

    public void setCopyright(String value) {
        fCopyright = value;
    }

    public String getCompany() {
        return fCompany;
    }

    public void setCompany(String value) {
        fCompany = value;
    }

    public String getCompanyLogo() {
        return fCompanyLogo;
    }

    public void setCompanyLogo(String value) {
        fCompanyLogo = value;
    }

    public String getCompanyLogoRes() {
        return fCompanyLogoRes;
    }

    public void setCompanyLogoRes(String value) {
        fCompanyLogoRes = value;
    }

    public String getDeactivationWizardLogo() {
        return fDeactivationWizardLogo;
    }

    public void setDeactivationWizardLogo(String value) {
        fDeactivationWizardLogo = value;
    }

    public String getDeactivationWizardLogoRes() {
        return fDeactivationWizardLogoRes;
    }

    public void setDeactivationWizardLogoRes(String value) {
        fDeactivationWizardLogoRes = value;
    }

    public int getDeactivationWizardOptions() {
        return fDeactivationWizardOptions;
    }

    public void setDeactivationWizardOptions(int value) {
        fDeactivationWizardOptions = value;
    }

    public String getLicenseFileName() {
        return fLicenseFileName;
    }

    public void setLicenseFileName(String value) {
        fLicenseFileName = value;
    }
}
