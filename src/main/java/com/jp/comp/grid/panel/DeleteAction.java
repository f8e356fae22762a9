/*
 * Action that calls deleteRow on its GridTablePanel each time it is performed.
 */
package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class DeleteAction extends AbstractAction
{
	private final GridTablePanel panel;

	DeleteAction(GridTablePanel panel)
	{
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e)
	{
		panel.deleteRow();
	}
}
