package com.jp.comp.grid.panel;

import com.jp.comp.grid.GridItem;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/** Shows an item by the name of its column in the owner's model. */
class RowRenderer extends DefaultListCellRenderer
{
	private final GridPanelOwner owner;

	RowRenderer(GridListPanel list, GridPanelOwner owner)
	{
		this.owner = owner;
	}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		return super.getListCellRendererComponent(list, owner.getTableModel().getColumnName(((GridItem)value).getColumn()),
			index, isSelected, cellHasFocus);
	}
}
