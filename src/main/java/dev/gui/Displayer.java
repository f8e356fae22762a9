package dev.gui;

import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/** Hands the focus to the window (its requestFocus picks the field) each time, or the first time, it is shown. */
public class Displayer extends ComponentAdapter
{
  protected Window fWindow;
  protected boolean fOnce;

  public Displayer(Window window, boolean once)
  {
    fWindow = window;
    fOnce = once;
  }

  public void componentShown(ComponentEvent e)
  {
    fWindow.requestFocus();
    if (fOnce)
      fWindow.removeComponentListener(this);
  }
}
