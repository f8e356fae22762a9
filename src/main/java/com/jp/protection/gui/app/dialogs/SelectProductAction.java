/*
 * Swing action that accepts a product choice: it records result code 1 and hides the dialog, but
 * only when the dialog reports a valid selection.
 */
package com.jp.protection.gui.app.dialogs;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class SelectProductAction
extends AbstractAction {
    private final SelectProductDialog dialog;

    SelectProductAction(SelectProductDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // An invalid selection leaves the dialog open and its result code unchanged.
        if (this.dialog.isSelectionValid()) {
            this.dialog.setResultCode(1);
            this.dialog.setVisible(false);
        }
    }
}
