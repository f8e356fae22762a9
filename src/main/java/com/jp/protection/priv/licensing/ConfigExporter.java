/*
 * Writes output through a given ConfigEncoder, either as JAR data onto a stream or into a file;
 * both may throw IOException.
 */
package com.jp.protection.priv.licensing;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public interface ConfigExporter {

    public void writeJar(OutputStream output, ConfigEncoder provider) throws IOException;

    public void writeFile(File file, ConfigEncoder provider) throws IOException;
}
