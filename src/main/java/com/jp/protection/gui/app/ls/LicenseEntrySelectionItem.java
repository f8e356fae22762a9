package com.jp.protection.gui.app.ls;

import java.util.Collection;

/** The license entries selected in a license storage view. */
class LicenseEntrySelectionItem implements SelectionItem {
	private final LicenseStorageViewPane pane;

	LicenseEntrySelectionItem(LicenseStorageViewPane pane) {
		this.pane = pane;
	}

	public String getName() {
		return LicenseStorageViewPane.SELECTION_ITEM_NAME;
	}

	public Collection getSelection() {
		return pane.getSelectedEntries();
	}
}
