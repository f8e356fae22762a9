/*
 * Wraps the licensing wizard so a caller can set a license host, login and password before or
 * after the wizard exists. Values set beforehand are kept in fields and copied into the wizard
 * when createWizard builds it, and values set afterwards are pushed into the live wizard at once.
 * The other methods pass straight through to the current wizard without caching, so their settings
 * are not carried into a wizard created later.
 */
package com.jp.protection.gui.dialogs.pro;

import com.jp.protection.gui.dialogs.LicenseWizardController;
import com.jp.protection.gui.dialogs.LicensingWizard;
import com.jp.protection.pub.LicenseSource;
import com.jp.protection.pub.WizardFactory;
import com.jp.protection.pub.guard.LicenseGuard;

import java.awt.Component;

/**
 * Controller for the wizard dialog.
 */
public class LicensingWizardController extends LicenseWizardController {
	
	/**
	 * Kept so createWizard can apply it, which covers hosts set before the wizard is built.
	 */
	protected LicenseGuard licenseHost;
	protected String login;
	protected String password;
	
	/**
	 * Constructor.
	 *
	 * @param licenseSource The license source.
	 * @param parent The parent component for the wizard.
	 */
	public LicensingWizardController(LicenseSource licenseSource,
			Component parent) {
		super(licenseSource, parent);
	}

	/**
	 * Constructor.
	 *
	 * @param licenseSource The license source.
	 */
	public LicensingWizardController(LicenseSource licenseSource) {
		super(licenseSource);
	}
	
	/**
	 * @return the licenseHost
	 */
	public LicenseGuard getLicenseHost() {
		return licenseHost;
	}

	/**
	 * @param licenseHost the licenseHost to set
	 */
	public void setLicenseHost(LicenseGuard licenseHost) {
		this.licenseHost = licenseHost;
		// A wizard that already exists gets the new host at once. The cast assumes the wizard is a
		// LicensingWizardPro.
		if (wizard != null)
			((LicensingWizardPro)wizard).setLicenseHost(this.licenseHost);
	}

	/**
	 * {@inheritDoc}
	 */
	protected LicensingWizard createWizard() {
		// The factory is given a null license source rather than the controller's own. The result
		// is cast to LicensingWizardPro, so a factory returning another wizard type throws
		// ClassCastException here.
		LicensingWizard wiz = WizardFactory.createWizard((LicenseSource) null, parent, productInfo);
		
		((LicensingWizardPro)wiz).setLicenseHost(this.licenseHost);
		((LicensingWizardPro)wiz).setLogin(this.login);
		((LicensingWizardPro)wiz).setPassword(this.password);
		return wiz;
	}
	
	public boolean isOffline() {
		return getWizard().isOffline();
	}

	/**
	 * Not stored in the controller, so it affects only the wizard that exists now.
	 */
	public void setShowCustomPane(boolean show) {
		getProWizard().setShowCustomPane(show);
	}
	
	protected LicensingWizardPro getProWizard() {
		return (LicensingWizardPro)getWizard();
	}

	/**
	 * Returns the wizard's provider name. setTitle writes the same property.
	 */
	public String getProductId() {
		return getWizard().getProviderName();
	}
	
	public void setTitle(String title) {
		getWizard().setProviderName(title);
	}
	
	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
		if (wizard != null)
			getProWizard().setLogin(login);
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
		if (wizard != null)
			getProWizard().setPassword(password);
	}

	public boolean isCustomizing() {
		return getProWizard().isCustomPaneEnabled();
	}

	/**
	 * Passes the flag into the wizard's selected mode. Like setShowCustomPane, nothing is kept for
	 * a wizard created later.
	 */
	public void setCustomizing(boolean customizing) {
		getProWizard().setCustomPaneEnabled(customizing);
	}
	
}
