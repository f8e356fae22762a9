/*
 * RMI form of a license server session, in which every call can fail with RemoteException. Unlike
 * LicensingService, its getLicense takes an extra int count, and the session exposes its own
 * ticket through getTicket. The other operations take a request or a ticket plus a parameter map.
 */
package com.jp.protection.pub.pro.lserver.rmi;

import com.jp.protection.pub.pro.lserver.LicenseData;
import com.jp.protection.pub.pro.lserver.LicensingServiceResult;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Map;

/**
 * Remote session object of the RMI license server.
 */
public interface RemoteLicensingService
extends Remote
{
    public LicensingServiceResult canLockLicense(LicenseData.Request request,Map parameters) throws RemoteException;

    public LicensingServiceResult confirmLicenseLock(String ticket,Map parameters) throws RemoteException;

    public LicensingServiceResult.LicenseResult getLicense(LicenseData.Request request,Map parameters,int count) throws RemoteException;

    public String getTicket() throws RemoteException;

    public long getTimeout() throws RemoteException;

    public LicensingServiceResult lockLicense(LicenseData.Request request,Map parameters) throws RemoteException;

    public LicensingServiceResult unlockLicense(String ticket,Map parameters) throws RemoteException;
}
