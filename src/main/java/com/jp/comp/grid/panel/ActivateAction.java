/*
 * Looks up the ListLinker stored as the list's client property under the ListLinker class key and,
 * if one is set, moves the selected items.
 */
package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ActivateAction extends AbstractAction
{
	private final GridListPanel list;

	ActivateAction(GridListPanel list)
	{
		this.list = list;
	}

	public void actionPerformed(ActionEvent e)
	{
		ListLinker linker = (ListLinker)list.getClientProperty(ListLinker.class);
		if (linker != null)
			linker.moveSelected();
	}
}
