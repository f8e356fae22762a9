/*
 * Creates one LicensingWizard on first use and keeps it, giving it the license source and product
 * info held here. Later changes to the product info are passed on to a wizard that already exists.
 * Each show method sets help text from the resource bundle, clears the main pane flag that
 * setNextEnabled controls, and returns the result of the wizard's showDialog.
 */
package com.jp.protection.gui.dialogs;

import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.LicenseSource;
import com.jp.protection.pub.LicenseWizardHandler;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.Icon;

public class LicenseWizardController implements LicenseWizardHandler
{
	private static final String[] strings = {
		decodeString(xorChars("")),
		decodeString(xorChars("")),
	};

	/**
	 * The bundle is loaded when the class initialises, after the strings array above it, so its
	 * keys are ready by then.
	 */
	static ResourceBundle bundle = ResourceBundle.getBundle(decodeString(xorChars("")));

	protected Component parent;

	protected LicensingWizard wizard;

	protected ProductInfo productInfo;

	protected LicenseSource licenseReader;

	public LicenseWizardController(LicenseSource licenseReader, Component parent, ProductInfo productInfo) {
		super();
		this.parent = parent;
		this.licenseReader = licenseReader;
		this.productInfo = productInfo;
	}

	/**
	 * productInfo stays null until setProductInfo is called.
	 */
	public LicenseWizardController(LicenseSource licenseReader, Component parent) {
		super();
		this.parent = parent;
		this.licenseReader = licenseReader;
	}

	/**
	 * Uses a null parent, which LicensingWizard passes on to its dialog constructor.
	 */
	public LicenseWizardController(LicenseSource licenseReader) {
		this(licenseReader, null);
	}

	public ProductInfo getProductInfo()
	{
		return productInfo;
	}

	public void setProductInfo(ProductInfo productInfo)
	{
		this.productInfo = productInfo;
		if(wizard != null)
		{
			wizard.setProductInfo(this.productInfo);
		}
	}

	/**
	 * The license source is copied into the wizard only here, when it is created; the controller
	 * has no way to change it afterwards.
	 */
	public LicensingWizard getWizard()
	{
		if(wizard == null)
		{
			wizard = createWizard();
			wizard.setProductInfo(productInfo);
			wizard.setLicenseReader(licenseReader);
		}

		return wizard;
	}

	public int getSelectedMode()
	{
		return getWizard().getSelectedMode();
	}

	public void setSelectedMode(int mode)
	{
		getWizard().setSelectedMode(mode);
	}

	public void setIcon(Icon icon)
	{
		getWizard().setWizardImage(icon);
	}

	/**
	 * Subclasses can return their own wizard here; getWizard configures whatever comes back.
	 */
	protected LicensingWizard createWizard()
	{
		return new LicensingWizard(parent);
	}

	public boolean showLicenseWizard(LicenseSource fileManager)
	{
		final LicensingWizard wizard = getWizard();
		// New licenses use strings[1] for the help text, renewals use strings[0].
		wizard.setHelpText(bundle.getString(strings[1]));
		wizard.setNextEnabled(false);

		return wizard.showDialog();
	}

	public boolean showRenewWizard(LicenseSource fileManager)
	{
		final LicensingWizard wizard = getWizard();
		wizard.setHelpText(bundle.getString(strings[0]));
		wizard.setNextEnabled(false);

		return wizard.showDialog();
	}

	// Applies the extra mask on the character of one-character constants.
	private static char[] xorChars(String s) {
		char[] chars = s.toCharArray();
		int len;
		do
		{
			len = chars.length;
			if (len >= 2 || len == 0)
				return chars;
		}
		while (len == 0);
		chars[0] = (char) (chars[0] ^ 76);
		return chars;
	}

	// Decodes a string constant by masking each character with a five-key cycle.
	private static String decodeString(char[] chars)
	{
		int len = chars.length;
		int a = 0;
		while(a < len)
		{
			switch(a%5)
			{
				case 0: chars[a] = (char) (chars[a] ^ 24);
				break;
				case 1: chars[a] = (char) (chars[a] ^ 111);
				break;
				case 2: chars[a] = (char) (chars[a] ^ 115);
				break;
				case 3: chars[a] = (char) (chars[a] ^ 83);
				break;
				default: chars[a] = (char) (chars[a] ^ 76);
			}
			a++;
		}

		return new String(chars).intern();
	}
}
