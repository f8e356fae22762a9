/*
 * Opens the app and, on tab 2, adds two launcher build configs and then edits the first, with one
 * Step that branches on how many times it has run. On its first run it confirms an empty form,
 * which is refused with one message box while the dialog stays open. On the next two runs it fills
 * configs "c1" and "c2", both marked default. On the fourth run it records the edited config's
 * state and marks it default again. The assertions show that only one config keeps the default
 * flag.
 */
package com.jp.protection.gui.app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jp.protection.gui.app.ModalDriver;
import com.jp.protection.priv.products.ProtectionLauncherBuildConfig;

import dev.gui.GuiTestSupport;
import dev.kit.appshell.AppFrame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JList;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EditProtectionLauncherBuildConfigDialogTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void closeWindows() {
        GuiTestSupport.disposeAll();
    }

    @Test(timeout = 10000)
    public void newAndEditedConfigsTakeTheDefaultFlag() throws Exception {
        AppFrame frame = AppFrame.open(ModalDriver.storage(folder.getRoot(), null));
        final List log = new ArrayList();
        ModalDriver driver = new ModalDriver(EditProtectionLauncherBuildConfigDialog.class, new ModalDriver.Step() {
            public void run(JDialog d) {
                EditProtectionLauncherBuildConfigDialog e = (EditProtectionLauncherBuildConfigDialog)d;
                // Confirms with no ID at all; one message box is expected, and the Step runs again
                // on the same dialog.
                if (log.size() == 0) {
                    log.add("empty ID");
                } else if (log.size() == 3) {
                    // The saved config: its ID locked, headless as saved, no longer the default.
                    log.add(Arrays.asList(new Object[] {e.edtID.getText(), Boolean.valueOf(e.edtID.isEditable()),
                        Boolean.valueOf(e.rbtnHeadless.isSelected()), Boolean.valueOf(e.chkDefault.isSelected())}));
                    e.edtName.setText("First again");
                    e.chkDefault.setSelected(true);
                } else {
                    // A log size of 1 means the dialog left open after the refusal, which gets
                    // "c1"; a size of 2 means the second "New...", which gets "c2".
                    String id = log.size() == 1 ? "c1" : "c2";
                    log.add(id);
                    e.edtID.setText(id);
                    e.edtName.setText(id);
                    // Both new configs ask to be the default; saving "c2" clears the flag on "c1",
                    // as the recorded state shows.
                    e.chkDefault.setSelected(true);
                    e.edtTarget.setFileName("app.jar");
                    e.edtEntryName.setText("Main");
                    // Only "c2" is GUI, so "c1" comes back with the headless button selected.
                    e.rbtnGUI.setSelected(id.equals("c2"));
                }
                ModalDriver.ok(e);
            }
        });
        try {
            ModalDriver.showTab(frame, 2, -1);
            ModalDriver.press(frame, "New...");
            ModalDriver.press(frame, "New...");
            // Row 0 holds "c1", the config edited next.
            ModalDriver.showTab(frame, 2, 0);
            ModalDriver.press(frame, "Edit...");
        } finally {
            driver.stop();
        }
        assertEquals(1, driver.messages.size());
        // The fourth entry is the state recorded when the saved "c1" was opened for editing.
        assertEquals(Arrays.asList(new Object[] {"c1", Boolean.FALSE, Boolean.TRUE, Boolean.FALSE}), log.get(3));
        JList list = ModalDriver.showTab(frame, 2, -1);
        assertEquals(2, list.getModel().getSize());
        ProtectionLauncherBuildConfig first = (ProtectionLauncherBuildConfig)list.getModel().getElementAt(0);
        ProtectionLauncherBuildConfig second = (ProtectionLauncherBuildConfig)list.getModel().getElementAt(1);
        // The edit renamed "c1" and took the default flag back from "c2".
        assertEquals("First again", first.getName());
        assertTrue(first.isDefault());
        assertFalse(second.isDefault());
        assertEquals("Main", first.getJarEntryName());
        assertTrue(second.isGUI());
    }
}
