package com.jp.protection.pub.guard;

/**
 * A digest with the entries and files it was built over.
 */
public class DigestResult implements java.io.Serializable {

    protected String[] entryNames;
    protected String[] filePaths;
    protected String algorithm;
    protected byte[] digest;

    public DigestResult(String[] entryNames, String[] filePaths, String algorithm, byte[] digest) {
        this.entryNames = entryNames;
        this.filePaths = filePaths;
        this.algorithm = algorithm;
        this.digest = digest;
    }
}
