/*
 * Forwards each action event it receives to rbtnAccept_actionPerformed of the LicenseDialog given
 * at construction.
 */
package com.jp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AcceptListener implements ActionListener
{
	private final LicenseDialog dialog;

	AcceptListener(LicenseDialog dialog)
	{
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e)
	{
		dialog.rbtnAccept_actionPerformed(e);
	}
}
