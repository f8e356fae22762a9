/*
 * Runnable that, when run, moves keyboard focus to the customer panel of its customer wizard pane.
 */
package com.jp.protection.gui.dialogs.pro.panes;

class CustomerFocusTask implements Runnable {
    private final CustomerWizardPane pane;
    CustomerFocusTask(CustomerWizardPane pane) {
        this.pane = pane;
    }
    public void run() {
        pane.pnlCustomer.requestFocus();
    }
}
