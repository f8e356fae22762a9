package com.jp.protection.pub.pro.lserver;

import java.util.Map;

/**
 * Connection to one license server, opening and releasing sessions on it.
 */
public interface LicensingServiceHandle
{
    public LicensingService createLicensingService(Map parameters);

    public void releaseLicensingService(LicensingService service);

    public void shutdown();
}
