/*
 * Menu action whose work is done by the handler set on it.
 */
package dev.kit.appshell.actions;

public class CopyLicenseNumbersAction extends HandledAction {
	public CopyLicenseNumbersAction() {
		super("Copy license numbers");
	}
}
