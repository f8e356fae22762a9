/*
 * Action that calls editRow on its GridTablePanel each time it is performed.
 */
package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class EnterAction extends AbstractAction
{
	private final GridTablePanel panel;

	EnterAction(GridTablePanel panel)
	{
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e)
	{
		panel.editRow();
	}
}
