/*
 * Passes every change event of the component it is registered on, unchanged, to the owning panel's
 * onTabChanged.
 */
package com.jp.protection.gui.app.panes;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TabChangeHandler implements ChangeListener {
    private final SnippetEditorPanel panel;

    TabChangeHandler(SnippetEditorPanel panel) {
        this.panel = panel;
    }

    public void stateChanged(ChangeEvent e) {
        panel.onTabChanged(e);
    }
}
