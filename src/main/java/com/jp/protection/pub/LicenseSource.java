/*
 * Keeps a license file at a fixed path and reads or writes its bytes. Reads return the whole file
 * at once; a failed read is reported to every registered LicenseSourceListener and yields null.
 * Writers get a raw stream on the same file.
 */
package com.jp.protection.pub;

import dev.util.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

/**
 * Reads and writes the license bytes: a license file.
 */
public class LicenseSource {

    protected File file;

    /**
     * Listeners are called in the order they were added.
     */
    protected Vector listeners = new Vector();

    public LicenseSource(String path) {
        file = new File(path);
    }

    public String getLocation() {
        return file.getAbsolutePath();
    }

    /**
     * Reads the whole file into memory and closes the stream in the finally block even when
     * reading fails. Any IOException, including a missing file, is sent to each listener's
     * reportError with the exception message, and the method then returns null, so callers must
     * check for null.
     */
    public byte[] getLicenseData() {
        try {
            InputStream in = new FileInputStream(file);

            try {
                return StreamUtils.toByteArray(in);
            } finally {
                in.close();
            }
        } catch (IOException x) {
            for (int i = 0; i < listeners.size(); i++) {
                ((LicenseSourceListener)listeners.elementAt(i)).reportError(this, x.getMessage());
            }

            return null;
        }
    }

    /**
     * The caller owns the stream and must close it. FileOutputStream truncates an existing file at
     * once, so the old license is gone even if nothing is written.
     */
    public OutputStream openOutputStream() throws IOException {
        return new FileOutputStream(file);
    }

    public void addListener(LicenseSourceListener listener) {
        listeners.addElement(listener);
    }

    public void removeListener(LicenseSourceListener listener) {
        listeners.removeElement(listener);
    }
}
