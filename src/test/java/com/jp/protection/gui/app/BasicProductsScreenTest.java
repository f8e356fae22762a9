/*
 * Tests open the application frame on a storage file and drive its modal dialogs through
 * ModalDriver. The driver's timer runs the test's Step on each showing OkCancelHelpDialog and
 * closes any message box, keeping its text. Each test gets its own temporary folder, and
 * closeWindows disposes of every window afterwards so nothing open leaks into the next test. Every
 * driver is stopped in a finally block so that its timer cannot act on the windows of later tests.
 */
package com.jp.protection.gui.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dev.gui.GuiTestSupport;
import dev.gui.OkCancelHelpDialog;
import dev.kit.appshell.AppFrame;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JPasswordField;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BasicProductsScreenTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void closeWindows() {
        GuiTestSupport.disposeAll();
    }

    @Test(timeout = 10000)
    public void opensANewStorage() throws Exception {
        // The file does not exist yet; opening the frame on it is expected to create it, as the
        // next assertions check.
        File file = new File(folder.getRoot(), "new.storage");
        AppFrame frame = AppFrame.open(file);
        assertTrue(frame.isShowing());
        assertTrue(file.exists());
        // A storage created from nothing starts with no products.
        assertEquals(0, ModalDriver.screen(frame).productList.getModel().getSize());
    }

    @Test(timeout = 10000)
    public void protectedStorageRefusesAWrongPassword() throws Exception {
        // Writes a storage holding the product "Demo", protected by the read password "secret".
        File file = ModalDriver.storage(folder.getRoot(), "secret");
        // Records each password the Step types, in order; the assertions below expect exactly two.
        final List typed = new ArrayList();
        ModalDriver driver = new ModalDriver(OkCancelHelpDialog.class, new ModalDriver.Step() {
            public void run(JDialog d) {
                JPasswordField field = (JPasswordField)ModalDriver.find(d.getContentPane(), JPasswordField.class);
                // The Step runs on any showing OkCancelHelpDialog, so it only answers dialogs that
                // have a password field.
                if (field != null) {
                    // The first answer is "wrong" because the list is still empty; every later
                    // answer is "secret".
                    typed.add(typed.isEmpty() ? "wrong" : "secret");
                    field.setText((String)typed.get(typed.size() - 1));
                    ModalDriver.ok(d);
                }
            }
        });
        try {
            assertEquals("Demo", ModalDriver.screen(AppFrame.open(file)).getSelectedProduct().getName());
            assertEquals(Arrays.asList(new String[] {"wrong", "secret"}), typed);
            // The wrong password produced exactly one message box, which the driver closed and
            // recorded before the password dialog was answered again.
            assertEquals(1, driver.messages.size());
        } finally {
            driver.stop();
        }
    }

    @Test(timeout = 10000)
    public void productsAndPasswordsMadeFromNothingAreSaved() throws Exception {
        File file = new File(folder.getRoot(), "new.storage");
        AppFrame frame = AppFrame.open(file);
        // The Step removes one answer per password dialog, so exactly three such dialogs must
        // appear for the list to end up empty.
        final List typed = new ArrayList(Arrays.asList(new String[] {"read", "write", "read"}));
        ModalDriver driver = new ModalDriver(OkCancelHelpDialog.class, new ModalDriver.Step() {
            public void run(JDialog d) {
                JPasswordField field = (JPasswordField)ModalDriver.find(d.getContentPane(), JPasswordField.class);
                field.setText((String)typed.remove(0));
                ModalDriver.ok(d);
            }
        });
        try {
            // The driver hands these names to the input boxes in turn, one for each "New
            // product..." press.
            driver.inputs.addAll(Arrays.asList(new String[] {"Editor", "Viewer", "Old"}));
            ModalDriver.press(frame, "New product...");
            ModalDriver.press(frame, "New product...");
            ModalDriver.press(frame, "New product...");
            // The assertion below expects "Old", the last product created, to be the one deleted.
            ModalDriver.press(frame, "Delete product");
            ModalDriver.press(frame, "Passwords...");
            ModalDriver.press(frame, "Save");
            // The storage is reopened from the saved file, so the checks that follow read what was
            // written, not what is in memory.
            BasicProductsScreen screen = ModalDriver.screen(AppFrame.open(file));
            assertEquals("[Editor, Viewer]", screen.getProductsStorage().getProducts().toString());
            assertEquals("read", screen.getProductsStorage().getReadPassword());
            // Only a digest of the write password is stored, so it is compared with the screen's
            // digest of "write".
            assertTrue(Arrays.equals(screen.digestPassword("write".toCharArray()),
                screen.getProductsStorage().getWritePasswordDigest()));
            assertTrue(typed.isEmpty());
        } finally {
            driver.stop();
        }
    }
}
