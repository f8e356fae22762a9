/*
 * Drives the snippet editor panel inside the running application: the panel is opened from the
 * product's Snippet action, a template is typed and run, and the preview text, its colour and the
 * panel's input check are compared. The application's storage lives in the temporary folder, and
 * every window is disposed after each test so no frame or box reaches the next one.
 */
package com.jp.protection.gui.app.panes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jp.protection.gui.app.ModalDriver;

import dev.gui.GuiTestSupport;
import dev.kit.appshell.AppFrame;

import java.awt.Color;

import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SnippetEditorPanelTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void closeWindows() {
		GuiTestSupport.disposeAll();
	}

	// Opens the snippet editor from the product's action; the driver closes its box and keeps the panel (its message).
	SnippetEditorPanel openFromProduct() throws Exception {
		AppFrame frame = AppFrame.open(ModalDriver.storage(folder.getRoot(), null));
		ModalDriver driver = new ModalDriver(JOptionPane.class, null);
		try {
			ModalDriver.press(frame, "Snippet...");
		} finally {
			// Stopped in finally so the driver is ended even when pressing the action throws.
			driver.stop();
		}
		return (SnippetEditorPanel) driver.messages.get(0);
	}

	@Test(timeout = 10000)
	public void previewShowsTheTemplateFilledWithTheProduct() throws Exception {
		SnippetEditorPanel panel = openFromProduct();
		// the product's variable name is hidden: it stands under the empty name
		panel.getSnippetEditor().replaceSelection("Sum ${1 + 2} ${.vars[\"\"].name}");
		// The ${1 + 2} expression comes out as 3 and the stored product's name as Demo, giving the
		// preview Sum 3 Demo.
		panel.runSource();
		assertEquals("Sum 3 Demo", panel.previewPane.getCode());
		assertTrue(panel.validateInput());

		// The unclosed expression makes the run fail: the preview then holds some error text
		// instead of the template, shown in red, and the input check refuses the snippet.
		panel.setSnippetText("Sum ${1 +");
		panel.runSource();
		assertTrue(panel.previewPane.getCode().length() > 0);
		assertFalse(panel.previewPane.getCode().startsWith("Sum"));
		assertEquals(Color.RED, panel.previewPane.getEditorPane().getForeground());
		assertFalse(panel.validateInput());
	}
}
