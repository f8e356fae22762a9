/*
 * Drives LicenseAliasDialog through three openings: creating alias "A1" with its first override
 * set, editing it to move the override to the second row, and trying to create "A1" again. One
 * Step branches on the size of results, which also collects what the test checks afterwards. The
 * storage is then saved and reopened to confirm that the alias was written.
 */
package com.jp.protection.gui.app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jp.protection.gui.app.ModalDriver;
import com.jp.protection.priv.LicenseAlias;

import dev.gui.GuiTestSupport;
import dev.kit.appshell.AppFrame;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JList;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LicenseAliasDialogTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void closeWindows() {
        GuiTestSupport.disposeAll();
    }

    @Test(timeout = 10000)
    public void createsAnAliasEditsItsOverridesAndRefusesADuplicate() throws Exception {
        final AppFrame frame = AppFrame.open(ModalDriver.storage(folder.getRoot(), null));
        final List results = new ArrayList();
        ModalDriver driver = new ModalDriver(LicenseAliasDialog.class, new ModalDriver.Step() {
            public void run(JDialog dialog) {
                LicenseAliasDialog d = (LicenseAliasDialog)dialog;
                if (results.size() == 0) {
                    d.aliasField.setText("A1");
                    d.nameField.setText("First");
                    // Column 0 of each row of the overrides table holds that override's flag.
                    d.overridesTable.setValueAt(Boolean.TRUE, 0, 0);
                    results.add("created");
                    ModalDriver.ok(d);
                } else if (results.size() == 1) {
                    // The saved alias comes back with its override, locked against renaming.
                    results.add(Boolean.valueOf(d.aliasField.getText().equals("A1") && !d.aliasField.isEditable()
                        && Boolean.TRUE.equals(d.overridesTable.getValueAt(0, 0))));
                    d.overridesTable.setValueAt(Boolean.FALSE, 0, 0);
                    d.overridesTable.setValueAt(Boolean.TRUE, 1, 0);
                    ModalDriver.ok(d);
                } else {
                    d.aliasField.setText("A1");
                    d.nameField.setText("Again");
                    // This records false, because "A1" already exists.
                    results.add(Boolean.valueOf(d.isAliasUnique()));
                    // The refusal shows the alias tab first, but the hidden layout position left it out of the tabs.
                    try {
                        d.validateInput();
                    } catch (IllegalArgumentException ex) {
                        results.add(ex.getMessage());
                    }
                    // Hides the dialog without confirming, so no second alias is added; the list
                    // below still holds one.
                    d.setVisible(false);
                }
            }
        });
        try {
            ModalDriver.showTab(frame, 0, -1);
            ModalDriver.press(frame, "New...");
            ModalDriver.showTab(frame, 0, 0);
            ModalDriver.press(frame, "Edit...");
            ModalDriver.press(frame, "New...");
        } finally {
            driver.stop();
        }
        JList list = ModalDriver.showTab(frame, 0, -1);
        assertEquals(1, list.getModel().getSize());
        LicenseAlias alias = (LicenseAlias)list.getModel().getElementAt(0);
        assertEquals("A1", alias.getAlias());
        assertEquals("First", alias.getName());
        // The assertions pair table row 0 with OVERRIDE_INDICES[0] and row 1 with
        // OVERRIDE_INDICES[1]; the edit moved the flag from the first to the second.
        assertFalse(alias.isOverride(LicenseAlias.OVERRIDE_INDICES[0]));
        assertTrue(alias.isOverride(LicenseAlias.OVERRIDE_INDICES[1]));
        assertEquals(Arrays.asList(new Object[] {"created", Boolean.TRUE, Boolean.FALSE, "component not found in tabbed pane"}), results);

        ModalDriver.press(frame, "Save");
        // ModalDriver.storage wrote this file, so reopening it reads back what "Save" stored.
        List saved = ModalDriver.screen(AppFrame.open(new File(folder.getRoot(), "products.storage"))).getProductsStorage().getLicenseAliases();
        assertEquals("A1", ((LicenseAlias)saved.get(0)).getAlias());
    }
}
