/*
 * Renders the entries of a StateCombobox. When the combo is in combined display mode, each value
 * is replaced by the state code and the state name joined with a separator. Both come from the
 * parallel stateCodes and stateNames arrays at the same index.
 */
package dev.gui.combo;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

class StateComboboxRenderer extends DefaultListCellRenderer {

	private static final String separator;

	static {
		// XOR-decoded string constant
		char[] chars = "".toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 15;
				break;
			case 1:
				key = 25;
				break;
			case 2:
				key = 64;
				break;
			case 3:
				key = 93;
				break;
			default:
				key = 73;
				break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		separator = new String(chars).intern();
	}

	final StateCombobox combo;

	StateComboboxRenderer(StateCombobox combo) {
		super();
		this.combo = combo;
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		// The selected value is rendered with index -1
		int i = index >= 0 ? index : combo.getSelectedIndex();
		// If nothing is selected, i stays -1 and the original value is drawn unchanged. Otherwise
		// i must be a valid index into both stateCodes and stateNames.
		if (combo.isCombinedDisplay() && i >= 0) {
			value = StateCombobox.stateCodes[i] + separator + StateCombobox.stateNames[i];
		}
		// The rewritten value, not the model's value, is what the default renderer turns into the
		// label text. The original index is still passed on.
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		return this;
	}
}
