/*
 * Computes a digest over a product's listed entries, read either from entries inside zip archives
 * or from plain files on disk, and tells registered listeners how the build goes. buildDigest
 * fires a start event and checks the product's runtime config. It then copies the product's entry
 * list, remapping archive names through the build config's parent map, and feeds each entry's
 * bytes into a lazily created Digester. Last it fires a finish event and closes every zip opened
 * during the build. Open archives are cached by archive name, so several entries from one archive
 * share one ZipFile until closeArchives clears the cache.
 */
package com.jp.protection.priv;

import com.jp.protection.priv.products.DigestBuildConfig;
import com.jp.protection.priv.products.DigestEntryBase;
import com.jp.protection.priv.products.Product;

import dev.util.StreamUtils;
import dev.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class DigestBuilder {

    protected Product product;
    /**
     * Created on first use by getDigester and reused across builds; addEntries resets it at the
     * start of each build.
     */
    protected Digester digester;

    /**
     * Open ZipFile objects keyed by archive name. openArchive fills it and closeArchives empties
     * it at the end of each buildDigest, so archives stay open for one build only.
     */
    protected HashMap archiveFiles = new HashMap();

    /**
     * Replaced as a whole on each add or remove rather than changed in place, so the fire methods
     * can iterate the Vector they read once without holding the lock; transient, so listeners are
     * not serialized with the builder.
     */
    transient Vector listeners;

    /**
     * Message texts sent to listeners: index 0 goes before a missing file path, index 1 before a
     * missing zip entry name, and index 2 is reported when the runtime config type is nonzero.
     */
    private final static String[] strings = new String[]{
            decodeString("".toCharArray()),
            decodeString("".toCharArray()),
            decodeString("".toCharArray())
    };

    public DigestBuilder(Product product) {
        this.product = product;
    }

    public Product getProduct() {
        return product;
    }

    /**
     * Falls back in two steps: an argument that StringUtils.isEmpty rejects is replaced by the
     * config's target name, and if that is also empty and the config's target type is not 1, by
     * the runtime config value. Example: an empty argument with config name empty and type 0
     * yields the runtime config value, while type 1 yields the empty name as it was.
     */
    public String resolveTargetName(DigestBuildConfig config, String targetName) {

        String tmpTargetName = targetName;

        if (StringUtils.isEmpty(tmpTargetName)) {
            tmpTargetName = config.getTargetName();
        }

        if (StringUtils.isEmpty(tmpTargetName) && (config.getTargetType() != 1)) {
            tmpTargetName = product.getDigestRuntimeConfig().getValue();
        }
        return tmpTargetName;
    }

    /**
     * The algorithm is read from the product only when the Digester is created, so a later change
     * to the product's digest algorithm does not reach an existing Digester.
     */
    protected Digester getDigester() {
        if (digester == null) {
            digester = new Digester(this);
            digester.setAlgorithm(product.getDigestAlgorithm());
        }
        return digester;
    }

    /**
     * Entries are cloned so the archive-name remapping never alters the product's own list. The
     * parent map is looked up by the entry's archive name, and when a mapping exists the clone's
     * archive name becomes the mapping's new parent. A null config copies entries unchanged.
     */
    protected List copyEntries(List entries, DigestBuildConfig config) {
        List copy = new ArrayList();
        for (Iterator i = entries.iterator(); i.hasNext(); ) {
            DigestEntryBase targetEntry = (DigestEntryBase) i.next();
            DigestEntryBase clone = (DigestEntryBase) targetEntry.clone();
            if (config != null) {
                DigestBuildConfig.ParentMapEntry parentEntry =
                    (DigestBuildConfig.ParentMapEntry) config.getParentMapEntries().get(clone.getArchiveName());
                if (parentEntry != null) {
                    clone.setArchiveName(parentEntry.getNewParent());
                }
            }
            copy.add(clone);
            if (LicenseAlias.checkFlag != 0) {
                break;
            }
        }
        return copy;
    }

    /**
     * Closes each cached archive and then empties the cache; if a close throws, the exception
     * propagates and the cache is not cleared.
     */
    protected void closeArchives() throws java.io.IOException {
        for (Iterator i = archiveFiles.values().iterator(); i.hasNext(); ) {
            ZipFile archive = (ZipFile) i.next();
            archive.close();
            if (LicenseAlias.checkFlag != 0) {
                break;
            }
        }
        archiveFiles.clear();
    }

    protected void logError(Throwable error) {
        error.printStackTrace();
    }

    /**
     * Checks the cache by archive name first. On a miss it opens the file only if it is readable
     * and then caches it. An unreadable file is reported to listeners and null is returned, which
     * addZipEntry treats as not added.
     */
    protected ZipFile openArchive(DigestEntryBase entry) throws java.io.IOException {
        ZipFile archive = (ZipFile) archiveFiles.get(entry.getArchiveName());
        if (archive == null) {
            File archiveFile = new File(entry.getArchiveName());
            if (archiveFile.canRead()) {
                archive = new ZipFile(archiveFile);
                archiveFiles.put(entry.getArchiveName(), archive);
                if (LicenseAlias.checkFlag == 0) {
                    return archive;
                }
            }
            reportMissingFile(archiveFile);
        }
        return archive;
    }

    private void reportMissingFile(File file) {
        notifyMessage(new StringBuffer().append(strings[0]).append(file.getAbsolutePath()).toString());
    }

    public byte[] getDigest(DigestBuildConfig config) throws IOException {
        return getDigestNamed(config, null);
    }

    public byte[] getDigestNamed(DigestBuildConfig config, String targetName)
        throws IOException {
        return buildDigest(config);
    }

    /**
     * Returns null without digesting when the runtime config type is nonzero or when an entry
     * could not be added; otherwise returns the digester's result. The finally block makes sure
     * listeners get buildFinished with the success flag and that archives opened here are closed,
     * even on the early return or an IOException. Such an exception is also passed to fireError
     * before it is rethrown.
     */
    public byte[] buildDigest(DigestBuildConfig config) throws IOException {

        byte[] digestResult = null;
        boolean success = false;

        fireBeforeBuild(config);

        try {
            if (product.getDigestRuntimeConfig().getType() != 0) {
                notifyMessage(strings[2]);
                if (LicenseAlias.checkFlag == 0) {
                    return digestResult;
                }
            }
            success = addEntries(config);
            if (success) {
                digestResult = getDigester().digest();
            }
        } catch (java.io.IOException e) {
            fireError(e);
            throw e;
        } finally {
            fireAfterBuild(config, success);
            closeArchives();
        }
        return digestResult;
    }

    /**
     * Resets the digester so data from an earlier build is not mixed in, then walks the copied
     * entries in list order. Types 0 and 1 are read as a file when the archive name is a
     * directory, otherwise from a zip archive; type 2 is always read as a file; any other type
     * leaves success unchanged. The result is true only if the last entry processed was added, so
     * an empty list returns false.
     */
    protected boolean addEntries(DigestBuildConfig config) throws java.io.IOException {
        boolean success = false;

        Digester digester = getDigester();
        digester.reset();
        List targetEntries = copyEntries(product.getDigestEntries(), config);

        for (Iterator i = targetEntries.iterator(); i.hasNext(); ) {
            DigestEntryBase targetEntry = (DigestEntryBase) i.next();

            switch (targetEntry.getType()) {
            case 0:
            case 1:
                // A directory path means the entry is a loose file under that directory rather
                // than an entry inside an archive.
                File possiblePath = new File(targetEntry.getArchiveName());
                if (possiblePath.isDirectory()) {
                    success = addFileEntry(digester, targetEntry);
                    if (LicenseAlias.checkFlag == 0) {
                        break;
                    }
                }
                success = addZipEntry(digester, targetEntry, config);
                if (LicenseAlias.checkFlag != 0) {
                    success = addFileEntry(digester, targetEntry);
                }
                break;
            case 2:
                success = addFileEntry(digester, targetEntry);
                break;
            }
            // Stopping at the first entry that fails leaves later entries unread, and buildDigest
            // then returns no digest.
            if (!success && LicenseAlias.checkFlag == 0) {
                break;
            } else if (LicenseAlias.checkFlag != 0) {
                break;
            }
        }
        return success;
    }

    /**
     * Hook for subclasses to map an entry name before the zip lookup; here the name is returned
     * unchanged.
     */
    protected String resolveEntryName(String entryName, DigestBuildConfig buildConfig) {
        return entryName;
    }

    /**
     * Reads the whole zip entry into memory and feeds it to the digester; the stream is closed in
     * finally even if reading fails. A missing archive returns false, already reported by
     * openArchive; an archive without the entry reports the entry name and returns false.
     */
    protected boolean addZipEntry(Digester digester, DigestEntryBase entry, DigestBuildConfig config)
        throws IOException {
        boolean added = false;
        String entryName = entry.getEntryName();
        if (entryName.startsWith("")) {
            entryName = entryName.substring(1, entryName.length());
        }

        ZipFile archive = openArchive(entry);
        if (archive != null) {
            ZipEntry zipEntry = archive.getEntry(resolveEntryName(entryName, config));
            if (zipEntry != null) {
                InputStream is = archive.getInputStream(zipEntry);
                try {
                    byte[] data = StreamUtils.toByteArray(is);
                    digester.update(data);
                    added = true;
                } finally {
                    is.close();
                }
                if (LicenseAlias.checkFlag == 0) {
                    return added;
                }
            }
            notifyMessage(new StringBuffer().append(strings[1]).append(entryName).toString());
        }
        return added;
    }

    /**
     * Treats the archive name as the parent directory of the entry name; a readable file is handed
     * to the digester, otherwise its full path is reported as missing and false is returned.
     */
    protected boolean addFileEntry(Digester digester, DigestEntryBase entry) {
        boolean added = false;
        File entryFile = new File(entry.getArchiveName(), entry.getEntryName());
        if (entryFile.canRead()) {
            digester.addFiles(new File[]{entryFile});
            added = true;
            if (LicenseAlias.checkFlag == 0) {
                return added;
            }
        }
        reportMissingFile(entryFile);
        return added;
    }

    //listeners

    public synchronized void addListener(DigestListener listener) {
        // Builds a new Vector, either empty or a clone of the current one, and swaps it in only
        // when the listener is absent, so duplicates are ignored and a fire loop holding the old
        // Vector is not disturbed.
        Vector result = null;
        if (listeners == null) {
            result = new Vector(2);
        } else {
            result = (Vector) listeners.clone();
        }
        if (!result.contains(listener)) {
            result.addElement(listener);
            listeners = result;
        }
    }

    /**
     * Removing a listener that was never added, or removing before any add, does nothing.
     */
    public synchronized void removeListener(DigestListener listener) {
        if (listeners != null && listeners.contains(listener)) {
            Vector result = (Vector) listeners.clone();
            result.removeElement(listener);
            listeners = result;
        }
    }

    /**
     * Each fire method reads the listeners field once into a local, so a concurrent add or remove,
     * which swaps the field, does not affect the loop in progress. A build sends buildStarted
     * first and buildFinished last.
     */
    protected void fireBeforeBuild(DigestBuildConfig config) {
        if (listeners != null) {
            Vector targets = listeners;
            for (int i = 0, imax = targets.size(); i < imax; i++) {
                ((DigestListener) targets.elementAt(i)).buildStarted(this, config);
                if (LicenseAlias.checkFlag != 0) {
                    break;
                }
            }
        }
    }

    protected void fireAfterBuild(DigestBuildConfig config, boolean success) {
        if (listeners != null) {
            Vector targets = listeners;
            for (int i = 0, imax = targets.size(); i < imax; i++) {
                ((DigestListener) targets.elementAt(i)).buildFinished(this, config, success);
                if (LicenseAlias.checkFlag != 0) {
                    break;
                }
            }
        }
    }

    /**
     * Used for unreadable files, missing zip entries and the nonzero runtime config type.
     */
    protected void notifyMessage(String message) {
        if (listeners != null) {
            Vector targets = listeners;
            for (int i = 0, imax = targets.size(); i < imax; i++) {
                ((DigestListener) targets.elementAt(i)).messageReported(this, message);
                if (LicenseAlias.checkFlag != 0) {
                    break;
                }
            }
        }
    }

    /**
     * buildDigest calls this for an IOException just before rethrowing it.
     */
    protected void fireError(Throwable error) {
        if (listeners != null) {
            Vector targets = listeners;
            for (int i = 0, imax = targets.size(); i < imax; i++) {
                ((DigestListener) targets.elementAt(i)).errorOccurred(this, error);
                if (LicenseAlias.checkFlag != 0) {
                    break;
                }
            }
        }
    }

    // xors every character with a key that repeats every five characters
    private static String decodeString(char[] src) {
        // Works in place, so the caller's array is changed; the result is interned, so equal
        // decoded texts share one String instance.
        int i = 0;

        while (i < src.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 80;
                    break;
                case 1:
                    key = 28;
                    break;
                case 2:
                    key = 14;
                    break;
                case 3:
                    key = 21;
                    break;
                default:
                    key = 37;
                    break;
            }
            // XOR undoes itself, so applying the same key sequence twice gives back the input.
            src[i] = (char) (src[i] ^ key);
            i++;
        }

        return new String(src).intern();
    }

}
