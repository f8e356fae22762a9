package com.jp.comp.pane;

import java.util.List;
import java.util.zip.ZipFile;

import javax.swing.tree.DefaultMutableTreeNode;

// The entries of several jars, each under its own node; one entry is picked.
public class ClassViewPane extends ZipViewPane {

    public void setZipFiles(ZipFile[] files) {
        setZipFiles(files, true);
    }

    public String getSelectedPath() {
        List entries = getSelectedEntries();
        return entries.isEmpty() ? null : (String)entries.get(0);
    }

    public void selectPath(String path) {
        fTree.clearSelection();
        for (int i = 0; i < fRoot.getChildCount(); i++) {
            selectNode(findNode((DefaultMutableTreeNode)fRoot.getChildAt(i), path));
        }
    }
}
