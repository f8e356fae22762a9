package com.jp.protection.gui.dialogs.panes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BrowseLicenseListener implements ActionListener
{
    private final LicenseLocationWizardPane pane;

    BrowseLicenseListener(LicenseLocationWizardPane pane)
    {
        super();
        this.pane = pane;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        pane.btnBrowse_actionPerformed(actionevent);
    }
}
