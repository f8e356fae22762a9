/*
 * Mail delivery whose validation is delegated entirely to the factory it is built with: validate
 * passes context, license and customer through unchanged and returns whatever the factory
 * produces.
 */
package com.jp.protection.priv.licensing;

import com.jp.protection.pub.License;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;

import dev.Customer;

/**
 * Delivers a license by mail (delivery type 2) through LicenseMailer.
 */
class MailerDeliveryService implements MailDeliveryService {

    final LicensingResultFactory factory;

    MailerDeliveryService(LicensingResultFactory factory) {
        this.factory = factory;
    }

    public LicensingFacadeResult validate(LicenseContext context, License license, Customer customer) {
        return factory.createLicensingResult(context, license, customer);
    }
}
