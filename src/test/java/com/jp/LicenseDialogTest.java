/*
 * Checks that the licence dialog's default OK button is enabled only after accept is chosen, and
 * that confirming through OK makes confirm return true.
 */
package com.jp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dev.gui.GuiTestSupport;

import javax.swing.JButton;

import org.junit.Test;

public class LicenseDialogTest
{
  boolean confirmed;

  @Test
  public void okOnlyOnceAcceptIsChosen() throws Exception
  {
    // confirm waits for the dialog to close, so it runs on its own thread while the test finds and
    // clicks the dialog.
    Thread t = new Thread()
    {
      public void run()
      {
        confirmed = LicenseDialog.confirm(null, "Agreement", "terms");
      }
    };
    t.start();
    LicenseDialog dlg = (LicenseDialog)GuiTestSupport.waitForWindow(LicenseDialog.class);
    JButton ok = dlg.getRootPane().getDefaultButton();
    GuiTestSupport.click(dlg.rejectButton);
    assertFalse(ok.isEnabled());
    GuiTestSupport.click(dlg.acceptButton);
    assertTrue(ok.isEnabled());
    GuiTestSupport.click(ok);
    // Waits at most five seconds for confirm to return before the flag is read.
    t.join(5000);
    assertTrue(confirmed);
  }
}
