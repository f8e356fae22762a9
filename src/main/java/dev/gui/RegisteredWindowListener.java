/*
 * Removes a window from DialogRegistry once the window has been closed.
 */
package dev.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class RegisteredWindowListener extends WindowAdapter
{
  public void windowClosed(WindowEvent e)
  {
    DialogRegistry.unregister(e.getWindow());
  }
}
