package com.jp.protection.pub.pro.lserver;

/**
 * Marks a client-side session of a license server.
 */
public interface LicensingServiceListener
{
}
