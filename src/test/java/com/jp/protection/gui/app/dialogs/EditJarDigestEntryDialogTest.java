/*
 * Builds a jar with three entries, opens the app on a storage without a password, and presses
 * "New..." on tab 1 so that EditJarDigestEntryDialog opens. The driver's Step sets the archive
 * name twice, probes whether the first ZipFile was closed, picks entries and confirms. The test
 * then reads the list on that tab back to check one digest entry for each picked file.
 */
package com.jp.protection.gui.app.dialogs;

import static org.junit.Assert.assertEquals;

import com.jp.protection.gui.app.ModalDriver;
import com.jp.protection.priv.products.DigestEntryBase;

import dev.gui.GuiTestSupport;
import dev.kit.appshell.AppFrame;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.swing.JDialog;
import javax.swing.JList;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EditJarDigestEntryDialogTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void closeWindows() {
        GuiTestSupport.disposeAll();
    }

    @Test(timeout = 10000)
    public void picksEntriesOfAJar() throws Exception {
        final File jar = folder.newFile("app.jar");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(jar));
        // The entries carry no data; only their names matter here.
        out.putNextEntry(new ZipEntry("a/B.class"));
        out.putNextEntry(new ZipEntry("a/c.txt"));
        out.putNextEntry(new ZipEntry("d.txt"));
        out.close();
        AppFrame frame = AppFrame.open(ModalDriver.storage(folder.getRoot(), null));
        final List closed = new ArrayList();
        ModalDriver driver = new ModalDriver(EditJarDigestEntryDialog.class, new ModalDriver.Step() {
            public void run(JDialog d) {
                EditJarDigestEntryDialog e = (EditJarDigestEntryDialog)d;
                e.setArchiveName(jar.getPath());
                // Keeps the ZipFile from the first open so it can be probed once the name is set
                // again.
                ZipFile first = e.fZipFile;
                // Each change of the name opens the archive again; the one opened before is closed.
                e.setArchiveName(jar.getPath());
                try {
                    // A closed java.util.zip.ZipFile throws IllegalStateException from size(),
                    // which is how the close is detected.
                    first.size();
                } catch (IllegalStateException ex) {
                    closed.add(ex.getMessage());
                }
                // "a" names no entry of the jar, since only files were written; the list
                // afterwards holds two items, so it adds nothing.
                e.setSelectedEntries(Arrays.asList(new String[] {"a/c.txt", "d.txt", "a"}));
                ModalDriver.ok(e);
            }
        });
        try {
            // Row -1 clears the selection; the tab is shown first so that "New..." acts on its
            // list.
            ModalDriver.showTab(frame, 1, -1);
            ModalDriver.press(frame, "New...");
        } finally {
            driver.stop();
        }
        // Exactly one probe failed, so the first archive was closed once.
        assertEquals(1, closed.size());
        JList list = ModalDriver.showTab(frame, 1, -1);
        assertEquals(2, list.getModel().getSize());
        // The items keep the order of the selection: "a/c.txt" first, then "d.txt".
        DigestEntryBase entry = (DigestEntryBase)list.getModel().getElementAt(1);
        assertEquals(jar.getPath(), entry.getArchiveName());
        assertEquals("d.txt", entry.getEntryName());
        assertEquals("a/c.txt", ((DigestEntryBase)list.getModel().getElementAt(0)).getEntryName());
    }
}
