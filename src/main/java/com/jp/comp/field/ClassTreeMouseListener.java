/*
 * On a double click, and only while the class pane has a selected path, calls updateFromSelection
 * on the ClassNameField.
 */
package com.jp.comp.field;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ClassTreeMouseListener extends MouseAdapter {

    final ClassNameField field;

    ClassTreeMouseListener(ClassNameField field) {
        this.field = field;
    }

    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2 && field.classPane.getSelectedPath() != null)
            field.updateFromSelection();
    }
}
