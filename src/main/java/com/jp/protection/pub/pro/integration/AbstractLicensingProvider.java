package com.jp.protection.pub.pro.integration;

/**
 * Базовый класс провайдеров фасада.
 */
public abstract class AbstractLicensingProvider extends LicensingFacadeProvider {

    /**
     * Есть ли зарегистрированный провайдер, то есть доступен ли сервер активации.
     */
    public static boolean isAvailable() {
        return !providers.isEmpty();
    }
}
