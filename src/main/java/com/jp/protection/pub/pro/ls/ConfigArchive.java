package com.jp.protection.pub.pro.ls;

import com.jp.protection.pub.launch.ProtectionLauncherConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * An archive of launcher configurations: each configuration has its own archive entry name.
 */
public abstract class ConfigArchive extends ConfigList {

    protected Map entryNames = new HashMap();
    protected transient Vector listeners = new Vector();

    public void addConfig(ProtectionLauncherConfig config, String entryName) {
        configs.add(config);
        entryNames.put(config, entryName);
        setEnabled(true);
        notifyChanged();
    }

    public String getEntryName(ProtectionLauncherConfig config) {
        return (String) entryNames.get(config);
    }

    public void setEnabled(boolean b) {
        enabled = b;
    }

    protected void configRemoved(ProtectionLauncherConfig config) {
        entryNames.remove(config);
        setEnabled(true);
        notifyChanged();
    }

    public void addChangeListener(ChangeListener l) {
        listeners.addElement(l);
    }

    protected void notifyChanged() {
        for (int i = 0; i < listeners.size(); i++) {
            ((ChangeListener) listeners.elementAt(i)).stateChanged(new ChangeEvent(this));
        }
    }
}
