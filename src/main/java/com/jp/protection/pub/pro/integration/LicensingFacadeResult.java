/*
 * Adds the license bytes of a facade call to the code and message kept by
 * LicensingFacadeResultBase, and the array is kept and returned as the same reference, not copied.
 */
package com.jp.protection.pub.pro.integration;

/**
 * The facade's result together with the license bytes.
 */
public class LicensingFacadeResult extends LicensingFacadeResultBase {

    protected byte[] fLicenseBytes;

    public LicensingFacadeResult(int result, byte[] licenseBytes, String message) {
        super(result, message);
        fLicenseBytes = licenseBytes;
    }

    /**
     * Runs the three-argument constructor first, so the base default delivery type of 1 is
     * replaced only afterwards.
     */
    public LicensingFacadeResult(int result, byte[] licenseBytes, String message, int deliveryType) {
        this(result, licenseBytes, message);
        fDeliveryType = deliveryType;
    }

    public byte[] getLicenseBytes() {
        return fLicenseBytes;
    }
}
