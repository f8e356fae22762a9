/*
 * Serializable holder of license bytes. Its nested RequestImpl is a serializable request that
 * carries product name, version, license type and license count, each set through a setter.
 */
package com.jp.protection.pub.pro.lserver;

public class LicenseDataImpl
implements LicenseData
{
    static final long serialVersionUID = 1L;

    protected byte[] bytes;

    public LicenseDataImpl(byte[] bytes)
    {
        // The array is stored as given, and getBytes returns that same array, so later changes to
        // it by any holder are visible to all.
        this.bytes=bytes;
    }

    public byte[] getBytes()
    {
        return bytes;
    }

    /**
     * Until set, the string fields stay null and the int fields stay 0.
     */
    public static class RequestImpl
    implements LicenseData.Request
    {
        static final long serialVersionUID = 1L;

        protected String productName;
        protected String productVersion;
        protected int licenseType;
        protected int licenseCount;

        public void setProductName(String productName)
        {
            this.productName=productName;
        }

        public void setProductVersion(String productVersion)
        {
            this.productVersion=productVersion;
        }

        public void setLicenseType(int licenseType)
        {
            this.licenseType=licenseType;
        }

        public void setLicenseCount(int licenseCount)
        {
            this.licenseCount=licenseCount;
        }
    }
}
