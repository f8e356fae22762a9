/*
 * Hides a PopupField's popup; PopupField binds this action to Escape.
 */
package dev.gui.field;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ClosePopupAction extends AbstractAction {

	final PopupField field;

	ClosePopupAction(PopupField field) {
		this.field = field;
	}

	public void actionPerformed(ActionEvent e) {
		field.closePopup();
	}
}
