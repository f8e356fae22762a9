package dev.gui;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.UIManager;

/** The strip at the top of a dialog, closed by a line below it. */
public class HeaderPanel extends JPanel
{
  static final long serialVersionUID = 1L;

  public HeaderPanel()
  {
    setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, UIManager.getColor("Separator.foreground")));
  }
}
