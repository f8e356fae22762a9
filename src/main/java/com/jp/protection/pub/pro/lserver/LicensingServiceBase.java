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

    public void initialize(boolean clear,Map params)
    {
        if (clear)
            parameters.clear();
        if (params!=null)
            parameters.putAll(params);
    }

    public LicensingService createLicensingService(Map p)
    {
        return createLicensingService2(p);
    }

    public void releaseLicensingService(LicensingService service)
    {
        releaseLicensingService2(service);
    }

    public void shutdown()
    {
        LicensingServiceFactory.getInstance().removeHandle(host);
    }

    protected abstract LicensingService createLicensingService2(Map p);

    protected abstract void releaseLicensingService2(LicensingService service);
}
