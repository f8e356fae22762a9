/*
 * Picks which choice on a licensing wizard pane gets keyboard focus and selection, then refreshes
 * the pane. The order of preference is the pane's fSelected component, then rbtnGetLS, then
 * rbtnEnterSerialNumber, then rbtnSpecifyFile. Invisible buttons are skipped, and fSelected is
 * only focused, not selected.
 */
package com.jp.protection.gui.dialogs.panes;

class InitialFocusTask implements Runnable {

  private final LicensingWizardPane pane;

  InitialFocusTask(LicensingWizardPane pane) {
    this.pane = pane;
  }

  @Override
  public void run() {
    // While the shared toggled flag is false, the first match wins and the method refreshes and
    // returns. When it is true, each later step still runs, so rbtnSpecifyFile always ends up
    // focused and selected.
    int toggler = LicensingWizardPane.toggled ? 1 : 0;
    if (pane.fSelected != null) {
      pane.fSelected.requestFocus();
      if ((toggler == 0)) {
        LicensingWizardPane.refreshPane(pane);
        return;
      }
    }
    if (pane.rbtnGetLS.isVisible()) {
      pane.rbtnGetLS.requestFocus();
      pane.rbtnGetLS.setSelected(true);
      if ((toggler == 0)) {
        LicensingWizardPane.refreshPane(pane);
        return;
      }
    }
    if (pane.rbtnEnterSerialNumber.isVisible()) {
      pane.rbtnEnterSerialNumber.requestFocus();
      pane.rbtnEnterSerialNumber.setSelected(true);
      if ((toggler != 0)) {
        pane.rbtnSpecifyFile.requestFocus();
        pane.rbtnSpecifyFile.setSelected(true);
      }
    } else {
      pane.rbtnSpecifyFile.requestFocus();
      pane.rbtnSpecifyFile.setSelected(true);
    }
    LicensingWizardPane.refreshPane(pane);
  }

}
