/*
 * Exercises the licensing wizard in two ways. In the first test the controller's showLicenseWizard
 * runs on a worker thread and blocks there, while the test thread steers the wizard to its
 * license-file pane on the event thread and finishes it, first with a missing file and then with a
 * real one. The second test checks that a pane receives product-info changes only while it is
 * added to the wizard.
 */
package com.jp.protection.gui.dialogs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jp.protection.gui.dialogs.panes.LicenseLocationWizardPane;
import com.jp.protection.gui.dialogs.panes.LicensingWizardPane;
import com.jp.protection.pub.LicenseSource;
import com.jp.protection.pub.ProductInfo;

import dev.gui.GuiTestSupport;
import dev.gui.wizard.MessageWizardPane;
import dev.gui.wizard.WizardPane;

import java.beans.PropertyChangeEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LicensingWizardTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Written by the worker thread and read only after join.
   */
  boolean shown;

  @Test
  public void chosenFileIsWrittenToTheSourceAndAnUnreadableOneReported() throws Exception
  {
    final File target = new File(tmp.getRoot(), "installed.lic");
    final LicenseSource source = new LicenseSource(target.getPath());
    File chosen = tmp.newFile("chosen.lic");
    FileOutputStream out = new FileOutputStream(chosen);
    out.write("license bytes".getBytes());
    out.close();
    ProductInfo info = new ProductInfo();
    info.setValue("productName", "App");
    final LicenseWizardController controller = new LicenseWizardController(source, null, info);
    Thread t = new Thread()
    {
      public void run()
      {
        shown = controller.showLicenseWizard(source);
      }
    };
    t.start();
    final LicensingWizard wizard = (LicensingWizard)GuiTestSupport.waitForWindow(LicensingWizard.class);
    final LicenseLocationWizardPane pane = wizard.getLicenseLocationWizardPane();
    // From the choice pane Next leads on; from a pane after the file pane, Back leads to it.
    for (int i = 0; i < 3 && wizard.getActivePane() != pane; i++)
    {
      GuiTestSupport.onEdt(new Runnable()
      {
        public void run()
        {
          if (wizard.getActivePane() instanceof LicensingWizardPane)
            wizard.goToNextPane();
          else
            wizard.goToPreviousPane();
        }
      });
      GuiTestSupport.flush();
    }
    assertEquals(pane, wizard.getActivePane());

    pane.setLicenseFile(new File(tmp.getRoot(), "missing.lic").getPath());
    // Posted without waiting, because finishing with a missing file raises a modal error box that
    // the test thread must find and close.
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        wizard.finishWizard();
      }
    });
    String message = (String)MessageBoxes.next().getMessage();
    assertTrue(message, message.indexOf("missing.lic") >= 0);
    // The refused file keeps the wizard open and writes nothing to the target.
    assertTrue(wizard.isVisible());
    assertFalse(target.exists());

    pane.setLicenseFile(chosen.getPath());
    // With a readable file the finish completes, so the worker's showLicenseWizard returns true
    // and the chosen file's bytes become the source's license data.
    GuiTestSupport.onEdt(new Runnable()
    {
      public void run()
      {
        wizard.finishWizard();
      }
    });
    t.join(5000);
    assertTrue(shown);
    assertArrayEquals("license bytes".getBytes(), source.getLicenseData());
    wizard.dispose();
  }

  @Test
  public void panesFollowTheProductInfo()
  {
    // Collects, in order, the property names the pane is told about.
    final List seen = new ArrayList();
    WizardPane pane = new MessageWizardPane()
    {
      public void propertyChange(PropertyChangeEvent e)
      {
        seen.add(e.getPropertyName());
      }
    };
    LicensingWizard wizard = new LicensingWizard();
    ProductInfo info = new ProductInfo();
    wizard.setProductInfo(info);
    wizard.addPane(pane);
    info.setValue("title", "App");
    // After removal the second title change must not reach the pane, so the list holds a single
    // title.
    wizard.removePane(pane);
    info.setValue("title", "Other");
    assertEquals(Arrays.asList(new String[] {"title"}), seen);
    wizard.dispose();
  }
}
