package com.jp.protection.pub.guard;

/**
 * The shutdown hook of a timed guard: releases the guard's session when the application ends.
 */
public class ExpiryWatchdog extends Thread {

    protected LicenseGuard guard;

    public ExpiryWatchdog(LicenseGuard guard) {
        this.guard = guard;
    }

    public void run() {
        guard.releaseSession();
    }
}
