package com.jp.protection.pub.guard;

import com.jp.protection.LicenseSerializer;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Provides the host identity and the hash counts that go into the protection keys.
 */
public class BaseSeriesField {

    protected LicenseGuard guard;

    protected boolean uniqueHash = false;

    public BaseSeriesField(LicenseGuard guard) {
        this.guard = guard;
    }

    /** The hash count of a license number. */
    public int getSpinnerValue(String num) {
        return guard.readIntValue(countKey(num), true, 0L, false);
    }

    public void setCount(String num, int count) {
        guard.storeValue(countKey(num), String.valueOf(count));
    }

    protected String countKey(String num) {
        return uniqueHash ? LicenseGuard.hashKey(num) + getPrefix() : LicenseGuard.hashKey(num);
    }

    public void setUniqueHash(boolean uniqueHash) {
        this.uniqueHash = uniqueHash;
    }

    /** The minor version of the Java runtime. */
    public int getCountValue() {
        return LicenseSerializer.getJavaMinorVersion();
    }

    /** The host name. */
    public String getSeriesPrefix() throws UnknownHostException {
        return InetAddress.getLocalHost().getHostName();
    }

    /** The host address. */
    public String getSeriesSuffix() throws UnknownHostException {
        return InetAddress.getLocalHost().getHostAddress();
    }

    /** The host code: the number of processors. */
    public int getIntCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    public long getFirstValue() {
        return getValues()[0];
    }

    /** The seeds of the host keys. */
    public long[] getValues() {
        return new long[] { getPrefix().hashCode() };
    }

    /** The host identity: the user. */
    public String getPrefix() {
        return System.getProperty("user.name");
    }

    public String getHostInfo() {
        return getPrefix();
    }

    public String getDescription() {
        return System.getProperty("os.name");
    }

    public String getCode() {
        return String.valueOf(getIntCount());
    }

    public byte[] getData() {
        return LicenseSerializer.longsToString(getValues()).getBytes();
    }

    public static void clearStorage(File directory) {
        new File(directory, LicenseGuard.STORAGE_NAME).delete();
    }
}
