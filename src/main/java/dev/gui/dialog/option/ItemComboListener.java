/*
 * Selects in the tree the option item chosen in the host's combo box.
 */
package dev.gui.dialog.option;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ItemComboListener implements ActionListener {

	final OptionTreeHost host;

	ItemComboListener(OptionTreeHost host) {
		this.host = host;
	}

	public void actionPerformed(ActionEvent e) {
		OptionItem item = (OptionItem)host.cbxItems.getSelectedItem();
		// Ignoring the item already selected stops the loop that would otherwise run when a tree
		// selection sets the combo.
		if (item != null && item != host.getSelection())
			host.selectItem(item);
	}
}
