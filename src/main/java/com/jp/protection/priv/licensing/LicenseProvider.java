package com.jp.protection.priv.licensing;

import com.jp.protection.pub.LicenseImpl;

import dev.Customer;

import java.util.Map;

/**
 * A license source the facade gets in place of a LicenseConfigSource policy.
 */
public interface LicenseProvider {

    /**
     * The license to deliver for the requested one (product, edition, type and dates filled in), or null to refuse it.
     */
    public LicenseImpl provideLicense(LicenseImpl request, Customer customer, Map parameters);
}
