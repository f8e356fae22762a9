package com.jp.protection.priv.licensing;

/**
 * A license source the facade gets in place of a LicenseConfigSource policy.
 */
public interface LicenseProvider {
}
