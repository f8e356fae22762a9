package com.jp.protection.gui.app.ls;

/** The Infobus item standing for the license entries selected in a license storage view. */
class LicenseEntrySelectionItem implements SelectionItem {
	LicenseEntrySelectionItem(LicenseStorageViewPane pane) {
	}
}
