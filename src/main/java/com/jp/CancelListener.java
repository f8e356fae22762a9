/*
 * Forwards each action event it receives to btnCancel_actionPerformed of the LicenseDialog given
 * at construction.
 */
package com.jp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener implements ActionListener
{
	private final LicenseDialog dialog;

	CancelListener(LicenseDialog dialog)
	{
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e)
	{
		dialog.btnCancel_actionPerformed(e);
	}
}
