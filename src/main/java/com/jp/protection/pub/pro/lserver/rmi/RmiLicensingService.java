/*
 * Adapts a remote licensing stub to the local LicensingService interface by forwarding each
 * license operation to the RemoteLicensingService given at construction. Each call that can raise
 * RemoteException rethrows it wrapped in an unchecked RuntimeException, so callers of the local
 * interface get remote failures as runtime errors instead of checked ones. The static verbose
 * field is shared by every instance and is read by RmiLicensingServiceTest.
 */
package com.jp.protection.pub.pro.lserver.rmi;

import com.jp.protection.pub.pro.lserver.LicenseData;
import com.jp.protection.pub.pro.lserver.LicensingService;
import com.jp.protection.pub.pro.lserver.LicensingServiceListener;
import com.jp.protection.pub.pro.lserver.LicensingServiceResult;

import java.rmi.RemoteException;
import java.util.Map;

public class RmiLicensingService
implements LicensingService,LicensingServiceListener
{
    /**
     * The stub that every call is forwarded to; it is stored as given, so a null stub fails only
     * on the first forwarded call.
     */
    protected RemoteLicensingService remoteService;
    /**
     * Global and mutable. RmiLicensingServiceTest.printResult checks for zero to skip a blank
     * line, and runLicenseCycle bumps BasicAction.counter only when it is nonzero.
     */
    public static int verbose=0;

    public RmiLicensingService(RemoteLicensingService service)
    {
        this.remoteService=service;
    }
    
    /**
     * Lets RmiLicensingServiceProvider read the stub's ticket when it releases this service.
     */
    public RemoteLicensingService getRemoteService()
    {
        return remoteService;
    }

    public LicensingServiceResult.LicenseResult getLicense(LicenseData.Request request,Map parameters)
    {
        try
        {
            // The third remote argument is always -1 here; the two-argument local signature has no
            // way to choose another value.
            return remoteService.getLicense(request,parameters,-1);
        }
        catch (RemoteException e)
        {
            throw new RuntimeException(e);
        }
    }

    public LicensingServiceResult lockLicense(LicenseData.Request request,Map parameters)
    {
        try
        {
            return remoteService.lockLicense(request,parameters);
        }
        catch (RemoteException e)
        {
            throw new RuntimeException(e);
        }
    }

    public LicensingServiceResult canLockLicense(LicenseData.Request request,Map parameters)
    {
        try
        {
            return remoteService.canLockLicense(request,parameters);
        }
        catch (RemoteException e)
        {
            throw new RuntimeException(e);
        }
    }

    public LicensingServiceResult confirmLicenseLock(String ticket,Map parameters)
    {
        try
        {
            return remoteService.confirmLicenseLock(ticket,parameters);
        }
        catch (RemoteException e)
        {
            throw new RuntimeException(e);
        }
    }

    public LicensingServiceResult unlockLicense(String ticket,Map parameters)
    {
        try
        {
            return remoteService.unlockLicense(ticket,parameters);
        }
        catch (RemoteException e)
        {
            throw new RuntimeException(e);
        }
    }

	public long getTimeout()
	{
	    try
	    {
            return remoteService.getTimeout();
        }
	    catch (Exception e)
	    {
            throw new RuntimeException(e);
        } 
	}
}
