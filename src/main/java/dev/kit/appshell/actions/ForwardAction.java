package dev.kit.appshell.actions;

import dev.kit.appshell.comp.menu.ActionPopupMenu;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;

/**
 * An edit action that runs the action of the same key in the action map of the component it is
 * invoked for (the popup's invoker, else the focus owner) or of the nearest parent that has one.
 */
class ForwardAction extends AbstractAction {
	protected String key;

	ForwardAction(String name, String key) {
		super(name);
		this.key = key;
	}

	public void actionPerformed(ActionEvent e) {
		Component c = ActionPopupMenu.getInvoker(e.getSource());
		if (c == null || c == e.getSource())
			c = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
		for (; c != null; c = c.getParent()) {
			Action action = c instanceof JComponent ? ((JComponent) c).getActionMap().get(key) : null;
			if (action != null) {
				action.actionPerformed(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, key));
				return;
			}
		}
	}
}
