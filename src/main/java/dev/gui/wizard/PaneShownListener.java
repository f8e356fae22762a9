/*
 * When CardLayout makes a wizard pane visible, makes it the dialog's active pane, then repacks the
 * dialog and refreshes its buttons.
 */
package dev.gui.wizard;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class PaneShownListener extends ComponentAdapter
{
  PaneShownListener(WizardDialog dialog)
  {
    super();
    this.dialog = dialog;
  }

  @Override
  public void componentShown(ComponentEvent e)
  {
    WizardPane prev = dialog.fActiveWizardPane;
    dialog.fActiveWizardPane = (WizardPane)e.getComponent();
    // A back link is recorded only after a goToNextPane move, and null leaves the stored name
    // alone; the flag is then cleared.
    dialog.fActiveWizardPane.setBackPaneNameIfSet(prev != null && dialog.fIsNextOperation ? prev.getName() : null);
    dialog.fIsNextOperation = false;
    dialog.sizeToPane();
    dialog.updateButtons();
  }

  final WizardDialog dialog;
}
