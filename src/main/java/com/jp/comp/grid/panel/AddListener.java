/*
 * Calls addRow on the GridTablePanel it was built with for each action event.
 */
package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddListener implements ActionListener
{
	private final GridTablePanel panel;

	AddListener(GridTablePanel panel)
	{
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e)
	{
		panel.addRow();
	}
}
