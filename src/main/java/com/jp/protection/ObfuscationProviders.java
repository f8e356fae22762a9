package com.jp.protection;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * An obfuscation provider over a rename log: "original=new" lines (Properties format).
 */
public class ObfuscationProviders implements ObfuscationProvider {

    protected Properties names = new Properties();

    public static ObfuscationProvider create(String id, File changeLog) {
        ObfuscationProviders provider = new ObfuscationProviders();
        try {
            InputStream in = new FileInputStream(changeLog);
            try {
                provider.names.load(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e.toString());
        }
        return provider;
    }

    public String mapQualifiedName(String name) {
        return names.getProperty(name);
    }

    public String mapEntryName(String name) {
        return names.getProperty(name);
    }
}
