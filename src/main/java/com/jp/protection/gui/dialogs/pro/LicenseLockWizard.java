/*
 * Runs a Swing wizard that takes a license lock from a licensing server through the ExpiryMonitor
 * of a LicenseGuard. The constructor builds five ProgressOperation steps, and initPanes adds an
 * option pane, a server-choice pane, an internet-connection pane, a message pane and a progress
 * pane that lists those steps. getPaneResult catches acceptance on the first three panes, turns on
 * the steps that fit the chosen option and switches to the progress pane. performLock then makes
 * one attempt or enters a retry loop, and dismiss either closes the dialog after a lock or returns
 * to fFinishWizardPane. setLicenseHost must come before showDialog, which dereferences the host
 * without a null check.
 */
package com.jp.protection.gui.dialogs.pro;

import com.jp.protection.gui.dialogs.BasicLicenseWizard;
import com.jp.protection.gui.dialogs.pro.panes.LicenseLockProgressPane;
import com.jp.protection.gui.dialogs.pro.panes.LicenseLockWizardPane;
import com.jp.protection.gui.dialogs.pro.panes.LicensingServerWizardPane;
import com.jp.protection.pub.LicenseSource;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.guard.ExpiryMonitor;
import com.jp.protection.pub.guard.LicenseGuard;
import com.jp.protection.pub.pro.lserver.LicensingService;
import com.jp.protection.pub.pro.lserver.LicensingServiceResult;

import dev.Flags;
import dev.gui.DialogRegistry;
import dev.gui.IconLoader;
import dev.gui.actions.BasicAction;
import dev.gui.wizard.InternetConnectionWizardPane;
import dev.gui.wizard.MessageWizardPane;
import dev.gui.wizard.ProgressOperation;
import dev.gui.wizard.WizardPane;

import java.awt.Component;
import java.util.ResourceBundle;
import java.util.prefs.Preferences;

import javax.swing.Icon;
import javax.swing.JPanel;

public class LicenseLockWizard extends BasicLicenseWizard {
   protected LicenseLockWizardPane fLicenseLockWizardPane;
   protected InternetConnectionWizardPane fInternetConnectionWizardPane;
   protected MessageWizardPane fMessageWizardPane;
   protected LicensingServerWizardPane fLicensingServerWizardPane;
   protected LicenseLockProgressPane fLicenseLockProgressPane;
   /**
    * Steps shown by the progress pane; this class passes setState 2 when a step starts, 3 when it
    * succeeds, 4 when it fails and 1 when the retry loop resets it.
    */
   protected ProgressOperation fInitConnectionOperation;
   protected ProgressOperation fConnectingOperation;
   protected ProgressOperation fCanLockOperation;
   protected ProgressOperation fAcquiringLockOperation;
   protected ProgressOperation fWaitingOperation;
   /**
    * Supplies the ExpiryMonitor used for server selection, connection and locking; only
    * getLicenseReader tolerates null here.
    */
   protected LicenseGuard fLicenseHost;
   /**
    * Pane that dismiss returns to; getPaneResult sets it to the accepting pane and performLock
    * overwrites it after a lock run.
    */
   protected WizardPane fFinishWizardPane;
   static ResourceBundle bundle;

   /**
    * Filled once in the static initializer; the constructor and setProductInfo index it for bundle
    * keys, the title separator and a content-pane client property.
    */
   private static final String[] STRINGS;

   // Reference value the server pane's next pane is compared against
   private static final String NEXT_PANE_SENTINEL = decodeSentinel("".toCharArray());

   // First decoding step: single-character strings get their character masked
   private static char[] preDecode(String s) {
      // Only a one-character input is altered here; longer or empty arrays pass through to decode
      // unchanged.
      char[] chars = s.toCharArray();
      if (chars.length == 1) {
         chars[0] ^= 100;
      }

      return chars;
   }

   // Second decoding step: XOR with a five-value rotating key
   private static String decode(char[] chars) {
      // The key cycles with i % 5, so index 7 uses 7 % 5 = 2 and is XORed with 61; running the
      // same loop twice restores the input because XOR is its own inverse.
      for(int i = 0; i < chars.length; ++i) {
         int key;
         switch(i % 5) {
         case 0:
            key = 72;
            break;
         case 1:
            key = 23;
            break;
         case 2:
            key = 61;
            break;
         case 3:
            key = 26;
            break;
         default:
            key = 100;
            break;
         }

         chars[i] = (char)(chars[i] ^ key);
      }

      // Interning makes equal results share one instance, which identity comparisons elsewhere in
      // the class depend on.
      return (new String(chars)).intern();
   }

   // XOR with the rotating key used for the server pane's sentinel
   private static String decodeSentinel(char[] chars) {
      // Same scheme as decode, with a different five-value key cycle.
      for(int i = 0; i < chars.length; ++i) {
         int key;
         switch(i % 5) {
         case 0:
            key = 99;
            break;
         case 1:
            key = 64;
            break;
         case 2:
            key = 88;
            break;
         case 3:
            key = 122;
            break;
         default:
            key = 79;
            break;
         }

         chars[i] = (char)(chars[i] ^ key);
      }

      return (new String(chars)).intern();
   }

   static final long serialVersionUID = 8579368205232090835L;
   /**
    * Set true only after tryAcquire succeeds; reset by the constructor, showDialog and
    * getPaneResult, and read by dismiss to decide whether to close.
    */
   protected boolean fLockLicenseResult;
   /**
    * Pause taken in the retry loop before a failed check or acquire is shown.
    */
   public static final int RETRY_DELAY_MS = 700;
   /**
    * Length of one countdown between retries; split into 25 sleeps of 25000 / 25 = 1000 ms each.
    */
   public static final int TOTAL_WAIT_MS = 25000;
   public static final int COUNTDOWN_STEP_MS = 1000;
   protected static final Icon icon;
   public static final int STATE_LOCK_READY = 1;
   public static final int STATE_LOCK_WAITING = 2;
   public static final int STATE_LOCK_CODE = 4;
   public static final int STATE_LOCK_FAILED = 3;
   /**
    * Caches the class the icon is loaded against, so the static initializer resolves it only once.
    */
   static Class iconOwnerClass;

   /**
    * Falls back to this class when the name cannot be found, so icon loading always receives a
    * class.
    */
   static Class classForName(String name) {
      try {
         return Class.forName(name);
      } catch (ClassNotFoundException e) {
         return LicenseLockWizard.class;
      }
   }

   /**
    * Keys the user preference node on the product name, or on the product id when the name is
    * null; requires product info to be set.
    */
   protected Preferences getPreferences() {
      String productName = this.getProductInfo().getProductName();
      if(productName == null) {
         productName = this.getProductInfo().getProductId();
      }

      return Preferences.userRoot().node(productName);
   }

   public void setProductInfo(ProductInfo info) {
      super.setProductInfo(info);
      if(this.fProductInfo != null) {
         this.setTitle(this.fProductInfo.getProductName() + STRINGS[17] + bundle.getString(STRINGS[15]));
         // Relies on initPanes having already created the connection pane, which the constructor
         // guarantees.
         this.fInternetConnectionWizardPane.setPreferences(this.getPreferences().node(STRINGS[16]));
      }

   }

   public InternetConnectionWizardPane getInternetConnectionPane() {
      return this.fInternetConnectionWizardPane;
   }

   public LicenseLockWizardPane getLicenseLockPane() {
      return this.fLicenseLockWizardPane;
   }

   public LicenseLockProgressPane getLicenseLockProgressPane() {
      return this.fLicenseLockProgressPane;
   }

   /**
    * The progress operations must already exist because they are appended here; the constructor
    * creates all five before calling this method.
    */
   private void initPanes() {
      this.setTitle(bundle.getString(STRINGS[15]));
      this.setWizardImage(icon);
      this.fLicenseLockWizardPane = new LicenseLockWizardPane();
      this.addPane(this.fLicenseLockWizardPane);
      this.fLicensingServerWizardPane = new LicensingServerWizardPane() {
         static final long serialVersionUID = -7195538979513883096L;

         // When the pane is accepted (result 1), the selected server is pushed into the monitor
         // before the wizard acts on the result.
         public int getResult() {
            int result = super.getResult();
            if(result == 1) {
               LicenseLockWizard.this.fLicenseHost.getMonitor().selectServer(this.getSelectedServer());
            }

            return result;
         }

         // The server choice is also applied on navigation, except when the next pane is the
         // sentinel instance.
         public String getNextPane() {
            String nextPane = super.getNextPane();
            if(nextPane != NEXT_PANE_SENTINEL) {
               LicenseLockWizard.this.fLicenseHost.getMonitor().selectServer(this.getSelectedServer());
            }

            return nextPane;
         }
      };
      this.addPane(this.fLicensingServerWizardPane);
      this.fInternetConnectionWizardPane = new InternetConnectionWizardPane();
      this.addPane(this.fInternetConnectionWizardPane);
      this.fMessageWizardPane = new MessageWizardPane();
      this.addPane(this.fMessageWizardPane);
      this.fLicenseLockProgressPane = new LicenseLockProgressPane();
      this.fLicenseLockProgressPane.appendOperation(this.fInitConnectionOperation);
      this.fLicenseLockProgressPane.appendOperation(this.fConnectingOperation);
      this.fLicenseLockProgressPane.appendOperation(this.fCanLockOperation);
      this.fLicenseLockProgressPane.appendOperation(this.fAcquiringLockOperation);
      this.fLicenseLockProgressPane.appendOperation(this.fWaitingOperation);
      this.addPane(this.fLicenseLockProgressPane);
      // Registers the finished dialog with the shared DialogRegistry.
      DialogRegistry.register(this);
   }

   public LicenseGuard getLicenseHost() {
      return this.fLicenseHost;
   }

   public void setLicenseHost(LicenseGuard licenseHost) {
      this.fLicenseHost = licenseHost;
   }

   /**
    * Prefers the host's license source and uses the inherited reader only when no host is set.
    */
   public LicenseSource getLicenseReader() {
      return this.fLicenseHost != null?this.fLicenseHost.getLicenseSource():super.getLicenseReader();
   }

   /**
    * Clears any earlier lock result, starts on the option pane and preselects the monitor's
    * current server.
    */
   public boolean showDialog() {
      this.fLockLicenseResult = false;
      this.showPane(this.fLicenseLockWizardPane);
      this.fLicensingServerWizardPane.setSelectedServer(this.fLicenseHost.getMonitor().getServerName());
      return super.showDialog();
   }

   /**
    * The value is a bit set from the option pane; performLock tests bit 4 of it through
    * Flags.isSet.
    */
   public int getLockCount() {
      return this.fLicenseLockWizardPane.getOptions();
   }

   public void setLockCount(int values) {
      this.fLicenseLockWizardPane.setOptions(values);
   }

   public String getHostName() {
      return this.fLicenseLockWizardPane.getHeaderTitle();
   }

   public void setHostName(String hostName) {
      this.fLicenseLockWizardPane.setHeaderTitle(hostName);
   }

   public String getUserName() {
      return this.fLicenseLockWizardPane.getHeaderDescription();
   }

   public void setUserName(String userName) {
      this.fLicenseLockWizardPane.setHeaderDescription(userName);
   }

   /**
    * Acceptance (result 1) on the option, connection or server pane never moves the wizard forward
    * directly. Instead it records the pane to return to and sets which steps apply. Option 1
    * disables the wait and check steps for a single attempt, and option 2 enables the check step
    * while the retry loop enables waiting itself. It then shows the progress pane. When checkFlag
    * is 0 the method reports 0 at that point; otherwise it uses the inherited result.
    */
   protected int getPaneResult() {
      int flag = LicensingWizardPro.checkFlag;
      boolean accepted;
      if(this.fActiveWizardPane instanceof LicenseLockWizardPane || this.fActiveWizardPane instanceof InternetConnectionWizardPane || this.fActiveWizardPane instanceof LicensingServerWizardPane) {
         accepted = this.fActiveWizardPane.getResult() == 1;
         if(accepted) {
            this.fFinishWizardPane = this.fActiveWizardPane;
            switch(this.fLicenseLockWizardPane.getSelectedOption()) {
            case 1:
               this.fWaitingOperation.setActive(false);
               this.fCanLockOperation.setActive(false);
               if(flag != 0) {
                  this.fWaitingOperation.setActive(false);
                  this.fCanLockOperation.setActive(true);
               }
               break;
            case 2:
               this.fWaitingOperation.setActive(false);
               this.fCanLockOperation.setActive(true);
               break;
            default:
               break;
            }

            this.fLockLicenseResult = false;
            // Lets the progress pane navigate back to the pane that started the run.
            this.fLicenseLockProgressPane.setBackPaneName(this.fActiveWizardPane.getName());
            this.showPane(this.fLicenseLockProgressPane);
            accepted = false;
            if(flag != 0) {
               accepted = super.getPaneResult() == 1;
            }
         }
      } else {
         accepted = super.getPaneResult() == 1;
      }

      return accepted?1:0;
   }

   /**
    * After a successful lock the dialog closes with result 1; otherwise, or when checkFlag is
    * nonzero, the wizard returns to fFinishWizardPane if one is set.
    */
   public void dismiss() {
      if(this.fLockLicenseResult) {
         this.setResultCode(1);
         this.setVisible(false);
         if(LicensingWizardPro.checkFlag == 0) {
            return;
         }
      }

      if(this.fFinishWizardPane != null) {
         this.showPane(this.fFinishWizardPane);
      }

   }

   /**
    * Makes one attempt, moving the init, connect and acquire steps through their states; the check
    * step is not used on this path.
    */
   protected void attemptLicenseLock() {
      this.fInitConnectionOperation.setState(2);
      ExpiryMonitor monitor = this.fLicenseHost.getMonitor();
      this.fInitConnectionOperation.setState(3);
      this.fConnectingOperation.setState(2);
      LicensingService service = null;

      // A RuntimeException from prepare or openService is stored on the monitor and shown as a
      // message; service stays null, so no acquire is tried.
      try {
         monitor.prepare();
         service = monitor.openService();
      } catch (RuntimeException e) {
         this.fConnectingOperation.setState(4);
         monitor.setError(ExpiryMonitor.toResult(e));
         this.showResult(monitor.getLastResult());
      }

      if(service != null) {
         this.fConnectingOperation.setState(3);
         this.fAcquiringLockOperation.setState(2);
         // On success the lock result is recorded and the method returns while checkFlag is 0;
         // otherwise the acquire step is marked failed and the monitor's last result is shown.
         if(monitor.tryAcquire(false)) {
            this.fAcquiringLockOperation.setState(3);
            this.fLockLicenseResult = true;
            if(LicensingWizardPro.checkFlag == 0) {
               return;
            }
         }

         this.fAcquiringLockOperation.setState(4);
         this.showResult(monitor.getLastResult());
      }

   }

   protected void showResult(LicensingServiceResult result) {
      this.showMessage(this.getResultMessage(result));
   }

   /**
    * Result code 3 produces two bundle texts joined by a space; any other code uses the server's
    * own message.
    */
   protected String getResultMessage(LicensingServiceResult result) {
      return result.getResultCode() == 3?bundle.getString(STRINGS[13]) + " " + bundle.getString(STRINGS[14]):result.getMessage();
   }

   /**
    * Loops connect, can-lock check and acquire until a lock is taken, which returns. Any
    * exception, including an InterruptedException from a sleep, leaves the loop through the catch
    * below. After each failed pass it counts down about 25 seconds and resets the steps.
    */
   protected void acquireLicenseWithRetry() {
      int flag = LicensingWizardPro.checkFlag;
      this.fInitConnectionOperation.setState(2);
      ExpiryMonitor monitor = this.fLicenseHost.getMonitor();
      this.fInitConnectionOperation.setState(3);
      String timeLabel = bundle.getString(STRINGS[12]);

      try {
         // Retries until the lock is acquired or the thread is interrupted
         while(true) {
            this.fConnectingOperation.setState(2);
            LicensingService service = null;

            try {
               monitor.prepare();
               service = monitor.openService();
            } catch (RuntimeException e) {
               this.fConnectingOperation.setState(4);
               monitor.setError(ExpiryMonitor.toResult(e));
            }

            attempt: {
               if(service != null) {
                  this.fConnectingOperation.setState(3);
                  this.fCanLockOperation.setState(2);
                  // Code 1 from fetchResult is the only value that leads to an acquire attempt;
                  // any other code marks the check step failed using that result's message.
                  LicensingServiceResult result = monitor.fetchResult();
                  lockCheck: {
                     if(result.getResultCode() == 1) {
                        this.fCanLockOperation.setState(3);
                        this.fAcquiringLockOperation.setState(2);
                        if(monitor.tryAcquire(false)) {
                           this.fAcquiringLockOperation.setState(3);
                           this.fLockLicenseResult = true;
                           if(flag == 0) {
                              return;
                           }
                        }

                        // Paused before the failure is shown, so each failed attempt takes at
                        // least RETRY_DELAY_MS.
                        Thread.sleep(RETRY_DELAY_MS);
                        this.fAcquiringLockOperation.setState(4);
                        this.fAcquiringLockOperation.setLabel(this.getResultMessage(monitor.getLastResult()));
                        if(flag == 0) {
                           break lockCheck;
                        }
                     }

                     Thread.sleep(RETRY_DELAY_MS);
                     this.fCanLockOperation.setState(4);
                     this.fCanLockOperation.setLabel(this.getResultMessage(result));
                     this.fAcquiringLockOperation.setState(4);
                  }

                  if(flag == 0) {
                     break attempt;
                  }
               }

               // Reached when no service was opened: the connect step shows the monitor's last
               // error, and the later steps are marked failed because they never ran.
               this.fConnectingOperation.setState(4);
               this.fConnectingOperation.setLabel(this.getResultMessage(monitor.getLastResult()));
               this.fCanLockOperation.setState(4);
               this.fAcquiringLockOperation.setState(4);
            }

            this.fWaitingOperation.setActive(true);
            this.fWaitingOperation.setState(2);
            int steps = 25;
            int i = 0;

            while(i < steps) {
               // Integer arithmetic left to right: at i = 0 it gives 25000 / 25 * 25 / 1000 = 25,
               // and at i = 24 it gives 1000 * 1 / 1000 = 1, so the label counts whole seconds
               // down from 25 to 1.
               this.fWaitingOperation.setLabel(TOTAL_WAIT_MS / steps * (steps - i) / COUNTDOWN_STEP_MS + " " + timeLabel);
               Thread.sleep(TOTAL_WAIT_MS / steps);
               ++i;
               // When checkFlag is nonzero the countdown stops after its first one-second step.
               if(flag != 0) {
                  break;
               }
            }

            // Returns every step to state 1 with no label so the next pass starts from a blank
            // display.
            this.fWaitingOperation.setState(1);
            this.fWaitingOperation.setActive(false);
            this.fConnectingOperation.setState(1);
            this.fConnectingOperation.setLabel(null);
            this.fCanLockOperation.setState(1);
            this.fCanLockOperation.setLabel(null);
            this.fAcquiringLockOperation.setState(1);
            this.fAcquiringLockOperation.setLabel(null);
         }
      } catch (Exception e) {
         // interruption ends the retry loop
      }
   }

   /**
    * Depends on a host being set; performLock uses this to choose the pane shown after a run.
    */
   public boolean isHostReady() {
      return this.fLicenseHost.getMonitor().isReady();
   }

   /**
    * Option 1 makes a single attempt and option 2 retries; other values skip locking. Afterwards
    * the option pane becomes the return target if the host is ready or bit 4 of the lock count is
    * clear. Otherwise the server pane is the target so another server can be picked.
    */
   public void performLock() {
      int flag = LicensingWizardPro.checkFlag;
      switch(this.fLicenseLockWizardPane.getSelectedOption()) {
      case 1:
         this.attemptLicenseLock();
         if(flag != 0) {
            this.acquireLicenseWithRetry();
         }
         break;
      case 2:
         this.acquireLicenseWithRetry();
         break;
      default:
         break;
      }

      if(this.isHostReady() || !Flags.isSet(this.getLockCount(), 4)) {
         this.fFinishWizardPane = this.fLicenseLockWizardPane;
         if(flag == 0) {
            return;
         }
      }

      this.fFinishWizardPane = this.fLicensingServerWizardPane;
   }

   static {
      // Runs before any instance exists, so the bundle and table are ready when the constructor
      // and setProductInfo read them.
      STRINGS = new String[]{decode(preDecode("")), decode(preDecode("")),
            decode(preDecode("")), decode(preDecode("")),
            decode(preDecode("")), decode(preDecode("")),
            decode(preDecode("")), decode(preDecode("")),
            decode(preDecode("")), decode(preDecode("")),
            decode(preDecode("")), decode(preDecode("")), decode(preDecode("")),
            decode(preDecode("")), decode(preDecode("")),
            decode(preDecode("")), decode(preDecode("")), decode(preDecode(""))};
      bundle = ResourceBundle.getBundle(decode(preDecode("")));
      Class ownerClass;
      // Only the first class load resolves the owner class; later reads use the cached value.
      if(iconOwnerClass == null) {
         ownerClass = classForName(decode(preDecode("")));
         iconOwnerClass = ownerClass;
      } else {
         ownerClass = iconOwnerClass;
      }

      // Shared by every wizard instance as its wizard image, set in initPanes.
      icon = IconLoader.loadIcon(ownerClass, decode(preDecode("")));
   }

   /**
    * Reads checkFlag before building anything, creates the five steps in progress-pane order and
    * only then builds the panes that use them.
    */
   public LicenseLockWizard(Component parent) {
      super(parent);
      int flag = LicensingWizardPro.checkFlag;
      this.fInitConnectionOperation = new ProgressOperation(bundle.getString(STRINGS[5]), bundle.getString(STRINGS[6]));
      this.fConnectingOperation = new ProgressOperation(bundle.getString(STRINGS[8]), bundle.getString(STRINGS[11]));
      this.fCanLockOperation = new ProgressOperation(bundle.getString(STRINGS[4]), bundle.getString(STRINGS[9]));
      this.fAcquiringLockOperation = new ProgressOperation(bundle.getString(STRINGS[3]), bundle.getString(STRINGS[0]));
      this.fWaitingOperation = new ProgressOperation(bundle.getString(STRINGS[10]), bundle.getString(STRINGS[2]));
      this.fLockLicenseResult = false;
      this.initPanes();
      ((JPanel)this.getContentPane()).putClientProperty(STRINGS[1], STRINGS[7]);
      // When BasicAction.counter is nonzero, the shared checkFlag becomes one more than the value
      // read at entry, which changes the branches taken by every method here that reads it.
      if(BasicAction.counter != 0) {
         LicensingWizardPro.checkFlag = flag + 1;
      }

   }

   /**
    * Builds the wizard with no parent component.
    */
   public LicenseLockWizard() {
      this((Component)null);
   }
}
