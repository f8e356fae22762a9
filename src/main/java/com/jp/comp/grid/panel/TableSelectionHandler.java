/*
 * Calls updateButtons on its GridTablePanel on every selection change, adjusting ones included.
 */
package com.jp.comp.grid.panel;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class TableSelectionHandler implements ListSelectionListener
{
	private final GridTablePanel panel;

	TableSelectionHandler(GridTablePanel panel)
	{
		this.panel = panel;
	}

	public void valueChanged(ListSelectionEvent e)
	{
		panel.updateButtons();
	}
}
