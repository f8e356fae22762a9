package com.jp.protection.gui.app.ls;

import com.jp.protection.pub.pro.ls.LicenseStorage;

import dev.kit.appshell.actions.ConvertLicenseAction;
import dev.kit.appshell.actions.CopyLicenseNumbersAction;
import dev.kit.appshell.comp.menu.ActionPopupMenu;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.SwingUtilities;

/** Gives the license actions of a license storage view their work: copy numbers acts on the selected entries. */
public class LicenseActions implements ActionListener {

	public static void setUpConvertAction(ConvertLicenseAction action) {
		// no conversion of storage entries is defined: the action stays off
		action.setEnabled(false);
	}

	public static void setUpCopyAction(CopyLicenseNumbersAction action) {
		action.setHandler(new LicenseActions());
	}

	public void actionPerformed(ActionEvent e) {
		LicenseStorageViewPane pane = (LicenseStorageViewPane) SwingUtilities.getAncestorOfClass(LicenseStorageViewPane.class,
			ActionPopupMenu.getInvoker(e.getSource()));
		if (pane == null)
			return;
		StringBuffer buffer = new StringBuffer();
		for (Iterator i = pane.getSelectedEntries().iterator(); i.hasNext();)
			buffer.append(((LicenseStorage.LicenseEntry) i.next()).getLicenseNumber()).append('\n');
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(buffer.toString()), null);
	}
}
