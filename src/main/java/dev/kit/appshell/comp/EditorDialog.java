/*
 * Hosts an EditorDelegate in a dialog and acts as its EditorContext. The constructor attaches
 * itself to the editor before asking for its components. It then places the editor and preview in
 * a vertical split above a row holding the Preview button and a line:column label. The editor
 * reports caret moves through caretMoved, which converts the offset with getLine and getColumn,
 * and insertText writes at the editor's caret. The popup menu is built on this dialog's action
 * group, so actions added to the group show the next time the menu opens.
 */
package dev.kit.appshell.comp;

import dev.kit.appshell.actions.ActionGroup;
import dev.kit.appshell.comp.menu.ActionPopupMenu;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;

/** A window that hosts an editor: the text above its preview, a Preview button and the caret's line and column. */
public class EditorDialog extends JDialog implements EditorContext {
	protected EditorDelegate editor;
	protected ActionGroup actionGroup = new ActionGroup();
	protected JPopupMenu popupMenu = new ActionPopupMenu(actionGroup);
	JLabel positionLabel = new JLabel();
	JButton previewButton = new JButton("Preview");

	public EditorDialog(Window owner, String title, EditorDelegate editor) {
		super(owner, title);
		this.editor = editor;
		// Attaching first means the editor already has its context when its editor and preview
		// components are requested below.
		editor.attach(this);
		JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(editor.getEditorComponent()),
			new JScrollPane(editor.getPreviewComponent()));
		// Extra height is shared evenly between the editor and the preview.
		split.setResizeWeight(0.5);
		JPanel bottom = new JPanel(new BorderLayout());
		bottom.add(previewButton, BorderLayout.WEST);
		bottom.add(positionLabel, BorderLayout.EAST);
		getContentPane().add(split, BorderLayout.CENTER);
		getContentPane().add(bottom, BorderLayout.SOUTH);
		previewButton.addActionListener(new PreviewListener(this));
		setSize(640, 480);
		setLocationRelativeTo(owner);
	}

	public EditorDelegate getEditor() {
		return editor;
	}

	public JPopupMenu getPopupMenu() {
		return popupMenu;
	}

	public ActionGroup getActionGroup() {
		return actionGroup;
	}

	public void caretMoved(Document document, int position) {
		positionLabel.setText(getLine(position) + ":" + getColumn(position));
	}

	/**
	 * Lines count from 1: the root's children are the paragraphs (the lines of a plain document),
	 * so an offset in the third line gives index 2 and returns 3.
	 */
	public int getLine(int position) {
		return editor.getDocument().getDefaultRootElement().getElementIndex(position) + 1;
	}

	/**
	 * Columns count from 1 as well: for a line starting at offset 10, position 13 gives 13 - 10 +
	 * 1 = 4.
	 */
	public int getColumn(int position) {
		Element root = editor.getDocument().getDefaultRootElement();
		return position - root.getElement(root.getElementIndex(position)).getStartOffset() + 1;
	}

	public void insertText(String text) {
		try {
			// With an invalid caret offset the stack trace is printed and no text is inserted.
			editor.getDocument().insertString(editor.getCaretPosition(), text, null);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}
}
