/*
 * Caret listener that asks its SnippetEditorPanel to refresh the caret label on every caret move.
 */
package com.jp.protection.gui.app.panes;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

class CaretHandler implements CaretListener {
    private final SnippetEditorPanel panel;

    CaretHandler(SnippetEditorPanel panel) {
        this.panel = panel;
    }

    public void caretUpdate(CaretEvent e) {
        panel.updateCaretLabel();
    }
}
