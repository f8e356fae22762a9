/*
 * Concrete license wizard that builds three panes in its constructor: a main licensing pane, a
 * license-file pane and an offline pane. Most public accessors map onto properties of the main
 * pane; for example, setSelectedMode stores the mode bits as its options and setNextEnabled sets
 * its request-ext-evaluation flag. Setting product info also sets the window title and passes the
 * info to the main and offline panes. Showing the dialog needs a license source, and it always
 * opens on the main pane.
 */
package com.jp.protection.gui.dialogs;

import com.jp.protection.gui.dialogs.panes.LicenseLocationWizardPane;
import com.jp.protection.gui.dialogs.panes.LicensingWizardPane;
import com.jp.protection.gui.dialogs.panes.OfflineLicensingWizardPane;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.LicenseSource;

import dev.gui.IconLoader;
import dev.gui.DialogRegistry;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JPanel;

public class LicensingWizard extends BasicLicenseWizard {
   static ResourceBundle resourceBundle;
   public static final String TITLE_KEY;
   public static final String LICENSE_PANE_KEY;
   public static final String OFFLINE_KEY;
   /**
    * Single-bit flags that can be combined with OR; for example, MODE_FILE | MODE_OFFLINE is 5.
    */
   public static final int MODE_FILE = 1;
   public static final int MODE_URL = 2;
   public static final int MODE_OFFLINE = 4;
   public static final int MODE_ACTIVATION = 8;
   public static final int MODE_RENEWAL = 16;
   public static final int MODE_UPGRADE = 32;
   /**
    * 30 is 2+4+8+16, that is URL, OFFLINE, ACTIVATION and RENEWAL; it leaves out MODE_FILE (1) and
    * MODE_UPGRADE (32).
    */
   public static final int MODE_ALL = 30;
   private static final String[] strings = {
      // 0
      decodeString(xorChars("")),
      // 1
      decodeString(xorChars("")),
      // 2
      decodeString(xorChars("")),
      // 3
      decodeString(xorChars("")),
      // 4
      decodeString(xorChars("")),
      // 5
      decodeString(xorChars("")),
      // 6
      decodeString(xorChars("")),
      // 7
      decodeString(xorChars("")),
   };
   protected LicensingWizardPane fLicensingWizardPane;
   protected LicenseLocationWizardPane fLicenseLocationWizardPane;
   protected OfflineLicensingWizardPane fOfflineLicensingWizardPane;
   protected static final Icon wizardIcon;
   static Class iconClass;
   static final long serialVersionUID = 6066373405541342385L;

   /**
    * Product info is still null while the panes are added, so addPane registers none of them;
    * setProductInfo registers them later.
    */
   public LicensingWizard(Component component) {
      super(component);
      this.initPanes();
      ((JPanel)this.getContentPane()).putClientProperty(strings[2], strings[3]);
   }

   public LicensingWizard() {
      this((Component)null);
   }

   public String getLicenseFilePath() {
      // Returns the main pane's header title, which is the same text that setSummary writes.
      return this.fLicensingWizardPane.getHeaderTitle();
   }

   public void setSummary(String summary) {
      this.fLicensingWizardPane.setHeaderTitle(summary);
   }

   public String getLicenseKey() {
      // Reads back the header description that setHelpText writes.
      return this.fLicensingWizardPane.getHeaderDescription();
   }

   public boolean isLicenseValid() {
      // Reads the same main pane flag that setNextEnabled writes.
      return this.fLicensingWizardPane.isRequestExtEvaluation();
   }

   public void setNextEnabled(boolean enabled) {
      this.fLicensingWizardPane.setRequestExtEvaluation(enabled);
   }

   public boolean isOffline() {
      // Reads the same main pane flag that setBackEnabled writes.
      return this.fLicensingWizardPane.isEvaluationOption();
   }

   public void setBackEnabled(boolean enabled) {
      this.fLicensingWizardPane.setEvaluationOption(enabled);
   }

   public void setHelpText(String text) {
      this.fLicensingWizardPane.setHeaderDescription(text);
   }

   public int getSelectedMode() {
      // Returns the MODE_* bits kept as the main pane's options.
      return this.fLicensingWizardPane.getOptions();
   }

   public void setSelectedMode(int mode) {
      this.fLicensingWizardPane.setOptions(mode);
   }

   public LicensingWizardPane getLicensingWizardPane() {
      return this.fLicensingWizardPane;
   }

   public LicenseLocationWizardPane getLicenseLocationWizardPane() {
      return this.fLicenseLocationWizardPane;
   }

   public OfflineLicensingWizardPane getOfflineLicensingWizardPane() {
      return this.fOfflineLicensingWizardPane;
   }

   private void initPanes() {
      this.setWizardImage(wizardIcon);
      this.fLicensingWizardPane = new LicensingWizardPane();
      this.addPane(this.fLicensingWizardPane);
      this.fLicenseLocationWizardPane = new LicenseLocationWizardPane();
      this.addPane(this.fLicenseLocationWizardPane);
      this.fOfflineLicensingWizardPane = new OfflineLicensingWizardPane();
      // This passes null, because no product info exists yet; setProductInfo supplies the real
      // value later.
      this.fOfflineLicensingWizardPane.setProductInfo(this.getProductInfo());
      this.fOfflineLicensingWizardPane.setNextPaneName(strings[6]);
      this.addPane(this.fOfflineLicensingWizardPane);
      DialogRegistry.register(this);
   }

   public void setProductInfo(ProductInfo info) {
      super.setProductInfo(info);
      // A null info clears the stored info and the pane registration, but leaves the title and the
      // panes as they were.
      if(info != null) {
         // The title is the product name, then strings[5], then the bundle text for strings[4].
         this.setTitle(new StringBuffer().append(info.getProductName()).append(strings[5]).toString() + resourceBundle.getString(strings[4]));
         this.fLicensingWizardPane.setProductInfo(info);
         this.fOfflineLicensingWizardPane.setProductInfo(info);
      }

   }

   public void setVisible(boolean visible) {
      // Showing without a license source throws IllegalStateException; hiding is always allowed.
      if(visible && this.fLicenseReader == null) {
         throw new IllegalStateException(strings[7]);
      } else {
         super.setVisible(visible);
      }
   }

   public boolean showDialog() {
      // Each call goes back to the main pane before showing, whatever pane was last active.
      this.showPane(this.fLicensingWizardPane);
      return super.showDialog();
   }

   /**
    * The source is set first, then the info, then the default help and summary texts, which
    * replace any set earlier.
    */
   public void configure(LicenseSource licenseReader, ProductInfo info) {
      this.setLicenseReader(licenseReader);
      this.setProductInfo(info);
      this.setHelpText(resourceBundle.getString(strings[0]));
      this.setSummary(resourceBundle.getString(strings[1]));
   }

   static Class classForName(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         // Falls back to this class, so iconClass is never left null.
         return LicensingWizard.class;
      }
   }

   // Applies the extra mask on the character of one-character constants.
   private static char[] xorChars(String value) {
      char[] chars = value.toCharArray();
      int length;
      do {
         length = chars.length;
         // Inputs of length 0, or of length 2 or more, pass through unchanged; only a single
         // character is masked.
         if(length >= 2 || length == 0) {
            return chars;
         }
      } while(length == 0);

      chars[0] = (char)(chars[0] ^ 100);
      return chars;
   }

   // Decodes a string constant by masking each character with a five-key cycle.
   private static String decodeString(char[] chars) {
      int length = chars.length;
      int i = 0;
      while(i < length) {
         int key;
         switch(i % 5) {
         case 0:
            key = 88;
            break;
         case 1:
            key = 123;
            break;
         case 2:
            key = 19;
            break;
         case 3:
            key = 105;
            break;
         default:
            key = 100;
         }

         // Works in place on the fresh array from toCharArray.
         chars[i] = (char)(chars[i] ^ key);
         ++i;
      }

      return new String(chars).intern();
   }

   static {
      // Static initialisers run in textual order, so the strings array and the decoders are ready
      // before this block.
      OFFLINE_KEY = decodeString(xorChars(""));
      TITLE_KEY = decodeString(xorChars(""));
      LICENSE_PANE_KEY = decodeString(xorChars(""));
      resourceBundle = ResourceBundle.getBundle(decodeString(xorChars("")));
      // iconClass is cached so the class name is resolved only once; the icon is loaded once here
      // and shared by every instance through initPanes.
      wizardIcon = IconLoader.loadIcon(iconClass != null?iconClass:(iconClass = classForName(decodeString(xorChars("")))), decodeString(xorChars("")));
   }
}
