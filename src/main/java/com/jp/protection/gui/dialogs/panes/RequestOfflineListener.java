/*
 * Forwards offline-request button clicks to LicensingWizardPane.rbtnSite_actionPerformed, which
 * refreshes the dialog buttons and records the offline button.
 */
package com.jp.protection.gui.dialogs.panes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RequestOfflineListener implements ActionListener
{
    private final LicensingWizardPane pane;

    RequestOfflineListener(LicensingWizardPane pane)
    {
        super();
        this.pane = pane;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        pane.rbtnSite_actionPerformed(actionevent);
    }
}
