/*
 * Turns a DigestResult into bytes with Java object serialization. It stores those bytes either as
 * a whole file or as one named entry added to an archive through ArchiveUtil, and both paths share
 * toBytes.
 */
package com.jp.protection.priv.licensing;

import com.jp.protection.priv.products.Product;
import com.jp.protection.pub.guard.DigestResult;

import dev.util.ArchiveUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;

/**
 * Writes a digest result: to a file (type 2) or as an archive entry (type 1).
 */
public class DigestWriter {

    protected Product product;

    public DigestWriter(Product product) {
        this.product = product;
    }

    public void write(DigestResult result, File file) throws IOException {
        // The file is created or overwritten, and it is closed in finally even if writing fails.
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(toBytes(result));
        } finally {
            out.close();
        }
    }

    public void write(DigestResult result, File archive, String entryName) throws IOException {
        ArchiveUtil.addEntries(archive, new InputStream[]{new ByteArrayInputStream(toBytes(result))}, new String[]{entryName});
    }

    protected byte[] toBytes(DigestResult result) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // DigestResult must be Serializable, or writeObject throws NotSerializableException, which
        // is an IOException.
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        try {
            out.writeObject(result);
        } finally {
            // Closing flushes the object stream's buffered data into the byte array, so
            // toByteArray must come after close.
            out.close();
        }
        return bytes.toByteArray();
    }
}
