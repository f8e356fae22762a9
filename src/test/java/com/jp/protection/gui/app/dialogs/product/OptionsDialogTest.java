package com.jp.protection.gui.app.dialogs.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jp.protection.gui.app.ModalDriver;
import com.jp.protection.priv.products.Product;

import javax.swing.JDialog;

import org.junit.Test;

public class OptionsDialogTest {

    @Test
    public void pagesLoadFromAndStoreIntoTheProduct() {
        final Product product = new Product();
        product.getLauncherConfig().setCompany("Old Co");
        product.getLauncherConfig().setDeactivationWizardOptions(1 | 4);
        final String[] loaded = new String[1];
        OptionsDialog dialog = new OptionsDialog(null, null);
        ModalDriver driver = new ModalDriver(OptionsDialog.class, new ModalDriver.Step() {
            public void run(JDialog d, int phase) {
                if (phase > 0)
                    return;
                ProductBrandingPage branding = (ProductBrandingPage)ModalDriver.find(d.getContentPane(), ProductBrandingPage.class);
                ProductDeactivationPage deactivation = (ProductDeactivationPage)ModalDriver.find(d.getContentPane(), ProductDeactivationPage.class);
                loaded[0] = branding.companyField.getText();
                branding.companyField.setText("New Co");
                deactivation.firstOptionBox.setSelected(false);
                deactivation.secondOptionBox.setSelected(true);
                ModalDriver.ok(d);
            }
        });
        try {
            assertTrue(dialog.showDialog(product));
            assertEquals("Old Co", loaded[0]);
            assertEquals("New Co", product.getLauncherConfig().getCompany());
            assertEquals(2 | 4, product.getLauncherConfig().getDeactivationWizardOptions());
        } finally {
            driver.stop();
            dialog.dispose();
        }
    }

    @Test
    public void deactivationPageRefusesNeitherOption() {
        Product product = new Product();
        ProductDeactivationPage page = new ProductDeactivationPage();
        ModalDriver driver = new ModalDriver(JDialog.class, new ModalDriver.Step() {
            public void run(JDialog d, int phase) {
            }
        });
        try {
            page.onValueChanged(product);
            page.firstOptionBox.setSelected(false);
            page.secondOptionBox.setSelected(false);
            assertFalse(page.isInputValid());
            assertEquals(1, driver.messages.size());
            page.secondOptionBox.setSelected(true);
            assertTrue(page.isInputValid());
        } finally {
            driver.stop();
        }
    }
}
