/*
 * Shared base of license server handles: it holds the host and a parameter map, and passes session
 * creation and release on to subclass hooks. shutdown unregisters the handle from the factory
 * under its host.
 */
package com.jp.protection.pub.pro.lserver;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the license server providers: the server host and the parameters
 * sent with every new session.
 */
public abstract class LicensingServiceBase
implements LicensingServiceHandle
{
    protected String host;
    protected Map parameters=new HashMap();

    /**
     * With clear false the given params are merged in, and a later value replaces an earlier one
     * for the same key. A null params only has the effect of the clear.
     */
    public void initialize(boolean clear,Map params)
    {
        if (clear)
            parameters.clear();
        if (params!=null)
            parameters.putAll(params);
    }

    public LicensingService createLicensingService(Map sessionParameters)
    {
        return doCreateLicensingService(sessionParameters);
    }

    public void releaseLicensingService(LicensingService service)
    {
        doReleaseLicensingService(service);
    }

    public void shutdown()
    {
        LicensingServiceFactory.getInstance().removeHandle(host);
    }

    protected abstract LicensingService doCreateLicensingService(Map sessionParameters);

    protected abstract void doReleaseLicensingService(LicensingService service);
}
