/*
 * Opens the button's popup menu just below it each time the PopupMenuButton is pressed.
 */
package dev.kit.appshell.comp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PopupButtonListener implements ActionListener {
	private final PopupMenuButton button;

	PopupButtonListener(PopupMenuButton button) {
		this.button = button;
	}

	public void actionPerformed(ActionEvent e) {
		button.showPopup();
	}
}
