package com.jp.protection.gui.app.dialogs;

import dev.gui.OkCancelHelpDialog;

import java.awt.Frame;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

// Asks for the licence number a serial number series starts from.
class SerialNumberSeriesDialog extends OkCancelHelpDialog
{
	JTextField edtLicenseNumber=new JTextField();

	SerialNumberSeriesDialog(Frame owner)
	{
		super(owner,true);
		getContentPane().add(edtLicenseNumber);
	}

	public void addNotify()
	{
		super.addNotify();
		SwingUtilities.invokeLater(new LicenseFocusRunnable(this));
	}
}
