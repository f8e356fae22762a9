/*
 * Convert menu action; its work is done by the handler set on it.
 */
package dev.kit.appshell.actions;

public class ConvertLicenseAction extends HandledAction {
	public ConvertLicenseAction() {
		super("Convert");
	}
}
