/*
 * Creates RMI-backed licensing sessions for LicensingServiceBase. It looks up a
 * RemoteLicensingServiceProvider through java.rmi.Naming at a URL built from host, asks it for a
 * per-session remote service, and wraps that stub in RmiLicensingService. The provider stub is
 * looked up once and cached, so later sessions and releases reuse it. host and parameters come
 * from the base class, and host must be set before a session is created.
 */
package com.jp.protection.pub.pro.lserver.rmi;

import com.jp.protection.pub.pro.lserver.LicensingService;
import com.jp.protection.pub.pro.lserver.LicensingServiceBase;

import dev.util.StringUtils;

import java.rmi.Naming;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

public class RmiLicensingServiceProvider
extends LicensingServiceBase
{
   /**
    * Index 0 is the message for a missing host, and index 1 is the MessageFormat pattern for the
    * lookup URL. Both are filled by the static block below.
    */
   private static final String[] strings;
     // XOR-decodes the obfuscated string table
     static
    {
        String[] values=new String[2];
        char[] _data=
        "".toCharArray();
        for(int i_=0;i_<_data.length;i_++) {
           int index;
           index=i_;
            switch(index%5) {
                case 0:
                          _data[i_]^='T';
                          break;
                case 1:
                          _data[i_]^='J';
                          break;
                case 2:
                          _data[i_]^='C';
                          break;
                case 3:
                          _data[i_]^='V';
                          break;
                default:
                         _data[i_]^='Z';
            }
        }
        values[0]= new String(_data).intern();
        _data=
        "".toCharArray();
        for(int i_=0;i_<_data.length;i_++) {
           int index;
           index=i_;
            switch(index%5) {
                case 0:
                          _data[i_]^='T';
                          break;
                case 1:
                          _data[i_]^='J';
                          break;
                case 2:
                          _data[i_]^='C';
                          break;
                case 3:
                          _data[i_]^='V';
                          break;
                default:
                         _data[i_]^='Z';
            }
        }
        values[1]= new String(_data).intern();

        strings=values;
                  // Built once at class load. Its format call below always passes a single
                  // argument, the host.
                  lookupUrlFormat=new MessageFormat(RmiLicensingServiceProvider.strings[1]);
           }
     
    public static final MessageFormat lookupUrlFormat;

    protected RemoteLicensingServiceProvider remoteService;

    public RemoteLicensingServiceProvider getRemoteService()
    {
        try
        {
            // The lookup runs only on first use. After it succeeds, the cached stub is returned
            // even if host changes later.
            if (remoteService == null)
            {
                remoteService = 
                    (RemoteLicensingServiceProvider)Naming.lookup(
                        lookupUrlFormat.format (new Object [] {this.host == null ? "" : this.host}));
            }
        }
        catch (Throwable t)
        {
            // Any lookup failure is wrapped, including checked ones such as NotBoundException.
            // remoteService stays null, so the next call tries the lookup again.
            throw new RuntimeException(t);
        }
        return remoteService;
    }

    protected LicensingService doCreateLicensingService(Map sessionParameters)
    {
        // Refuses to start a session without a host, before any RMI lookup is attempted.
        if (StringUtils.isEmpty(host))
            throw new IllegalStateException(
                RmiLicensingServiceProvider.strings[0]);
        // Provider-wide parameters go in first and session parameters second, so a session key
        // overrides the same provider key. A null session map leaves only the provider values.
        Map params = new HashMap();
        params.putAll(this.parameters);
        if (sessionParameters != null)
            params.putAll(sessionParameters);
        try
        {
            return new RmiLicensingService(
                getRemoteService().createLicensingService(params));
        }
        catch (RemoteException e)
        {
            throw new RuntimeException(e);
        }
    }

    protected void doReleaseLicensingService(LicensingService service)
    {
        try
        {
            // The cast requires a service made by doCreateLicensingService; any other
            // LicensingService implementation throws ClassCastException. The ticket identifies the
            // remote session to the provider.
            String ticket =
                ((RmiLicensingService)service).getRemoteService().getTicket();
            getRemoteService().releaseLicensingService(ticket);
        }
        catch (RemoteException e)
        {
            throw new RuntimeException(e);
        }
    }
}
