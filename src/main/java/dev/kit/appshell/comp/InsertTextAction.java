package dev.kit.appshell.comp;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Inserts a text at the caret of the editor of a context. */
public class InsertTextAction extends AbstractAction {
	protected EditorContext context;
	protected String text;

	public InsertTextAction(EditorContext context, String name, String text, String tooltip) {
		super(name);
		putValue(SHORT_DESCRIPTION, tooltip);
		this.context = context;
		this.text = text;
	}

	public void actionPerformed(ActionEvent e) {
		context.insertText(text);
	}
}
