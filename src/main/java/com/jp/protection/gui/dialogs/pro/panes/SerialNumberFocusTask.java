/*
 * Runnable that moves keyboard focus into the serial number text field of its serial number wizard
 * pane.
 */
package com.jp.protection.gui.dialogs.pro.panes;

class SerialNumberFocusTask implements Runnable {
    private final SerialNumberWizardPane pane;
    SerialNumberFocusTask(SerialNumberWizardPane pane) {
        this.pane = pane;
    }
    public void run() {
        pane.edtSerialNumber.requestFocus();
    }
}
