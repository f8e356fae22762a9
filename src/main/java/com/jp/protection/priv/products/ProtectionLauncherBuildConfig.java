/*
 * Serializable settings for building one launcher configuration: ID, display name, jar entry name,
 * target name, product edition, and the default, GUI, verbose and encrypt flags. Every field is a
 * plain property with a getter and setter and no validation, so any value, including null, is
 * accepted.
 */
package com.jp.protection.priv.products;

import java.io.Serializable;

/**
 * Launcher config build settings; target: 1 - a jar entry, 2 - a file.
 */
public class ProtectionLauncherBuildConfig implements Serializable {

    static final long serialVersionUID = 1L;

    protected String fID;
    protected String fName;
    protected String fJarEntryName;
    protected String fTargetName;
    protected String fProductEdition;
    protected boolean fDefault;
    protected boolean fGUI;
    protected boolean fVerbose;
    protected boolean fEncrypt;
    /**
     * Starts at 1, so a new config targets a jar entry until setTargetType changes it; no other
     * value is checked.
     */
    protected int fTargetType = 1;

    public String getID() {
        return fID;
    }

    public void setID(String id) {
        fID = id;
    }

    public String getName() {
        return fName;
    }

    public void setName(String name) {
        fName = name;
    }

    public String getJarEntryName() {
        return fJarEntryName;
    }

    public void setJarEntryName(String name) {
        fJarEntryName = name;
    }

    public String getTargetName() {
        return fTargetName;
    }

    public void setTargetName(String name) {
        fTargetName = name;
    }

    public String getProductEdition() {
        return fProductEdition;
    }

    public void setProductEdition(String edition) {
        fProductEdition = edition;
    }

    public boolean isDefault() {
        return fDefault;
    }

    public void setDefault(boolean value) {
        fDefault = value;
    }

    public boolean isGUI() {
        return fGUI;
    }

    public void setGUI(boolean value) {
        fGUI = value;
    }

    public boolean isVerbose() {
        return fVerbose;
    }

    public void setVerbose(boolean value) {
        fVerbose = value;
    }

    public boolean isEncrypt() {
        return fEncrypt;
    }

    public void setEncrypt(boolean value) {
        fEncrypt = value;
    }

    public int getTargetType() {
        return fTargetType;
    }

    public void setTargetType(int type) {
        fTargetType = type;
    }

    public String toString() {
        // Returns the ID, so a config shows as null in text until setID is called.
        return fID;
    }
}
