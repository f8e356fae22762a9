package com.jp.protection.pub.pro.lserver;

import java.io.Serializable;

/**
 * License bytes handed out by a license server.
 */
public interface LicenseData
extends Serializable
{
    public byte[] getBytes();

    /**
     * What a client asks the server for.
     */
    public interface Request
    extends Serializable
    {
    }
}
