/*
 * Declares the calls a licensing back end answers: three getLicense overloads that name the wanted
 * license by application name, by LicenseDescr or by LicenseInfo, plus activation and deactivation
 * of existing license bytes and a version query. Every call but getVersion takes a name, a
 * password and an untyped Map of extra parameters, and returns a LicensingFacadeResult.
 */
package com.jp.protection.pub.pro.integration;

import dev.Customer;

import java.util.Map;

/**
 * The facade interface to the license activation servers.
 */
public interface LicensingFacade {

    /**
     * Customer here is the imported dev.Customer, not the ws.gen Customer bean.
     */
    public LicensingFacadeResult getLicense(
            String applicationName,
            Customer customer,
            String name,
            String password,
            Map parameters);

    public LicensingFacadeResult getLicense(
            LicenseDescr license,
            Customer customer,
            String name,
            String password,
            Map parameters);

    public LicensingFacadeResult getLicense(
            LicenseInfo license,
            Customer customer,
            String name,
            String password,
            Map parameters);

    public LicensingFacadeResult activateLicense(
            byte[] licenseBytes,
            Customer customer,
            String discriminator,
            String name,
            String password,
            Map parameters);

    public LicensingFacadeResult deactivateLicense(
            byte[] licenseBytes,
            String discriminator,
            String name,
            String password,
            Map parameters);

    public String getVersion();
}
