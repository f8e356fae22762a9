/*
 * Sends each press of the wizard's Next button to btnNext_actionPerformed on the dialog given
 * here.
 */
package dev.gui.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NextButtonListener implements ActionListener
{
  NextButtonListener(WizardDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e)
  {
    dialog.btnNext_actionPerformed(e);
  }

  final WizardDialog dialog;
}
