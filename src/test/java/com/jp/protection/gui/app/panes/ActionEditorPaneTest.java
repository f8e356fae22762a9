/*
 * Presses "Template...", waits for the EditorDialog, and on the event thread checks the
 * ActionEditorPane it holds. A valid expression is filled into the preview, undo drops the
 * modified state, and a broken template shows something other than its text.
 */
package com.jp.protection.gui.app.panes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jp.protection.gui.app.ModalDriver;

import dev.gui.GuiTestSupport;
import dev.kit.appshell.AppFrame;
import dev.kit.appshell.comp.EditorDialog;

import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ActionEditorPaneTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void closeWindows() {
		GuiTestSupport.disposeAll();
	}

	@Test(timeout = 10000)
	public void templateEditorPreviewsTheFilledTemplateOrItsError() throws Exception {
		ModalDriver.press(AppFrame.open(ModalDriver.storage(folder.getRoot(), null)), "Template...");
		// The dialog opens after the press returns, so the test waits for it before reaching its
		// editor.
		final ActionEditorPane pane = (ActionEditorPane) ((EditorDialog) GuiTestSupport.waitForWindow(EditorDialog.class)).getEditor();
		final JTextComponent preview = (JTextComponent) pane.getPreviewComponent();
		GuiTestSupport.onEdt(new Runnable() {
			public void run() {
				((JTextComponent) pane.getEditorComponent()).replaceSelection("Sum ${1 + 2}");
				// Typing into the editor component marks the pane as modified.
				assertTrue(pane.isModified());
				pane.refreshPreview();
				assertEquals("Sum 3", preview.getText());
				// Undoing the only edit brings the pane back to unmodified.
				pane.undo();
				assertFalse(pane.isModified());

				// product, sample licence and sample customer all go under one hidden variable name: the customer's wins
				pane.setText("${.vars[\"\"].name!\"-\"} ${.vars[\"\"].firstName}");
				pane.refreshPreview();
				// name falls back to "-" through the ! default, and firstName prints nothing.
				assertEquals("- ", preview.getText());

				pane.setText("Sum ${1 +");
				pane.refreshPreview();
				// The preview is not the template text, so it shows the error instead.
				assertTrue(preview.getText().length() > 0 && !preview.getText().startsWith("Sum"));
			}
		});
	}
}
