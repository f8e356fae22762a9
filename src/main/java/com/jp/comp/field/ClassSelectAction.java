/*
 * Action that calls updateFromSelection on the ClassNameField it was built with each time it is
 * performed.
 */
package com.jp.comp.field;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ClassSelectAction extends AbstractAction {

    final ClassNameField field;

    ClassSelectAction(ClassNameField field) {
        this.field = field;
    }

    public void actionPerformed(ActionEvent e) {
        field.updateFromSelection();
    }
}
