/*
 * Closes the lock wizard by calling dismiss when run; LicenseLockThread queues this task on the
 * Swing event thread after performLock ends.
 */
package com.jp.protection.gui.dialogs.pro.panes;

import com.jp.protection.gui.dialogs.pro.LicenseLockWizard;

class LicenseLockDoneTask implements Runnable {
    private final LicenseLockThread licLockThread;
    private final LicenseLockWizard licLockWizard;
    LicenseLockDoneTask(LicenseLockThread thread, LicenseLockWizard wizard) {
        licLockThread = thread;
        licLockWizard = wizard;
    }
    public void run() {
        licLockWizard.dismiss();
    }
}
