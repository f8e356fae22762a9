package com.jp.protection.pub.pro.lserver.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Map;

/**
 * Registry object of the RMI license server: opens and releases sessions.
 */
public interface RemoteLicensingServiceProvider
extends Remote
{
    public RemoteLicensingService createLicensingService(Map parameters) throws RemoteException;

    public void releaseLicensingService(String ticket) throws RemoteException;
}
