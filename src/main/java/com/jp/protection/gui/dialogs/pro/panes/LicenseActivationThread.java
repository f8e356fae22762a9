/*
 * Runs the wizard's activate on a separate thread, then always hands completion to the Swing event
 * thread.
 */
package com.jp.protection.gui.dialogs.pro.panes;

import com.jp.protection.gui.dialogs.pro.LicenseActivationWizard;

import javax.swing.SwingUtilities;

class LicenseActivationThread extends Thread {
    private final LicenseActivationProgressPane progressPane;
    LicenseActivationThread(LicenseActivationProgressPane pane) {
        progressPane = pane;
    }
    public void run() {
        LicenseActivationWizard licActWizard =
            (LicenseActivationWizard)progressPane.getWizardDialog();

        try {
            licActWizard.activate();
        } finally {
            SwingUtilities.invokeLater(
                new LicenseActivationDoneTask(this, licActWizard));
        }
    }
}
