package com.jp.protection.gui.app.panes;

import jedit.JEditTextArea;

/** The template editor's text area. */
class TemplateTextArea extends JEditTextArea {
    TemplateTextArea() {
    }
}
