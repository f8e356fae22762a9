/*
 * Calls moveRow on its GridTablePanel with DIRECTION_DOWN for each action event.
 */
package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MoveDownListener implements ActionListener
{
	private final GridTablePanel panel;

	MoveDownListener(GridTablePanel panel)
	{
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e)
	{
		panel.moveRow(GridTablePanel.DIRECTION_DOWN);
	}
}
