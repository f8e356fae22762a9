/*
 * Refreshes the owning option dialog whenever text is inserted into or removed from a watched
 * document.
 */
package dev.gui.dialog.option;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class DocumentChangeListener implements DocumentListener {

	final OptionDialog dialog;

	DocumentChangeListener(OptionDialog dialog) {
		this.dialog = dialog;
	}

	public void insertUpdate(DocumentEvent e) {
		dialog.refresh();
	}

	public void removeUpdate(DocumentEvent e) {
		dialog.refresh();
	}

	/**
	 * Attribute-only changes leave the text as it is, so no refresh happens.
	 */
	public void changedUpdate(DocumentEvent e) {
	}
}
