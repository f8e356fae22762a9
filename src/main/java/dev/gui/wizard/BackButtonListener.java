/*
 * Sends each press of the wizard's Back button to btnBack_actionPerformed on the dialog given
 * here.
 */
package dev.gui.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BackButtonListener implements ActionListener
{
  BackButtonListener(WizardDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e)
  {
    dialog.btnBack_actionPerformed(e);
  }

  final WizardDialog dialog;
}
