/*
 * Runs the licensing wizard's current step on a separate thread, then always hands completion to
 * the Swing event thread.
 */
package com.jp.protection.gui.dialogs.pro.panes;

import com.jp.protection.gui.dialogs.pro.LicensingWizardPro;

import javax.swing.SwingUtilities;

class LicensingWizardThread extends Thread {
    private final LicensingWizardProgressPane progressPane;
    LicensingWizardThread(LicensingWizardProgressPane pane) {
        progressPane = pane;
    }
    public void run() {
        LicensingWizardPro licWiz =
            (LicensingWizardPro)progressPane.getWizardDialog();

        try {
            licWiz.handleCurrentStep();
        } finally {
            SwingUtilities.invokeLater(
                new LicensingWizardDoneTask(this, licWiz));
        }
    }
}
