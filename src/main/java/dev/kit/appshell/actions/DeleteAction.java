/*
 * Forwards to the "delete" action of the target component's action map.
 */
package dev.kit.appshell.actions;

public class DeleteAction extends ForwardAction {
	public DeleteAction() {
		super("Delete", "delete");
	}
}
