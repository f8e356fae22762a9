package com.jp.comp.grid.panel;

import com.jp.comp.grid.FormatterFactory;

import javax.swing.table.TableModel;

/** The grid a settings panel works for. */
public interface GridPanelOwner
{
	FormatterFactory getFormatterFactory();

	TableModel getTableModel();
}
