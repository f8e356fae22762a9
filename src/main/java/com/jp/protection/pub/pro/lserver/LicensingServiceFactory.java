/*
 * Process-wide singleton that maps provider names to handle classes and caches one handle per
 * server name. getHandle builds a missing handle by reflection from the default provider, sets its
 * host, and seeds it with that provider's registered parameters before adding the caller's. A
 * handle's shutdown calls removeHandle, so the next request for that server creates a new handle.
 * Registration and lookup synchronize on the instance.
 */
package com.jp.protection.pub.pro.lserver;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry of the license server providers; opens a handle on a server
 * with the default provider.
 */
public class LicensingServiceFactory
{
    private static final LicensingServiceFactory instance=new LicensingServiceFactory();

    protected Map providers=new HashMap();
    protected Map providerParameters=new HashMap();
    protected String defaultProvider;
    protected Map handles=new HashMap();

    public static LicensingServiceFactory getInstance()
    {
        return instance;
    }

    public synchronized void registerProvider(String name,Class providerClass,Map parameters,boolean isDefault)
    {
        providers.put(name,providerClass);
        providerParameters.put(name,parameters);
        // The first registered provider becomes the default unless a later one is registered with
        // isDefault true, and the last such registration wins.
        if (isDefault || defaultProvider==null)
            defaultProvider=name;
    }

    public synchronized boolean isAvailable()
    {
        return !providers.isEmpty();
    }

    public synchronized String[] getServerNames()
    {
        return (String[])handles.keySet().toArray(new String[handles.size()]);
    }

    public synchronized LicensingServiceHandle getHandle(String server,Map parameters)
    {
        LicensingServiceBase handle=(LicensingServiceBase)handles.get(server);
        if (handle==null)
        {
            Class providerClass=(Class)providers.get(defaultProvider);
            if (providerClass==null)
                throw new IllegalStateException("no licensing service provider registered");
            try
            {
                // This needs an accessible no-arg constructor. Any failure here, including a class
                // that is not a LicensingServiceBase, is rethrown wrapped in a RuntimeException.
                handle=(LicensingServiceBase)providerClass.newInstance();
            }
            catch (Exception e)
            {
                throw new RuntimeException(e);
            }
            handle.host=server;
            handle.initialize(false,(Map)providerParameters.get(defaultProvider));
            handles.put(server,handle);
        }
        // Caller parameters are merged on every call, including calls that find a cached handle,
        // so they build up across calls for the same server.
        handle.initialize(false,parameters);
        return handle;
    }

    synchronized void removeHandle(String server)
    {
        handles.remove(server);
    }
}
