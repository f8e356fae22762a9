/*
 * Shows a wizard step offering up to five licensing choices as radio buttons and reports which one
 * the user picked. The bit mask in fOptions, the availability of the licensing provider and of the
 * license service, and the extension-evaluation flag decide which buttons are visible and what the
 * evaluation button says. updateControls applies those rules and runs whenever the options change
 * and whenever the wizard enters the pane through setBackPaneNameIfSet. The listener classes route
 * each button's click to a handler that refreshes the dialog buttons and records the clicked
 * button. getSelectedOption and getNextPane turn the current selection into a SELECTION_ code and
 * the name of the following pane.
 */
package com.jp.protection.gui.dialogs.panes;

import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.pro.integration.AbstractLicensingProvider;
import com.jp.protection.pub.pro.lserver.LicensingServiceFactory;

import dev.gui.actions.BasicAction;
import dev.gui.wizard.WizardPane;
import dev.gui.wizard.WizardPaneHeader;
import dev.Flags;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

/**
 * This pane presents licensing options to a user. The text and the options displayed are configurable.
 */
public class LicensingWizardPane extends WizardPane
{
    protected WizardPaneHeader pnlHeader = new WizardPaneHeader();
    protected JRadioButton rbtnGetLS = new JRadioButton();
    protected JRadioButton rbtnSpecifyFile = new JRadioButton();
    protected JRadioButton rbtnRequestOffline = new JRadioButton();

    protected JRadioButton rbtnRequestEvaluation = new JRadioButton();
    /**
     * All five buttons are added to this group in initComponents, so at most one of them is
     * selected at any time.
     */
    protected ButtonGroup fButtonGroup = new ButtonGroup();
    protected JPanel pnlFill = new JPanel();
    /**
     * Loaded during class initialization, so a missing bundle makes class loading fail rather than
     * being caught by the constructor's try block.
     */
    static ResourceBundle bundle = ResourceBundle.getBundle(decodeString(encodeChars("")));
    /**
     * Used as this component's name in the constructor.
     */
    public static final String paneName = decodeString(encodeChars(""));

    /**
     * The default 30 is the sum of the masks 2, 4, 8 and 16 tested in updateControls and leaves
     * out 32, so the license-server button stays hidden until setLicenseServerOption(true) is
     * called.
     */
    protected int fOptions = 30;
    /**
     * These codes are the values getSelectedOption returns for each button.
     */
    public static final int SELECTION_NONE = 0;
    public static final int SELECTION_SPECIFY_FILE = 1;
    public static final int SELECTION_EVALUATION = 2;
    public static final int SELECTION_SERIAL_NUMBER = 3;
    public static final int SELECTION_OFFLINE = 4;
    public static final int SELECTION_GET_LICENSE_SERVER = 5;
    GridBagLayout gridBagLayout = new GridBagLayout();
    /**
     * Holds the button the user last clicked, set by the rbtn*_actionPerformed handlers; it stays
     * null until a click happens.
     */
    protected JComponent fSelected;
    protected boolean fRequestExtEvaluation = false;
    protected ProductInfo fProductInfo;
    JRadioButton rbtnEnterSerialNumber = new JRadioButton();

    JPanel pnlGap = new JPanel();
    static final long serialVersionUID = 1258142720235655766L;
    /**
     * Shared by every instance and by OfflineLicensingWizardPane: updateControls,
     * getSelectedOption and OfflineLicensingWizardPane.appendLinkWithFormat read it, and
     * updateControls flips it.
     */
    public static boolean toggled;
    private static final String[] encodedStrings;

    /**
     * Fills the lookup table used for bundle keys, the client property and next-pane names; index
     * positions matter, because callers address entries by number.
     */
    static
    {
        encodedStrings = new String[15];
        encodedStrings[0] = decodeString(encodeChars(""));
        encodedStrings[1] = decodeString(encodeChars(""));
        encodedStrings[2] = decodeString(encodeChars(""));
        encodedStrings[3] = decodeString(encodeChars(""));
        encodedStrings[4] = decodeString(encodeChars(""));
        encodedStrings[5] = decodeString(encodeChars(""));
        encodedStrings[6] = decodeString(encodeChars(""));
        encodedStrings[7] = decodeString(encodeChars(""));
        encodedStrings[8] = decodeString(encodeChars(""));
        encodedStrings[9] = decodeString(encodeChars(""));
        encodedStrings[10] = decodeString(encodeChars(""));
        encodedStrings[11] = decodeString(encodeChars(""));
        encodedStrings[12] = decodeString(encodeChars(""));
        encodedStrings[13] = decodeString(encodeChars(""));
        encodedStrings[14] = decodeString(encodeChars(""));
    }

    /**
     * Determines the option flags that control which choices appear on this pane.
     */
    public int getOptions()
    {
        return fOptions;
    }

    /**
     * Sets the option flags that control which choices are available and updates the controls.
     */
    public void setOptions(int options)
    {
        // Setting the same mask again does nothing, so controls are refreshed only on a real
        // change.
        if (fOptions != options)
        {
            fOptions = options;
            updateControls();
        }
    }

    /**
     * Updates the visible status of the radio buttons.
     */
    protected void updateControls()
    {
        // Reads the shared flag once, so the branches below use one value even though the flag may
        // be flipped at the end of this method.
        boolean bCont = toggled;
        boolean bEnableSN = true;
        // The serial-number and evaluation buttons can appear only when the licensing provider
        // reports itself available.
        if(!AbstractLicensingProvider.isAvailable())
            bEnableSN = false;
        // The license-server button needs both an available licensing service and mask bit 32.
        rbtnGetLS.setVisible(LicensingServiceFactory.getInstance().isAvailable() && Flags.isSet(fOptions, 32));
        rbtnEnterSerialNumber.setVisible(bEnableSN && Flags.isSet(fOptions, 8));
        rbtnRequestOffline.setVisible(Flags.isSet(fOptions, 16));
        // In extension mode the evaluation button uses mask bit 4 and the extension text; when
        // bCont is true the next two calls override that with bit 2 and the normal text, matching
        // the else branch.
        if(fRequestExtEvaluation)
        {
            rbtnRequestEvaluation.setVisible(bEnableSN && Flags.isSet(fOptions, 4));
            rbtnRequestEvaluation.setText(bundle.getString(encodedStrings[3]));
            if(bCont)
            {
                rbtnRequestEvaluation.setVisible(bEnableSN && Flags.isSet(fOptions, 2));
                rbtnRequestEvaluation.setText(bundle.getString(encodedStrings[2]));
            }
        } else
        {
            rbtnRequestEvaluation.setVisible(bEnableSN && Flags.isSet(fOptions, 2));
            rbtnRequestEvaluation.setText(bundle.getString(encodedStrings[2]));
        }
        // Whenever BasicAction.counter is nonzero the shared flag is inverted, so the next call
        // can take the other path above.
        if(BasicAction.counter != 0)
            toggled = !bCont;
    }

    public LicensingWizardPane()
    {
        // The name is set before initComponents, so it is present even if building the controls
        // fails.
        setName(paneName);
        try
        {
            initComponents();
            // Skipped when initComponents throws, since the exception jumps straight to the catch.
            putClientProperty(encodedStrings[1], encodedStrings[0]);
        }
        catch(Exception e)
        {
            // Construction errors are only printed; the pane is still created, possibly with some
            // controls unset.
            e.printStackTrace();
        }
    }

    /**
     * @return this pane never allows finish, so false.
     */
    public boolean allowsFinish()
    {
        return false;
    }

    public int getResult()
    {
        // Always 0, whatever the user selected.
        return 0;
    }

    public boolean allowsNext()
    {
        return true;
    }

    /**
     * @return Returns the selected radio button value.
     * @see #SELECTION_NONE
     */
    public int getSelectedOption()
    {
        // Buttons are checked in a fixed order; because the button group allows only one
        // selection, the result matches either way bCont is set. With no selection the result is 0
        // (SELECTION_NONE).
        boolean bCont = toggled;
        int nResult = 0;
        if(rbtnSpecifyFile.isSelected())
        {
            nResult = 1;
            if(!bCont)
                return nResult;
        }
        if(rbtnRequestEvaluation.isSelected())
        {
            nResult = 2;
            if(!bCont)
                return nResult;
        }
        if(rbtnRequestOffline.isSelected())
        {
            nResult = 4;
            if(!bCont)
                return nResult;
        }
        if(rbtnEnterSerialNumber.isSelected())
        {
            nResult = 3;
            if(!bCont)
                return nResult;
        }
        if(rbtnGetLS.isSelected())
            nResult = 5;
        return nResult;
    }

    /**
     * @return Returns the name of the next pane to use based on the selections.
     */
    public String getNextPane()
    {
        // Uses the same check order as getSelectedOption and returns null when no button is
        // selected; the returned names come from fixed entries of encodedStrings.
        String nextPane = null;
        if(rbtnSpecifyFile.isSelected())
            nextPane = encodedStrings[13];
        else
        if(rbtnRequestEvaluation.isSelected())
            nextPane = encodedStrings[11];
        else
        if(rbtnRequestOffline.isSelected())
            nextPane = encodedStrings[12];
        else
        if(rbtnEnterSerialNumber.isSelected())
            nextPane = encodedStrings[14];
        else
        if(rbtnGetLS.isSelected())
            nextPane = encodedStrings[10];
        return nextPane;
    }

    /**
     * @return the title displayed on this pane.
     */
    public String getHeaderTitle()
    {
        return pnlHeader.getTitle();
    }

    /**
     * Set the title that appears on this pane.
     */
    public void setHeaderTitle(String header)
    {
        pnlHeader.setTitle(header);
    }

    public String getHeaderDescription()
    {
        return pnlHeader.getDescription();
    }

    public void setHeaderDescription(String desc)
    {
        pnlHeader.setDescription(desc);
    }

    /**
     * @return if the evaluation option had been enabled.
     */
    public boolean isEvaluationOption()
    {
        // Tests mask bit 2, the bit updateControls uses for the normal evaluation button.
        return Flags.isSet(fOptions, 2);
    }

    /**
     * Turn on or off the evaluation option. Calls {@link LicensingWizardPane#setOptions}.
     */
    public void setEvaluationOption(boolean eval)
    {
        // Goes through setOptions so the buttons are refreshed only when the bit actually changes.
        setOptions(Flags.set(fOptions, 2, eval));
    }

    /**
     * @return Returns a boolean indicating whether the SERIAL_NUMBER option is enabled.
     * @see #SELECTION_SERIAL_NUMBER
     */
    public boolean isSerialNumberOption()
    {
        return Flags.isSet(fOptions, 8);
    }

    public void setSerialNumberOption(boolean bVal)
    {
        // Mask bit 8 controls the serial-number button.
        setOptions(Flags.set(fOptions, 8, bVal));
    }

    public void setLicenseServerOption(boolean bVal)
    {
        // Mask bit 32 controls the license-server button, which also needs an available licensing
        // service.
        setOptions(Flags.set(fOptions, 32, bVal));
    }

    /**
     * Component initialization.
     */
    private void initComponents() throws Exception
    {
        // Lays out a single column of buttons in GridBag rows 4, 5, 6, 11 and 12 below the header
        // in row 0; empty rows between them take no height.
        setLayout(gridBagLayout);
        pnlHeader.setTitle(bundle.getString(encodedStrings[9]));
        pnlHeader.setDescription(bundle.getString(encodedStrings[6]));
        rbtnGetLS.setText(bundle.getString(encodedStrings[7]));
        // Hidden here and later shown or hidden by updateControls; the same applies to the
        // evaluation and serial-number buttons.
        rbtnGetLS.setVisible(false);
        rbtnGetLS.addActionListener(new GetLicenseServerListener(this));
        rbtnRequestOffline.setText(bundle.getString(encodedStrings[5]));
        rbtnRequestOffline.addActionListener(new RequestOfflineListener(this));
        // Selected by default, so before any click getSelectedOption returns 1 and getNextPane
        // returns a pane name rather than null.
        rbtnSpecifyFile.setSelected(true);
        rbtnSpecifyFile.setText(bundle.getString(encodedStrings[4]));
        rbtnSpecifyFile.addActionListener(new SpecifyFileListener(this));
        rbtnRequestEvaluation.setVisible(false);
        rbtnRequestEvaluation.setText(bundle.getString(encodedStrings[3]));
        rbtnRequestEvaluation.addActionListener(new RequestEvaluationListener(this));
        pnlFill.setMinimumSize(new Dimension(0, 0));
        rbtnEnterSerialNumber.setVisible(false);
        rbtnEnterSerialNumber.setText(bundle.getString(encodedStrings[8]));
        rbtnEnterSerialNumber.addActionListener(new EnterSerialNumberListener(this));
        pnlGap.setMinimumSize(new Dimension(0, 0));
        pnlGap.setPreferredSize(new Dimension(1, 15));
        // The header spans three columns and gets all extra horizontal space through weightx 1.0.
        add(pnlHeader, new GridBagConstraints(0, 0, 3, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        add(rbtnGetLS, new GridBagConstraints(0, 4, 1, 1, 0.0D, 0.0D, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        add(rbtnEnterSerialNumber, new GridBagConstraints(0, 5, 1, 1, 0.0D, 0.0D, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        add(rbtnSpecifyFile, new GridBagConstraints(0, 6, 1, 1, 0.0D, 0.0D, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        add(rbtnRequestEvaluation, new GridBagConstraints(0, 11, 1, 1, 0.0D, 0.0D, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        add(rbtnRequestOffline, new GridBagConstraints(0, 12, 1, 1, 0.0D, 0.0D, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        fButtonGroup.add(rbtnRequestOffline);
        fButtonGroup.add(rbtnSpecifyFile);
        fButtonGroup.add(rbtnRequestEvaluation);
        fButtonGroup.add(rbtnGetLS);
        // With weighty 1.0 this empty panel in row 21 takes all extra vertical space, keeping the
        // buttons packed under the header.
        add(pnlFill, new GridBagConstraints(2, 21, 1, 1, 0.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
        fButtonGroup.add(rbtnEnterSerialNumber);
        // A fixed 15-pixel-high spacer in row 2 separates the header from the first button.
        add(pnlGap, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    }

    public boolean isRequestExtEvaluation()
    {
        return fRequestExtEvaluation;
    }

    /**
     * Determines whether the evaluation option requests an extension and updates its text.
     * @param b Whether the evaluation option requests an extension or a normal evaluation.
     */
    public void setRequestExtEvaluation(boolean b)
    {
        // Changes only the button text; whether the button is visible is decided by updateControls
        // using mask bit 4 or 2.
        if(fRequestExtEvaluation != b)
        {
            fRequestExtEvaluation = b;
            rbtnRequestEvaluation.setText(fRequestExtEvaluation ? bundle.getString(encodedStrings[3]) : bundle.getString(encodedStrings[2]));
        }
    }

    void rbtnSite_actionPerformed(ActionEvent e)
    {
        // Handles the offline-request button, which RequestOfflineListener routes here; like the
        // other handlers it refreshes the dialog buttons and then records the clicked button.
        refreshDialogButtons();
        fSelected = rbtnRequestOffline;
    }

    void rbtnSpecifyFile_actionPerformed(ActionEvent e)
    {
        refreshDialogButtons();
        fSelected = rbtnSpecifyFile;
    }

    void rbtnRequestEvaluation_actionPerformed(ActionEvent e)
    {
        refreshDialogButtons();
        fSelected = rbtnRequestEvaluation;
    }

    void rbtnEnterSerialNumber_actionPerformed(ActionEvent e)
    {
        refreshDialogButtons();
        fSelected = rbtnEnterSerialNumber;
    }

    void rbtnGetLS_actionPerformed(ActionEvent e)
    {
        refreshDialogButtons();
        fSelected = rbtnGetLS;
    }

    public void setBackPaneNameIfSet(String backPane)
    {
        // Entering the pane re-applies the visibility rules, then queues InitialFocusTask to run
        // on the event thread after the current event finishes.
        super.setBackPaneNameIfSet(backPane);
        updateControls();
        SwingUtilities.invokeLater(new InitialFocusTask(this));
    }

    public ProductInfo getProductInfo()
    {
        return fProductInfo;
    }

    public void setProductInfo(ProductInfo value)
    {
        fProductInfo = value;
    }

    /**
     * Static entry point so helper classes in this package can trigger refreshDialogButtons on a
     * given pane.
     */
    static void refreshPane(LicensingWizardPane licensingwizardpane)
    {
        licensingwizardpane.refreshDialogButtons();
    }

    // First step of the constant string decoding: only single-character input is changed
    private static char[] encodeChars(String s)
    {
        // Only a one-character input is altered, by XOR with 0x2e on that character; empty input
        // and inputs of two or more characters come back unchanged. The loop always exits on its
        // first pass.
        char[] chars = s.toCharArray();
        int length;
        do
        {
            length = chars.length;
            if(length >= 2 || length == 0)
                return chars;
        } while(length == 0);
        chars[0] = (char)(chars[0] ^ 0x2e);
        return chars;
    }

    // Second step of the constant string decoding: XOR with a repeating five-value key
    private static String decodeString(char[] chars)
    {
        // Changes the array in place: the character at index i is XORed with the key chosen by i %
        // 5, so index 7 uses the key for remainder 2, which is 81. The result is interned, so
        // equal constants share one String instance.
        int length = chars.length;
        int index = 0;
        while(index < length)
        {
            int key;
            switch(index % 5)
            {
            case 0:
                key = 65;
                break;

            case 1:
                key = 33;
                break;

            case 2:
                key = 81;
                break;

            case 3:
                key = 106;
                break;

            default:
                key = 46;
                break;
            }
            chars[index] = (char)(chars[index] ^ key);
            index++;
        }
        return (new String(chars)).intern();
    }
}
