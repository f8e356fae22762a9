/**
 * LicensingFacade_PortType.java
 *
 * This file was auto-generated from WSDL
 * by the Apache Axis 1.4 Apr 22, 2006 (06:55:48 PDT) WSDL2Java emitter.
 */

package com.jp.protection.pub.pro.integration.ws.gen;

/**
 * Remote service contract for a licensing facade; it extends java.rmi.Remote, so every operation
 * declares RemoteException. The three getLicense overloads differ only in how the wanted license
 * is identified: by application name, by a LicenseDescr or by a LicenseInfo. Each also takes a
 * Customer, name and password strings, and a HashMap of application parameters. activateLicense
 * sends a license spec as bytes plus a discriminator. deactivateLicense sends license bytes and a
 * discriminator but no Customer. All five license operations return a
 * LicensingFacadeResultWS_Proxy, and getVersion takes no arguments and returns a string.
 */
public interface LicensingFacade_PortType extends java.rmi.Remote {
    public com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeResultWS_Proxy getLicense(java.lang.String applicationName, com.jp.protection.pub.pro.integration.ws.gen.Customer user, java.lang.String name, java.lang.String password, java.util.HashMap applicationParameters) throws java.rmi.RemoteException;
    public com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeResultWS_Proxy getLicense(com.jp.protection.pub.pro.integration.ws.gen.LicenseDescr spec, com.jp.protection.pub.pro.integration.ws.gen.Customer user, java.lang.String name, java.lang.String password, java.util.HashMap applicationParameters) throws java.rmi.RemoteException;
    public com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeResultWS_Proxy getLicense(com.jp.protection.pub.pro.integration.ws.gen.LicenseInfo license, com.jp.protection.pub.pro.integration.ws.gen.Customer user, java.lang.String name, java.lang.String password, java.util.HashMap applicationParameters) throws java.rmi.RemoteException;
    public com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeResultWS_Proxy activateLicense(byte[] licenseSpec, com.jp.protection.pub.pro.integration.ws.gen.Customer user, java.lang.String discriminator, java.lang.String name, java.lang.String password, java.util.HashMap applicationParameters) throws java.rmi.RemoteException;
    public com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeResultWS_Proxy deactivateLicense(byte[] license, java.lang.String discriminator, java.lang.String name, java.lang.String password, java.util.HashMap applicationParameters) throws java.rmi.RemoteException;
    public java.lang.String getVersion() throws java.rmi.RemoteException;
}
