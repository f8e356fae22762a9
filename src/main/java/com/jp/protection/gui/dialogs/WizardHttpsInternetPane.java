/*
 * A connection wizard page that, each time its back pane is set, first copies the owning wizard's
 * HTTPS choice into its own setting.
 */
package com.jp.protection.gui.dialogs;

import dev.gui.wizard.InternetConnectionWizardPane;

class WizardHttpsInternetPane extends InternetConnectionWizardPane {
   private final BasicLicenseWizard wizard;
   static final long serialVersionUID = 6193001895295165030L;

   WizardHttpsInternetPane(BasicLicenseWizard owner) {
      super();
      this.wizard = owner;
   }

   public void setBackPaneNameIfSet(String paneName) {
      this.setUseHTTPS(this.wizard.isHttps());
      super.setBackPaneNameIfSet(paneName);
   }
}
