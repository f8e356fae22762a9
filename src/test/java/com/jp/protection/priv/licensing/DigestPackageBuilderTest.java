/*
 * Builds SHA-1 digests over named entries of small jar files and checks three cases: equal content
 * gives equal bytes, changed content gives different bytes, and a missing entry gives null. A
 * second test checks that the package builder returns the same digest and writes a serialized
 * DigestResult into a target archive. jar() writes a temporary zip in which a.txt holds alpha and
 * b.txt holds the given text; product() lists two entries of that one file.
 */
package com.jp.protection.priv.licensing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jp.protection.priv.DigestBuilder;
import com.jp.protection.priv.products.DigestBuildConfig;
import com.jp.protection.priv.products.DigestEntryBase;
import com.jp.protection.priv.products.Product;
import com.jp.protection.pub.guard.DigestResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

public class DigestPackageBuilderTest {

    static File jar(String b) throws Exception {
        File file = File.createTempFile("digest", ".jar");
        file.deleteOnExit();
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file));
        out.putNextEntry(new ZipEntry("a.txt"));
        out.write("alpha".getBytes());
        out.putNextEntry(new ZipEntry("b.txt"));
        out.write(b.getBytes());
        out.close();
        return file;
    }

    /** The entry prefix is hidden: its first character is always dropped, so names are given with one. */
    static Product product(File jar, String second) {
        Product product = new Product();
        product.setDigestAlgorithm("SHA-1");
        product.getDigestEntries().add(new DigestEntryBase(jar.getPath(), "/a.txt", 1));
        product.getDigestEntries().add(new DigestEntryBase(jar.getPath(), second, 1));
        return product;
    }

    @Test
    public void sameEntriesSameDigestChangedEntryAnother() throws Exception {
        DigestBuildConfig config = new DigestBuildConfig();
        // Two separate temporary jars with equal entry contents give the same digest.
        byte[] first = new DigestBuilder(product(jar("beta"), "/b.txt")).getDigest(config);
        assertNotNull(first);
        assertArrayEquals(first, new DigestBuilder(product(jar("beta"), "/b.txt")).getDigest(config));
        // Only b.txt changes, from beta to gamma, and the digest differs.
        assertFalse(Arrays.equals(first, new DigestBuilder(product(jar("gamma"), "/b.txt")).getDigest(config)));
        // /c.txt names no entry in the jar, and the builder gives null.
        assertNull(new DigestBuilder(product(jar("beta"), "/c.txt")).getDigest(config));
    }

    @Test
    public void packageBuilderWritesTheResultIntoTheTargetArchive() throws Exception {
        File source = jar("beta");
        Product product = product(source, "/b.txt");
        // Computed before the runtime config is changed, for comparison with the package builder.
        byte[] expected = new DigestBuilder(product).getDigest(new DigestBuildConfig());
        // Runtime type 1 with value digest.ser and target type 1 lead to the result being stored
        // as the entry digest.ser in the target jar.
        product.getDigestRuntimeConfig().setType(1);
        product.getDigestRuntimeConfig().setValue("digest.ser");
        DigestBuildConfig config = new DigestBuildConfig();
        config.setTargetType(1);
        // The target is another jar, whose b.txt holds other.
        File target = jar("other");

        assertArrayEquals(expected, new DigestPackageBuilder(product).getDigestNamed(config, target.getPath()));
        ZipFile zip = new ZipFile(target);
        try {
            // The entry is read back with Java serialization.
            Object result = new ObjectInputStream(zip.getInputStream(zip.getEntry("digest.ser"))).readObject();
            assertTrue(result instanceof DigestResult);
        } finally {
            zip.close();
        }
    }
}
