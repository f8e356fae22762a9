/*
 * Forwards each action event it receives to btnOK_actionPerformed of the LicenseDialog given at
 * construction.
 */
package com.jp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkListener implements ActionListener
{
	private final LicenseDialog dialog;

	OkListener(LicenseDialog dialog)
	{
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e)
	{
		dialog.btnOK_actionPerformed(e);
	}
}
