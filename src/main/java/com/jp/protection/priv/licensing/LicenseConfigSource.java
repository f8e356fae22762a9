/*
 * Plugged into LicensingFacade, which calls setEngine when it is installed. For each request the
 * facade first asks for a context and treats null as a refusal. New licences then go through
 * checkCustomerLicense and checkDelivery, and activations through checkLicense. A check result of
 * 1 leads to validate with the delivery type from that check.
 */
package com.jp.protection.priv.licensing;

import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseBase;
import com.jp.protection.pub.LicenseImpl;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;
import com.jp.protection.pub.pro.integration.LicensingFacadeResultBase;

import dev.Customer;

import java.util.Map;

/**
 * The vendor's policy, which the facade asks about each license request.
 */
public interface LicenseConfigSource {

    public void setEngine(LicensingFacade engine);

    public LicenseContext createContext(LicenseBase license, String domain, String url, Map props, int securityMode);

    public LicensingFacadeResultBase checkCustomerLicense(LicenseContext context, LicenseImpl license, Customer customer);

    public LicensingFacadeResultBase checkLicense(LicenseContext context, LicenseImpl license, Customer customer, String customerName);

    public LicensingFacadeResultBase checkDelivery(LicenseContext context, LicenseImpl license, String tmpDirName, boolean isEval);

    public LicensingFacadeResult validate(LicenseContext context, int deliveryType, License license, Customer customer);
}
