/*
 * Drives a multi-pane licensing dialog that gets a license in one of three ways: an evaluation
 * request with customer data, serial-number activation, or a license server. handleCurrentStep
 * dispatches on the option chosen in the main pane to requestLicense, activateSerialNumber or
 * connectLicenseServer. Each of these records progress on shared ProgressOperation steps, keeps
 * its facade result in fRequestResult, and saves any license bytes it receives. getPaneResult
 * sends finished input panes to the progress pane, and finishLicensing later reads the stored
 * result to close the dialog with result code 1 or to return to fFinishWizardPane. Pane names,
 * bundle keys and argument keys all come from the static keys table.
 */
package com.jp.protection.gui.dialogs.pro;

import com.jp.protection.gui.dialogs.LicensingWizard;
import com.jp.protection.gui.dialogs.pro.panes.CustomWizardPane;
import com.jp.protection.gui.dialogs.pro.panes.CustomerWizardPane;
import com.jp.protection.gui.dialogs.pro.panes.LicensingServerWizardPane;
import com.jp.protection.gui.dialogs.pro.panes.LicensingWizardProgressPane;
import com.jp.protection.gui.dialogs.pro.panes.RequestEvaluationWizardPane;
import com.jp.protection.gui.dialogs.pro.panes.SerialNumberCustomerWizardPane;
import com.jp.protection.gui.dialogs.pro.panes.SerialNumberWizardPane;
import com.jp.protection.LicenseSerializer;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.guard.BaseSeriesField;
import com.jp.protection.pub.guard.ExpiryMonitor;
import com.jp.protection.pub.guard.LicenseGuard;
import com.jp.protection.pub.pro.integration.LicenseDescr;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;
import com.jp.protection.pub.pro.integration.LicensingFacade;
import com.jp.protection.pub.pro.lserver.LicensingServiceResult;
import com.jp.protection.pub.pro.lserver.LicensingService;
import com.jp.protection.pub.pro.lserver.LicensingServiceHandle;

import dev.Customer;
import dev.gui.actions.BasicAction;
import dev.gui.DialogRegistry;
import dev.gui.wizard.InternetConnectionWizardPane;
import dev.gui.wizard.MessageWizardPane;
import dev.gui.wizard.WizardPane;
import dev.gui.wizard.ProgressOperation;
import dev.LicensingException;
import dev.Flags;

import java.awt.Component;
import java.net.ConnectException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.prefs.Preferences;

public class LicensingWizardPro extends LicensingWizard {

	protected MessageWizardPane fMessageWizardPane;
	protected RequestEvaluationWizardPane fRequestEvaluationWizardPane;
	protected InternetConnectionWizardPane fInternetConnectionWizardPane;
	protected SerialNumberWizardPane fSerialNumberWizardPane;
	protected SerialNumberCustomerWizardPane fSerialNumberCustomerWizardPane;
	protected LicensingWizardProgressPane fLicensingWizardProgressPane;
	protected LicensingServerWizardPane fLicensingServerWizardPane;
	protected CustomWizardPane fCustomWizardPane;
	
    /**
     * Progress step for fetching the license. It is set to 2 before a request, 3 when the request
     * returns and 4 when it throws.
     */
    protected ProgressOperation fGetOperation = new ProgressOperation(proMessages.getString(keys[3]), proMessages.getString(keys[4]));
    protected boolean fShowCustomPane = false;
    
    /**
     * Last facade result. It is cleared at the start of each request and after a failed save, and
     * finishLicensing reads it to decide whether a license was obtained.
     */
    protected LicensingFacadeResult fRequestResult;
    
    protected String fLogin;
    protected String fPassword;
    /**
     * Base request arguments. Callers of requestLicense and buildArguments copy this map before
     * adding entries, except when requestLicense uses the custom values map in its place.
     */
    protected HashMap fArguments;
    
    public LicensingServerWizardPane getLicensingServerWizardPane() {
		return fLicensingServerWizardPane;
	}

	public LicensingWizardProgressPane getLicensingWizardProgressPane() {
		return fLicensingWizardProgressPane;
	}

	public SerialNumberCustomerWizardPane getSerialNumberCustomerWizardPane() {
		return fSerialNumberCustomerWizardPane;
	}

	public SerialNumberWizardPane getSerialNumberWizardPane() {
		return fSerialNumberWizardPane;
	}

	public InternetConnectionWizardPane getInternetConnectionWizardPane() {
		return fInternetConnectionWizardPane;
	}

	public RequestEvaluationWizardPane getRequestEvaluationWizardPane() {
		return fRequestEvaluationWizardPane;
	}

	public CustomWizardPane getCustomWizardPane() {
		return fCustomWizardPane;
	}

    /**
     * Panes are registered in this order. The request pane is told to go next to the pane named
     * keys[2], and the progress pane lists the init, get and save operations in that order.
     */
    public LicensingWizardPro(Component parent) {
        super(parent);
        int checkFlag = LicensingWizardPro.checkFlag;
        
        fRequestEvaluationWizardPane = new RequestEvaluationWizardPane();
        fRequestEvaluationWizardPane.setNextPaneName(keys[2]);
        addPane(fRequestEvaluationWizardPane);
    	
        fInternetConnectionWizardPane = createInternetPane();
    	addPane(fInternetConnectionWizardPane);
    	
        fSerialNumberWizardPane = new SerialNumberWizardPane();
    	addPane(fSerialNumberWizardPane);
    	
    	fLicensingServerWizardPane = new LicensingServerWizardPane();
    	addPane(fLicensingServerWizardPane);
    	
        fMessageWizardPane = new MessageWizardPane();
    	addPane(fMessageWizardPane);
    	
    	// These are options of the superclass's main pane, enabling the serial-number and
    	// license-server choices.
    	fLicensingWizardPane.setSerialNumberOption(true);
    	fLicensingWizardPane.setLicenseServerOption(true);
    	
        fSerialNumberCustomerWizardPane = new SerialNumberCustomerWizardPane();
    	addPane(fSerialNumberCustomerWizardPane);
    	
    	fLicensingWizardProgressPane = new LicensingWizardProgressPane();
    	addPane(fLicensingWizardProgressPane);
    	fLicensingWizardProgressPane.appendOperation(fInitOperation);
    	fLicensingWizardProgressPane.appendOperation(fGetOperation);
    	fLicensingWizardProgressPane.appendOperation(fSaveLicenseOperation);
    	
    	fCustomWizardPane = new CustomWizardPane();
    	addPane(fCustomWizardPane);
    	
    	DialogRegistry.register(this);
    	if (checkFlag != 0)
    		BasicAction.counter++;
    }
    
    public LicensingWizardPro() {
    	this(null);
    }

	/**
	 * Option 2 is the only option counted as a customer step. handleCurrentStep runs
	 * requestLicense for that option.
	 */
	protected boolean isCustomerStep(int panelId) {
		boolean result = false;
		switch (panelId) {
			case 2:
				result = true;
				break;
		}
		return result;
	}

	public boolean isShowCustomPane() {
		return fShowCustomPane;
	}

	public void setShowCustomPane(boolean showCustomPane) {
		this.fShowCustomPane = showCustomPane;
	}
	
	/**
	 * The custom pane is needed only when showing it is switched on and option 2 is selected.
	 */
	protected boolean isCustomPaneRequired() {
		return isShowCustomPane() && isCustomerStep(getLicensingWizardPane().getSelectedOption());
	}

	@Override
    protected String getNextPaneName() {
		String paneName = super.getNextPaneName();
		if (!keys[10].equals(paneName)
				&& fActiveWizardPane instanceof CustomerWizardPane
				&& isCustomPaneRequired())
			paneName = keys[9];
		return paneName;
	}

	@Override
	protected boolean canFinish() {
		// Finishing is blocked on a customer pane while the custom pane is required, so the user
		// has to pass through it first.
		boolean finish = super.canFinish();
		if (finish
				&& fActiveWizardPane instanceof CustomerWizardPane
				&& isCustomPaneRequired())
			finish = false;
		return finish;
	}

	protected Preferences getPreferences() {
		// With no preferences path, the product name is used as the node under the user root. This
		// assumes product info has been set.
		String userRootSubKey = getProductInfo().getPreferencesPath();
		if (userRootSubKey == null)
			userRootSubKey = getProductInfo().getProductName();
		return Preferences.userRoot().node(userRootSubKey);
	}

	public void setProductInfo(ProductInfo productInfo) {
		super.setProductInfo(productInfo);
		// The internet pane's settings are stored in child node keys[5] of the product's
		// preferences, and only when product info is present.
		if (fProductInfo != null)
			fInternetConnectionWizardPane.setPreferences(getPreferences().node(keys[5]));
	}
	
	public LicensingFacadeResult getRequestResult() {
		return fRequestResult;
	}

	protected boolean saveLicense(byte[] license) {
		boolean result = super.saveLicense(license);
		// Clearing the result on a failed save stops finishLicensing from treating the failed
		// license as obtained.
		if (!result)
			fRequestResult = null;
		return result;
	}

	protected LicenseDescr createLicenseDescr() {
		ProductInfo pi = getProductInfo();
		LicenseDescr desc = new LicenseDescr();
		desc.setProductMajorVersion(pi.getProductMajorVersion());
		desc.setProductMinorVersion(pi.getProductMinorVersion());
		desc.setProduct(pi.getProduct());
		desc.setProductEdition(pi.getProductEdition());
		// License type 2 is requested when the current license is valid, and type 1 otherwise.
		desc.setLicenseType(isLicenseValid() ? 2 : 1);
		return desc;
	}

	public String getLogin() {
		return fLogin;
	}

	public void setLogin(String login) {
		this.fLogin = login;
	}

	public String getPassword() {
		return fPassword;
	}

	public void setPassword(String password) {
		this.fPassword = password;
	}

	public HashMap getArguments() {
		return fArguments;
	}

	public void setArguments(HashMap arguments) {
		this.fArguments = arguments;
	}

	/**
	 * The request is built from the evaluation pane's customer, a description of the product and
	 * the merged arguments. A result code of 1 gives the license bytes. Any other code shows the
	 * server's message, and a null result shows the generic failure. The license is saved after
	 * the try block, so errors from saving are not caught here.
	 */
	public void requestLicense() {
		int checkFlag = LicensingWizardPro.checkFlag;
		byte[] license = null;
		
		fRequestResult = null;
		try {
			fRequestResult = null;
			Customer customer = fRequestEvaluationWizardPane.getCustomer();
			
			LicensingFacade facade = createLicensingFacade();
			
			fGetOperation.setState(2);
			try {
				Map args = getArguments();
				// Custom values are merged after a copy of the base arguments, so on a duplicate
				// key the custom value wins and the caller's map stays unchanged.
				if (isShowCustomPane()) {
					if (args == null)
						args = fCustomWizardPane.getCustomValues();
					else {
						args = new HashMap(args);
						args.putAll(fCustomWizardPane.getCustomValues());
					}
				}
				fRequestResult = facade.getLicense(createLicenseDescr(), customer, getLogin(), getPassword(), args);
				fGetOperation.setState(3);
			} catch (Exception ex) {
				fGetOperation.setState(4);
				// The step is marked failed before rethrowing, so the outer catches can choose the
				// message.
				throw ex;
			}
			
			if (fRequestResult != null) {
				if (fRequestResult.getResult() == 1)
					license = fRequestResult.getLicenseBytes();
				else {
					showMessage(licenseFailed + '\n' + fRequestResult.getMessage());
					if (checkFlag != 0)
						showMessage(licenseFailedMessage);
				}
			} else
				showMessage(licenseFailedMessage);
		} catch (LicensingException ex) {
			logError(ex);
			// A connection failure from either socket or RMI adds the exception text and the
			// contact-support line to the message. Other licensing errors show only the generic
			// message.
			if ((ex.getCause() instanceof ConnectException)
					|| (ex.getCause() instanceof java.rmi.ConnectException)) {
				showMessage(licenseFailed + '\n' + ex.getMessage() + '\n' + contactSupport);
				if (checkFlag != 0)
					showMessage(licenseFailedMessage);
			} else
				showMessage(licenseFailedMessage);
		} catch (Throwable e) {
			logError(e);
			showMessage(licenseFailedMessage);
		}
		if (license != null)
			saveLicense(license);
	}

	public LicenseGuard getLicenseHost() {
		return fLicenseHost;
	}

	public void setLicenseHost(LicenseGuard licenseHost) {
		this.fLicenseHost = licenseHost;
	}
	
    /**
     * Without a license host, the base arguments map is returned itself, not a copy, and it may be
     * null. With a host, a copy gets two entries computed from the serial number under keys[1] and
     * keys[0].
     */
    protected HashMap buildArguments(String serialNumber) {
    	HashMap args = getArguments();
    	
    	if (fLicenseHost != null) {
    		args = (args == null) ? new HashMap() : new HashMap(args);
    		args.put(keys[1], fLicenseHost.computeKeyForNumber(serialNumber));
    		args.put(keys[0], fLicenseHost.keyForNumber(serialNumber));
    	}
    	
    	return args;
    }
    
    /**
     * Returns true only when the facade reports code 1 and supplies non-null license bytes. The
     * customer comes from the serial-number customer pane, and the serial from the serial-number
     * pane.
     */
    public boolean activateSerialNumber() {
		int checkFlag = LicensingWizardPro.checkFlag;
		boolean result = false;
		byte[] license = null;
		
		fRequestResult = null;
		try {
			fRequestResult = null;
			Customer customer = fSerialNumberCustomerWizardPane.getCustomer();
			
			LicensingFacade facade = createLicensingFacade();
			
			fGetOperation.setState(2);
			try {
				String serial = fSerialNumberWizardPane.getSerialNumber();
				fRequestResult = facade.getLicense(serial, customer, getLogin(), getPassword(), buildArguments(serial));
				fGetOperation.setState(3);
			} catch (Throwable e) {
				fGetOperation.setState(4);
				throw e;
			}
			
			if (fRequestResult != null) {
				if (fRequestResult.getResult() == 1) {
					license = fRequestResult.getLicenseBytes();
					result = license != null;
				}
				else {
					showMessage(serialFailed + '\n' + fRequestResult.getMessage());
					if (checkFlag != 0)
						showMessage(serialFailedMessage);
				}
			} else
				showMessage(serialFailedMessage);
		} catch (LicensingException ex) {
			logError(ex);
			
			// When the error message contains keys[11], the serial is reported as not found and
			// the serial-number pane becomes the finish pane, so finishLicensing returns the user
			// there to correct it.
			if (ex.getMessage().indexOf(keys[11]) != -1) {
				showMessage(serialNotFound);
				fFinishWizardPane = fSerialNumberWizardPane;
				if (checkFlag == 0)
					return result;
			}
			
			if ((ex.getCause() instanceof ConnectException)
					|| (ex.getCause() instanceof java.rmi.ConnectException)) {
				showMessage(serialFailed + '\n' + ex.getMessage() + '\n' + contactSupport);
				if (checkFlag != 0)
					showMessage(serialFailedMessage);
			} else
				showMessage(serialFailedMessage);
		} catch (Throwable e) {
			logError(e);
			showMessage(serialFailedMessage);
		}
		if (license != null)
			saveLicense(license);

		return result;
    }

	@Override
    protected int getPaneResult() {
		boolean result = false;
		if ((fActiveWizardPane instanceof RequestEvaluationWizardPane)
				|| (fActiveWizardPane instanceof InternetConnectionWizardPane)
				|| (fActiveWizardPane instanceof SerialNumberWizardPane)
				|| (fActiveWizardPane instanceof SerialNumberCustomerWizardPane)
				|| (fActiveWizardPane instanceof LicensingServerWizardPane)
				|| (fActiveWizardPane instanceof CustomWizardPane)
				) {
			result = fActiveWizardPane.getResult() == 1;
			if (result) {
				fFinishWizardPane = fActiveWizardPane;
				fLicensingWizardProgressPane.setBackPaneName(fActiveWizardPane.getName());
				showPane(fLicensingWizardProgressPane);
				result = false;
				if (checkFlag != 0)
					result = super.getPaneResult() == 1;
			}
		} else
			result = super.getPaneResult() == 1;
		return result ? 1 : 0;
    }
	
	/**
	 * Option 5 takes its outcome from the monitor's last service result, and the other options use
	 * fRequestResult. If a license was granted but no bytes came with it, the message pane is
	 * shown instead of closing. With bytes, the dialog closes with result code 1. Without a
	 * license, the finish pane is shown again.
	 */
	public void finishLicensing() {
		int checkFlag = LicensingWizardPro.checkFlag;
		boolean hasLicense = false;
		byte[] license = null;
		
		if (getLicensingWizardPane().getSelectedOption() == 5) {
			LicensingServiceResult result = fLicenseHost.getMonitor().getLastResult();
			if ((result != null) && (result.getResultCode() == 1)) {
				hasLicense = true;
				if (result instanceof LicensingServiceResult.LicenseResult) {
					LicensingServiceResult.LicenseResult licenseResult = (LicensingServiceResult.LicenseResult)result;
					license = licenseResult.getLicense().getBytes();
				}
			}
		} else {
			LicensingFacadeResult result = getRequestResult();
			if ((result != null) && (result.getResult() == 1)) {
				hasLicense = true;
				license = result.getLicenseBytes();
			}
		}
		
		LicensingFacadeResult result = getRequestResult();
		if (hasLicense) {
			if (license == null) {
				setupMessagePane(fMessageWizardPane, result);
		        // The message pane's Back leads where the active pane's Back led.
		        fMessageWizardPane.setBackPaneName(fActiveWizardPane.getBackPaneName());
				showPane(fMessageWizardPane);
				if (checkFlag == 0)
					return;
			}

			setResultCode(1);
			setVisible(false);
			if (checkFlag == 0)
				return;
		}
		
		if (fFinishWizardPane != null)
			showPane(fFinishWizardPane);
	}
	
	public boolean isCustomPaneEnabled() {
		// The custom-pane mode is bit 1 of the selected mode.
		return Flags.isSet(getSelectedMode(), 1);
	}

	public void setCustomPaneEnabled(boolean enabled) {
		setSelectedMode(Flags.set(getSelectedMode(), 1, enabled));
		// Buttons are refreshed because the mode has changed.
		updateButtons();
	}
	
	/**
	 * The init step tracks getting the service from the selected server, and the get step tracks
	 * the license request. A RuntimeException while getting the service becomes a service error.
	 * Any other Throwable is shown as a plain message, and the handle is shut down in every case.
	 */
	public void connectLicenseServer() {
		fInitOperation.setState(2);
		ExpiryMonitor monitor = fLicenseHost.getMonitor();
		LicensingServiceHandle handle = monitor.createHandle(fLicensingServerWizardPane.getSelectedServer());
		try {
			LicensingService serviceIface = null;
			try {
				serviceIface = monitor.getService(handle);
				fInitOperation.setState(3);
			} catch (RuntimeException e) {
				fInitOperation.setState(4);
				showServiceError(ExpiryMonitor.toResult(e));
			}

			if (serviceIface != null) {
				fGetOperation.setState(2);
				if (monitor.requestLicense(serviceIface, getProductInfo())) {
					fGetOperation.setState(3);
					byte[] license = monitor.getLicenseBytes();
					if (license != null)
						saveLicense(license);
					if (checkFlag == 0)
						return;
				}
				fGetOperation.setState(4);
				showServiceError(monitor.getLastResult());
			}
		} catch (Throwable e) {
			showMessage(ExpiryMonitor.toMessage(e));
			return;
		} finally {
			if (handle != null)
				handle.shutdown();
		}
	}

	/**
	 * Falls back to the bundle text keys[6] when the result yields no message.
	 */
	protected void showServiceError(LicensingServiceResult result) {
		String message = getServiceErrorMessage(result);
		if (message == null)
			message = proMessages.getString(keys[6]);
		showMessage(message);
	}
	
	protected String getServiceErrorMessage(LicensingServiceResult result) {
		String message;
		// Code 3 joins two bundle texts. keys[8] is the same key that supplies contactSupport.
		if (result.getResultCode() == 3)
			message = proMessages.getString(keys[7]) + " " + proMessages.getString(keys[8]);
		else
			message = result.getMessage();
		return message;
	}

	/**
	 * Option 2 requests an evaluation license, option 3 activates a serial number and option 5
	 * connects to a license server. Any other option does nothing.
	 */
	public void handleCurrentStep() {
		int checkFlag = LicensingWizardPro.checkFlag;
		switch (getLicensingWizardPane().getSelectedOption()) {
		    case 2:
				requestLicense();
				if (checkFlag != 0)
					break;
				return;
			case 3:
				break;
			case 5:
				connectLicenseServer();
				return;
			default:
				return;
		}
		activateSerialNumber();
		if (checkFlag == 0)
			return;
		connectLicenseServer();
	}
	
	@Override
	public boolean showDialog() {
		// Before showing, the server pane is preset to the server name the host's monitor holds.
		if (fLicenseHost != null)
			fLicensingServerWizardPane.setSelectedServer(fLicenseHost.getMonitor().getServerName());
		return super.showDialog();
	}
	
    @Override
	public Map createOptions() {
    	Map options = super.createOptions();
		try {
			BaseSeriesField helper = fLicenseHost.getProvider();
			
			options.put(productNameKey, getProductInfo().getProductName());
			options.put(hostInfoKey, helper.getHostInfo());
			
			options.put(localeKey, Locale.getDefault().toString());
			
			options.put(firstSystemPropertyKey, System.getProperty(firstSystemPropertyKey));
			options.put(secondSystemPropertyKey, System.getProperty(secondSystemPropertyKey));
			options.put(thirdSystemPropertyKey, System.getProperty(thirdSystemPropertyKey));
			options.put(fourthSystemPropertyKey, System.getProperty(fourthSystemPropertyKey));
			
			options.put(providerDescriptionKey, helper.getDescription());
			options.put(providerCodeKey, helper.getCode());
			// Provider data is stored as a string made by LicenseSerializer.
			options.put(providerDataKey, LicenseSerializer.bytesToString(helper.getData()));
			options.put(hostKeyKey, fLicenseHost.keyForNumber(""));
		} catch (Error | Exception ex) {
		}
		return options;
	}
    
	/**
	 * Twelve strings filled in the static initializer and used as pane names, bundle keys and
	 * argument keys.
	 */
	private static final String keys[];
    
    /**
     * Texts loaded from the bundle. Each "Message" variant is the failure text, a newline and
     * contactSupport.
     */
    protected static final String licenseFailed;
    protected static final String contactSupport;
    protected static final String licenseFailedMessage;
    protected static final String serialFailed;
    protected static final String serialFailedMessage;
    protected static final String serialNotFound;
    
    /**
     * finishLicensing with option 5, connectLicenseServer and createOptions use this without a
     * null check, so it must be set before they run.
     */
    protected LicenseGuard fLicenseHost;
    
    static final long serialVersionUID = -6988718185722955487L;

	public static final String productNameKey;
	public static final String hostInfoKey;
	
	public static final String localeKey;
	public static final String firstSystemPropertyKey;
	public static final String secondSystemPropertyKey;
	public static final String thirdSystemPropertyKey;
	public static final String fourthSystemPropertyKey;
	
	public static final String providerDescriptionKey;
	public static final String providerCodeKey;
	public static final String providerDataKey;
	public static final String hostKeyKey;
	// Read into a local at the start of several methods; selects the alternative branches
	public static int checkFlag;
	/**
	 * Loaded in the static initializer before the fGetOperation field initializer reads it for
	 * each instance.
	 */
	static ResourceBundle proMessages;
	/**
	 * Pane shown when finishing without a license. getPaneResult sets it to the last completed
	 * input pane.
	 */
	protected WizardPane fFinishWizardPane; 
	
    static {
    	String s1 = "";
    	localeKey = decodeString(xorChars(s1));
    	s1 = "";
    	hostInfoKey = decodeString(xorChars(s1));
    	s1 = "";
    	thirdSystemPropertyKey = decodeString(xorChars(s1));
    	s1 = "";
    	secondSystemPropertyKey = decodeString(xorChars(s1));
    	s1 = "";
    	hostKeyKey = decodeString(xorChars(s1));
    	s1 = "";
    	fourthSystemPropertyKey = decodeString(xorChars(s1));
    	s1 = "";
    	firstSystemPropertyKey = decodeString(xorChars(s1));
    	s1 = "";
    	providerDataKey = decodeString(xorChars(s1));
    	s1 = "";
    	productNameKey = decodeString(xorChars(s1));
    	s1 = "";
    	providerDescriptionKey = decodeString(xorChars(s1));
    	s1 = "";
    	providerCodeKey = decodeString(xorChars(s1));
    	// The array is filled completely before it is published as keys.
    	String as1[] = new String[12];
    	s1 = "";
    	as1[0] = decodeString(xorChars(s1));
    	s1 = "";
    	as1[1] = decodeString(xorChars(s1));
    	s1 = "";
    	as1[2] = decodeString(xorChars(s1));
    	s1 = "";
    	as1[3] = decodeString(xorChars(s1));
    	s1 = "";
    	as1[4] = decodeString(xorChars(s1));
    	s1 = "";
    	as1[5] = decodeString(xorChars(s1));
    	s1 = "";
    	as1[6] = decodeString(xorChars(s1));
    	s1 = "";
    	as1[7] = decodeString(xorChars(s1));
    	s1 = "";
    	as1[8] = decodeString(xorChars(s1));
    	s1 = "";
    	as1[9] = decodeString(xorChars(s1));
    	s1 = "";
    	as1[10] = decodeString(xorChars(s1));
    	s1 = "";
    	as1[11] = decodeString(xorChars(s1));
    	keys = as1;
    	proMessages = ResourceBundle.getBundle(decodeString(xorChars("")));
    	licenseFailed = proMessages.getString(decodeString(xorChars("")));
    	contactSupport = proMessages.getString(keys[8]);
    	// Built once here, so later changes to the bundle do not affect these texts.
    	licenseFailedMessage = (new StringBuffer()).append(licenseFailed).append("\n").append(contactSupport).toString();
    	serialFailed = proMessages.getString(decodeString(xorChars("")));
    	serialFailedMessage = (new StringBuffer()).append(serialFailed).append("\n").append(contactSupport).toString();
    	serialNotFound = proMessages.getString(decodeString(xorChars("")));
    }
	
	// Strings of two or more chars pass unchanged; a single char is flipped with 0x69.
	private static char[] xorChars(String s) {
		char ac[] = s.toCharArray();
		if (ac.length >= 2)
			return ac;
		if (ac.length == 0)
			return ac;
		ac[0] ^= 0x69;
		return ac;
	}
	
	// Each char is flipped with a five-value key cycle.
	private static String decodeString(char ac[]) {
		int i = 0;
		while (i < ac.length) {
			int key;
			switch (i % 5) {
				case 0:
					key = 73;
					break;
				case 1:
					key = 61;
					break;
				case 2:
					key = 112;
					break;
				case 3:
					key = 56;
					break;
				default:
					key = 105;
					break;
			}
			ac[i] = (char) (ac[i] ^ key);
			i++;
		}
		// Interning makes equal decoded strings share one instance.
		return (new String(ac)).intern();
	}

}
