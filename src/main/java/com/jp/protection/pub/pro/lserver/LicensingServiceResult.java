package com.jp.protection.pub.pro.lserver;

import java.io.Serializable;

/**
 * Result of a license server call; result code 1 means success.
 */
public interface LicensingServiceResult
extends Serializable
{
    public int getResultCode();

    public String getMessage();

    public String getTicket();

    /**
     * Result carrying the leased license.
     */
    public interface LicenseResult
    extends LicensingServiceResult
    {
        public LicenseData getLicense();
    }
}
