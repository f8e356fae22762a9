package com.jp.protection.gui.app.dialogs;

import dev.gui.OkCancelHelpDialog;

import javax.swing.JList;

// Picks one product of a list.
class SelectProductDialog extends OkCancelHelpDialog
{
	JList productList=new JList();

	boolean isSelectionValid()
	{
		return productList.getSelectedValue()!=null;
	}
}
