/*
 * Shows a popup under the field when its "..." button is pressed. Components go in through
 * registerComponent: the first one becomes the popup's content and takes focus on show. Every
 * registered component closes the popup on Escape.
 */
package dev.gui.field;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

// A field whose button drops down a popup; the first registered component is the popup's content.
public class PopupField extends ButtonField {

	static final long serialVersionUID = 1L;

	static final String CLOSE_ACTION = "closePopup";

	protected List fComponents = new ArrayList();
	protected JPopupMenu fPopup = new JPopupMenu();

	public PopupField() {
		super(null);
		fButton.setText("...");
		addButtonListener(new PopupButtonListener(this));
	}

	// Other components go before the button.
	protected void addImpl(Component comp, Object constraints, int index) {
		// The button is added first, by ButtonField's constructor. Later components are inserted
		// at count minus one, just before the button, so the button stays last.
		super.addImpl(comp, constraints, comp == fButton ? index : getComponentCount() - 1);
	}

	public void registerComponent(JComponent component) {
		// Only the first registered component is placed in the popup; later ones just get the
		// Escape binding.
		if (fComponents.isEmpty()) {
			fPopup.add(component);
		}
		fComponents.add(component);
		// The binding works while focus is anywhere inside the component, not only on the
		// component itself.
		component.getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), CLOSE_ACTION);
		component.getActionMap().put(CLOSE_ACTION, new ClosePopupAction(this));
	}

	public void showPopup() {
		// Opens at the field's bottom edge, left-aligned with it.
		fPopup.show(this, 0, getHeight());
		((Component)fComponents.get(0)).requestFocus();
	}

	public void closePopup() {
		fPopup.setVisible(false);
	}
}
