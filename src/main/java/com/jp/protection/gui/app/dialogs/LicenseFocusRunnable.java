/*
 * Runnable that, when run, moves keyboard focus to the license number field of the held dialog.
 */
package com.jp.protection.gui.app.dialogs;

class LicenseFocusRunnable
implements Runnable {
    private final SerialNumberSeriesDialog dialog;

    LicenseFocusRunnable(SerialNumberSeriesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.edtLicenseNumber.requestFocus();
    }
}
