/*
 * Reads every file under a root folder into memory as license entries. Each entry holds its
 * slash-separated path relative to the root, the raw bytes, and the license parsed from those
 * bytes. load clears and refills the entry list, and it calls storageLoading on the registered
 * listeners before the work and storageLoaded after it. removeEntry drops an entry and deletes its
 * file. getEntries filters the loaded entries by path prefix, either recursively or one level
 * deep.
 */
package com.jp.protection.pub.pro.ls;

import com.jp.protection.LicenseSerializer;
import com.jp.protection.pub.LicenseImpl;

import dev.util.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * A license storage: the license files in a folder and its subfolders.
 */
public class LicenseStorage {

    protected File root;
    protected List entries = new ArrayList();
    protected Vector listeners = new Vector();

    public LicenseStorage(File root) {
        this.root = root;
    }

    public void load() throws IOException {
        for (int i = 0; i < listeners.size(); i++) {
            ((LicenseStorageListener) listeners.elementAt(i)).storageLoading(this);
        }
        entries.clear();
        // abort starts true and is cleared only after loadFolder returns. If an IOException
        // escapes, such as an unreadable file or bytes that do not parse, listeners get
        // storageLoaded with abort true before the exception propagates, and the entries read so
        // far stay in the list.
        boolean abort = true;
        try {
            loadFolder(root, "");
            abort = false;
        } finally {
            for (int i = 0; i < listeners.size(); i++) {
                ((LicenseStorageListener) listeners.elementAt(i)).storageLoaded(this, abort);
            }
        }
    }

    protected void loadFolder(File folder, String path) throws IOException {
        File[] files = folder.listFiles();
        // listFiles returns null when the path is not a folder or cannot be read, and the null
        // check makes such a folder add no entries.
        for (int i = 0; files != null && i < files.length; i++) {
            // For example, file b.lic in subfolder a of the root gets the path "a/b.lic", while a
            // file directly under the root has no leading slash.
            String name = path.length() == 0 ? files[i].getName() : path + '/' + files[i].getName();
            if (files[i].isDirectory()) {
                loadFolder(files[i], name);
            } else {
                // The LicenseEntry constructor parses the bytes and can throw; the finally block
                // closes the stream in either case.
                InputStream in = new FileInputStream(files[i]);
                try {
                    entries.add(new LicenseEntry(name, StreamUtils.toByteArray(in)));
                } finally {
                    in.close();
                }
            }
        }
    }

    public void removeEntry(LicenseEntry entry) {
        // Only an entry that was in the list is deleted from disk and reported through
        // entryRemoved.
        if (entries.remove(entry)) {
            new File(root, entry.getPath()).delete();
            for (int i = 0; i < listeners.size(); i++) {
                ((LicenseStorageListener) listeners.elementAt(i)).entryRemoved(this, entry);
            }
        }
    }

    public Collection getEntries(String path, boolean recursive) {
        List result = new ArrayList();
        for (Iterator i = entries.iterator(); i.hasNext(); ) {
            LicenseEntry entry = (LicenseEntry) i.next();
            // This is a plain string prefix match, so path "a" matches "a/x.lic" and also
            // "ab.lic"; rest is whatever follows the prefix.
            String rest = entry.getPath().startsWith(path) ? entry.getPath().substring(path.length()) : null;
            // In non-recursive mode an entry is kept only if rest has no slash after its first
            // character. With path "a", rest "/x.lic" has lastIndexOf 0 and is kept, while
            // "/s/x.lic" gives 2 and is dropped. With path "", "x.lic" gives -1 and is kept.
            if (rest != null && (recursive || rest.lastIndexOf('/') <= 0)) {
                result.add(entry);
            }
        }
        return result;
    }

    public void addLicenseStorageListener(LicenseStorageListener listener) {
        listeners.addElement(listener);
    }

    public void removeLicenseStorageListener(LicenseStorageListener listener) {
        listeners.removeElement(listener);
    }

    /**
     * A storage license: its path, the file bytes and the license read from them.
     */
    public static class LicenseEntry {

        protected String fPath;
        protected byte[] fLicenseBytes;
        protected LicenseImpl fLicense = new LicenseImpl();

        public LicenseEntry(String path, byte[] licenseBytes) throws IOException {
            fPath = path;
            fLicenseBytes = licenseBytes;
            // The bytes are parsed into fLicense at construction, so a file that cannot be loaded
            // as a license throws IOException and produces no entry; the getters after this read
            // from fLicense.
            LicenseSerializer.loadLicense(fLicense, licenseBytes);
        }

        public String getPath() {
            return fPath;
        }

        public byte[] getLicenseBytes() {
            return fLicenseBytes;
        }

        public String getLicenseNumber() {
            return fLicense.getLicenseNumber();
        }

        public String getProduct() {
            return fLicense.getProduct();
        }

        public String getProductEdition() {
            return fLicense.getProductEdition();
        }

        public int getLicenseType() {
            return fLicense.getLicenseType();
        }
    }
}
