package com.jp.protection.gui.app.panes;

import jedit.JEditTextArea;

/** The template editor's text area (left from an anonymous class of the e-mail template editor). */
class EmailTemplateEditorPaneDelegate$1 extends JEditTextArea {
    EmailTemplateEditorPaneDelegate$1(ActionEditorPane pane) {
    }
}
