package com.jp.protection.gui.app.panes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;

import org.junit.Test;

public class SnippetEditorPanelTest {

	@Test
	public void previewShowsTheFilledTemplate() {
		SnippetEditorPanel panel = new SnippetEditorPanel();
		panel.getSnippetEditor().replaceSelection("Sum ${1 + 2}");
		panel.runSource();
		assertEquals("Sum 3", panel.previewPane.getCode());
		assertTrue(panel.validateInput());
	}

	@Test
	public void templateThatDoesNotParseShowsItsError() {
		SnippetEditorPanel panel = new SnippetEditorPanel();
		panel.setSnippetText("Sum ${1 +");
		panel.runSource();
		assertTrue(panel.previewPane.getCode().length() > 0);
		assertFalse(panel.previewPane.getCode().startsWith("Sum"));
		assertEquals(Color.RED, panel.previewPane.getEditorPane().getForeground());
		assertFalse(panel.validateInput());
	}
}
