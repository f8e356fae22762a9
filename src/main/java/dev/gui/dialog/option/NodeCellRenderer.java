/*
 * Draws option items in a list with their icon, text and tooltip. Each row is indented by its
 * depth in the owner's option tree through one shared IndentBorder.
 */
package dev.gui.dialog.option;

import dev.gui.actions.BasicAction;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

class NodeCellRenderer extends DefaultListCellRenderer {

	final OptionTreeView owner;

	NodeCellRenderer(OptionTreeView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		OptionItem item = (OptionItem)value;
		if (item == null) {
			return this;
		}
		setBorder(owner.indentBorder);
		// Every row shares this border, so its level must be set again on each call. Index -1 (the
		// closed display) gets no indent, and depth 1 maps to level 0.
		owner.indentBorder.setIndentLevel(index != -1 ? owner.getDepth(item) - 1 : 0);
		setIcon(item.getIcon());
		setText(item.getText());
		setToolTipText(item.getTooltip());
		if (OptionDialogPage.flag) {
			BasicAction.counter++;
		}
		return this;
	}
}
