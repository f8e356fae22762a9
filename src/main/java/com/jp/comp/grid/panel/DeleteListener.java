/*
 * Action listener that calls deleteRow on its GridTablePanel for each action event.
 */
package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteListener implements ActionListener
{
	private final GridTablePanel panel;

	DeleteListener(GridTablePanel panel)
	{
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e)
	{
		panel.deleteRow();
	}
}
