package dev.kit.appshell.jh;

import dev.gui.HelpProvider;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

// Help button of a window: the application ships no help set, so it says so.
public class ContextHelpListener implements HelpProvider {

	protected Window fWindow;

	public ContextHelpListener(Window window) {
		fWindow = window;
	}

	public void actionPerformed(ActionEvent e) {
		JOptionPane.showMessageDialog(fWindow, "No help is installed.");
	}
}
