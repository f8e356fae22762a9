/*
 * Forwards clicks on the license-server radio button to
 * LicensingWizardPane.rbtnGetLS_actionPerformed, which refreshes the dialog buttons and records
 * the selection.
 */
package com.jp.protection.gui.dialogs.panes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GetLicenseServerListener implements ActionListener
{
    private final LicensingWizardPane pane;

    GetLicenseServerListener(LicensingWizardPane pane)
    {
        super();
        this.pane = pane;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        pane.rbtnGetLS_actionPerformed(actionevent);
    }
}
