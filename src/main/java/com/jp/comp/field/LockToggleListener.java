/*
 * Flips the LockField's locked state on each action event by setting it to the negation of
 * isLocked.
 */
package com.jp.comp.field;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LockToggleListener implements ActionListener {

    final LockField field;

    LockToggleListener(LockField field) {
        this.field = field;
    }

    public void actionPerformed(ActionEvent e) {
        field.setLocked(!field.isLocked());
    }
}
