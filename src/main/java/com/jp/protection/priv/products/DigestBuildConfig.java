package com.jp.protection.priv.products;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Digest build settings: target, parent path replacements, obfuscation provider.
 */
public class DigestBuildConfig implements Serializable {

    static final long serialVersionUID = 1L;

    protected String fTargetName;
    protected int fTargetType;
    /**
     * Keys are archive names and values ParentMapEntry objects; getNewParent casts each value it
     * reads, so any other type stored here fails there.
     */
    protected Map fParentMapEntries = new HashMap();
    protected String fObfuscationProviderID;
    protected String fChangeLogName;

    public String getTargetName() {
        return fTargetName;
    }

    public int getTargetType() {
        return fTargetType;
    }

    public void setTargetType(int targetType) {
        fTargetType = targetType;
    }

    public Map getParentMapEntries() {
        return fParentMapEntries;
    }

    /**
     * Without an entry the archive name itself becomes the path, so an unmapped "lib/a.jar" gives
     * new File("lib/a.jar"); a mapped one uses the entry's new parent instead.
     */
    public File getNewParent(String archiveName) {
        ParentMapEntry entry = (ParentMapEntry) fParentMapEntries.get(archiveName);
        return new File(entry != null ? entry.getNewParent() : archiveName);
    }

    public String getObfuscationProviderID() {
        return fObfuscationProviderID;
    }

    public String getChangeLogName() {
        return fChangeLogName;
    }

    public static class ParentMapEntry implements Serializable {

        static final long serialVersionUID = 1L;

        protected String fNewParent;

        public String getNewParent() {
            return fNewParent;
        }
    }
}
