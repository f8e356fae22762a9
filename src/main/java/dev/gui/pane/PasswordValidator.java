/*
 * Decides whether a password, given as a char array, is accepted.
 */
package dev.gui.pane;

public interface PasswordValidator {

	boolean isValid(char[] password);
}
