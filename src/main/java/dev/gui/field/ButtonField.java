/*
 * Lays out an optional field and a button beside it, left to right, and passes action listeners
 * through to the button.
 */
package dev.gui.field;

import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class ButtonField extends JPanel {

	static final long serialVersionUID = 1L;

	protected JButton fButton = new JButton();
	protected JComponent fField;

	public ButtonField(JComponent field) {
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		fField = field;
		// A null field leaves the panel with only the button.
		if (field != null) {
			add(field);
		}
		// Small side margins keep the button narrow next to the field.
		fButton.setMargin(new java.awt.Insets(0, 2, 0, 2));
		add(fButton);
	}

	public void addButtonListener(ActionListener listener) {
		fButton.addActionListener(listener);
	}
}
