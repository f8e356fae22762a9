/*
 * Lets a component supply its own labels to OptionDialogPage's text gathering.
 */
package dev.gui.dialog.option;

public interface TextProvider {

	public String[] getLabels();
}
