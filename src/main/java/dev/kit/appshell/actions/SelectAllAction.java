/*
 * Forwards to the "selectAll" action of the target component's action map.
 */
package dev.kit.appshell.actions;

public class SelectAllAction extends ForwardAction {
	public SelectAllAction() {
		super("Select all", "selectAll");
	}
}
