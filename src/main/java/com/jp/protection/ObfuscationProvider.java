package com.jp.protection;

/**
 * Maps the original names of classes and archive entries to their obfuscated names.
 */
public interface ObfuscationProvider {

    public String mapQualifiedName(String name);

    public String mapEntryName(String name);
}
