/*
 * Item listener for a CredentialPane that asks the pane to sync its name field each time an item
 * becomes selected; deselections are ignored.
 */
package com.jp.comp.pane;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class UserSelectionListener implements ItemListener {

    final CredentialPane pane;

    UserSelectionListener(CredentialPane pane) {
        this.pane = pane;
    }

    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED)
            pane.syncNameField();
    }
}
