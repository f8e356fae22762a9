/*
 * A JTextArea with the method names a snippet editor uses: each method forwards to the matching
 * text area call, and setResultValid colours the text black or red.
 */
package com.jp.protection.gui.app.panes;

import java.awt.Color;

import javax.swing.JTextArea;
import javax.swing.event.CaretListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/** The text area of a code snippet; an invalid result shows in red. */
public class CodeSnippetEditorPane extends JTextArea {
    public void setEditingEnabled(boolean enabled) {
        setEditable(enabled);
    }

    public void addPositionListener(CaretListener listener) {
        addCaretListener(listener);
    }

    public int getCaretOffset() {
        return getCaretPosition();
    }

    public void setCaretOffset(int offset) {
        setCaretPosition(offset);
    }

    public Document getTextDocument() {
        return getDocument();
    }

    public void setResultValid(boolean valid) {
        setForeground(valid ? Color.BLACK : Color.RED);
    }

    /**
     * modelToView returns null before the area has been laid out, so the null check avoids
     * scrolling to nothing; a BadLocationException is ignored and nothing scrolls.
     */
    public void scrollToCaret() {
        try {
            if (modelToView(getCaretPosition()) != null)
                scrollRectToVisible(modelToView(getCaretPosition()));
        } catch (BadLocationException e) {
        }
    }
}
