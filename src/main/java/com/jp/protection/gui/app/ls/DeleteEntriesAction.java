package com.jp.protection.gui.app.ls;

import com.jp.protection.pub.pro.ls.LicenseStorage;

import java.awt.event.ActionEvent;
import java.util.Iterator;

import javax.swing.AbstractAction;

/** The "delete" work of a license storage view: removes the selected entries from the storage. */
class DeleteEntriesAction extends AbstractAction {
	private final LicenseStorageViewPane pane;

	DeleteEntriesAction(LicenseStorageViewPane pane) {
		this.pane = pane;
	}

	public void actionPerformed(ActionEvent e) {
		for (Iterator i = pane.getSelectedEntries().iterator(); i.hasNext();)
			pane.getLicenseStorage().removeEntry((LicenseStorage.LicenseEntry) i.next());
	}
}
