/*
 * Keeps providers in one static HashMap keyed by name. Registering a second provider under the
 * same name replaces the first, and getProvider returns null for a name never registered, while
 * subclasses only supply the LicensingFacade.
 */
package com.jp.protection.pub.pro.integration;

import java.util.HashMap;
import java.util.Map;

/**
 * A facade provider; providers are registered by name.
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
