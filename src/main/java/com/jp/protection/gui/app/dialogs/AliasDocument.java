package com.jp.protection.gui.app.dialogs;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

// Alias field text: while the alias targets serial numbers, only what makes a valid serial number alias is taken.
class AliasDocument extends PlainDocument
{
	final LicenseAliasDialog dialog;

	AliasDocument(LicenseAliasDialog dialog)
	{
		this.dialog=dialog;
	}

	public void insertString(int offset,String text,AttributeSet attributes) throws BadLocationException
	{
		if(text!=null&&dialog.serialNumbersCheckBox.isSelected())
		{
			String current=getText(0,getLength());
			if(!dialog.isValidSerialNumber(current.substring(0,offset)+text+current.substring(offset)))
			{
				return;
			}
		}
		super.insertString(offset,text,attributes);
	}
}
