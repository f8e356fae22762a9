package dev.gui.wizard;

import javax.swing.JLabel;

/** The message of a MessageWizardPane: top-aligned, so that long texts read from the top. */
class MessageLabel extends JLabel
{
  static final long serialVersionUID = 1L;

  MessageLabel(MessageWizardPane pane)
  {
    setVerticalAlignment(TOP);
  }
}
