/*
 * Callbacks from a LicenseStorage: an entry added, updated or removed, plus whole-storage events
 * for loading, loaded (with an abort flag that is true when loading failed), saving and changed.
 */
package com.jp.protection.pub.pro.ls;

public interface LicenseStorageListener {

    public void entryAdded(LicenseStorage storage, LicenseStorage.LicenseEntry entry);

    public void entryUpdated(LicenseStorage storage, LicenseStorage.LicenseEntry entry);

    public void entryRemoved(LicenseStorage storage, LicenseStorage.LicenseEntry entry);

    public void storageLoading(LicenseStorage storage);

    public void storageLoaded(LicenseStorage storage, boolean abort);

    public void storageSaving(LicenseStorage storage);

    public void storageChanged(LicenseStorage storage, boolean changed);
}
