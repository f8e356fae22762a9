package com.jp.comp.grid.panel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** A double click below the filter rows adds one. */
class ViewportMouseHandler extends MouseAdapter
{
	private final GridTablePanel panel;

	ViewportMouseHandler(GridTablePanel panel)
	{
		this.panel = panel;
	}

	public void mouseClicked(MouseEvent e)
	{
		if (e.getClickCount() == 2)
			panel.addRow();
	}
}
