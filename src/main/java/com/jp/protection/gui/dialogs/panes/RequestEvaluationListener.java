/*
 * Adapts ActionListener to the licensing wizard pane: each action event goes unchanged to the
 * pane's rbtnRequestEvaluation_actionPerformed method, which does the work.
 */
package com.jp.protection.gui.dialogs.panes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RequestEvaluationListener implements ActionListener {

  private final LicensingWizardPane pane;

  RequestEvaluationListener(LicensingWizardPane pane) {
    this.pane = pane;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    pane.rbtnRequestEvaluation_actionPerformed(e);
  }

}
