/*
 * Polls every open window up to 100 times, 50 ms apart, for a showing dialog whose content pane
 * holds an option pane. The first one found is flushed, disposed and returned. After about five
 * seconds without one, null is returned.
 */
package com.jp.protection.gui.dialogs;

import com.jp.protection.gui.app.ModalDriver;

import dev.gui.GuiTestSupport;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/** Test support: waits for the next message box, closes it and gives it back. */
public class MessageBoxes
{
  public static JOptionPane next() throws Exception
  {
    for (int i = 0; i < 100; i++)
    {
      Window[] windows = Window.getWindows();
      for (int j = 0; j < windows.length; j++)
      {
        if (windows[j] instanceof JDialog && windows[j].isShowing())
        {
          // Dialogs with no option pane inside are skipped.
          JOptionPane box = (JOptionPane)ModalDriver.find(((JDialog)windows[j]).getContentPane(), JOptionPane.class);
          if (box != null)
          {
            GuiTestSupport.flush();
            windows[j].dispose();
            return box;
          }
        }
      }
      Thread.sleep(50);
    }
    return null;
  }
}
