/*
 * Performs the wizard's lock step on a separate thread, then always dismisses the wizard from the
 * Swing event thread.
 */
package com.jp.protection.gui.dialogs.pro.panes;

import com.jp.protection.gui.dialogs.pro.LicenseLockWizard;

import javax.swing.SwingUtilities;

class LicenseLockThread extends Thread {
    private final LicenseLockProgressPane progressPane;
    LicenseLockThread(LicenseLockProgressPane pane) {
        progressPane = pane;
    }
    public void run() {
        LicenseLockWizard licLockWizard =
            (LicenseLockWizard)progressPane.getWizardDialog();

        try {
            licLockWizard.performLock();
        } finally {
            SwingUtilities.invokeLater(
                new LicenseLockDoneTask(this, licLockWizard));
        }
    }
}
