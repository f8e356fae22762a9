/*
 * Builds a Swing tree from the entry names of one or more zip archives, splitting each name on '/'
 * into folder and file nodes, and maps tree selections back to entry names and the other way
 * round. setZipFiles rebuilds the shared root and records fShowArchives. getEntryName and
 * setSelectedEntries rely on that flag to know whether an archive node sits above the entries, so
 * setZipFiles must run before selections are read or set. Folders are nodes that allow children,
 * and files are leaves.
 */
package com.jp.comp.pane;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

// Shows the entries of zip archives as a tree of folders and files.
public class ZipViewPane extends JPanel {

    public static int flowState;

    protected DefaultMutableTreeNode fRoot = new DefaultMutableTreeNode();
    /**
     * The model is built with asksAllowsChildren set to true, so whether a node is drawn as a leaf
     * comes from getAllowsChildren and not from having no children; an empty folder still shows as
     * a folder.
     */
    protected DefaultTreeModel fModel = new DefaultTreeModel(fRoot, true);
    protected JTree fTree = new JTree(fModel);
    protected boolean fShowArchives;

    public ZipViewPane() {
        setLayout(new BorderLayout());
        // The hidden root only groups the top nodes, and the root handles keep those top nodes
        // expandable.
        fTree.setRootVisible(false);
        fTree.setShowsRootHandles(true);
        add(new JScrollPane(fTree), BorderLayout.CENTER);
    }

    public JTree getTree() {
        return fTree;
    }

    // With showArchives each archive is a node of its own, else the entries are the top nodes.
    public void setZipFiles(ZipFile[] files, boolean showArchives) {
        fShowArchives = showArchives;
        // Clearing first makes each call replace the whole tree instead of adding to it; a null
        // array leaves an empty tree.
        fRoot.removeAllChildren();
        for (int i = 0; files != null && i < files.length; i++) {
            DefaultMutableTreeNode base = fRoot;
            if (showArchives) {
                // The archive node is labelled with ZipFile.getName, the same name
                // setSelectedEntries later looks for through findChild.
                base = new DefaultMutableTreeNode(files[i].getName());
                fRoot.add(base);
            }
            for (Enumeration e = files[i].entries(); e.hasMoreElements();) {
                ZipEntry entry = (ZipEntry)e.nextElement();
                addEntry(base, entry.getName(), entry.isDirectory());
            }
        }
        // The nodes were changed directly rather than through the model, so reload is needed for
        // the tree to show them.
        fModel.reload();
    }

    protected void addEntry(DefaultMutableTreeNode base, String name, boolean directory) {
        // For example "a/b/c.txt" gives a, b and c.txt, while a directory entry "a/b/" gives a and
        // b, because split drops trailing empty strings.
        String[] parts = name.split("/");
        DefaultMutableTreeNode node = base;
        for (int i = 0; i < parts.length; i++) {
            DefaultMutableTreeNode child = findChild(node, parts[i]);
            if (child == null) {
                // Every part but the last is a folder, and the last part is a folder only for a
                // directory entry. Existing nodes are reused, so an entry listed after its folders
                // adds only its own node, and a duplicate name adds nothing.
                child = new DefaultMutableTreeNode(parts[i], directory || i < parts.length - 1);
                node.add(child);
            }
            node = child;
        }
    }

    protected DefaultMutableTreeNode findChild(DefaultMutableTreeNode node, String part) {
        for (int i = 0; i < node.getChildCount(); i++) {
            DefaultMutableTreeNode child = (DefaultMutableTreeNode)node.getChildAt(i);
            // Matches on equality of the user object, which is the name part; the first match in
            // child order wins.
            if (part.equals(child.getUserObject())) {
                return child;
            }
        }
        return null;
    }

    protected DefaultMutableTreeNode findNode(DefaultMutableTreeNode base, String name) {
        String[] parts = name.split("/");
        // The loop stops once a part is not found, so any name not in the tree gives null.
        for (int i = 0; base != null && i < parts.length; i++) {
            base = findChild(base, parts[i]);
        }
        return base;
    }

    protected String getEntryName(TreePath path) {
        StringBuffer name = new StringBuffer();
        // Path component 0 is the hidden root, and when archives are shown component 1 is the
        // archive node; skipping them leaves only the entry's own parts. For example root,
        // app.jar, a, b.txt gives "a/b.txt".
        for (int i = fShowArchives ? 2 : 1; i < path.getPathCount(); i++) {
            if (name.length() > 0) {
                name.append('/');
            }
            name.append(((DefaultMutableTreeNode)path.getPathComponent(i)).getUserObject());
        }
        return name.toString();
    }

    // Names of the selected files (folders left out).
    public List getSelectedEntries() {
        ArrayList entries = new ArrayList();
        TreePath[] paths = fTree.getSelectionPaths();
        for (int i = 0; paths != null && i < paths.length; i++) {
            // Nodes that allow children are folders and are left out.
            if (!((DefaultMutableTreeNode)paths[i].getLastPathComponent()).getAllowsChildren()) {
                entries.add(getEntryName(paths[i]));
            }
        }
        return entries;
    }

    public void setSelectedEntries(ZipFile file, List entries) {
        // When archives are shown, the search starts under the node named after the file. If no
        // such node exists, base is null, findNode returns null and nothing is selected.
        DefaultMutableTreeNode base = fShowArchives ? findChild(fRoot, file.getName()) : fRoot;
        // The earlier selection is cleared so that only the given entries end up selected.
        fTree.clearSelection();
        for (int i = 0; i < entries.size(); i++) {
            selectNode(findNode(base, (String)entries.get(i)));
        }
    }

    protected void selectNode(DefaultMutableTreeNode node) {
        if (node != null) {
            TreePath path = new TreePath(node.getPath());
            // addSelectionPath adds to the current selection, so several entries can be selected
            // together; each one is scrolled into view in turn, and the last one stays in view.
            fTree.addSelectionPath(path);
            fTree.scrollPathToVisible(path);
        }
    }
}
