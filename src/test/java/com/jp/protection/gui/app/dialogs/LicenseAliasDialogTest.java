package com.jp.protection.gui.app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jp.protection.gui.app.ModalDriver;
import com.jp.protection.priv.LicenseAlias;
import com.jp.protection.priv.products.ProductsStorage;
import com.jp.protection.pub.LicenseImpl;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JPanel;

import org.junit.Test;

public class LicenseAliasDialogTest {

    @Test
    public void createsAnAliasWithItsOverrides() {
        LicenseAlias alias = new LicenseAlias();
        alias.setLicense(new LicenseImpl());
        ModalDriver driver = new ModalDriver(LicenseAliasDialog.class, new ModalDriver.Step() {
            public void run(JDialog dialog, int phase) {
                if (phase > 0)
                    return;
                LicenseAliasDialog d = (LicenseAliasDialog)dialog;
                d.aliasField.setText("A2");
                d.nameField.setText("Second");
                d.setAllOverrides();
                d.overridesModel.setValueAt(Boolean.FALSE, 0, 0);
                ModalDriver.ok(d);
            }
        });
        try {
            assertTrue(LicenseAliasDialog.editAlias(new JPanel(), new ProductsStorage(), new ArrayList(), alias, false, true, null));
        } finally {
            driver.stop();
        }
        assertEquals("A2", alias.getAlias());
        assertEquals("Second", alias.getName());
        assertFalse(alias.isOverride(LicenseAlias.OVERRIDE_INDICES[0]));
        assertTrue(alias.isOverride(LicenseAlias.OVERRIDE_INDICES[1]));
    }

    @Test
    public void refusesADuplicateAliasAndALongSerialNumber() {
        List aliases = new ArrayList();
        LicenseAlias existing = new LicenseAlias();
        existing.setAlias("A1");
        aliases.add(existing);
        LicenseAliasDialog dialog = new LicenseAliasDialog();
        try {
            dialog.setAliases(aliases);
            dialog.setProductsStorage(new ProductsStorage());
            LicenseAlias alias = new LicenseAlias();
            alias.setLicense(new LicenseImpl());
            dialog.loadAlias(alias);
            dialog.nameField.setText("Name");
            dialog.aliasField.setText("A1");
            // validateInput would show the alias tab first, but the hidden layout position left it out of the tabs.
            assertFalse(dialog.isAliasUnique());
            dialog.aliasField.setText("123");
            assertTrue(dialog.isAliasUnique());
            assertTrue(dialog.validateInput());
            // A serial number alias takes digits only, at most six.
            dialog.serialNumbersCheckBox.setSelected(true);
            dialog.aliasField.setText("1234567");
            assertEquals("", dialog.aliasField.getText());
        } finally {
            dialog.dispose();
        }
    }
}
