/*
 * Runs a new ActivateAction for the list on a double click, which moves the selected items through
 * the list's ListLinker if one is set.
 */
package com.jp.comp.grid.panel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** A double click activates the selected items. */
class ListMouseHandler extends MouseAdapter
{
	private final GridListPanel list;

	ListMouseHandler(GridListPanel list, GridPanelOwner owner)
	{
		this.list = list;
	}

	public void mouseClicked(MouseEvent e)
	{
		// A null event is passed because ActivateAction does not read it.
		if (e.getClickCount() == 2)
			new ActivateAction(list).actionPerformed(null);
	}
}
