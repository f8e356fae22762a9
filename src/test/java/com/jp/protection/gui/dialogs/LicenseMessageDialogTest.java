/*
 * Checks how a license dialog listener reports a refused license. A file holding text that is not
 * a license is loaded through a guard on a worker thread, and the modal boxes the listener raises
 * are taken in order by MessageBoxes. The load runs off the test thread because each box blocks it
 * until MessageBoxes disposes that box.
 */
package com.jp.protection.gui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jp.protection.pub.LicensableItem;
import com.jp.protection.pub.LicenseSource;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.guard.LicenseGuard;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import javax.swing.JOptionPane;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LicenseMessageDialogTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void refusedLicenseIsReportedWithItsCauseThenAsAnError() throws Exception
  {
    File file = tmp.newFile("app.lic");
    FileOutputStream out = new FileOutputStream(file);
    out.write("not a license".getBytes());
    out.close();
    LicensableItem.setStorageDirectory(tmp.getRoot());
    LicenseGuard.setForced(true);
    final LicenseGuard guard = new LicenseGuard(new LicenseSource(file.getPath()));
    ProductInfo info = new ProductInfo();
    info.setValue("title", "App");
    info.setValue("helpText", "Call the vendor");
    LicenseMessageDialog handler = new LicenseMessageDialog();
    handler.setProductInfo(info);
    guard.addLicenseListener(handler);

    Thread t = new Thread()
    {
      public void run()
      {
        // Runs until both boxes are closed, since each modal box blocks this call.
        guard.loadLicense("app", 0, 0, false);
      }
    };
    t.start();
    // first the parse error's detail (its format is hidden), then the refusal
    JOptionPane detail = MessageBoxes.next();
    JOptionPane box = MessageBoxes.next();
    // Joined only after both boxes are taken, because before that the load is still blocked.
    t.join(5000);
    assertEquals(JOptionPane.ERROR_MESSAGE, detail.getMessageType());
    // The loaded license ends in state 4, the same value ProductInfoDialogTest pins for its
    // refused license.
    assertEquals(4, guard.getLicense().getLicenseState());
    assertEquals(JOptionPane.ERROR_MESSAGE, box.getMessageType());
    assertTrue(Arrays.asList((Object[])box.getMessage()).contains("Call the vendor"));
    // No third box: next() gives null after its hundred 50 ms polls, about five seconds.
    assertNull(MessageBoxes.next());
  }
}
