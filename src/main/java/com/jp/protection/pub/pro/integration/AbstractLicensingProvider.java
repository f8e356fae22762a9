package com.jp.protection.pub.pro.integration;

/**
 * Базовый класс провайдеров фасада.
 */
public abstract class AbstractLicensingProvider extends LicensingFacadeProvider {

    /**
     * Провайдер регистрируется под именем своего класса.
     */
    protected AbstractLicensingProvider() {
        registerProvider(getClass().getName(), this);
    }

    /**
     * Есть ли зарегистрированный провайдер, то есть доступен ли сервер активации.
     */
    public static boolean isAvailable() {
        return !providers.isEmpty();
    }
}
