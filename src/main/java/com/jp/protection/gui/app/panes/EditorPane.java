/*
 * Adapts a JEditTextArea to the EditorDelegate interface: attach creates an editable editor and a
 * read-only preview, applies a style, and hands the context's popup menu to the editor.
 * caretUpdate forwards caret events to the context together with the document and caret offset.
 * Nearly every other method dereferences editor, preview or context, which stay null until attach
 * runs with a non-null context, so attach must come first. refreshPreview copies the current
 * source text into the preview.
 */
package com.jp.protection.gui.app.panes;

import dev.kit.appshell.comp.EditorContext;
import dev.kit.appshell.comp.EditorDelegate;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.Document;

import jedit.JEditTextArea;
import jedit.SyntaxDocument;

public class EditorPane implements EditorDelegate, CaretListener {
    protected JEditTextArea editor;
    protected JEditTextArea preview;

    protected EditorContext context;

    public void detach() {
        editor.K();
    }

    public void resume() {
        editor.J();
    }

    public String getSourceText() {
        return editor.q();
    }

    public int getCaretPosition() {
        return editor.v();
    }

    public final void setCaretPosition(int pos) {
        editor.p(pos);
    }

    public Document getDocument() {
        return editor.m();
    }

    public JComponent getEditorComponent() {
        return editor;
    }

    public JComponent getPreviewComponent() {
        return preview;
    }

    public boolean isModified() {
        return editor.r() != editor.t();
    }

    /**
     * Factory hook called by attach; subclasses override it to supply a different editor.
     */
    protected JEditTextArea createEditor() {
        JEditTextArea editor = new JEditTextArea();
        editor.a(new SyntaxDocument());
        return editor;
    }

    protected JEditTextArea createReadOnlyEditor() {
        JEditTextArea editor = new JEditTextArea();
        editor.a(new SyntaxDocument());
        editor.c(false);
        return editor;
    }

    /**
     * The context field is assigned before the null check, so a null context also clears it. With
     * a non-null context the method returns after building the editors unless
     * ScreenCodeSnippetPane.stopped is set, in which case it falls through and releases them. The
     * release path dereferences editor, so a null context requires an earlier successful attach.
     */
    public void attach(EditorContext context) {
        this.context = context;

        if (context != null) {
            editor = createEditor();
            jedit.c style = new jedit.c();
            style.b();
            style.a(strings, new DefaultTokenMarker());
            editor.a(style);
            editor.a(this);

            preview = createReadOnlyEditor();
            editor.a(context.getPopupMenu());

            if (!ScreenCodeSnippetPane.stopped)
                return;
        }
        // a null context releases the editors
        editor.a((JPopupMenu) null);
        editor.b(this);

        editor = null;
        preview = null;
    }

    public boolean canEdit() {
        return editor.C();
    }

    public void undo() {
        editor.L();
    }

    public void redo() {
        editor.z();
    }

    /**
     * The preferred size is reset to 640 by 480 on each refresh. getSourceText is overridable, so
     * subclasses can transform the text first. If that throws, the exception message, which may be
     * null, replaces the preview text, and the caret is reset to 0 in both cases.
     */
    public void refreshPreview() {
        preview.setPreferredSize(new Dimension(640, 480));

        try {
            preview.a(getSourceText());
        } catch (Exception e) {
            preview.a(e.getMessage());
        }
        preview.p(0);
    }

    public void caretUpdate(CaretEvent e) {
        context.caretMoved(getDocument(), getCaretPosition());
    }

    public Rectangle getCaretBounds() {
        int pos = getCaretPosition();
        int line = context.getLine(pos);
        int col = context.getColumn(pos);
        int y1 = editor.e(line - 1);
        int x1 = editor.c(line - 1, col - 1);
        int y2 = editor.e(line);

        return new Rectangle(x1, y1, 0, y2 - y1);
    }

    public String getText() {
        return editor.q();
    }

    /**
     * The caret is moved to offset 0 after the text is replaced.
     */
    public void setText(String text) {
        editor.a(text);
        editor.p(0);
    }

    private static final String strings = "".intern();
}
