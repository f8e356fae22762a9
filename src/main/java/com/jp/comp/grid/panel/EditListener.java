/*
 * Action listener that calls editRow on its GridTablePanel for each action event.
 */
package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditListener implements ActionListener
{
	private final GridTablePanel panel;

	EditListener(GridTablePanel panel)
	{
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e)
	{
		panel.editRow();
	}
}
