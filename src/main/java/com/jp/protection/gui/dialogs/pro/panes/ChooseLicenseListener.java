/*
 * Routes action events from the choose-license control into the license activation pane's handler
 * and passes the event through untouched, so behavior changes belong in the pane.
 */
package com.jp.protection.gui.dialogs.pro.panes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards choose-license button events to the pane.
 */
class ChooseLicenseListener implements ActionListener {
    private final LicenseActivationWizardPane pane;
    ChooseLicenseListener(LicenseActivationWizardPane pane) {
        this.pane = pane;
    }
    public void actionPerformed(ActionEvent e) {
        pane.rbtnChooseLicense_actionPerformed(e);
    }
}
