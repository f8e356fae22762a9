/*
 * Calls finishLicensing on the licensing wizard when run; LicensingWizardThread queues this task
 * on the Swing event thread after handleCurrentStep returns or throws.
 */
package com.jp.protection.gui.dialogs.pro.panes;

import com.jp.protection.gui.dialogs.pro.LicensingWizardPro;

class LicensingWizardDoneTask implements Runnable {
    private final LicensingWizardThread licWizThread;
    private final LicensingWizardPro licWiz;
    LicensingWizardDoneTask(LicensingWizardThread thread, LicensingWizardPro wizard) {
        licWizThread = thread;
        licWiz = wizard;
    }
    public void run() {
        licWiz.finishLicensing();
    }
}
