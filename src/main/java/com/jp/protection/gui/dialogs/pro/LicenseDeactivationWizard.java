package com.jp.protection.gui.dialogs.pro;

import com.jp.protection.gui.dialogs.BasicLicenseWizard;
import com.jp.protection.gui.dialogs.pro.panes.LicenseDeactivationProgressPane;
import com.jp.protection.gui.dialogs.pro.panes.LicenseDeactivationWizardPane;
import com.jp.protection.gui.dialogs.pro.panes.NotifyVendorDeactivationWizardPane;
import com.jp.protection.gui.dialogs.pro.panes.OfflineDeactivationWizardPane;
import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseSource;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.guard.LicenseGuard;
import com.jp.protection.pub.pro.integration.LicensingFacade;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;

import dev.LicensingException;
import dev.gui.DialogRegistry;
import dev.gui.IconLoader;
import dev.gui.wizard.InternetConnectionWizardPane;
import dev.gui.wizard.ProgressOperation;
import dev.gui.wizard.WizardPane;

import java.awt.Component;
import java.net.ConnectException;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.Icon;

public class LicenseDeactivationWizard extends BasicLicenseWizard {

  static ResourceBundle deactivationBundle;

  protected static final Icon wizardIcon;

  protected LicenseDeactivationWizardPane fLicenseDeactivationWizardPane;

  protected NotifyVendorDeactivationWizardPane fNotifyVendorDeactivationWizardPane;

  protected InternetConnectionWizardPane fInternetConnectionWizardPane;

  protected OfflineDeactivationWizardPane fOfflineDeactivationWizardPane;

  protected LicenseDeactivationProgressPane fLicenseDeactivationProgressPane;

  protected ProgressOperation fDeactivateOperation = new ProgressOperation(
    deactivationBundle.getString(lookupKeys[4]), deactivationBundle.getString(lookupKeys[5]));

  protected LicenseGuard fLicenseHost;

  public final static int OPTION_ONE = 0x00000001;

  public final static int OPTION_TWO = 0x00000002;

  public final static int OPTION_FOUR = 0x00000004;

  public final static int OPTION_THREE = OPTION_ONE | OPTION_TWO;

  protected int fOptions = OPTION_ONE | OPTION_TWO;

  protected String fDeactivationKey = deactivationBundle.getString( lookupKeys[3] );

  protected final static String firstLine;

  protected final static String secondLine;

  protected final static String defaultMessage;

  protected String fLogin;

  protected String fPassword;

  protected LicensingFacadeResult fDeactivationResult;

  protected WizardPane fFinishWizardPane;

  public final static int STATE_ZERO = 0;

  public final static int STATE_ONE = 1;

  public final static int STATE_TWO = 2;

  static Class wizardIconClass;

  static final long serialVersionUID = 4012742376122813291L;

  private static final String [] lookupKeys = {
    decodeString( xorChars("") ),
    decodeString( xorChars("") ),
    decodeString( xorChars("") ),
    decodeString( xorChars("") ),
    decodeString( xorChars("") ),
    decodeString( xorChars("") ),
    decodeString( xorChars("") ),
    decodeString( xorChars("") )
  };

  static {
    deactivationBundle = ResourceBundle.getBundle( decodeString( xorChars("") ) );
    wizardIcon = IconLoader.loadIcon( (wizardIconClass != null) ? wizardIconClass : (wizardIconClass = loadClass( decodeString( xorChars("") ) )), decodeString( xorChars("") ) );
    firstLine = deactivationBundle.getString( decodeString( xorChars("") ) );
    secondLine = deactivationBundle.getString( decodeString( xorChars("") ) );
    defaultMessage = new StringBuffer().append(firstLine).append("\n").append(secondLine).toString();
  }

  /**
   * Obtains the InternetConnectionWizardPane wizard pane.
   *
   * @return The InternetConnectionWizardPane reference.
   */
  public InternetConnectionWizardPane getInternetConnectionWizardPane() {
    return fInternetConnectionWizardPane;
  }

  /**
   * Obtains the LicenseDeactivationWizardPane wizard pane.
   *
   * @return The LicenseDeactivationWizardPane reference.
   */
  public LicenseDeactivationWizardPane getLicenseDeactivationWizardPane() {
    return fLicenseDeactivationWizardPane;
  }

  /**
   * Obtains the NotifyVendorDeactivationWizardPane wizard pane.
   *
   * @return The NotifyVendorDeactivationWizardPane reference.
   */
  public NotifyVendorDeactivationWizardPane getNotifyVendorDeactivationWizardPane() {
    return fNotifyVendorDeactivationWizardPane;
  }

  /**
   * Obtains the OfflineDeactivationWizardPane wizard pane.
   *
   * @return The OfflineDeactivationWizardPane reference.
   */
  public OfflineDeactivationWizardPane getOfflineDeactivationWizardPane() {
    return fOfflineDeactivationWizardPane;
  }

  /**
   * Constructs a wizard with the given parent.
   *
   * @param parent
   *    The parent component.
   */
  public LicenseDeactivationWizard(Component parent) {
    super(parent);
    initializeWizard();
  }

  /**
   * Constructs a wizard with a null parent.
   */
  public LicenseDeactivationWizard() {
    this(null);
  }

  /**
   * A helper method which creates the wizard pane order and initializes the wizard state.
   */
  private void initializeWizard() {
    setTitle( deactivationBundle.getString(lookupKeys[0]) );
    setWizardImage( wizardIcon );

    fLicenseDeactivationWizardPane = new LicenseDeactivationWizardPane();
    fLicenseDeactivationWizardPane.setNextPaneName( lookupKeys[1] );
    addPane( fLicenseDeactivationWizardPane );

    fNotifyVendorDeactivationWizardPane = new NotifyVendorDeactivationWizardPane();
    addPane( fNotifyVendorDeactivationWizardPane );

    fInternetConnectionWizardPane = createInternetPane();
    addPane( fInternetConnectionWizardPane );

    fOfflineDeactivationWizardPane = new OfflineDeactivationWizardPane();
    addPane( fOfflineDeactivationWizardPane );

    fLicenseDeactivationProgressPane = new LicenseDeactivationProgressPane();
    addPane( fLicenseDeactivationProgressPane );

    fLicenseDeactivationProgressPane.appendOperation( fInitOperation );
    fLicenseDeactivationProgressPane.appendOperation( fDeactivateOperation );
    setOptions( fOptions );
    DialogRegistry.register(this);
  }

  /**
   * Sets the product info and prefixes the title with the product's name.
   */
  public void setProductInfo(ProductInfo productInfo) {
    super.setProductInfo(productInfo);
    if (productInfo != null)
      setTitle( new StringBuffer().append( productInfo.getProductName() ).append(lookupKeys[6]).append( deactivationBundle.getString(lookupKeys[0]) ).toString() );
    fOfflineDeactivationWizardPane.setProductInfo( productInfo );
  }

  /**
   * Obtains the license guard.
   *
   * @return The LicenseGuard instance.
   */
  public LicenseGuard getLicenseHost() {
    return fLicenseHost;
  }

  /**
   * Sets the guard.
   *
   * @param licenseHost
   *    The LicenseGuard instance or null.
   */
  public void setLicenseHost(LicenseGuard licenseHost) {
    this.fLicenseHost = licenseHost;
  }

  /**
   * Returns the license reader of the guard, or the inherited one when no guard is set.
   *
   * @return The LicenseSource instance.
   */
  public LicenseSource getLicenseReader() {
    return (fLicenseHost != null) ? fLicenseHost.getLicenseSource() : super.getLicenseReader();
  }

  /**
   * Displays the dialog.
   *
   * @return True if accepted.
   */
  public boolean showDialog() {
    showPane(fLicenseDeactivationWizardPane);
    return super.showDialog();
  }

  /**
   * Returns the dialog's options.
   *
   * @return An integer reporesenting various properties.
   */
  public int getOptions() {
    return fOptions;
  }

  /**
   * Sets the dialog's options and passes them to the panes.
   *
   * @param options
   *    A combination of the OPTION_ values.
   */
  public void setOptions(int options) {
    this.fOptions = options;
    fLicenseDeactivationWizardPane.setOptions( fOptions );
    fNotifyVendorDeactivationWizardPane.setOptions( fOptions );
  }

  /**
   * Obtains the deactivation key that will be used by the next call to deactivate.
   *
   * @return The key as a String.
   */
  public String getDeactivationKey() {
    return fDeactivationKey;
  }

  /**
   * Sets the deactivation key that will be used by the next call to deactivate.
   *
   * @param deactivationKey
   *    The key as a String.
   */
  public void setDeactivationKey(String deactivationKey) {
    this.fDeactivationKey = deactivationKey;
  }

  /**
   * Obtains the login obtained from the user.
   *
   * @return The login.
   */
  public String getLogin() {
    return fLogin;
  }

  /**
   * Sets the login.
   *
   * @param login
   *    The String reference.
   */
  public void setLogin(String login) {
    this.fLogin = login;
  }

  /**
   * Obtains the password obtained from the user.
   *
   * @return The password.
   */
  public String getPassword() {
    return fPassword;
  }

  /**
   * Sets the password.
   *
   * @param pass
   *    The String reference.
   */
  public void setPassword(String pass) {
    this.fPassword = pass;
  }

  /**
   * This returns the result of the most recent deactivation.
   *
   * @return LicensingFacadeResult.
   */
  public LicensingFacadeResult getDeactivationResult() {
    return fDeactivationResult;
  }

  /**
   * When the notify-vendor or internet connection pane is confirmed, remembers it
   * and switches to the progress pane; other panes are handled by the superclass.
   *
   * @return 1 if the active pane is complete, 0 otherwise.
   */
  protected int getPaneResult() {
    boolean result = false;
    if (fActiveWizardPane instanceof NotifyVendorDeactivationWizardPane || fActiveWizardPane instanceof InternetConnectionWizardPane) {
      result = fActiveWizardPane.getResult() == 1;
      if (result) {
        fFinishWizardPane = fActiveWizardPane;
        showPane(fLicenseDeactivationProgressPane);
        result = false;
        if (LicensingWizardPro.checkFlag != 0) {
          result = super.getPaneResult() == 1;
        }
      }
    } else {
      result = super.getPaneResult() == 1;
    }
    return (result) ? 1 : 0;
  }

  /**
   * Closes the wizard after a successful deactivation; otherwise returns
   * to the pane that started the deactivation.
   */
  public void finishDeactivation() {
    LicensingFacadeResult result = getDeactivationResult();
    if (result != null) {
      if (result.getResult() == 1) {
        setResultCode(1);
        setVisible( false );
        if (LicensingWizardPro.checkFlag == 0) {
          return;
        }
      }
    }
    if (fFinishWizardPane != null) {
      showPane( fFinishWizardPane );
    }
  }

  /**
   * Deactivates the guard's license through the licensing facade and
   * shows a message when the deactivation does not succeed.
   */
  public void deactivate() {
    int checkFlag = LicensingWizardPro.checkFlag;
    try {
      LicensingFacade service = createLicensingFacade();
      License license = getLicenseHost().getLicense();
      fDeactivateOperation.setState( 2 );
      try {
        fDeactivationResult = service.deactivateLicense( fLicenseHost.getLicenseSource().getLicenseData(), getDeactivationKey(), fLogin, fPassword, buildDeactivationParams(license) );
        fDeactivateOperation.setState( 3 );
      } catch (Throwable t) {
        fDeactivateOperation.setState( 4 );
        throw t;
      }
      if (fDeactivationResult != null) {
        if (fDeactivationResult.getResult() == 1 ) {
          return;
        }
        showMessage( fDeactivationResult.getMessage() );
        if (checkFlag == 0) {
          return;
        }
      }
      showMessage( defaultMessage );
    } catch (LicensingException e) {
      logError( e );
      if (e.getCause() instanceof ConnectException || e.getCause() instanceof java.rmi.ConnectException) {
        showMessage( new StringBuffer().append(firstLine).append("\n").append( e.getMessage() ).append("\n").append(secondLine).toString() );
        if (checkFlag == 0) return;
      }
      showMessage( defaultMessage );
    } catch (Throwable t) {
      logError( t );
      showMessage( defaultMessage );
    }
  }

  /**
   * Creates the deactivation parameters.
   *
   * @param license
   *    The current active license for getting a remaining use count, if any.
   * @return A Map of key, value pairs to be passed to the service.
   */
  protected Map buildDeactivationParams(License license) {
    Map params = new HashMap();
    if (license.getUsageLimit() > -1) {
      params.put(lookupKeys[2], new Integer(getLicenseHost().remainingUses(license)));
    }
    return params;
  }

  /**
   * Checks to see if the licensed state of the license indicates it should be deactivated.
   *
   * @return An integer indicating the current state of the license.
   */
  public int checkLicenseState() {
    int checkFlag = LicensingWizardPro.checkFlag;
    int state = STATE_ZERO;
    if (fLicenseHost.isProductLicensed()) {
      boolean result = showDialog();
      boolean needsDeactivation = fLicenseHost.getLicense(false).getLicenseState() == 5;
      checkState: {
        if (result && needsDeactivation) {
          state = STATE_TWO;
          if (checkFlag == 0) break checkState;
        }
        if (needsDeactivation) {
          state = STATE_ONE;
        }
      }
      if (checkFlag == 0) return state;
    }
    showMessageDialog(this, deactivationBundle.getString(lookupKeys[7]));
    return state;
  }

  static Class loadClass(String s) {
    try {
      return Class.forName(s);
    } catch (ClassNotFoundException e) {
      return LicenseDeactivationWizard.class;
    }
  }

  /**
   * First stage of the string decoding: a single char is flipped with 0x65,
   * longer input passes unchanged.
   */
  private static char [] xorChars(String s) {
    char[] chars = s.toCharArray();
    int len;
    do {
      len = chars.length;
      if (len != 1) {
        return chars;
      }
    } while (len == 0);
    chars[0] ^= 101;
    return chars;
  }

  /**
   * Second stage of the string decoding: each char is XORed with a five-value key cycle.
   */
  private static String decodeString(char [] chars) {
    int i = 0;
    while (i < chars.length) {
      int mode = i % 5;
      int key = (
        mode == 0 ? (int) 'f' :
        mode == 1 ? (int) 0xa :
        mode == 2 ? (int) '\\' :
        mode == 3 ? (int) '@' :
        101
      );
      chars[i] = (char) ( (int) chars[i] ^ key);
      i++;
    }
    return new String(chars).intern();
  }
}
