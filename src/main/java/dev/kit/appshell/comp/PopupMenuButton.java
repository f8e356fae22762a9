package dev.kit.appshell.comp;

import dev.kit.appshell.comp.menu.ActionPopupMenu;

import javax.swing.JButton;

/** A button that opens its popup menu below itself. */
public class PopupMenuButton extends JButton {
	protected ActionPopupMenu popupMenu;

	public PopupMenuButton(ActionPopupMenu popupMenu) {
		this.popupMenu = popupMenu;
		addActionListener(new PopupButtonListener(this));
	}

	void showPopup() {
		popupMenu.show(this, 0, getHeight());
	}
}
