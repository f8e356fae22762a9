package dev.kit.appshell.comp;

import dev.kit.appshell.actions.ActionGroup;

import javax.swing.JPopupMenu;
import javax.swing.text.Document;

/** What an editor window gives the editor it hosts. */
public interface EditorContext {
	JPopupMenu getPopupMenu();

	ActionGroup getActionGroup();

	void caretMoved(Document document, int position);

	int getLine(int position);

	int getColumn(int position);

	void insertText(String text);
}
