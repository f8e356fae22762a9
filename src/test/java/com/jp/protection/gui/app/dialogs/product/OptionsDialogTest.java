/*
 * Puts known launcher settings on the selected product, opens OptionsDialog, and has the Step
 * check that the branding and deactivation pages show them. The Step then changes the settings and
 * clears the first deactivation option, which is refused with one message box. On the Step's
 * second run it selects the second option so that OK succeeds, and the product is checked for the
 * new values.
 */
package com.jp.protection.gui.app.dialogs.product;

import static org.junit.Assert.assertEquals;

import com.jp.protection.gui.app.ModalDriver;
import com.jp.protection.priv.products.Product;

import dev.gui.GuiTestSupport;
import dev.kit.appshell.AppFrame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OptionsDialogTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void closeWindows() {
        GuiTestSupport.disposeAll();
    }

    @Test(timeout = 10000)
    public void pagesLoadFromAndStoreIntoTheProduct() throws Exception {
        AppFrame frame = AppFrame.open(ModalDriver.storage(folder.getRoot(), null));
        Product product = ModalDriver.screen(frame).getSelectedProduct();
        product.getLauncherConfig().setCompany("Old Co");
        product.getLauncherConfig().setDeactivationWizardLogoRes("old.png");
        // Bits 1 and 4 are set (5), so the first option box loads as selected.
        product.getLauncherConfig().setDeactivationWizardOptions(1 | 4);
        final List loaded = new ArrayList();
        ModalDriver driver = new ModalDriver(OptionsDialog.class, new ModalDriver.Step() {
            public void run(JDialog d) {
                // Both pages are looked up inside the dialog on every run, so the second run edits
                // the same pages that the refused confirm left open.
                ProductBrandingPage branding = (ProductBrandingPage)ModalDriver.find(d.getContentPane(), ProductBrandingPage.class);
                ProductDeactivationPage deactivation = (ProductDeactivationPage)ModalDriver.find(d.getContentPane(), ProductDeactivationPage.class);
                if (loaded.isEmpty()) {
                    loaded.add(branding.companyField.getText());
                    loaded.add(deactivation.logoResField.getText());
                    loaded.add(Boolean.valueOf(deactivation.firstOptionBox.isSelected()));
                    branding.companyField.setText("New Co");
                    deactivation.logoResField.setText("new.png");
                    // Neither of the first two options: refused.
                    deactivation.firstOptionBox.setSelected(false);
                } else {
                    // The second run finds the dialog still open after the refusal, with the
                    // earlier edits kept; adding the second option makes it acceptable.
                    deactivation.secondOptionBox.setSelected(true);
                }
                ModalDriver.ok(d);
            }
        });
        try {
            ModalDriver.press(frame, "Options...");
        } finally {
            driver.stop();
        }
        assertEquals(Arrays.asList(new Object[] {"Old Co", "old.png", Boolean.TRUE}), loaded);
        // The only message box was the refusal.
        assertEquals(1, driver.messages.size());
        assertEquals("New Co", product.getLauncherConfig().getCompany());
        assertEquals("new.png", product.getLauncherConfig().getDeactivationWizardLogoRes());
        // 2 | 4 = 6: bit 1 is cleared, bit 2 is set and bit 4 is kept from the loaded value.
        assertEquals(2 | 4, product.getLauncherConfig().getDeactivationWizardOptions());
    }
}
