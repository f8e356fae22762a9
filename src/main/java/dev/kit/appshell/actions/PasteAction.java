/*
 * Forwards to the "paste" action of the target component's action map.
 */
package dev.kit.appshell.actions;

public class PasteAction extends ForwardAction {
	public PasteAction() {
		super("Paste", "paste");
	}
}
