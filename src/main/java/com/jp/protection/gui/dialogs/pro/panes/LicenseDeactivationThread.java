/*
 * Runs the wizard's deactivate on a separate thread, then always hands completion to the Swing
 * event thread.
 */
package com.jp.protection.gui.dialogs.pro.panes;

import com.jp.protection.gui.dialogs.pro.LicenseDeactivationWizard;

import javax.swing.SwingUtilities;

class LicenseDeactivationThread extends Thread {
    private final LicenseDeactivationProgressPane progressPane;
    LicenseDeactivationThread(LicenseDeactivationProgressPane pane) {
        progressPane = pane;
    }
    public void run() {
        LicenseDeactivationWizard licDeactWizard =
            (LicenseDeactivationWizard)progressPane.getWizardDialog();

        try {
            licDeactWizard.deactivate();
        } finally {
            SwingUtilities.invokeLater(
                new LicenseDeactivationDoneTask(this, licDeactWizard));
        }
    }
}
