/*
 * Scrolls the list so its lead selected item is visible once a selection change settles.
 */
package com.jp.comp.grid.panel;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** Keeps the lead item of the selection in sight. */
class SelectionHandler implements ListSelectionListener
{
	private final GridListPanel list;

	SelectionHandler(GridListPanel list)
	{
		this.list = list;
	}

	public void valueChanged(ListSelectionEvent e)
	{
		// Skips changes still adjusting, and an empty selection, where the lead index is -1.
		if (!e.getValueIsAdjusting() && list.getLeadSelectionIndex() >= 0)
			list.ensureIndexIsVisible(list.getLeadSelectionIndex());
	}
}
