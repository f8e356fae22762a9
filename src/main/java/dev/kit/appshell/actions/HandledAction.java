package dev.kit.appshell.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;

/** An action whose work is done by the handler its owner sets. */
public class HandledAction extends AbstractAction {
	protected ActionListener handler;

	HandledAction(String name) {
		super(name);
	}

	public void setHandler(ActionListener handler) {
		this.handler = handler;
	}

	public void actionPerformed(ActionEvent e) {
		if (handler != null)
			handler.actionPerformed(e);
	}
}
