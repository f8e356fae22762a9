package com.jp.protection;

/**
 * Переводит исходные имена классов и элементов архива в имена после обфускации.
 */
public interface ObfuscationProvider {

    public String mapQualifiedName(String name);

    public String mapEntryName(String name);
}
