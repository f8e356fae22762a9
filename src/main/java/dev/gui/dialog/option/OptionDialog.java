package dev.gui.dialog.option;

import dev.gui.OkCancelHelpDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;

/** An options dialog: a tree of pages that edit one value; OK stores every page into it once all pages are valid. */
public class OptionDialog extends OkCancelHelpDialog {
	static final long serialVersionUID = 1L;

	protected OptionTreeHost fHost = new OptionTreeHost();
	protected Object fValue;

	public OptionDialog(Frame owner) {
		super(owner, true);
		fHost.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));
		getContentPane().add(fHost, BorderLayout.CENTER);
	}

	public OptionItem addItem(OptionItem parent, OptionItem item) {
		fHost.addItem(parent, item);
		return item;
	}

	// Loads the value into every page, shows the dialog and tells whether it closed with OK.
	public boolean showDialog(Object value) {
		fValue = value;
		List items = fHost.getItems();
		for (int i = 0; i < items.size(); i++)
			((OptionItem)items.get(i)).getPage().onValueChanged(value);
		if (!items.isEmpty() && fHost.getSelection() == null)
			fHost.selectItem((OptionItem)items.get(0));
		pack();
		placeWindow();
		setVisible(true);
		return getResultCode() == 1;
	}

	// Every page must be valid and ready to apply; the first one that is not is shown.
	public boolean validateInput() {
		List items = fHost.getItems();
		for (int i = 0; i < items.size(); i++) {
			OptionItem item = (OptionItem)items.get(i);
			if (!item.getPage().isInputValid() || !item.getPage().canApply()) {
				fHost.selectItem(item);
				return false;
			}
		}
		return true;
	}

	protected void okAction(ActionEvent e) {
		if (!validateInput())
			return;
		List items = fHost.getItems();
		for (int i = 0; i < items.size(); i++)
			((OptionItem)items.get(i)).getPage().onValueReset(fValue);
		setResultCode(1);
		setVisible(false);
	}

	// Called when a page's input changes.
	public void refresh() {
		OptionItem item = fHost.getSelectedItem();
		btnOk.setEnabled(item == null || item.getPage().isInputValid());
		fHost.repaint();
	}

	public static void showWarning(Component parent, String message) {
		JOptionPane.showMessageDialog(parent, message, getWindowTitle(parent), JOptionPane.WARNING_MESSAGE);
	}
}
