/*
 * Receives the problems a LicenseSource reports, each with the source and a message text.
 */
package com.jp.protection.pub;

public interface LicenseSourceListener {

    public void reportError(LicenseSource source, String message);

    public void reportWarning(LicenseSource source, String message);
}
