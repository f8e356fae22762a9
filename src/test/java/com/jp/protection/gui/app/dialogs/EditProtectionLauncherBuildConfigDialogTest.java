package com.jp.protection.gui.app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jp.protection.gui.app.ModalDriver;
import com.jp.protection.priv.products.Product;
import com.jp.protection.priv.products.ProtectionLauncherBuildConfig;

import dev.util.collections.HashedBoundList;

import javax.swing.JDialog;

import org.junit.Test;

public class EditProtectionLauncherBuildConfigDialogTest {

    @Test
    public void newConfigTakesTheDefaultFlag() {
        HashedBoundList configs = new HashedBoundList();
        ProtectionLauncherBuildConfig old = new ProtectionLauncherBuildConfig();
        old.setID("old");
        old.setDefault(true);
        configs.add(old);
        ProtectionLauncherBuildConfig config = new ProtectionLauncherBuildConfig();
        config.setTargetType(2);
        EditProtectionLauncherBuildConfigDialog dialog = new EditProtectionLauncherBuildConfigDialog(null);
        ModalDriver driver = new ModalDriver(EditProtectionLauncherBuildConfigDialog.class, new ModalDriver.Step() {
            public void run(JDialog d, int phase) {
                EditProtectionLauncherBuildConfigDialog e = (EditProtectionLauncherBuildConfigDialog)d;
                if (phase == 0) {
                    ModalDriver.ok(e);
                } else if (phase == 1) {
                    e.edtID.setText("new");
                    e.edtName.setText("New");
                    e.chkDefault.setSelected(true);
                    e.edtTarget.setFileName("app.exe");
                    ModalDriver.ok(e);
                }
            }
        });
        try {
            assertTrue(dialog.showDialog(config, new Product(), configs));
            assertEquals(1, driver.messages.size());
            assertEquals("new", config.getID());
            assertEquals("app.exe", config.getTargetName());
            assertTrue(config.isDefault());
            assertFalse(old.isDefault());
            assertFalse(config.isGUI());
        } finally {
            driver.stop();
            dialog.dispose();
        }
    }

    @Test
    public void editsAConfigAndRefusesATakenID() {
        HashedBoundList configs = new HashedBoundList();
        ProtectionLauncherBuildConfig other = new ProtectionLauncherBuildConfig();
        other.setID("other");
        configs.add(other);
        ProtectionLauncherBuildConfig config = new ProtectionLauncherBuildConfig();
        config.setID("mine");
        config.setName("Mine");
        config.setTargetType(1);
        config.setTargetName("app.jar");
        config.setJarEntryName("Main.class");
        configs.add(config);
        EditProtectionLauncherBuildConfigDialog dialog = new EditProtectionLauncherBuildConfigDialog(null);
        ModalDriver driver = new ModalDriver(JDialog.class, new ModalDriver.Step() {
            public void run(JDialog d, int phase) {
            }
        });
        try {
            dialog.setProduct(new Product());
            dialog.setProtectionLauncherBuildConfigs(configs);
            dialog.loadConfig(config);
            assertTrue(dialog.fldID.isLocked());
            assertTrue(dialog.rbtnHeadless.isSelected());
            dialog.edtID.setText("other");
            assertFalse(dialog.validateInput());
            dialog.edtID.setText("mine");
            assertTrue(dialog.validateInput());
            dialog.saveConfig(config);
            assertEquals("Main.class", config.getJarEntryName());
            assertFalse(config.isGUI());
            assertEquals(1, driver.messages.size());
        } finally {
            driver.stop();
            dialog.dispose();
        }
    }
}
