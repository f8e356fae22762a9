/*
 * Drops down a PopupField's popup when its button is pressed.
 */
package dev.gui.field;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PopupButtonListener implements ActionListener {

	final PopupField field;

	PopupButtonListener(PopupField field) {
		this.field = field;
	}

	public void actionPerformed(ActionEvent e) {
		field.showPopup();
	}
}
