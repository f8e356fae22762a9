/*
 * Writes the held launcher configurations into a JAR archive, one entry per configuration, each
 * entry's bytes produced by a ConfigEncoder. writeFile opens the file and hands it to writeJar.
 * writeJar wraps the stream, writes the entries, closes the JAR stream (which also closes the
 * underlying stream), then disables the archive and signals a change.
 */
package com.jp.protection.priv.licensing;

import com.jp.protection.pub.launch.ProtectionLauncherConfig;
import com.jp.protection.pub.pro.ls.ConfigArchive;

import dev.gui.actions.BasicAction;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

public class JarArchiveWriter
  extends ConfigArchive
  implements ConfigExporter
{
  public void writeJar(OutputStream output, ConfigEncoder provider)
    throws IOException
  {
    int cache0 = skipRest;
    JarOutputStream jos = new JarOutputStream(output);
    try
    {
      writeEntries(jos, provider);
    }
    finally
    {
      jos.close();
    }

    // Reached only when all entries were written. An exception from writeEntries skips both
    // disabling and notification.
    setEnabled(false);
    notifyChanged();
    int rest = 0;
    if (cache0 != 0)
    {
      rest = BasicAction.skipRest;
      rest++;
      BasicAction.skipRest = rest;
    }
  }
  
  public void writeFile(File file, ConfigEncoder provider)
    throws IOException
  {
    FileOutputStream fos = new FileOutputStream(file);
    try
    {
      writeJar(fos, provider);
    }
    finally
    {
      fos.close();
    }
  }
  
  protected void writeEntries(JarOutputStream jos, ConfigEncoder provider)
    throws IOException
  {
    int cache0 = skipRest;
    for (ProtectionLauncherConfig slc : (Collection<ProtectionLauncherConfig>) getConfigs())
    {
      // Each entry is named by getEntryName; two configs mapping to the same name make
      // putNextEntry throw a ZipException.
      JarEntry entry = new JarEntry(getEntryName(slc));
      jos.putNextEntry(entry);
      // Encoding into a separate buffer keeps the encoder away from the JAR stream, so it cannot
      // close or corrupt it. The finished bytes are then copied into the entry in one write.
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      try
      {
        provider.write(slc, baos);
      }
      finally
      {
        baos.close();
      }
      byte[] configBytes = baos.toByteArray();
      jos.write(configBytes);
      if (cache0 != 0) {
        break;
      }
    }
  }
  
  protected void writeStreamEntry(JarOutputStream jos, InputStream stream, String name)
    throws IOException
  {
    int cache0 = skipRest;
    // Copies in 1024-byte chunks until read returns -1. The caller's stream is left open.
    byte[] buffer = new byte[1024];
    int bytesRead;
    JarEntry entry = new JarEntry(name);
    jos.putNextEntry(entry);
    while ((bytesRead = stream.read(buffer)) != -1)
    {
      jos.write(buffer, 0, bytesRead);
      if (cache0 != 0) {
        break;
      }
    }

    int rest = 0;
    if (BasicAction.skipRest != 0)
    {
      rest = cache0 + 1;
      skipRest = rest;
    }
  }
  
  public void removeConfig(ProtectionLauncherConfig config)
  {
    // configRemoved runs after the removal, so it sees the list without the config.
    getConfigs().remove(config);
    configRemoved(config);
  }
  
  public boolean isEnabled()
  {
    return enabled;
  }
  
  public static int skipRest = 0;
}
