/*
 * Operations of one license server session: getLicense returns a LicenseResult carrying license
 * data, lockLicense and canLockLicense take a request, confirmLicenseLock and unlockLicense take a
 * ticket string, and getTimeout returns a long.
 */
package com.jp.protection.pub.pro.lserver;

import java.util.Map;

/**
 * Session with a license server: leases licenses and locks floating licenses.
 */
public interface LicensingService
{
    public LicensingServiceResult.LicenseResult getLicense(LicenseData.Request request,Map parameters);

    public LicensingServiceResult lockLicense(LicenseData.Request request,Map parameters);

    public LicensingServiceResult canLockLicense(LicenseData.Request request,Map parameters);

    public LicensingServiceResult confirmLicenseLock(String ticket,Map parameters);

    public LicensingServiceResult unlockLicense(String ticket,Map parameters);

    public long getTimeout();
}
