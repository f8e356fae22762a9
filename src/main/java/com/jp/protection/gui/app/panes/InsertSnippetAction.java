/*
 * A Swing action, with a name and a short description (used as its tool tip), that replaces the
 * selection in a SnippetEditorPanel's editor with a fixed text. With nothing selected, the text
 * goes in at the caret, and focus then returns to the editor.
 */
package com.jp.protection.gui.app.panes;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Inserts a ready-made fragment at the caret of a snippet editor. */
class InsertSnippetAction extends AbstractAction {
    private final SnippetEditorPanel panel;
    private final String text;

    InsertSnippetAction(SnippetEditorPanel panel, String name, String description, String text) {
        super(name);
        putValue(SHORT_DESCRIPTION, description);
        this.panel = panel;
        this.text = text;
    }

    public void actionPerformed(ActionEvent e) {
        panel.getSnippetEditor().replaceSelection(text);
        panel.getSnippetEditor().requestFocus();
    }
}
