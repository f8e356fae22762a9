/*
 * Opens the file chooser of a FileChooserField when its button is pressed.
 */
package dev.gui.field;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChooseFileListener implements ActionListener {

	final FileChooserField field;

	ChooseFileListener(FileChooserField field) {
		this.field = field;
	}

	public void actionPerformed(ActionEvent e) {
		field.chooseFile();
	}
}
