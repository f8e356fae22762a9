package dev.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Makes closing the dialog's window behave like pressing Cancel.
 */
class DialogCloseListener extends WindowAdapter
{
  DialogCloseListener(OkCancelHelpDialog dialog)
  {
    this.dialog = dialog;
  }

  public void windowClosing(WindowEvent e)
  {
    // Runs the same path as the Cancel button, so any cancel handling also applies when the window
    // is closed.
    dialog.cancelAction();
  }

  final OkCancelHelpDialog dialog;
}
