/*
 * Checks a license and customer within a licensing context and returns the facade result used for
 * delivery.
 */
package com.jp.protection.priv.licensing;

import com.jp.protection.pub.License;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;

import dev.Customer;

public interface MailDeliveryService {

    public LicensingFacadeResult validate(LicenseContext context, License license, Customer customer);
}
