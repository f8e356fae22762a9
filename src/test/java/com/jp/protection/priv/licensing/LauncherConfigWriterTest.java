/*
 * Checks that LauncherConfigWriter turns a ProtectionLauncherConfig into bytes that decrypt with
 * the same AES key and deserialize back to an equal config. It covers four routes: writing to a
 * stream, writing into a jar entry, going through JarArchiveWriter, and using a key taken from a
 * Product that was saved and reloaded. readBack is the shared decoder for all of them: it
 * decrypts, deserializes and returns only the licence file name, which each test uses as its
 * marker. A key of the wrong length is expected to come out of write as an IOException.
 */
package com.jp.protection.priv.licensing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.jp.protection.priv.products.Product;
import com.jp.protection.priv.products.ProductsStorage;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.launch.ProtectionLauncherConfig;

import dev.util.StreamUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.jar.JarInputStream;
import java.util.zip.ZipFile;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class LauncherConfigWriterTest {

    /**
     * Sixteen ASCII bytes, so a 128-bit AES key; writer and readBack must use this same array for
     * the round trip to succeed.
     */
    static final byte[] KEY = "0123456789abcdef".getBytes();

    /**
     * Uses the bare "AES" transformation, so the bytes decode only if the writer used the
     * provider's default mode and padding; any mismatch makes doFinal or readObject throw and
     * fails the calling test.
     */
    static String readBack(byte[] encrypted) throws Exception {
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
        byte[] plain = cipher.doFinal(encrypted);
        ProtectionLauncherConfig cfg = (ProtectionLauncherConfig) new ObjectInputStream(new ByteArrayInputStream(plain)).readObject();
        return cfg.getLicenseFileName();
    }

    static ProtectionLauncherConfig config(String licenseFile) {
        ProtectionLauncherConfig cfg = new ProtectionLauncherConfig();
        cfg.setLicenseFileName(licenseFile);
        return cfg;
    }

    @Test
    public void writeAndWriteEntryReadBackThroughTheCodec() throws Exception {
        LauncherConfigWriter writer = new LauncherConfigWriter("AES", KEY);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writer.write(config("editor.lic"), out);
        assertEquals("editor.lic", readBack(out.toByteArray()));

        // createTempFile makes a zero-byte file, which is not a readable zip, so the file is
        // deleted and only its unique path is kept for writeEntry to fill.
        File archive = File.createTempFile("launcher", ".jar");
        archive.delete();
        archive.deleteOnExit();
        writer.writeEntry(config("viewer.lic"), archive, "/launcher.cfg");
        ZipFile zip = new ZipFile(archive);
        try {
            // The entry was written as "/launcher.cfg" but is looked up without the slash, so the
            // test expects the writer to drop a leading slash from entry names.
            InputStream in = zip.getInputStream(zip.getEntry("launcher.cfg"));
            assertEquals("viewer.lic", readBack(StreamUtils.toByteArray(in)));
        } finally {
            zip.close();
        }
    }

    @Test
    public void failedEncryptionIsAnIOException() {
        try {
            // AES accepts only 16, 24 or 32 byte keys, so cipher setup fails; the test passes only
            // if write reports that as IOException, and the empty catch is that passing path.
            new LauncherConfigWriter("AES", new byte[]{1, 2, 3}).write(config("editor.lic"), new ByteArrayOutputStream());
            fail("a 3-byte AES key cannot encrypt");
        } catch (IOException e) {
        }
    }

    @Test
    public void writeJarEncodesEachConfigUnderItsEntryName() throws Exception {
        JarArchiveWriter archive = new JarArchiveWriter();
        archive.addConfig(config("editor.lic"), "editor.cfg");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        archive.writeJar(out, new LauncherConfigWriter("AES", KEY));
        // The test expects writing the jar to leave the archive writer disabled.
        assertFalse(archive.isEnabled());
        JarInputStream jar = new JarInputStream(new ByteArrayInputStream(out.toByteArray()));
        assertEquals("editor.cfg", jar.getNextJarEntry().getName());
        assertEquals("editor.lic", readBack(StreamUtils.toByteArray(jar)));
    }

    @Test
    public void productWriterEncryptsWithTheSavedProductKey() throws Exception {
        ProductsStorage storage = new ProductsStorage();
        Product product = new Product();
        product.setSecurityAlgorithm("AES");
        product.setEncryptKeyBytes(KEY);
        storage.addProduct(product);
        // The storage is saved and loaded again, so the algorithm and key bytes must survive
        // serialization for the reloaded product to encrypt with KEY.
        File file = File.createTempFile("products", ".storage");
        file.deleteOnExit();
        storage.save(file);
        ProtectionLauncherConfig cfg = config("editor.lic");
        ProductInfo info = new ProductInfo();
        info.setValue("productName", "Editor");
        // The config also carries ProductInfo, which shows that a config with product data still
        // encodes and reads back.
        cfg.setProductInfo(info);

        ProductsStorage loaded = new ProductsStorage();
        loaded.load(file);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new LauncherConfigWriter((Product) loaded.getProducts().get(0)).write(cfg, out);
        assertEquals("editor.lic", readBack(out.toByteArray()));
    }
}
