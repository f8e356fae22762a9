/*
 * Forwards clicks on the specify-file radio button to
 * LicensingWizardPane.rbtnSpecifyFile_actionPerformed, which refreshes the dialog buttons and
 * records that selection.
 */
package com.jp.protection.gui.dialogs.panes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SpecifyFileListener implements ActionListener
{
    private final LicensingWizardPane pane;

    SpecifyFileListener(LicensingWizardPane pane)
    {
        super();
        this.pane = pane;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        pane.rbtnSpecifyFile_actionPerformed(actionevent);
    }
}
