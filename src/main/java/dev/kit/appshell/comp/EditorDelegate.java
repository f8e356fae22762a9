package dev.kit.appshell.comp;

import javax.swing.JComponent;
import javax.swing.text.Document;

/** The editor an editor window hosts: its components, text and preview. */
public interface EditorDelegate {
	void attach(EditorContext context);

	JComponent getEditorComponent();

	JComponent getPreviewComponent();

	Document getDocument();

	int getCaretPosition();

	void refreshPreview();
}
