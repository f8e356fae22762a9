package com.jp.protection.pub.pro.integration;

import java.util.HashMap;
import java.util.Map;

/**
 * Провайдер фасада; провайдеры регистрируются по имени.
 */
public abstract class LicensingFacadeProvider {

    protected static final Map providers = new HashMap();

    public static void registerProvider(String name, LicensingFacadeProvider provider) {
        providers.put(name, provider);
    }

    public static LicensingFacadeProvider getProvider(String name) {
        return (LicensingFacadeProvider) providers.get(name);
    }

    public abstract LicensingFacade getLicensingFacade();
}
