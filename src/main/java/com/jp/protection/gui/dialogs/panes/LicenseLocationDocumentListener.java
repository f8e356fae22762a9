/*
 * Relays each document notification to one of three static callbacks on LicenseLocationWizardPane,
 * passing the pane given to the constructor. The DocumentEvent is dropped, so the callbacks must
 * read any text they need from the pane itself.
 */
package com.jp.protection.gui.dialogs.panes;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class LicenseLocationDocumentListener implements DocumentListener
{
    private final LicenseLocationWizardPane pane;

    LicenseLocationDocumentListener(LicenseLocationWizardPane pane)
    {
        super();
        this.pane = pane;
    }

    public void insertUpdate(DocumentEvent documentevent)
    {
        LicenseLocationWizardPane.onDocumentInserted(pane);
    }

    public void removeUpdate(DocumentEvent documentevent)
    {
        LicenseLocationWizardPane.onDocumentRemoved(pane);
    }

    public void changedUpdate(DocumentEvent documentevent)
    {
        // In plain text documents Swing fires changedUpdate for attribute changes only, so typing
        // and deleting arrive through the two methods above.
        LicenseLocationWizardPane.onDocumentChanged(pane);
    }
}
