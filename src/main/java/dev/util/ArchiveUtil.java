/*
 * Rewrites a zip or jar file so that the given entries are added or replace entries of the same
 * name. Old entries that are not being replaced are copied into a temporary file beside the
 * target, and then the new streams are appended. The temporary file then takes the target's place,
 * by rename or, failing that, by copying its bytes over the target. Each entry's content is read
 * fully into memory before it is written.
 */
package dev.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Zip/jar archive helpers
 */
public class ArchiveUtil {
    /**
     * Adds (or replaces) the named entries of a zip/jar file with the streams' contents
     */
    public static void addEntries(File file, InputStream[] streams, String[] names) throws IOException {
        // Created in the target's own folder so that the rename below stays within one directory.
        File tmp = File.createTempFile("arc", ".tmp", file.getAbsoluteFile().getParentFile());
        Set replaced = new HashSet();
        // Names and streams are paired by index, so streams needs at least as many elements as
        // names.
        for (int i = 0; i < names.length; i++)
            replaced.add(names[i]);
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(tmp));
        try {
            if (file.exists()) {
                ZipFile zip = new ZipFile(file);
                try {
                    for (Enumeration e = zip.entries(); e.hasMoreElements();) {
                        ZipEntry entry = (ZipEntry) e.nextElement();
                        // Skipped here because the new stream is written below, so each replaced
                        // name appears only once.
                        if (replaced.contains(entry.getName()))
                            continue;
                        // Only the name is carried over; the old entry's time, comment and extra
                        // data are not copied.
                        out.putNextEntry(new ZipEntry(entry.getName()));
                        copy(zip.getInputStream(entry), out);
                        out.closeEntry();
                    }
                } finally {
                    zip.close();
                }
            }
            for (int i = 0; i < names.length; i++) {
                out.putNextEntry(new ZipEntry(names[i]));
                copy(streams[i], out);
                out.closeEntry();
            }
        } finally {
            out.close();
        }
        // If the old file cannot be deleted or the rename fails, the temporary file's content is
        // copied over the target instead.
        if (file.exists() && !file.delete() || !tmp.renameTo(file)) {
            InputStream in = new FileInputStream(tmp);
            OutputStream fileOut = new FileOutputStream(file);
            try {
                copy(in, fileOut);
            } finally {
                in.close();
                fileOut.close();
            }
            tmp.delete();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        out.write(StreamUtils.toByteArray(in));
    }
}
