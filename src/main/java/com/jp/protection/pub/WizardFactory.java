package com.jp.protection.pub;

import com.jp.protection.gui.dialogs.LicensingWizard;

import java.awt.Component;

public class WizardFactory {

    public static LicensingWizard createWizard(LicenseSource source, Component parent, ProductInfo productInfo) {
        return null;
    }
}
