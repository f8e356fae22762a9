package com.jp.protection.gui.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import dev.gui.OkCancelHelpDialog;

import java.io.File;

import javax.swing.JDialog;
import javax.swing.JPasswordField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BasicProductsScreenTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void opensANewStorageAndASavedOne() {
        File file = new File(folder.getRoot(), "products.storage");
        BasicProductsScreen screen = new BasicProductsScreen();
        assertTrue(screen.openStorage(file));
        assertTrue(screen.saveStorage());
        assertTrue(file.exists());
        assertTrue(new BasicProductsScreen().openStorage(file));
    }

    @Test
    public void protectedStorageRefusesAWrongPassword() {
        File file = new File(folder.getRoot(), "protected.storage");
        BasicProductsScreen screen = new BasicProductsScreen();
        assertTrue(screen.openStorage(file));
        screen.fProductsStorage.setReadPassword("secret");
        assertTrue(screen.saveStorage());

        ModalDriver driver = new ModalDriver(OkCancelHelpDialog.class, new ModalDriver.Step() {
            public void run(JDialog d, int phase) {
                JPasswordField field = (JPasswordField)ModalDriver.find(d.getContentPane(), JPasswordField.class);
                if (phase == 0) {
                    field.setText("wrong");
                    ModalDriver.ok(d);
                } else if (phase == 1) {
                    field.setText("secret");
                    ModalDriver.ok(d);
                }
            }
        });
        try {
            assertTrue(new BasicProductsScreen().openStorage(file));
            assertEquals(1, driver.messages.size());
        } finally {
            driver.stop();
        }
    }
}
