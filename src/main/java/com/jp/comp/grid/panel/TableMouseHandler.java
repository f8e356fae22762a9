package com.jp.comp.grid.panel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** A double click on a filter row edits it. */
class TableMouseHandler extends MouseAdapter
{
	private final GridTablePanel panel;

	TableMouseHandler(GridTablePanel panel)
	{
		this.panel = panel;
	}

	public void mouseClicked(MouseEvent e)
	{
		if (e.getClickCount() == 2)
			panel.editRow();
	}
}
