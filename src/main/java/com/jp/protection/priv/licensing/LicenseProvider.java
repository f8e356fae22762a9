package com.jp.protection.priv.licensing;

/**
 * Источник лицензий, который фасад получает вместо политики LicenseConfigSource.
 */
public interface LicenseProvider {
}
