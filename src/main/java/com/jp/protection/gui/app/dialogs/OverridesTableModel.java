/*
 * Table model with one row per entry of LicenseAlias.OVERRIDE_INDICES. Column 0 is a check box
 * read from and written to the dialog's working alias, and column 1 is the label from
 * LicenseAliasDialog.LABELS. Row i pairs LABELS[i] with OVERRIDE_INDICES[i], so the two arrays
 * must line up.
 */
package com.jp.protection.gui.app.dialogs;

import com.jp.protection.priv.LicenseAlias;

import javax.swing.table.AbstractTableModel;

// One row a licence field: whether the alias overrides it, and its label.
class OverridesTableModel extends AbstractTableModel
{
	final LicenseAliasDialog dialog;

	OverridesTableModel(LicenseAliasDialog dialog)
	{
		this.dialog=dialog;
	}

	public int getRowCount()
	{
		return LicenseAlias.OVERRIDE_INDICES.length;
	}

	public int getColumnCount()
	{
		return 2;
	}

	public Class getColumnClass(int column)
	{
		return column==0?Boolean.class:String.class;
	}

	public Object getValueAt(int row,int column)
	{
		if(column==1)
		{
			return LicenseAliasDialog.LABELS[row];
		}
		// With no working alias, every box shows as unticked.
		return Boolean.valueOf(dialog.workingAlias!=null&&dialog.workingAlias.isOverride(LicenseAlias.OVERRIDE_INDICES[row]));
	}

	public boolean isCellEditable(int row,int column)
	{
		// Only the check box column is editable, and not while the dialog is read-only.
		return column==0&&!dialog.isReadOnly();
	}

	public void setValueAt(Object value,int row,int column)
	{
		dialog.workingAlias.setOverride(LicenseAlias.OVERRIDE_INDICES[row],((Boolean)value).booleanValue());
		// Firing the update repaints the row so the box shows the alias's new state.
		fireTableRowsUpdated(row,row);
	}
}
