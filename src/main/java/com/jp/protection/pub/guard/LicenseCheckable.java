/*
 * Receives events from a LicenseSession, each with the session and a type code; 4 reports more
 * sessions than licensed copies.
 */
package com.jp.protection.pub.guard;

public interface LicenseCheckable {

    public void onSessionEvent(LicenseSession session, int type);
}
