/*
 * Forwards a license source's errors, and its warnings only when enabled, to the guard's message
 * listeners, with the guard as the item and its current license.
 */
package com.jp.protection.pub.guard;

import com.jp.protection.pub.LicenseSource;
import com.jp.protection.pub.LicenseSourceListener;

/**
 * Passes the errors and warnings of a license source to the guard's listeners.
 */
public class StateListener implements LicenseSourceListener {

    protected LicenseGuard guard;

    /**
     * Chosen at construction; when false, warnings are dropped and only errors are forwarded.
     */
    protected boolean warnings;

    public StateListener(LicenseGuard guard, boolean warnings) {
        this.guard = guard;
        this.warnings = warnings;
    }

    public void reportError(LicenseSource source, String message) {
        guard.fireMessage(guard, guard.getCurrentLicense(), message);
    }

    public void reportWarning(LicenseSource source, String message) {
        if (warnings) {
            guard.fireMessage(guard, guard.getCurrentLicense(), message);
        }
    }
}
