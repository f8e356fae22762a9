/*
 * Callbacks for changes to a LauncherConfigStorage: a configuration added or removed, the storage
 * changed, or the storage saved; each call passes the storage it came from.
 */
package com.jp.protection.pub.pro.ls;

import com.jp.protection.pub.launch.ProtectionLauncherConfig;

public interface LauncherConfigStorageListener {

    public void launcherConfigAdded(LauncherConfigStorage storage, ProtectionLauncherConfig config);

    public void launcherConfigRemoved(LauncherConfigStorage storage, ProtectionLauncherConfig config);

    public void launcherConfigChanged(LauncherConfigStorage storage);

    public void launcherConfigSaved(LauncherConfigStorage storage);
}
