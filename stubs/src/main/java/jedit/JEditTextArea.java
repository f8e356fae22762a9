/*
 * Stand-in for the syntax text area (package jedit) that the template editors use. No registry
 * serves the obfuscated copy they were written against, so this small working stand-in keeps its
 * letter-named members, only those the project calls, over a javax.swing.JTextArea with undo.
 * It draws no syntax colours.
 */
package jedit;

import java.awt.Rectangle;

import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.event.CaretListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.undo.UndoManager;

public class JEditTextArea extends JTextArea implements UndoableEditListener {
	private final UndoManager undo = new UndoManager();
	private int edits;
	private int savedEdits;

	public JEditTextArea() {
		a(new SyntaxDocument());
	}

	/** Sets the document. */
	public void a(SyntaxDocument document) {
		getDocument().removeUndoableEditListener(this);
		setDocument(document);
		document.addUndoableEditListener(this);
		undo.discardAllEdits();
	}

	/** Sets the syntax style: the stand-in draws none. */
	public void a(c style) {
	}

	/** Sets the text; the editor counts as unmodified. */
	public void a(String text) {
		setText(text);
		undo.discardAllEdits();
		savedEdits = edits;
	}

	public String q() {
		return getText();
	}

	public int v() {
		return getCaretPosition();
	}

	public void p(int position) {
		setCaretPosition(position);
	}

	public Document m() {
		return getDocument();
	}

	/** The edit count now and when the text was last set: they differ when modified. */
	public int r() {
		return edits;
	}

	public int t() {
		return savedEdits;
	}

	public void a(CaretListener listener) {
		addCaretListener(listener);
	}

	public void b(CaretListener listener) {
		removeCaretListener(listener);
	}

	public void a(JPopupMenu menu) {
		setComponentPopupMenu(menu);
	}

	public void c(boolean editable) {
		setEditable(editable);
	}

	public boolean C() {
		return isEditable();
	}

	/** Undo. */
	public void L() {
		if (undo.canUndo()) {
			undo.undo();
			edits--;
		}
	}

	/** Redo. */
	public void z() {
		if (undo.canRedo()) {
			undo.redo();
			edits++;
		}
	}

	/** Detach: the caret stops showing. */
	public void K() {
		getCaret().setVisible(false);
	}

	/** Resume. */
	public void J() {
		getCaret().setVisible(true);
	}

	/** The y of a line. */
	public int e(int line) {
		return offsetToView(line, 0).y;
	}

	/** The x of a column in a line. */
	public int c(int line, int column) {
		return offsetToView(line, column).x;
	}

	private Rectangle offsetToView(int line, int column) {
		try {
			Rectangle r = modelToView(Math.min(getLineStartOffset(Math.max(0, Math.min(line, getLineCount() - 1))) + column, getDocument().getLength()));
			return r != null ? r : new Rectangle();
		} catch (BadLocationException ex) {
			return new Rectangle();
		}
	}

	public void undoableEditHappened(UndoableEditEvent e) {
		undo.addEdit(e.getEdit());
		edits++;
	}
}
