/*
 * Reapplies the host's stored selection to its view. If the view does not accept it, the tree
 * selection goes back to the item that was selected before.
 */
package dev.gui.dialog.option;

import javax.swing.tree.TreePath;

class PathRestorer implements Runnable {

	final OptionTreeHost owner;

	PathRestorer(OptionTreeHost owner) {
		this.owner = owner;
	}

	public void run() {
		OptionItem actual = owner.view.getSelectedItem();
		OptionItem selected = owner.getSelection();
		if (selected != null) {
			owner.view.select(selected);
			if (owner.view.getSelectedItem() != selected && actual != null) {
				owner.tree.setSelectionPath(new TreePath(actual.getPath()));
			}
		}
	}
}
