/*
 * Lays out a split pane with the option tree on the left and, on the right, a combo box of all
 * items over the view that shows their pages. Items are inserted into a tree model under a hidden
 * root, added as cards to the view, and listed in the combo in tree order. Tree selection drives
 * the combo, and ItemComboListener feeds combo choices back into the tree. getSelection reads the
 * tree, while getSelectedItem reads what the view shows.
 */
package dev.gui.dialog.option;

import java.awt.BorderLayout;
import java.awt.Dimension;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/** The tree of option items beside the view of their pages, with a combo box over the view to jump to any item. */
public class OptionTreeHost extends JPanel implements TreeSelectionListener {
	static final long serialVersionUID = 1L;

	protected DefaultMutableTreeNode fRoot = new DefaultMutableTreeNode();
	/**
	 * The root is hidden (setRootVisible false), so top-level items look like roots.
	 */
	JTree tree = new JTree(new DefaultTreeModel(fRoot));
	OptionTreeView view = new OptionTreeView();
	JComboBox cbxItems = new JComboBox();

	public OptionTreeHost() {
		super(new BorderLayout());
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);
		// With single selection the tree has at most one path, and getSelection reads that path.
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.addTreeSelectionListener(this);
		cbxItems.setRenderer(new NodeCellRenderer(view));
		cbxItems.addActionListener(new ItemComboListener(this));
		JPanel pnlRight = new JPanel(new BorderLayout(0, 5));
		pnlRight.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
		pnlRight.add(cbxItems, BorderLayout.NORTH);
		pnlRight.add(view, BorderLayout.CENTER);
		JScrollPane scpTree = new JScrollPane(tree);
		scpTree.setPreferredSize(new Dimension(160, 250));
		add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, scpTree, pnlRight), BorderLayout.CENTER);
	}

	public void addItem(OptionItem parent, OptionItem item) {
		// A null parent makes the item top level. The item is always appended as its parent's last
		// child.
		DefaultMutableTreeNode node = parent != null ? parent : fRoot;
		((DefaultTreeModel)tree.getModel()).insertNodeInto(item, node, node.getChildCount());
		// Expands the parent so the new child is visible at once.
		tree.expandPath(new TreePath(node.getPath()));
		view.addItem(item);
		// The combo model is rebuilt from every item on each add, so its list always follows the
		// tree order.
		cbxItems.setModel(new DefaultComboBoxModel(getItems().toArray()));
	}

	// Items in tree order, depth first.
	public List getItems() {
		List items = new ArrayList();
		// The preorder walk also yields fRoot, which is not an OptionItem and is skipped.
		for (Enumeration e = fRoot.preorderEnumeration(); e.hasMoreElements();) {
			Object node = e.nextElement();
			if (node instanceof OptionItem)
				items.add(node);
		}
		return items;
	}

	public OptionItem getSelection() {
		TreePath path = tree.getSelectionPath();
		// Null when nothing is selected.
		return path != null && path.getLastPathComponent() instanceof OptionItem ? (OptionItem)path.getLastPathComponent() : null;
	}

	public void selectItem(OptionItem item) {
		// The path comes from the item's own ancestors, so it matches the tree model and fires
		// valueChanged.
		tree.setSelectionPath(new TreePath(item.getPath()));
	}

	/**
	 * This can differ from getSelection, because OptionTreeView.select keeps its item when the
	 * shown page cannot close.
	 */
	public OptionItem getSelectedItem() {
		return view.getSelectedItem();
	}

	public void valueChanged(TreeSelectionEvent e) {
		// The combo follows the tree. The resulting combo action finds the item already selected
		// and does nothing.
		cbxItems.setSelectedItem(getSelection());
		// PathRestorer runs only after this selection event has been fully handled.
		SwingUtilities.invokeLater(new PathRestorer(this));
	}
}
