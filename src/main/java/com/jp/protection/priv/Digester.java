/*
 * Feeds byte arrays and whole files into one MessageDigest and returns the hash. setAlgorithm must
 * be called first, since it is the only place the digest is created.
 */
package com.jp.protection.priv;

import dev.util.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Computes a digest (java.security.MessageDigest) over the data of entries and files.
 */
public class Digester {

    protected DigestBuilder builder;
    protected MessageDigest digest;

    public Digester(DigestBuilder builder) {
        this.builder = builder;
    }

    public void setAlgorithm(String algorithm) {
        try {
            digest = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            // An unknown algorithm name becomes an unchecked IllegalStateException carrying the
            // original message.
            throw new IllegalStateException(e.toString());
        }
    }

    public void reset() {
        digest.reset();
    }

    public void update(byte[] data) {
        digest.update(data);
    }

    public void addFiles(File[] files) {
        for (int i = 0; i < files.length; i++) {
            try {
                InputStream in = new FileInputStream(files[i]);
                try {
                    // Each file is read fully into memory and added in array order, so reordering
                    // the files changes the result.
                    update(StreamUtils.toByteArray(in));
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                // An unreadable file is logged through the builder and skipped, and the digest
                // then covers only the remaining files.
                builder.logError(e);
            }
        }
    }

    public byte[] digest() {
        // MessageDigest.digest also resets the state, so the next update starts a new hash.
        return digest.digest();
    }
}
