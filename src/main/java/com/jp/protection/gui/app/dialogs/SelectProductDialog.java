package com.jp.protection.gui.app.dialogs;

import dev.gui.OkCancelHelpDialog;

import java.awt.Frame;
import java.util.List;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

// Picks one product of a list; Enter in the list takes it.
class SelectProductDialog extends OkCancelHelpDialog
{
	JList productList;

	SelectProductDialog(Frame owner,List products)
	{
		super(owner,true);
		productList=new JList(products.toArray());
		productList.getInputMap().put(KeyStroke.getKeyStroke(10,0),"select");
		productList.getActionMap().put("select",new SelectProductAction(this));
		getContentPane().add(new JScrollPane(productList));
	}

	boolean isSelectionValid()
	{
		return productList.getSelectedValue()!=null;
	}
}
