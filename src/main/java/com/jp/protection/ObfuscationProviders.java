/*
 * Loads a Properties file that maps each original name to its new name and answers class-name and
 * entry-name lookups from that one table. create throws IllegalStateException carrying the file
 * path when the load reports failure. A name missing from the table maps to null.
 */
package com.jp.protection;

import dev.util.PropertiesUtils;

import java.io.File;
import java.util.Properties;

/**
 * An obfuscation provider over a rename log: "original=new" lines (Properties format).
 */
public class ObfuscationProviders implements ObfuscationProvider {

    protected Properties names = new Properties();

    public static ObfuscationProvider create(String id, File changeLog) {
        ObfuscationProviders provider = new ObfuscationProviders();
        if (!PropertiesUtils.load(provider.names, changeLog.getPath())) {
            throw new IllegalStateException(changeLog.getPath());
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
