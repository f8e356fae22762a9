/*
 * Completes license deactivation by calling finishDeactivation on the wizard;
 * LicenseDeactivationThread queues this task on the Swing event thread after deactivate returns or
 * throws, so the finishing work runs there.
 */
package com.jp.protection.gui.dialogs.pro.panes;

import com.jp.protection.gui.dialogs.pro.LicenseDeactivationWizard;

class LicenseDeactivationDoneTask implements Runnable {
    private final LicenseDeactivationThread licDeactThread;
    private final LicenseDeactivationWizard licDeactWizard;
    LicenseDeactivationDoneTask(LicenseDeactivationThread thread, LicenseDeactivationWizard wizard) {
        licDeactThread = thread;
        licDeactWizard = wizard;
    }
    public void run() {
        licDeactWizard.finishDeactivation();
    }
}
