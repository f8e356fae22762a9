/*
 * Puts focus on the licensing server combo box, then reloads its items and selects its text;
 * exceptions from those two calls are swallowed, and the focus change stays in place.
 */
package com.jp.protection.gui.dialogs.pro.panes;

class LicensingServerFocusTask implements Runnable {
    private final LicensingServerWizardPane pane;
    LicensingServerFocusTask(LicensingServerWizardPane pane) {
        this.pane = pane;
    }
    public void run() {
        pane.cbxLicensingServer.requestFocus();
        try {
            pane.cbxLicensingServer.reloadItems();
            pane.cbxLicensingServer.selectText();
        } catch(Exception e) {
            // failures here are ignored
        }
    }
}
