/*
 * Serializes a ProtectionLauncherConfig into memory with Java object serialization, then passes
 * the bytes through encrypt. When pass-through is on, encrypt returns them unchanged; otherwise it
 * encrypts them with a SecurityCodec for the current algorithm and a key built from keyBytes.
 * write sends the result to a caller's stream, writeFile to a file whose parent directories it
 * creates, and writeEntry to a named entry added to an archive file. The codec is cached and
 * rebuilt only when the algorithm name changes.
 */
package com.jp.protection.priv.licensing;

import com.jp.protection.priv.products.Product;
import com.jp.protection.pub.launch.ProtectionLauncherConfig;
import com.jp.protection.security.SecurityCodec;
import com.jp.protection.security.SecurityCodecFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 *
 * Writes a serialized <code>ProtectionLauncherConfig</code>, encrypted with the
 * configured algorithm and key unless pass-through is set.
 *
 */
public class LauncherConfigWriter implements ConfigEncoder
{
    /**
     * Pass-through is on, so output is the plain serialized bytes and no key is needed; keyBytes
     * stays null.
     */
    public LauncherConfigWriter()
    {
        algorithm = defaultAlgorithm;
        passThrough = true;
    }

    /**
     * Turns encryption on; the key array is stored as given and turned into a key by the codec on
     * every write.
     */
    public LauncherConfigWriter(String algorithm, byte keyBytes[])
    {
        passThrough = false;
        verbose = false;
        this.algorithm = defaultAlgorithm;
        this.algorithm = algorithm;
        this.keyBytes = keyBytes;
    }

    public LauncherConfigWriter(Product product)
    {
        passThrough = false;
        verbose = false;
        algorithm = defaultAlgorithm;
        // Algorithm and raw key come from the product's security settings.
        setAlgorithm(product.getSecurityAlgorithm());
        setKeyBytes(product.getEncryptKeyBytes());
    }

    public String getAlgorithm()
    {
        return algorithm;
    }

    public void setAlgorithm(String algorithm)
    {
        this.algorithm = algorithm;
    }

    public byte[] getKeyBytes()
    {
        return keyBytes;
    }

    public void setKeyBytes(byte keyBytes[])
    {
        this.keyBytes = keyBytes;
    }

    public boolean isPassThrough()
    {
        return passThrough;
    }

    public void setPassThrough(boolean passThrough)
    {
        this.passThrough = passThrough;
    }

    public boolean isVerbose()
    {
        return verbose;
    }

    public void setVerbose(boolean verbose)
    {
        this.verbose = verbose;
    }

    public void write(ProtectionLauncherConfig jcfg, OutputStream out) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream objectOut = new ObjectOutputStream(bytes);

        try
        {
            objectOut.writeObject(jcfg);
        }
        finally
        {
            // Closing in finally flushes the object stream's buffer into bytes, so toByteArray
            // below sees the complete serialized form.
            objectOut.close();
        }

        // The caller's stream is written to but not closed here.
        out.write(encrypt(bytes.toByteArray()));
    }

    private byte[] encrypt(byte[] data) throws IOException
    {
        byte[] encrypted = data;

        if (!isPassThrough())
        {
            try
            {
              // May reuse the codec cached in security from an earlier call.
              SecurityCodec security = getSecurity();
              encrypted = security.encrypt(data, security.createKey(keyBytes));
            }
            catch(Exception e)
            {
                // Any failure in codec lookup, key creation or encryption is printed only when
                // verbose, then rethrown as an IOException that keeps the original as its cause.
                logError(e);
                throw (IOException) new IOException(e.toString()).initCause(e);
            }
        }

        return encrypted;
    }

    protected void logError(Throwable t)
    {
        if (isVerbose())
            t.printStackTrace();
    }

    public void writeFile(ProtectionLauncherConfig jcfg, File file) throws IOException
    {
        // getParentFile is null for a bare name such as cfg.bin, in which case there are no
        // directories to create.
        if (file.getParentFile() != null)
            file.getParentFile().mkdirs();

        FileOutputStream fos = new FileOutputStream(file);

        try
        {
            write(jcfg, fos);
        }
        finally
        {
            // Closed even when serialization or encryption throws, so the file handle is released.
            fos.close();
        }
    }

    public void writeEntry(ProtectionLauncherConfig jcfg, File file, String entryName) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream objectOut = new ObjectOutputStream(bytes);

        try
        {
            objectOut.writeObject(jcfg);
        }
        finally
        {
            objectOut.close();
        }

        ByteArrayInputStream bais = new ByteArrayInputStream(encrypt(bytes.toByteArray()));
        // A leading slash is dropped, so /conf/launch.cfg is stored as conf/launch.cfg.
        if(entryName.startsWith("/"))
            entryName = entryName.substring(1, entryName.length());
        dev.util.ArchiveUtil.addEntries(file, new InputStream[] {
            bais
        }, new String[] {
            entryName
        });
    }

  protected SecurityCodec getSecurity()
  {
        // Rebuilt when nothing is cached yet or when setAlgorithm has changed the name since the
        // codec was created.
        if(security == null || !security.getAlgorithm().equals(algorithm))
            security = SecurityCodecFactory.getCodec(algorithm);
        return security;
    }

    protected boolean passThrough;
    protected boolean verbose;
    protected String algorithm;
    protected byte[] keyBytes;
    /**
     * Cached codec shared by every write on this instance.
     */
    protected SecurityCodec security;
    private static final String defaultAlgorithm;

    /**
     * Builds defaultAlgorithm by XORing each char with one of five keys chosen by its position
     * modulo 5.
     */
    static
    {
        char[] chars = "".toCharArray();
        int i = 0;
        while (i < chars.length)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 0x7a;
                    break;
                case 1:
                    key = 0x42;
                    break;
                case 2:
                    key = 0x13;
                    break;
                case 3:
                    key = 0x11;
                    break;
                default:
                    key = 0x1e;
                    break;
            }
            chars[i] ^= key;
            i++;
        }
        defaultAlgorithm = new String(chars).intern();
    }

}
