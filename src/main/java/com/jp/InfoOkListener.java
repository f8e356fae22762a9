/*
 * Forwards each action event it receives to btnOk_actionPerformed of the InfoDialog given at
 * construction.
 */
package com.jp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InfoOkListener implements ActionListener
{
	private final InfoDialog dialog;

	InfoOkListener(InfoDialog dialog)
	{
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e)
	{
		dialog.btnOk_actionPerformed(e);
	}
}
