/*
 * A wizard form pane with a header strip across the top of its grid, whose next pane and result
 * code both follow whether the form is valid. Its pane name and both candidate next-pane names are
 * fixed once, at class load, by the masking routine at the end of the class.
 */
package com.jp.protection.gui.dialogs.pro.panes;

import dev.gui.wizard.WizardPaneHeader;
import dev.gui.wizard.form.FormWizardPane;

import java.awt.GridBagConstraints;
import java.awt.Insets;

public class CustomWizardPane
    extends FormWizardPane
{

    public final static String paneName;

    static
    {
        paneName = xorToString("".toCharArray());
    }
    
    static final long serialVersionUID = -6536842412610965748L;

    //Next pane name
    private static final String[] strings;

    static
    {
        strings = new String[]{xorToString("".toCharArray()), xorToString("".toCharArray())};
    }
    
    protected WizardPaneHeader pnlHeader = new WizardPaneHeader();

    public CustomWizardPane()
    {
        super();
        this.setName(paneName);
        // Starts on the first candidate; getNextPane later picks between the two on each call.
        this.setNextPaneName(strings[0]);
        // The header spans three grid columns and stretches horizontally, with a 10-pixel bottom
        // gap before the form rows.
        this.add(pnlHeader, 
                 new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0,
                                        GridBagConstraints.CENTER,
                                        GridBagConstraints.HORIZONTAL,
                                        new Insets(0, 0, 10, 0), 0, 0));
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

    public String getNextPane()
    {
        // Valid input leads to the first candidate, anything else to the second.
        return isFormValid() ? strings[0] : strings[1];
    }

    public int getResult()
    {
        return isFormValid() ? 1 : 0;
    }
    
    // -----     String decoding -----
    private static String xorToString(char[] s){
        int length = s.length;
        int c=0;
        // Each char is XORed in place with a mask that repeats every five positions, so position 7
        // uses case 7 % 5 = 2, mask 102.
        while(length>c){
            int t=0;
            switch(c%5){
                case 0 : t = 96; break;
                case 1 : t = 118; break;
                case 2 : t = 102; break;
                case 3 : t = 54; break;
                default: t = 122; break;
            }
            s[c]^= t;
            c++;
        }
        return new String(s).intern(); 
    }
    // -----     End String decoding -----
}
