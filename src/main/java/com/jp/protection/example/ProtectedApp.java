package com.jp.protection.example;

import com.jp.protection.gui.dialogs.LicenseWizardController;
import com.jp.protection.pub.LicenseSource;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.guard.LicenseGuard;

/**
 * The shortest protected application: checks the license file given as its argument, offers the licensing
 * wizard when the license is refused, and prints the license state (2 is licensed).
 */
public class ProtectedApp
{
  public static void main(String[] args)
  {
    ProductInfo info = new ProductInfo();
    info.setValue("productName", "ProtectedApp");
    info.setValue("product", "ProtectedApp");
    LicenseSource source = new LicenseSource(args[0]);
    LicenseGuard.setForced(true);
    LicenseGuard guard = new LicenseGuard(source);
    guard.loadLicense(info.getProduct(), info.getProductMajorVersion(), info.getProductMinorVersion(), false);
    if (guard.getLicense().getLicenseState() != 2)
    {
      LicenseWizardController controller = new LicenseWizardController(source, null, info);
      if (controller.showLicenseWizard(source))
        guard.loadLicense(info.getProduct(), info.getProductMajorVersion(), info.getProductMinorVersion(), true);
    }
    System.out.println(guard.getLicense().getLicenseState());
    System.exit(0);
  }
}
