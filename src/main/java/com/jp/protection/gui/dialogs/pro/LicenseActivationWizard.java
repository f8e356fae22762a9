/*
 * Runs a multi-pane Swing wizard that activates a license. The constructor adds the activation,
 * location, offline, online, internet-connection, message and progress panes, and gives the
 * progress pane its init, activate and save operations. When the activation, online or internet
 * pane reports result 1, getPaneResult moves to the progress pane. doActivate then sends the
 * host's license data, customer, computed key and credentials to a licensing facade and saves any
 * returned license bytes. finishActivation uses the stored fActivateResult to close the dialog,
 * show a message pane, or go back to the pane that started the run.
 */
package com.jp.protection.gui.dialogs.pro;

import com.jp.protection.gui.dialogs.BasicLicenseWizard;
import com.jp.protection.gui.dialogs.panes.LicenseLocationWizardPane;
import com.jp.protection.gui.dialogs.pro.panes.LicenseActivationProgressPane;
import com.jp.protection.gui.dialogs.pro.panes.LicenseActivationWizardPane;
import com.jp.protection.gui.dialogs.pro.panes.OfflineActivationWizardPane;
import com.jp.protection.gui.dialogs.pro.panes.OnlineActivationWizardPane;
import com.jp.protection.pub.LicenseSource;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.guard.LicenseGuard;
import com.jp.protection.pub.pro.integration.LicensingFacade;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;

import dev.Customer;
import dev.LicensingException;
import dev.gui.DialogRegistry;
import dev.gui.IconLoader;
import dev.gui.wizard.InternetConnectionWizardPane;
import dev.gui.wizard.MessageWizardPane;
import dev.gui.wizard.ProgressOperation;
import dev.gui.wizard.WizardPane;

import java.awt.Component;
import java.net.ConnectException;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JPanel;

public class LicenseActivationWizard extends BasicLicenseWizard {

  /**
   * Loaded once when the class initializes; titles, the headline, the detail text and the
   * operation labels are all looked up here, so a missing key fails at that point.
   */
  static ResourceBundle bundle = ResourceBundle.getBundle(decodeString(xorChars("")));

  static final long serialVersionUID = 8319295653011178997L;

  protected LicenseLocationWizardPane fLicenseLocationWizardPane;

  protected LicenseActivationWizardPane fLicenseActivationWizardPane;

  protected OfflineActivationWizardPane fOfflineActivationWizardPane;

  protected OnlineActivationWizardPane fOnlineActivationWizardPane;

  protected InternetConnectionWizardPane fInternetConnectionWizardPane;

  protected MessageWizardPane fMessageWizardPane;

  /**
   * Second of the three progress operations. doActivate sets its state to 2 before the facade
   * call, to 3 when the call returns, and to 4 when it throws.
   */
  protected ProgressOperation fActivateOperation = new ProgressOperation(bundle.getString(encodedStrings[4]), bundle.getString(encodedStrings[2]));

  protected LicenseActivationProgressPane fLicenseActivationProgressPane;

  static Class resourceClass;

  /**
   * resourceClass is cached after the first lookup, and loadClass falls back to this class when
   * the name cannot be resolved, so icon loading always has a class to work from.
   */
  protected final static Icon icon = IconLoader.loadIcon(resourceClass == null ? (resourceClass = loadClass(decodeString(xorChars("")))) : resourceClass, decodeString(xorChars("")));

  protected LicenseGuard fLicenseHost;

  protected LicensingFacadeResult fActivateResult;

  protected String fLogin;

  protected String fPassword;

  protected final static String headline = bundle.getString(decodeString(xorChars("")));

  protected final static String detail = bundle.getString(decodeString(xorChars("")));

  /**
   * Generic failure text, the headline and the detail joined by a newline, shown whenever no more
   * specific reason is reported.
   */
  protected final static String combinedMessage = (new StringBuffer()).append(headline).append("\n").append(detail).toString();

  protected WizardPane fFinishWizardPane;

  public static final int FLAG_ONE = 1;

  public static final int FLAG_TWO = 2;

  public static final int FLAG_FOUR = 4;

  /**
   * 7 equals 1 | 2 | 4, so this value combines all three single-bit flags above.
   */
  public static final int FLAG_SEVEN = 7;

  /**
   * Lookup keys and literals taken by position: 0 is the title separator, 1 the title key, 3 and 5
   * the client property, and 6 and 7 the next-pane names.
   */
  private final static String encodedStrings[] = {decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")),
      decodeString(xorChars(""))};

  /**
   * initPanes must run before any setter that reaches the panes; setProductInfo, for one,
   * dereferences fOfflineActivationWizardPane.
   */
  public LicenseActivationWizard(Component parent) {
    super(parent);
    initPanes();
    JPanel contentPane = (JPanel)getContentPane();
    contentPane.putClientProperty(encodedStrings[3], encodedStrings[5]);
  }

  public LicenseActivationWizard() {
    this(null);
  }

  /**
   * A null info keeps the title set in initPanes, but null is still passed on to the offline pane.
   */
  public void setProductInfo(ProductInfo info) {
    super.setProductInfo(info);
    if (info != null)
      setTitle((new StringBuffer()).append(info.getProductName()).append(encodedStrings[0]).append(bundle.getString(encodedStrings[1])).toString());
    fOfflineActivationWizardPane.setProductInfo(info);
  }

  public LicenseLocationWizardPane getLicenseLocationWizardPane() {
    return fLicenseLocationWizardPane;
  }

  public LicenseActivationWizardPane getLicenseActivationWizardPane() {
    return fLicenseActivationWizardPane;
  }

  public OfflineActivationWizardPane getOfflineActivationWizardPane() {
    return fOfflineActivationWizardPane;
  }

  public OnlineActivationWizardPane getOnlineActivationWizardPane() {
    return fOnlineActivationWizardPane;
  }

  public InternetConnectionWizardPane getInternetConnectionWizardPane() {
    return fInternetConnectionWizardPane;
  }

  /**
   * Panes are added in this order, and the progress pane runs its operations in the order they are
   * appended: init, activate, save.
   */
  private void initPanes() {
    setTitle(bundle.getString(encodedStrings[1]));
    setWizardImage(icon);
    fLicenseActivationWizardPane = new LicenseActivationWizardPane();
    addPane(fLicenseActivationWizardPane);
    fLicenseLocationWizardPane = new LicenseLocationWizardPane();
    addPane(fLicenseLocationWizardPane);
    fOfflineActivationWizardPane = new OfflineActivationWizardPane();
    // Gets whatever product info the base class holds at construction; setProductInfo pushes later
    // values to this pane again.
    fOfflineActivationWizardPane.setProductInfo(getProductInfo());
    fOfflineActivationWizardPane.setNextPaneName(encodedStrings[7]);
    addPane(fOfflineActivationWizardPane);
    fOnlineActivationWizardPane = new OnlineActivationWizardPane();
    fOnlineActivationWizardPane.setNextPaneName(encodedStrings[6]);
    addPane(fOnlineActivationWizardPane);
    fInternetConnectionWizardPane = createInternetPane();
    addPane(fInternetConnectionWizardPane);
    fMessageWizardPane = new MessageWizardPane();
    addPane(fMessageWizardPane);
    fLicenseActivationProgressPane = new LicenseActivationProgressPane();
    addPane(fLicenseActivationProgressPane);
    fLicenseActivationProgressPane.appendOperation(fInitOperation);
    fLicenseActivationProgressPane.appendOperation(fActivateOperation);
    fLicenseActivationProgressPane.appendOperation(fSaveLicenseOperation);
    DialogRegistry.register(this);
  }

  public LicenseGuard getLicenseHost() {
    return fLicenseHost;
  }

  public void setLicenseHost(LicenseGuard aLicenseHost) {
    fLicenseHost = aLicenseHost;
  }

  /**
   * When a guard has been set, its license source is used instead of the base class reader.
   */
  public LicenseSource getLicenseReader() {
    return fLicenseHost != null ? fLicenseHost.getLicenseSource() : super.getLicenseReader();
  }

  public LicensingFacadeResult getActivateResult() {
    return fActivateResult;
  }

  /**
   * Needs fLicenseHost to be set. Inside doActivate a null host causes a NullPointerException,
   * which marks the activate operation as failed and is reported as the generic failure.
   */
  protected byte[] getHostData() {
    LicenseSource ls = fLicenseHost.getLicenseSource();
    return ls.getLicenseData();
  }

  public String getLogin() {
    return fLogin;
  }

  public void setLogin(String aLogin) {
    fLogin = aLogin;
  }

  public String getPassword() {
    return fPassword;
  }

  public void setPassword(String aPassword) {
    fPassword = aPassword;
  }

  public boolean activate() {
    return doActivate(true);
  }

  /**
   * Returns true only when the facade reports result 1 with license bytes and saveLicense then
   * succeeds. Every other outcome returns false, and fActivateResult stays as the facade left it
   * (or null), so finishActivation can tell the cases apart.
   */
  public boolean doActivate(boolean showErrors) {
    byte[] bytes = null;
    fActivateResult = null;
    boolean result = false;
    // When checkFlag is nonzero, failure paths show combinedMessage a second time after the
    // specific message.
    int toggler = LicensingWizardPro.checkFlag;
    Customer customer;
    LicensingFacade facade;
    try {
      // Failures here happen before the activate operation changes state, so the progress pane
      // keeps its earlier state for that step.
      customer = fOnlineActivationWizardPane.getCustomer();
      facade = createLicensingFacade();
      fActivateOperation.setState(2);
      try {
        fActivateResult = facade.activateLicense(getHostData(), customer, getLicenseHost().computeKey(), fLogin, fPassword, null);
        fActivateOperation.setState(3);
      }
      catch (Throwable ex) {
        fActivateOperation.setState(4);
        // Rethrown so the outer handlers choose the message; the inner catch only records the
        // failed state.
        throw ex;
      }
      if (fActivateResult != null) {
        // Result code 1 is the only success case. Its bytes may be null; then nothing is saved,
        // the method returns false, and finishActivation shows the message pane instead.
        if (fActivateResult.getResult() == 1) {
          bytes = fActivateResult.getLicenseBytes();
        }
        else {
          if ((showErrors)) {
            // Non-success result: the facade's own message is shown under the headline.
            showMessage((new StringBuffer()).append(headline).append("\n").append(fActivateResult.getMessage()).toString());
            if ((toggler != 0)) {
              showMessage(combinedMessage);
            }
          }
        }
      }
      else if (showErrors) {
        showMessage(combinedMessage);
      }
    }
    catch (LicensingException ex) {
      logError(ex);
      if ((showErrors)) {
        // Only a connection failure shows the exception text, placed between the headline and the
        // detail; any other LicensingException gets the generic text.
        if (ex.getCause() instanceof ConnectException || ex.getCause() instanceof java.rmi.ConnectException) {
          showMessage((new StringBuffer()).append(headline).append("\n").append(ex.getMessage()).append("\n").append(detail).toString());
          if ((toggler != 0)) {
            showMessage(combinedMessage);
          }
        }
        else {
          showMessage(combinedMessage);
        }
      }
    }
    catch (Throwable ex) {
      logError(ex);
      if ((showErrors)) {
        showMessage(combinedMessage);
      }
    }
    // Saving happens outside the try, so an exception thrown while saving reaches the caller
    // instead of being logged here.
    if (bytes != null) {
      result = saveLicense(bytes);
    }
    return result;
  }

  protected boolean saveLicense(byte[] licenseData) {
    boolean result = super.saveLicense(licenseData);
    // Clearing the result on a failed save means finishActivation will not treat the activation as
    // successful.
    if (!result) {
      fActivateResult = null;
    }
    return result;
  }

  /**
   * For the activation, online and internet panes, a pane result of 1 records that pane as the
   * finish pane and as the progress pane's back pane, shows the progress pane, and returns 0 while
   * checkFlag is 0. Every other pane defers to the base class.
   */
  protected int getPaneResult() {
    int toggler = LicensingWizardPro.checkFlag;
    boolean result = false;
    if (fActiveWizardPane instanceof LicenseActivationWizardPane || fActiveWizardPane instanceof OnlineActivationWizardPane || fActiveWizardPane instanceof InternetConnectionWizardPane) {
      WizardPane wp = fActiveWizardPane;
      result = wp.getResult() == 1;
      if (result) {
        fFinishWizardPane = fActiveWizardPane;
        fLicenseActivationProgressPane.setBackPaneName(fActiveWizardPane.getName());
        showPane(fLicenseActivationProgressPane);
        result = false;
        if ((toggler != 0)) {
          result = super.getPaneResult() == 1;
        }
      }
    }
    else {
      result = super.getPaneResult() == 1;
    }
    return result ? 1 : 0;
  }

  /**
   * Example: result code 1 with null bytes shows the message pane, whose back pane is the active
   * pane's back pane. Result code 1 with bytes sets result code 1 and hides the dialog. Anything
   * else returns to fFinishWizardPane if one was recorded. A nonzero checkFlag lets all of these
   * branches run in turn.
   */
  public void finishActivation() {
    int toggleCheck = LicensingWizardPro.checkFlag;
    LicensingFacadeResult result = getActivateResult();
    if (result != null && result.getResult() == 1) {
      if (result.getLicenseBytes() == null) {
        setupMessagePane(fMessageWizardPane, result);
        fMessageWizardPane.setBackPaneName(fActiveWizardPane.getBackPaneName());
        showPane(fMessageWizardPane);
        if (toggleCheck == 0) {
          return;
        }
      }
      setResultCode(1);
      setVisible(false);
      if (toggleCheck == 0) {
        return;
      }
    }
    if (fFinishWizardPane != null) {
      showPane(fFinishWizardPane);
    }
  }

  /**
   * Each showing starts again at the activation pane, whichever pane was last active.
   */
  public boolean showDialog() {
    showPane(fLicenseActivationWizardPane);
    return super.showDialog();
  }

  public int getActivationType() {
    return fLicenseActivationWizardPane.getOptions();
  }

  public void setActivationType(int activationType) {
    fLicenseActivationWizardPane.setOptions(activationType);
  }

  /**
   * The activation code is kept in the activation pane's title, and setActivationCode writes it
   * back there.
   */
  public String getActivationCode() {
    return fLicenseActivationWizardPane.getTitle();
  }

  public void setActivationCode(String activationCode) {
    fLicenseActivationWizardPane.setTitle(activationCode);
  }

  /**
   * The file path is kept in the activation pane's description field.
   */
  public String getFilePath() {
    return fLicenseActivationWizardPane.getDescription();
  }

  public void setFilePath(String filePath) {
    fLicenseActivationWizardPane.setDescription(filePath);
  }

  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    }
    catch (ClassNotFoundException ex) {
      return LicenseActivationWizard.class;
    }
  }

  // a single-character string has its only character masked with a fixed key
  private static char[] xorChars(String aString) {
    char[] chars = aString.toCharArray();
    // An empty array is returned as is, and arrays of two or more characters leave the loop at
    // once unchanged.
    while (chars.length < 2) {
      if (chars.length == 0) {
        return chars;
      }
      {
        int first = 0;
        char value = chars[first];
        chars[first] = (char)(value ^ 0x79);
        return chars;
      }
    }
    return chars;
  }

  // every character is masked with a key that cycles over five values
  private static String decodeString(char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int mask;
      // Example: index 7 gives 7 % 5 = 2, so that character is XORed with 28; index 5 reuses mask
      // 77.
      switch (i % 5) {
        case 0:
          mask = 77;
          break;
        case 1:
          mask = 62;
          break;
        case 2:
          mask = 28;
          break;
        case 3:
          mask = 31;
          break;
        default:
          mask = 121;
          break;
      }
      chars[i] = (char)(chars[i] ^ mask);
    }
    // Interning makes equal decoded strings share one canonical instance.
    return (new String(chars)).intern();
  }
}
