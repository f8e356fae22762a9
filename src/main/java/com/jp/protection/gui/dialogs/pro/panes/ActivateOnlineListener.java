/*
 * Forwards action events from the online activation control to the license activation pane
 * unchanged; the pane's handler holds all the logic.
 */
package com.jp.protection.gui.dialogs.pro.panes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActivateOnlineListener implements ActionListener {
    private final LicenseActivationWizardPane pane;
    ActivateOnlineListener(LicenseActivationWizardPane pane) {
        this.pane = pane;
    }
    public void actionPerformed(ActionEvent e) {
        pane.rbtnActivateOnline_actionPerformed(e);
    }
}
