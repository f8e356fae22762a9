/*
 * Forwards to the "copy" action of the target component's action map.
 */
package dev.kit.appshell.actions;

public class CopyAction extends ForwardAction {
	public CopyAction() {
		super("Copy", "copy");
	}
}
