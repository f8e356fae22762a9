/*
 * Relays each action event from the offline activation control to the license activation pane,
 * which does all the handling with the unchanged event.
 */
package com.jp.protection.gui.dialogs.pro.panes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActivateOfflineListener implements ActionListener {
    private final LicenseActivationWizardPane pane;
    ActivateOfflineListener(LicenseActivationWizardPane pane) {
        this.pane = pane;
    }
    public void actionPerformed(ActionEvent e) {
        pane.rbtnActivateOffline_actionPerformed(e);
    }
}
