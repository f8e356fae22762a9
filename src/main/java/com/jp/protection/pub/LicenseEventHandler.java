/*
 * Turns each license callback into a call of one abstract show method, so a subclass only decides
 * how each message is presented. The item, the license and any count or text are passed through
 * unchanged. Subclasses must still supply every show method and the reportError and reportWarning
 * methods of LicenseSourceListener.
 */
package com.jp.protection.pub;

/**
 * Turns license events into the messages a handler shows.
 */
public abstract class LicenseEventHandler implements LicenseListener, LicenseSourceListener {

    public void stateChanged(LicensableItem item, License license, int state) {
        // Only states 3 and 4 produce a message: 3 shows the license file warning and 4 shows the
        // failure. Every other state is ignored.
        if (state == 3) {
            showLicenseFileWarning(item, license);
        } else if (state == 4) {
            showFailure(item, license);
        }
    }

    /**
     * The daysRemaining count reaches the show method unchanged as num.
     */
    public void licenseExpiring(LicensableItem item, License license, int daysRemaining) {
        showExpiryError(item, license, daysRemaining);
    }

    public void licenseRenewed(LicensableItem item, License license, int daysRemaining) {
        showGraceError(item, license, daysRemaining);
    }

    /**
     * Feature changes produce no message; a subclass that wants one must override this method.
     */
    public void featureChanged(LicensableItem item, License license, String feature, boolean supported) {
    }

    public void messageReceived(LicensableItem item, License license, String message) {
        showDetailError(item, license, message);
    }

    public void usageChanged(LicensableItem item, License license, int remaining) {
        showAttemptsError(item, license, remaining);
    }

    /**
     * Reaching a limit shows the license file error, and clearing it shows the disabled message,
     * as the two methods below dispatch.
     */
    public void limitReached(LicensableItem item, License license) {
        showLicenseFileError(item, license);
    }

    public void limitCleared(LicensableItem item, License license) {
        showDisabled(item, license);
    }

    public void noticeReceived(LicensableItem item, License license, String message) {
        showMessageWithDetail(item, license, message);
    }

    public void countChanged(LicensableItem item, License license, int value) {
        showDaysError(item, license, value);
    }

    public abstract void showLicenseFileError(LicensableItem item, License src);

    public abstract void showLicenseFileWarning(LicensableItem item, License src);

    public abstract void showFailure(LicensableItem item, License src);

    public abstract void showDisabled(LicensableItem item, License src);

    public abstract void showAttemptsError(LicensableItem item, License src, int num);

    public abstract void showGraceError(LicensableItem item, License src, int num);

    public abstract void showDaysError(LicensableItem item, License src, int num);

    public abstract void showExpiryError(LicensableItem item, License src, int num);

    public abstract void showDetailError(LicensableItem item, License src, String value);

    public abstract void showMessageWithDetail(LicensableItem item, License src, String value);
}
