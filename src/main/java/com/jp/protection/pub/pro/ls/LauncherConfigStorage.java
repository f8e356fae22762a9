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

    public void putLauncherConfig(String product, ProtectionLauncherConfig config) {
        configs.put(product, config);
        for (int i = 0; i < listeners.size(); i++) {
            ((LauncherConfigStorageListener) listeners.elementAt(i)).launcherConfigAdded(this, config);
        }
    }

    public ProtectionLauncherConfig getLauncherConfig(LicenseStorage.LicenseEntry entry, boolean create) {
        ProtectionLauncherConfig config = (ProtectionLauncherConfig) configs.get(entry.getProduct());
        if (config == null && create) {
            config = new ProtectionLauncherConfig();
            putLauncherConfig(entry.getProduct(), config);
        }
        return config;
    }

    public void addLauncherConfigStorageListener(LauncherConfigStorageListener l) {
        listeners.addElement(l);
    }

    public void removeLauncherConfigStorageListener(LauncherConfigStorageListener l) {
        listeners.removeElement(l);
    }
}
