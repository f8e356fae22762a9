package com.jp.protection.gui.dialogs.pro;

import com.jp.protection.gui.dialogs.LicensingWizard;
import com.jp.protection.pub.LicenseHandler;
import com.jp.protection.pub.LicensableItem;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.guard.LicenseGuard;

import dev.Flags;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.Icon;

/**
 * Creates and runs the licensing wizards for a licensable item.
 */
public class LicenseWizardController implements LicenseHandler
{
    static ResourceBundle bundle;

    static
    {
        bundle = 
            ResourceBundle.getBundle(xorToString(xorChars("")));        
    }

    // The licensable being handled
    protected LicensableItem licensable;

    // Dialogs
    protected LicensingWizardPro proWizard;    // license wizard
    protected LicenseLockWizard lockWizard;    // lock wizard    
    protected String licenseeName;
    protected String licenseeCompany;
    protected LicenseActivationWizard activationWizard;

    // Parent
    protected Component parent;
    
    // Product information
    protected ProductInfo productInfo;

    protected boolean silentMode = false;

    /**
     * Creates a new controller instance.
     * @param ls A licenseable item to be used for this controller.
     * @param cmp The parent component for all dialogs.
     */
    public LicenseWizardController(LicensableItem ls, Component cmp)
    {
        super();
        this.parent = cmp;
        this.licensable = ls;
    }

    /**
     * Return the licensing wizard.
     * Creates a new dialog instance if it is not created yet.
     * @return The license wizard dialog instance.
     */
    public LicensingWizardPro getProWizard()
    {
        if (proWizard == null)
        {
            proWizard = createProWizard();
            proWizard.setProductInfo(productInfo);
            proWizard.setLicenseReader(licensable.getLicenseSource());
            proWizard.setLogin(getLicenseeName());
            proWizard.setPassword(getLicenseeCompany());
            proWizard.setLicenseHost((LicenseGuard) licensable);
        }
        return proWizard;
    }

    protected LicensingWizardPro createProWizard()
    {
        return new LicensingWizardPro(parent);
    }


    /**
     * Returns the lock wizard.
     * Creates a new dialog instance if it is not created yet.
     * @return The lock wizard dialog instance.
     */
    public LicenseLockWizard getLockWizard()
    {
        if (lockWizard == null)
        {
            lockWizard = createLockWizard();
            lockWizard.setProductInfo(productInfo);
            lockWizard.setLicenseReader(licensable.getLicenseSource());
            lockWizard.setLicenseHost((LicenseGuard) licensable);
        }
        return lockWizard;
    }

    protected LicenseLockWizard createLockWizard()
    {
        return new LicenseLockWizard(parent);
    }

    /**
     * Gets the product information.
     * @return the current product information instance.
     */
    public ProductInfo getProductInfo()
    {
        return productInfo;
    }

    /**
     * Sets the product information.
     * @param pinf the product information instance to be set.
     */
    public void setProductInfo(ProductInfo pinf)
    {
        this.productInfo = pinf;
        if (this.proWizard != null)
            this.proWizard.setProductInfo(this.productInfo);
        if (this.lockWizard != null)
            this.lockWizard.setProductInfo(this.productInfo);
        if (this.activationWizard != null)
            this.activationWizard.setProductInfo(this.productInfo);
    }

    /**
     * Return the activation wizard.
     * Creates a new dialog instance if it is not created yet.
     * @return The activation wizard dialog instance.
     */
    public LicenseActivationWizard getActivationWizard()
    {
        if (activationWizard == null)
        {
            activationWizard = new LicenseActivationWizard(parent);
            activationWizard.setProductInfo(productInfo);
            activationWizard.setLogin(getLicenseeName());
            activationWizard.setPassword(getLicenseeCompany());
        }
        return activationWizard;
    }

    /**
     * Gets the name of the licensee.
     * @return The string value representing the name of the licensee.
     */
    public String getLicenseeName()
    {
        return this.licenseeName;
    }

    /**
     * Sets the name of the licensee and passes it on to the created wizards.
     * @param licenseeName the string value representing the name of the licensee. 
     */
    public void setLicenseeName(String licenseeName)
    {
        this.licenseeName = licenseeName;
        if (activationWizard != null)
            activationWizard.setLogin(licenseeName);
        if (proWizard != null)
            proWizard.setLogin(licenseeName);
    }

    /**
     * Gets the company name of the licensee.
     * @return The string value representing the company name of the licensee.
     */
    public String getLicenseeCompany()
    {
        return licenseeCompany;
    }

    /**
     * Sets the company name of the licensee and passes it on to the created wizards.
     * @param company The string value representing the company name of the licensee.
     */
    public void setLicenseeCompany(String company)
    {
        this.licenseeCompany = company;
        if (activationWizard != null)
            activationWizard.setPassword(company);
        if (proWizard != null)
            proWizard.setPassword(company);
    }

    /**
     * Returns which mode is selected in the pro wizard.
     * @return the selected mode
     */
    public int getProWizardOption()
    {
        LicensingWizardPro wiz = getProWizard();
        return wiz.getSelectedMode();
    }

    /**
     * Set the selected mode in the pro wizard.
     * @param option the mode to select
     */
    public void setProWizardOption(int option)
    {
        LicensingWizardPro wiz = getProWizard();
        wiz.setSelectedMode(option);
    }

    /**
     * Returns the title used in the pro wizard.
     * @return The title of the wizard dialog 
     */
    public String getProWizardTitle()
    {
        LicensingWizardPro wiz = getProWizard();
        return wiz.getProviderName();
    }

    /**
     * Sets the title used in the pro wizard.
     * @param title the title of the wizard dialog
     */
    public void setProWizardTitle(String title)
    {
        LicensingWizardPro wiz = getProWizard();
        wiz.setProviderName(title);
    }

    public void setProWizardIcon(Icon icon)
    {
        LicensingWizardPro wiz = getProWizard();
        wiz.setWizardImage(icon);
    }

    /**
     * Returns which option is selected in the activation wizard.
     * @return the selected activation type
     */
    public int getActivationWizardOption()
    {
        LicenseActivationWizard wiz = getActivationWizard();
        return wiz.getActivationType();
    }

    /**
     * Set the selected option in the activation wizard.
     * @param option the activation type to select
     */
    public void setActivationWizardOption(int option)
    {
        LicenseActivationWizard wiz = getActivationWizard();
        wiz.setActivationType(option);
    }

    public String getActivationWizardTitle()
    {
        LicenseActivationWizard wiz = getActivationWizard();
        return wiz.getProviderName();
    }

    public void setActivationWizardTitle(String title)
    {
        LicenseActivationWizard wiz = getActivationWizard();
        wiz.setProviderName(title);
    }

    public void setActivationWizardIcon(Icon icon)
    {
        LicenseActivationWizard wiz = getActivationWizard();
        wiz.setWizardImage(icon);
    }

    public int getLockWizardOption()
    {
        LicenseLockWizard wiz = getLockWizard();
        return wiz.getLockCount();
    }

    public void setLockWizardOption(int option)
    {
        LicenseLockWizard wiz = getLockWizard();
        wiz.setLockCount(option);
    }

    public void setLockWizardIcon(Icon icon)
    {
        LicenseLockWizard wiz = getLockWizard();
        wiz.setWizardImage(icon);
    }

    /* ===============================================================================
     * LicenseHandler interface
     * =============================================================================== */

    /**
     * Shows the LicensingWizardPro dialog.
     * @param ls the licensable item fired this event.
     * @return <code>true</code> if the dialog was successfully completed,
     * <code>false</code> otherwise.
     */
    public boolean runProWizard(LicensableItem ls)
    {
        LicensingWizard wiz = getProWizard();
        wiz.setHelpText(bundle.getString(strings[1]));
        wiz.setNextEnabled(true);
        return wiz.showDialog();
    }

    /**
     * Shows the LicensingWizardPro dialog with the next step disabled.
     * @param ls the licensable item fired this event.
     * @return <code>true</code> if the dialog was successfully completed,
     * <code>false</code> otherwise.
     */
    public boolean runProWizardPreview(LicensableItem ls)
    {
        LicensingWizard wiz = getProWizard();
        wiz.setHelpText(bundle.getString(strings[0]));
        wiz.setNextEnabled(false);
        return wiz.showDialog();
    }

    /**
     * Returns whether silent mode is on.
     * @return <code>true</code> for silent mode
     */
    public boolean isSilentMode() {
        return silentMode;
    }

    /**
     * Turns silent mode on or off.
     * @param silentMode
     */
    public void setSilentMode(boolean silentMode) {
        this.silentMode = silentMode;
    }

    /**
     * Shows the Activation wizard dialog.
     * @param ls the licensable item fired this event.
     * @return <code>true</code> if the dialog was successfully completed,
     * <code>false</code> otherwise.
     */
    public boolean activateLicense(LicensableItem ls)
    {
        LicenseActivationWizard wiz = getActivationWizard();
        wiz.setLicenseHost((LicenseGuard) ls);
        return wiz.showDialog();
    }

    /**
     * Activates the license. In silent mode, unless license option 4 is set,
     * the activation is first tried without the dialog; the dialog is shown
     * otherwise or when that attempt fails.
     * @param ls The licensable to be activated.
     * @param productId not used.
     * @return <code>true</code> if the activation succeeded,
     * <code>false</code> otherwise.
     */
    public boolean activateLicenseChecked(LicensableItem ls, String productId)
    {
        LicenseActivationWizard wiz = getActivationWizard();
        wiz.setLicenseHost((LicenseGuard) ls);

        boolean result = false;
        if (!isSilentMode() || Flags.isSet(ls.getLicense().getLicenseOptions(), 4))
        {
            return wiz.showDialog();
        }
        else
        {
            result = wiz.doActivate(false);
            if (!result)
                result = wiz.showDialog();
        }
        return result;
    }

    /**
     * Shows the LockWizard if the license monitor requires locking.
     * @param ls the licensable item fired this event.
     * @return <code>true</code> if the dialog was successfully completed,
     * <code>false</code> otherwise.
     */
    public boolean lockProduct(LicensableItem ls)
    {
        boolean result = false;
        LicenseGuard lg = (LicenseGuard)ls;
        if (lg.getMonitor().isLockRequired())
        {
            LicenseLockWizard wiz = getLockWizard();
            wiz.setLicenseHost(lg);
            result = wiz.showDialog();
        }
        return result;
    }


    // -----     String decoding -----
    private static final String[] strings = new String[]{xorToString(xorChars("")), xorToString(xorChars(""))};
    private static char[] xorChars(String xorString){
        char[] chars = xorString.toCharArray();
        if(chars.length<2 && chars.length>0)
            chars[0]^='(';
          
        return chars;
    }
    private static String xorToString(char[] s){
        int length = s.length;
        int c=0;
        while(length>c){
            int t=0;
            switch(c%5){
                case 0 : t = 93; break;
                case 1 : t = 60; break;
                case 2 : t = 19; break;
                case 3 : t = 127; break;
                default: t = 40; break;
            }
            s[c]^= t;
            c++;
        }
        return new String(s).intern(); 
    }
    // -----     End String decoding -----
}
