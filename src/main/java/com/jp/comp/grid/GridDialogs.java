/*
 * Builds a modal option dialog with three controls for a FilterOptions, fills them from an
 * existing item and writes them back only when OK is pressed. The column names come from the
 * owner's table model, so the combo index is the model column index stored in the item.
 */
package com.jp.comp.grid;

import com.jp.comp.grid.panel.GridPanelOwner;

import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.table.TableModel;

public class GridDialogs
{
	/**
	 * Edits a filter definition in a modal dialog: its column, mode and value.
	 * A null item makes a new one. Returns the item on OK, null on cancel.
	 */
	public static FilterOptions showDialog(Component parent, FilterOptions item, String title, GridPanelOwner owner, Object dialogSettings)
	{
		TableModel model = owner.getTableModel();
		String[] names = new String[model.getColumnCount()];
		for (int i = 0; i < names.length; i++)
			names[i] = model.getColumnName(i);
		JComboBox columnCombo = new JComboBox(names);
		// Mode is an integer from 0 to 100 in steps of 1; a new item starts at 0.
		JSpinner modeSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 100, 1));
		JTextField valueField = new JTextField(20);
		if (item != null)
		{
			// A stored column at or past the column count becomes -1, which leaves the combo
			// without a selection.
			columnCombo.setSelectedIndex(item.getColumn() < names.length ? item.getColumn() : -1);
			modeSpinner.setValue(new Integer(item.getMode()));
			// A null value shows as empty text.
			valueField.setText(item.getValue() != null ? item.getValue().toString() : "");
		}
		JPanel panel = new JPanel(new GridLayout(3, 1, 0, 5));
		panel.add(columnCombo);
		panel.add(modeSpinner);
		panel.add(valueField);
		JOptionPane pane = new JOptionPane(panel, JOptionPane.PLAIN_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
		JDialog dialog = pane.createDialog(parent, title);
		// setVisible blocks until the modal dialog closes; the dialog is then disposed before the
		// choice is read.
		dialog.setVisible(true);
		dialog.dispose();
		// getValue holds an Integer for the pressed button, or another value when the dialog is
		// closed some other way, so only OK goes on.
		if (!new Integer(JOptionPane.OK_OPTION).equals(pane.getValue()))
			return null;
		if (item == null)
			item = new FilterOptions();
		// With no column selected this stores -1.
		item.setColumn(columnCombo.getSelectedIndex());
		item.setMode(((Integer)modeSpinner.getValue()).intValue());
		// The value is always stored as the field's text, a String, whatever type it had before.
		item.setValue(valueField.getText());
		return item;
	}
}
