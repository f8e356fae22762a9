/*
 * Forwards each action event it receives to rbtnReject_actionPerformed of the LicenseDialog given
 * at construction.
 */
package com.jp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RejectListener implements ActionListener
{
	private final LicenseDialog dialog;

	RejectListener(LicenseDialog dialog)
	{
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e)
	{
		dialog.rbtnReject_actionPerformed(e);
	}
}
