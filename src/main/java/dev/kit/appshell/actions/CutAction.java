/*
 * Forwards to the "cut" action of the target component's action map.
 */
package dev.kit.appshell.actions;

public class CutAction extends ForwardAction {
	public CutAction() {
		super("Cut", "cut");
	}
}
