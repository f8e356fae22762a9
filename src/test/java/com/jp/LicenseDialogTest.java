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
    Thread t = new Thread()
    {
      public void run()
      {
        confirmed = LicenseDialog.confirm(null, "Agreement", "terms");
      }
    };
    t.start();
    final LicenseDialog dlg = (LicenseDialog)GuiTestSupport.waitForWindow(LicenseDialog.class);
    final JButton ok = dlg.getRootPane().getDefaultButton();
    GuiTestSupport.onEdt(new Runnable()
    {
      public void run()
      {
        dlg.rejectButton.doClick();
      }
    });
    assertFalse(ok.isEnabled());
    GuiTestSupport.onEdt(new Runnable()
    {
      public void run()
      {
        dlg.acceptButton.doClick();
      }
    });
    assertTrue(ok.isEnabled());
    GuiTestSupport.onEdt(new Runnable()
    {
      public void run()
      {
        ok.doClick();
      }
    });
    t.join(5000);
    assertTrue(confirmed);
  }
}
