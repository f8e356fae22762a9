/*
 * Keeps launcher configurations together with the archive entry name of each. Adding or removing a
 * configuration marks the archive enabled and then calls notifyChanged, an empty hook here that
 * subclasses can override.
 */
package com.jp.protection.pub.pro.ls;

import com.jp.protection.pub.launch.ProtectionLauncherConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * An archive of launcher configurations: each configuration has its own archive entry name.
 */
public abstract class ConfigArchive extends ConfigList {

    /**
     * Keyed by the configuration object, so getEntryName returns null for a configuration that was
     * never added.
     */
    protected Map entryNames = new HashMap();

    public void addConfig(ProtectionLauncherConfig config, String entryName) {
        configs.add(config);
        entryNames.put(config, entryName);
        setEnabled(true);
        notifyChanged();
    }

    public String getEntryName(ProtectionLauncherConfig config) {
        return (String) entryNames.get(config);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    protected void configRemoved(ProtectionLauncherConfig config) {
        entryNames.remove(config);
        setEnabled(true);
        notifyChanged();
    }

    protected void notifyChanged() {
    }
}
