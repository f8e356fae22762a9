/*
 * Action that calls addRow on its GridTablePanel each time it is performed.
 */
package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class InsertAction extends AbstractAction
{
	private final GridTablePanel panel;

	InsertAction(GridTablePanel panel)
	{
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e)
	{
		panel.addRow();
	}
}
