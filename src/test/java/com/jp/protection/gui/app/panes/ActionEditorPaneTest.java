package com.jp.protection.gui.app.panes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jp.protection.priv.products.Product;

import dev.kit.appshell.comp.EditorDialog;

import javax.swing.text.JTextComponent;

import org.junit.Test;

public class ActionEditorPaneTest {

	@Test
	public void templateEditorPreviewsTheFilledTemplateOrItsError() {
		ActionEditorPane pane = new ActionEditorPane(false, true);
		pane.setProduct(new Product());
		EditorDialog dialog = new EditorDialog(null, "t", pane);
		try {
			((JTextComponent) pane.getEditorComponent()).replaceSelection("Sum ${1 + 2}");
			assertTrue(pane.isModified());
			pane.refreshPreview();
			assertEquals("Sum 3", ((JTextComponent) pane.getPreviewComponent()).getText());
			pane.undo();
			assertFalse(pane.isModified());

			pane.setText("Sum ${1 +");
			pane.refreshPreview();
			String error = ((JTextComponent) pane.getPreviewComponent()).getText();
			assertTrue(error.length() > 0 && !error.startsWith("Sum"));
		} finally {
			dialog.dispose();
		}
	}
}
