package com.jp.protection.pub.pro.integration;

/**
 * The base class of the facade providers.
 */
public abstract class AbstractLicensingProvider extends LicensingFacadeProvider {

    /**
     * A provider registers itself under its class name.
     */
    protected AbstractLicensingProvider() {
        registerProvider(getClass().getName(), this);
    }

    /**
     * Whether a provider is registered, that is, whether the activation server is available.
     */
    public static boolean isAvailable() {
        return !providers.isEmpty();
    }
}
