package com.jp.comp.field;

import javax.swing.JTree;

// Brings the selected class into view once the tree is filled.
class ClassTreeUpdater implements Runnable {

    final ClassNameField field;

    ClassTreeUpdater(ClassNameField field) {
        this.field = field;
    }

    public void run() {
        JTree tree = field.classPane.getTree();
        if (tree.getSelectionPath() != null)
            tree.scrollPathToVisible(tree.getSelectionPath());
    }
}
