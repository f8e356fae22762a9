/*
 * Creates the licensing wizard as the pro variant with the given parent, then configures it with
 * the license source and product info before returning it.
 */
package com.jp.protection.pub;

import com.jp.protection.gui.dialogs.LicensingWizard;
import com.jp.protection.gui.dialogs.pro.LicensingWizardPro;

import java.awt.Component;

public class WizardFactory {

    public static LicensingWizard createWizard(LicenseSource source, Component parent, ProductInfo productInfo) {
        LicensingWizard wizard = new LicensingWizardPro(parent);
        wizard.configure(source, productInfo);
        return wizard;
    }
}
