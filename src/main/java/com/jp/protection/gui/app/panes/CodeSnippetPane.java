/*
 * Wraps a CodeSnippetEditorPane in a scroll pane and installs a popup menu built from an
 * ActionGroup on the editor. Code is read and written as the editor's plain text.
 */
package com.jp.protection.gui.app.panes;

import dev.gui.PopupMenuInstaller;
import dev.kit.appshell.actions.ActionGroup;
import dev.kit.appshell.comp.menu.ActionPopupMenu;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** A scrolled code snippet editor with a popup menu of its action group. */
public class CodeSnippetPane extends JPanel {
    CodeSnippetEditorPane editorPane = new CodeSnippetEditorPane();
    ActionGroup actionGroup = new ActionGroup();

    public CodeSnippetPane() {
        setLayout(new BorderLayout());
        add(new JScrollPane(editorPane), BorderLayout.CENTER);
        new PopupMenuInstaller(editorPane, new ActionPopupMenu(actionGroup));
    }

    public CodeSnippetEditorPane getEditorPane() {
        return editorPane;
    }

    public String getCode() {
        return editorPane.getText();
    }

    public void setCode(String code) {
        editorPane.setText(code);
    }

    public ActionGroup getActionGroup() {
        return actionGroup;
    }

    /**
     * Focus goes to the editor, not to this panel, so a caller's requestFocus lands where typing
     * happens.
     */
    public void requestFocus() {
        editorPane.requestFocus();
    }
}
