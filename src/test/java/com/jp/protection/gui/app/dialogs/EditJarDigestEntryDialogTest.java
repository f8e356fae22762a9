package com.jp.protection.gui.app.dialogs;

import static org.junit.Assert.assertEquals;

import com.jp.protection.gui.app.ModalDriver;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EditJarDigestEntryDialogTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void picksEntriesOfAJar() throws Exception {
        final File jar = folder.newFile("app.jar");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(jar));
        out.putNextEntry(new ZipEntry("a/B.class"));
        out.putNextEntry(new ZipEntry("a/c.txt"));
        out.putNextEntry(new ZipEntry("d.txt"));
        out.close();
        EditJarDigestEntryDialog dialog = new EditJarDigestEntryDialog(null);
        ModalDriver driver = new ModalDriver(EditJarDigestEntryDialog.class, new ModalDriver.Step() {
            public void run(JDialog d, int phase) {
                if (phase > 0)
                    return;
                EditJarDigestEntryDialog e = (EditJarDigestEntryDialog)d;
                e.setArchiveName(jar.getPath());
                e.setSelectedEntries(Arrays.asList(new String[] {"a/c.txt", "d.txt", "a"}));
                ModalDriver.ok(e);
            }
        });
        try {
            assertEquals(1, dialog.showDialog(null));
            assertEquals(jar.getPath(), dialog.getArchiveName());
            assertEquals(Arrays.asList(new String[] {"a/c.txt", "d.txt"}), dialog.getSelectedEntries());
        } finally {
            driver.stop();
            dialog.dispose();
        }
    }
}
