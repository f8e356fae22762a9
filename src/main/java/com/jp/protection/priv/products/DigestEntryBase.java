/*
 * Serializable, cloneable record of one digest entry: its archive, its entry name and a type code
 * fixed at construction; only the archive name can change afterwards.
 */
package com.jp.protection.priv.products;

import java.io.Serializable;

/**
 * A digest entry: an archive or folder element (type 0, 1) or a file (type 2).
 */
public class DigestEntryBase implements Serializable, Cloneable {

    static final long serialVersionUID = 1L;

    protected String fArchiveName;
    protected String fEntryName;
    protected int fType;

    public DigestEntryBase(String archiveName, String entryName, int type) {
        fArchiveName = archiveName;
        fEntryName = entryName;
        fType = type;
    }

    public String getArchiveName() {
        return fArchiveName;
    }

    public void setArchiveName(String archiveName) {
        fArchiveName = archiveName;
    }

    public String getEntryName() {
        return fEntryName;
    }

    public int getType() {
        return fType;
    }

    /**
     * Object.clone makes a shallow copy; because the class implements Cloneable the catch is never
     * reached, and the fields are strings and an int, so the copies share nothing mutable.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError();
        }
    }
}
