/*
 * Maps product names to launcher configurations and keeps a list of storage listeners; a
 * configuration is found through the product read from a license entry.
 */
package com.jp.protection.pub.pro.ls;

import com.jp.protection.pub.launch.ProtectionLauncherConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Launcher configurations of outside applications, by product name.
 */
public class LauncherConfigStorage {

    protected Map configs = new HashMap();
    protected Vector listeners = new Vector();

    /**
     * Returns null when no configuration is stored under the entry's product.
     */
    public ProtectionLauncherConfig getLauncherConfig(LicenseStorage.LicenseEntry entry, boolean create) {
        return (ProtectionLauncherConfig) configs.get(entry.getProduct());
    }

    public void addLauncherConfigStorageListener(LauncherConfigStorageListener listener) {
        listeners.addElement(listener);
    }

    public void removeLauncherConfigStorageListener(LauncherConfigStorageListener listener) {
        listeners.removeElement(listener);
    }
}
