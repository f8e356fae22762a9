/*
 * Adapts ActionListener to the licensing wizard pane: each action event goes unchanged to the
 * pane's rbtnEnterSerialNumber_actionPerformed method, which does the work.
 */
package com.jp.protection.gui.dialogs.panes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EnterSerialNumberListener implements ActionListener {

  private final LicensingWizardPane pane;

  EnterSerialNumberListener(LicensingWizardPane pane) {
    this.pane = pane;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    pane.rbtnEnterSerialNumber_actionPerformed(e);
  }

}
