/*
 * Base wizard dialog that obtains a license and writes it out. It holds the product info, the
 * license source that receives saved bytes, and the provider name used to look up a licensing
 * facade. Two progress operations track facade creation and license saving: each is set to state 2
 * while working, then to 3 on success or 4 on failure. Panes added or removed are kept in step
 * with the current product info's pane registration. Message texts, titles and format patterns
 * come from a resource bundle through keys decoded when the class loads.
 */
package com.jp.protection.gui.dialogs;

import com.jp.protection.gui.dialogs.panes.LicenseLocationWizardPane;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.LicenseSource;
import com.jp.protection.pub.pro.integration.LicensingFacade;
import com.jp.protection.pub.pro.integration.LicensingFacadeProvider;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;
import com.jp.protection.pub.pro.integration.ws.LicensingFacadeWS;

import dev.gui.HelpProvider;
import dev.gui.actions.BasicAction;
import dev.gui.wizard.InternetConnectionWizardPane;
import dev.gui.wizard.MessageWizardPane;
import dev.gui.wizard.ProgressOperation;
import dev.gui.wizard.WizardDialog;
import dev.gui.wizard.WizardPane;

import java.awt.Component;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class BasicLicenseWizard extends WizardDialog {
   /**
    * Keys and text fragments are decoded once, at class initialisation, and the code refers to
    * them by index, so reordering entries changes which key each call uses.
    */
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
      // 8
      decodeString(xorChars("")),
      // 9
      decodeString(xorChars("")),
      // 10
      decodeString(xorChars("")),
      // 11
      decodeString(xorChars("")),
      // 12
      decodeString(xorChars("")),
      // 13
      decodeString(xorChars("")),
      // 14
      decodeString(xorChars("")),
      // 15
      decodeString(xorChars("")),
      // 16
      decodeString(xorChars("")),
      // 17
      decodeString(xorChars("")),
      // 18
      decodeString(xorChars("")),
      // 19
      decodeString(xorChars("")),
      // 20
      decodeString(xorChars(""))
   };
   static ResourceBundle resourceBundle;
   /**
    * Takes one argument, the contact text, in buildMessage.
    */
   static final MessageFormat customerFormat;
   /**
    * Takes three arguments, in this order: the URL, the product name and the link text.
    */
   static final MessageFormat linkFormat;
   protected ProductInfo fProductInfo;
   /**
    * Progress step for createLicensingFacade.
    */
   protected ProgressOperation fInitOperation;
   protected ProgressOperation fSaveLicenseOperation;
   /**
    * Takes the failing exception's message as its single argument when a save attempt fails.
    */
   protected static final MessageFormat errorFormat;
   /**
    * Destination for saved license data; saveLicense opens its output stream on every attempt, so
    * it must be set before any save.
    */
   protected LicenseSource fLicenseReader;
   /**
    * Passed to LicensingFacadeProvider.getProvider by both createLicensingFacade and isHttps.
    */
   protected String fLicensingFacadeProviderName;
   static final long serialVersionUID = 6798967879756715060L;
   /**
    * Static, so one value is shared by all wizard instances; when nonzero it changes the branching
    * in several methods below, and buildMessage may raise it.
    */
   public static int depth;

   static {
      // The bundle has to be loaded before the three formats, because each pattern is read from
      // it; a missing bundle or key makes class initialisation fail.
      resourceBundle = ResourceBundle.getBundle(decodeString(xorChars("")));
      customerFormat = new MessageFormat(resourceBundle.getString(strings[19]));
      linkFormat = new MessageFormat(resourceBundle.getString(strings[20]));
      errorFormat = new MessageFormat(resourceBundle.getString(strings[18]));
   }

   /**
    * Builds both progress operations from bundle texts and hides the help button until
    * setHelpProvider decides otherwise.
    */
   protected BasicLicenseWizard() {
      super();
      fInitOperation = new ProgressOperation(resourceBundle.getString(strings[2]), resourceBundle.getString(strings[1]));
      fSaveLicenseOperation = new ProgressOperation(resourceBundle.getString(strings[0]), resourceBundle.getString(strings[3]));
      btnHelp.setVisible(false);
   }

   protected BasicLicenseWizard(Component component) {
      // JOptionPane.getFrameForComponent gives Swing's shared root frame for a null component, so
      // null is accepted here.
      super(JOptionPane.getFrameForComponent(component));
      fInitOperation = new ProgressOperation(resourceBundle.getString(strings[2]), resourceBundle.getString(strings[1]));
      fSaveLicenseOperation = new ProgressOperation(resourceBundle.getString(strings[0]), resourceBundle.getString(strings[3]));
      btnHelp.setVisible(false);
   }

   /**
    * Back returns to whichever pane is active at the moment of this call, so call it before
    * switching panes; Next goes to the pane named by strings[13].
    */
   protected void setupMessagePane(MessageWizardPane pane, LicensingFacadeResult result) {
      boolean counting = depth != 0;
      pane.setIcon(UIManager.getIcon(strings[15]));
      pane.setHeaderDescription(resourceBundle.getString(strings[16]));
      pane.setHeaderName(resourceBundle.getString(strings[12]));
      pane.setMessage(this.buildMessage(result));
      pane.setConfirmationVisible(true);
      pane.setConfirmationText(resourceBundle.getString(strings[14]));
      pane.setBackConfirmation(resourceBundle.getString(strings[17]));
      pane.setBackPaneName(this.fActiveWizardPane.getName());
      pane.setNextPaneName(strings[13]);
      if(counting) {
         ++BasicAction.counter;
      }

   }

   /**
    * Joins a fixed prefix, the result's message, optional contact and link lines, and closing
    * bundle text, all in that order.
    */
   protected String buildMessage(LicensingFacadeResult result) {
      int localDepth = depth;
      String message = strings[7];
      message = new StringBuffer().append(message).append(result.getMessage()).toString();
      // Only delivery type 2 adds contact and link details; any other type yields just the prefix,
      // the result message and the closing text.
      if(result.getDeliveryType() == 2) {
         message = new StringBuffer().append(message).append(strings[5]).toString();
         String contact = this.getProductInfo().getContact();
         if(contact == null) {
            // Uses a bundle default when the product info has no contact.
            contact = resourceBundle.getString(strings[6]);
         }

         message = new StringBuffer().append(message).append(customerFormat.format(new Object[]{contact})).toString();
         // The link is optional; without one, no URL line is added.
         ProductInfo.ProductInfoLink link = this.getProductInfo().getLink(strings[10]);
         if(link != null) {
            String url = link.getUrl();
            // If the lowercased URL lacks the strings[4] fragment, that fragment is appended, and
            // strings[9] too when depth was nonzero on entry; if the fragment is present, only
            // strings[9] is appended.
            if(url.toLowerCase().indexOf(strings[4]) == -1) {
               url = new StringBuffer().append(url).append(strings[4]).toString();
               if(localDepth != 0) {
                  url = new StringBuffer().append(url).append(strings[9]).toString();
               }
            } else {
               url = new StringBuffer().append(url).append(strings[9]).toString();
            }

            message = new StringBuffer().append(message).append(strings[5]).toString();
            message = new StringBuffer().append(message).append(linkFormat.format(new Object[]{url, this.getProductInfo().getProductName(), link.getText()})).toString();
         }
      }

      message = new StringBuffer().append(message).append(resourceBundle.getString(strings[8])).toString();
      message = new StringBuffer().append(message).append(strings[11]).toString();
      // depth goes up by one per call only while BasicAction.counter is nonzero, and
      // setupMessagePane raises that counter whenever depth is nonzero.
      if(BasicAction.counter != 0) {
         depth = localDepth + 1;
      }

      return message;
   }

   public ProductInfo getProductInfo() {
      return this.fProductInfo;
   }

   /**
    * Unregisters the panes from the old info, stores the new info, then registers the panes with
    * it; a null on either side skips that half. When depth is nonzero, each loop stops after the
    * first pane.
    */
   public void setProductInfo(ProductInfo productInfo) {
      boolean counting = depth != 0;
      if(this.fProductInfo != null) {
         for(int i = 0; i < this.getPaneCount(); ++i) {
            this.fProductInfo.unregisterPane(this.getPane(i));
            if(counting) {
               break;
            }
         }
      }

      this.fProductInfo = productInfo;
      if(this.fProductInfo != null) {
         for(int i = 0; i < this.getPaneCount(); ++i) {
            this.fProductInfo.registerPane(this.getPane(i));
            if(counting) {
               break;
            }
         }
      }

   }

   /**
    * Registers the pane only if product info is already set; panes added before that get
    * registered later by setProductInfo.
    */
   public void addPane(WizardPane pane) {
      super.addPane(pane);
      if(this.fProductInfo != null) {
         this.fProductInfo.registerPane(pane);
      }

   }

   /**
    * The product info drops the pane before the superclass removes it from the wizard.
    */
   public void removePane(WizardPane pane) {
      if(this.fProductInfo != null) {
         this.fProductInfo.unregisterPane(pane);
      }

      super.removePane(pane);
   }

   public LicenseSource getLicenseReader() {
      return this.fLicenseReader;
   }

   public void setLicenseReader(LicenseSource licenseReader) {
      this.fLicenseReader = licenseReader;
   }

   /**
    * Looks up the provider by getProviderName. Any Throwable sets state 4 and is rethrown
    * unchanged, so the caller must handle the failure.
    */
   protected LicensingFacade createLicensingFacade() throws Throwable {
      this.fInitOperation.setState(2);

      try {
         LicensingFacade facade = LicensingFacadeProvider.getProvider(this.getProviderName()).getLicensingFacade();
         this.fInitOperation.setState(3);
         return facade;
      } catch (Throwable e) {
         this.fInitOperation.setState(4);
         throw e;
      }
   }

   protected void logError(Throwable error) {
      // isInterrupted does not clear the flag, so later checks on the same thread see the same
      // answer.
      if(!Thread.currentThread().isInterrupted()) {
         error.printStackTrace();
      }

   }

   /**
    * Shows nothing when the current thread is interrupted.
    */
   protected void showMessage(String message) {
      if(!Thread.currentThread().isInterrupted()) {
         super.showMessage(message);
      }

   }

   /**
    * Returns false without changing progress when the thread is interrupted or data is null.
    * Otherwise it writes data through the license reader and retries after each failure while the
    * user keeps choosing the first confirmation option.
    */
   protected boolean saveLicense(byte[] data) {
      boolean counting = depth != 0;
      boolean saved = false;
      if(Thread.currentThread().isInterrupted()) {
         return saved;
      } else {
         if(data != null) {
            this.fSaveLicenseOperation.setState(2);

            while(!saved) {
               try {
                  // Each attempt opens a fresh stream and writes all of data again.
                  OutputStream stream = this.getLicenseReader().openOutputStream();

                  try {
                     stream.write(data);
                  } finally {
                     // The stream is closed even when write fails; an exception from close also
                     // counts as a failed attempt, because saved is still false.
                     stream.close();
                  }

                  saved = true;
               } catch (Exception e) {
                  e.printStackTrace();
                  // Writing is retried only while the user answers with the first option.
                  if(showConfirmation((Component)this, errorFormat.format(new Object[]{e.getMessage()})) != 0 && !counting) {
                     break;
                  }

                  // With nonzero depth the loop stops after the first failure, whatever the user
                  // answered.
                  if(counting) {
                     break;
                  }
               }
            }

            // 3 when the data was written, 4 when the user stopped retrying.
            this.fSaveLicenseOperation.setState(saved?3:4);
         }

         return saved;
      }
   }

   // Finish on the license file pane installs the chosen file.
   protected int getPaneResult() {
      if(this.fActiveWizardPane instanceof LicenseLocationWizardPane) {
         byte[] data = ((LicenseLocationWizardPane)this.fActiveWizardPane).readLicense();
         // A null read fails without calling saveLicense; 1 means the license was saved and 0
         // means it was not.
         return data != null && this.saveLicense(data) ? 1 : 0;
      }
      return super.getPaneResult();
   }

   public String getProviderName() {
      return this.fLicensingFacadeProviderName;
   }

   public void setProviderName(String providerName) {
      this.fLicensingFacadeProviderName = providerName;
   }

   public void setHelpProvider(HelpProvider helpProvider) {
      super.setHelpProvider(helpProvider);
      // The help button appears only if the superclass left it enabled for this provider.
      this.btnHelp.setVisible(this.btnHelp.isEnabled());
   }

   public Map createOptions() {
      // Every call returns a new, empty, mutable map.
      return new HashMap();
   }

   protected InternetConnectionWizardPane createInternetPane() {
      return new WizardHttpsInternetPane(this);
   }

   /**
    * Returns true only when the named provider is a LicensingFacadeWS.Provider that reports HTTPS;
    * any other provider gives false.
    */
   protected boolean isHttps() {
      boolean https = false;
      LicensingFacadeProvider provider = LicensingFacadeProvider.getProvider(this.getProviderName());
      if(provider instanceof LicensingFacadeWS.Provider) {
         https = ((LicensingFacadeWS.Provider)provider).isHTTPS();
      }

      return https;
   }

   // Applies the extra mask on the character of one-character constants.
   private static char[] xorChars(String value) {
      char[] chars = value.toCharArray();
      int length;
      do {
         length = chars.length;
         // Inputs of length 0, or of length 2 or more, are returned unchanged; the loop always
         // ends on its first check.
         if(length >= 2 || length == 0) {
            return chars;
         }
      } while(length == 0);

      chars[0] = (char)(chars[0] ^ 29);
      return chars;
   }

   // Decodes a string constant by masking each character with a five-key cycle.
   private static String decodeString(char[] chars) {
      int length = chars.length;
      int i = 0;
      while(i < length) {
         int key;
         // The key depends on i mod 5, so positions 0, 5 and 10 share a key; XOR undoes itself, so
         // masking twice gives back the input.
         switch(i % 5) {
         case 0:
            key = 31;
            break;
         case 1:
            key = 104;
            break;
         case 2:
            key = 52;
            break;
         case 3:
            key = 51;
            break;
         default:
            key = 29;
         }

         // Works in place on the fresh array that toCharArray produced in xorChars.
         chars[i] = (char)(chars[i] ^ key);
         ++i;
      }

      // Interning lets equal decoded texts share a single instance.
      return new String(chars).intern();
   }
}
