/*
 * Handles the Preview button: each click asks the dialog's editor to rebuild its preview.
 */
package dev.kit.appshell.comp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PreviewListener implements ActionListener {
	private final EditorDialog dialog;

	PreviewListener(EditorDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e) {
		dialog.getEditor().refreshPreview();
	}
}
