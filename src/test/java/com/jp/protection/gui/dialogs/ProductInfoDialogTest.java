/*
 * Opens the product-info dialog for a license guard on the event thread, waits for its window,
 * inspects its result and labels, then closes it with its default button. The guard is a
 * LicenseGuardTest.Guard over an absent license file in the temporary folder, with storage and
 * forced mode set first. One test shows it with no license, the other after evaluating a license
 * made for another product.
 */
package com.jp.protection.gui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jp.ItemPanel;
import com.jp.protection.gui.app.ModalDriver;
import com.jp.protection.pub.LicenseImpl;
import com.jp.protection.pub.LicensableItem;
import com.jp.protection.pub.LicenseSource;
import com.jp.protection.pub.guard.LicenseGuard;
import com.jp.protection.pub.guard.LicenseGuardTest;

import dev.gui.GuiTestSupport;

import java.awt.Component;
import java.awt.Container;
import java.io.File;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProductInfoDialogTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  ProductInfoDialog show(final LicensableItem item) throws Exception
  {
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        // The dialog is modal, so it is posted to the event thread and the test waits for its
        // window instead.
        ProductInfoDialog.showFor((Component)null, item);
      }
    });
    return (ProductInfoDialog)GuiTestSupport.waitForWindow(ProductInfoDialog.class);
  }

  void close(ProductInfoDialog dlg) throws Exception
  {
    // The default button closes the dialog; once events are flushed it must no longer be
    // displayable.
    GuiTestSupport.click(dlg.getRootPane().getDefaultButton());
    GuiTestSupport.flush();
    assertFalse(dlg.isDisplayable());
  }

  /**
   * Depth-first search for a showing label with exactly this text; null when there is none.
   */
  static JLabel label(Container c, String text)
  {
    for (int i = 0; i < c.getComponentCount(); i++)
    {
      Component child = c.getComponent(i);
      if (child instanceof JLabel && text.equals(((JLabel)child).getText()) && child.isShowing())
        return (JLabel)child;
      // On a match the subtree is searched twice, once to test and once to return the label.
      if (child instanceof Container && label((Container)child, text) != null)
        return label((Container)child, text);
    }
    return null;
  }

  LicenseGuardTest.Guard guard()
  {
    LicensableItem.setStorageDirectory(tmp.getRoot());
    LicenseGuard.setForced(true);
    return new LicenseGuardTest.Guard(new LicenseSource(new File(tmp.getRoot(), "app.lic").getPath()));
  }

  @Test
  public void guardWithoutLicenseShowsNoDetails() throws Exception
  {
    ProductInfoDialog dlg = show(guard());
    // With no license loaded the dialog has no result.
    assertNull(dlg.getResult());
    assertTrue(dlg.isModal());
    close(dlg);
  }

  @Test
  public void refusedLicenseShowsItsNumberInTheErrorColour() throws Exception
  {
    LicenseGuardTest.Guard guard = guard();
    LicenseImpl l = new LicenseImpl();
    l.setLicenseNumber("A-7");
    // The license names product other but is evaluated for app; the assertion below pins the state
    // this leaves at 4.
    l.setProduct("other");
    l.setLicenseLocation("/licenses/app.lic");
    guard.evaluate(l, "app");
    assertEquals(4, l.getLicenseState());

    ProductInfoDialog dlg = show(guard);
    assertFalse(dlg.getResult().isValid());
    // The status label shows the license number followed by one space.
    JLabel status = label(dlg.getContentPane(), "A-7 ");
    assertEquals(ItemPanel.errorColor, status.getForeground());
    // The result's source is the license location set above.
    assertEquals("/licenses/app.lic", ((LicenseResult)dlg.getResult()).getSource());
    assertTrue(ModalDriver.find(dlg.getContentPane(), ItemPanel.class).isShowing());
    close(dlg);
  }
}
