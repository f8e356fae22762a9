package com.jp.protection.gui.dialogs.pro.panes;

import dev.gui.wizard.ProgressWizardPane;

import java.util.ResourceBundle;

public class LicenseActivationProgressPane
    extends ProgressWizardPane
{
    static ResourceBundle bundle;

    public final static String paneName;

    static final long serialVersionUID = -4027336461970960926L;

    protected Thread fThread;
    
    private static final String[] strings;

    static {
        paneName = xorToString(xorChars("")); 
        strings = new String[]{xorToString(xorChars("")), 
                               xorToString(xorChars("")), 
                               xorToString(xorChars("")), 
                               xorToString(xorChars(""))};
        bundle =
            ResourceBundle.getBundle(xorToString(xorChars("")));
    }

    public LicenseActivationProgressPane()
    {
        super();
        this.setName(paneName);
        pnlWizardHeader.setDescription(bundle.getString(strings[1]));
        pnlWizardHeader.setTitle(bundle.getString(strings[2]));
        this.putClientProperty(strings[0], strings[3]);
    }

    /**
         * Run the operations.
         * @return <code>true</code> if the operations are successfully (possibly asynchronously)
         * started, <code>false</code> if the operations failed to start and
         * no async operation is started.
         */
        public boolean runOperations()
        {
            super.runOperations();

            fThread = new LicenseActivationThread(this);
            fThread.start();
            return true;
        }

        public boolean executeOperations()
        {
            if (fThread != null)
            {
                fThread.interrupt();
            }
            return true;
        }

        @Override
        protected String getConfirmationMessage()
        {
                return null;
        }

        // -----     String decoding -----
        private static char[] xorChars(String xorString){
            char[] chars = xorString.toCharArray();
            if(chars.length<2 && chars.length>0)
                chars[0]^='\u0005';
              
            return chars;
        }
        private static String xorToString(char[] s){
            int length = s.length;
            int c=0;
            while(length>c){
                int t=0;
                switch(c%5){
                    case 0 : t = 65; break;
                    case 1 : t = 106; break;
                    case 2 : t = 3; break;
                    case 3 : t = 33; break;
                    default: t = 5; break;
                }
                s[c]^= t;
                c++;
            }
            return new String(s).intern(); 
        }
        // -----     End String decoding -----
}
