package com.jp.protection.gui.dialogs.pro.panes;

import com.jp.comp.pane.CustomerPane;
import com.jp.protection.LicenseSerializer;
import com.jp.protection.gui.dialogs.BasicLicenseWizard;
import com.jp.protection.pub.ProductInfo;

import dev.Customer;
import dev.gui.wizard.WizardPane;
import dev.gui.wizard.WizardPaneHeader;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class CustomerWizardPane
    extends WizardPane
{
    static ResourceBundle bundle;

    static
    {
        bundle =
            ResourceBundle.getBundle(xorToString(xorChars("")));
    }
    
    WizardPaneHeader pnlHeader = new WizardPaneHeader();

    protected boolean fActivated = false;
    protected CustomerPane pnlCustomer = new CustomerPane();
    protected Customer fCustomer = new Customer();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JCheckBox chkContactMe = new JCheckBox();
    JPanel pnlFill = new JPanel();

    protected final static MessageFormat summaryFormat;
    
    static final long serialVersionUID = 5067340333124762149L;

    public static int sequence;

    private static final String[] strings;

    static {
        strings = new String[]{xorToString(xorChars("")), xorToString(xorChars("")),
                               xorToString(xorChars("")),
                               xorToString(xorChars("")),
                               xorToString(xorChars("")), xorToString(xorChars("")),
                               xorToString(xorChars(""))};
        summaryFormat = new MessageFormat(bundle.getString(strings[6]));
    }

    public CustomerWizardPane()
    {
        super();
        try
        {
            layoutComponents();
            putClientProperty(strings[3], strings[2]);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void layoutComponents() throws Exception
    {
        this.setLayout(gridBagLayout1);
        pnlCustomer.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
        pnlCustomer.setRequired(false);
        chkContactMe.setVerticalAlignment(SwingConstants.TOP);
        chkContactMe.setVerticalTextPosition(SwingConstants.TOP);
        pnlFill.setMinimumSize(new Dimension(0, 0));
        chkContactMe.setPreferredSize(new Dimension(370, 44));
        this.add(pnlHeader, 
                 new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                        GridBagConstraints.CENTER,
                                        GridBagConstraints.HORIZONTAL,
                                        new Insets(0, 0, 0, 0), 0, 0));
        this.add(pnlCustomer, 
                 new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.CENTER,
                                        GridBagConstraints.HORIZONTAL,
                                        new Insets(0, 0, 0, 0), 0, 0));
        this.add(chkContactMe, 
                 new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.LINE_START,
                                        GridBagConstraints.HORIZONTAL,
                                        new Insets(10, 5, 0, 5), 0, 0));
        this.add(pnlFill, 
                 new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0,
                                        GridBagConstraints.CENTER,
                                        GridBagConstraints.VERTICAL,
                                        new Insets(0, 0, 0, 0), 0, 0));
    }

    public Dimension getPreferredSize()
    {
        Dimension size = super.getPreferredSize();
        size.width = 370;
        return size;
    }

    public String getHeaderTitle()
    {
        return pnlHeader.getTitle();
    }

    public void setHeaderTitle(String tit)
    {
        pnlHeader.setTitle(tit);
    }

    public String getHeaderSubtitle()
    {
        return pnlHeader.getDescription();
    }

    public void setHeaderSubtitle(String sub)
    {
        pnlHeader.setDescription(sub);
    }

    public boolean allowsFinish()
    {
        return true;
    }

    public int getResult()
    {
        int result = 0;
        if (pnlCustomer.validateInput() && saveCustomer())
            result = 1;
        return result;
    }

    public boolean allowsNext()
    {
        return true;
    }

    protected boolean saveCustomer()
    {
        boolean result = false;
        if (pnlCustomer.validateInput())
        {
            pnlCustomer.saveCustomer(fCustomer);
            fCustomer.setContactMe(chkContactMe.isSelected());
            fCustomer.toPreferences(getPreferences());
            result = true;
        }
        return result;
    }

    public String getNextPane()
    {
        if (pnlCustomer.validateInput() && saveCustomer())
            return strings[1];
        else
            return strings[0];
    }
    
    public Customer getCustomer()
    {
        return fCustomer;
    }

    protected ProductInfo getLicenseInfo()
    {
        return ( (BasicLicenseWizard) getWizardDialog()).
            getProductInfo();
    }

    protected void loadCustomerData()
    {
        ProductInfo info = getLicenseInfo();
        if (info != null && info.getRegistrationId() != null &&
            !"".equals(info.getRegistrationId()))
        {
            try
            {
                fCustomer.fromPreferences(getPreferences());
                pnlCustomer.loadCustomer(fCustomer);

                String licenseName = info.getLicenseName() != null ?
                                     info.getLicenseName() : "";
                chkContactMe.setText(strings[4] +
                                     summaryFormat.format(new Object [] {licenseName}) +
                                     strings[5]);
                chkContactMe.setSelected(fCustomer.isContactMe());
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        fActivated = true;
        fWizardDialog.updateButtons();
    }

    protected Preferences getPreferences()
    {
        return LicenseSerializer.userPreferences(getLicenseInfo().getProductId());
    }

    public void setBackPaneNameIfSet(String backPaneName)
    {
        super.setBackPaneNameIfSet(backPaneName);
        loadCustomerData();

        SwingUtilities.invokeLater(new CustomerFocusTask(this));
    }

    public boolean isConfirmEmail()
    {
        return pnlCustomer.isConfirmEmail();
    }

    public void setConfirmEmail(boolean confirmEmail)
    {
        pnlCustomer.setConfirmEmail(confirmEmail);
    }
    
    // -----     String decoding -----
    private static char[] xorChars(String xorString){
        char[] chars = xorString.toCharArray();
        if(chars.length<2 && chars.length>0)
            chars[0]^='\u0007';
          
        return chars;
    }
    private static String xorToString(char[] s){
        int length = s.length;
        int c=0;
        while(length>c){
            int t=0;
            switch(c%5){
                case 0 : t = 96; break;
                case 1 : t = 81; break;
                case 2 : t = 22; break;
                case 3 : t = 26; break;
                default: t = 7; break;
            }
            s[c]^= t;
            c++;
        }
        return new String(s).intern(); 
    }
    // -----     End String decoding -----
}
