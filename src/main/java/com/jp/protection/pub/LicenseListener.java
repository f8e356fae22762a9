/*
 * Callbacks that report changes to a licensable item's license: state, expiry and renewal day
 * counts, features, messages, usage counts, limits, notices and a counter. LicenseEventHandler
 * maps each of them to one display method.
 */
package com.jp.protection.pub;

public interface LicenseListener {

    public void stateChanged(LicensableItem item, License license, int state);

    public void licenseExpiring(LicensableItem item, License license, int daysRemaining);

    public void licenseRenewed(LicensableItem item, License license, int daysRemaining);

    public void featureChanged(LicensableItem item, License license, String feature, boolean supported);

    public void messageReceived(LicensableItem item, License license, String message);

    public void usageChanged(LicensableItem item, License license, int remaining);

    public void limitReached(LicensableItem item, License license);

    public void limitCleared(LicensableItem item, License license);

    public void noticeReceived(LicensableItem item, License license, String message);

    public void countChanged(LicensableItem item, License license, int value);
}
