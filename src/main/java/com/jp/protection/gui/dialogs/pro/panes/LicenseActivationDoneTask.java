/*
 * Finishes license activation by calling finishActivation on the wizard; LicenseActivationThread
 * posts this task to the Swing event thread once activate returns or throws.
 */
package com.jp.protection.gui.dialogs.pro.panes;

import com.jp.protection.gui.dialogs.pro.LicenseActivationWizard;

class LicenseActivationDoneTask implements Runnable {
    private final LicenseActivationThread licActThread;
    private final LicenseActivationWizard licActWizard;
    LicenseActivationDoneTask(LicenseActivationThread thread, LicenseActivationWizard wizard) {
        licActThread = thread;
        licActWizard = wizard;
    }
    public void run() {
        licActWizard.finishActivation();
    }
}
