/*
 * Styles cells by row kind: in a JGrid, header rows come out bold and leading-aligned, and data
 * rows plain, with their column's alignment.
 */
package com.jp.comp.grid;

import dev.gui.table.TableColumnEx;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/** Renders grid cells: group header rows in bold, data cells aligned as their column says. */
public class GridCellRenderer extends DefaultTableCellRenderer
{
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		// The superclass sets text, colours and font first; the font and alignment set below
		// override them.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// Only a JGrid has header rows; any other table gets data-row styling for every cell.
		boolean group = table instanceof JGrid && !((JGrid)table).getGridRow(row).isDataRow();
		setFont(group ? getFont().deriveFont(Font.BOLD) : getFont().deriveFont(Font.PLAIN));
		TableColumn col = table.getColumnModel().getColumn(column);
		int alignment = col instanceof TableColumnEx ? ((TableColumnEx)col).getAlignment() : -1;
		// -1 means no alignment given: columns that are not TableColumnEx, columns that report -1
		// and all header rows fall back to LEADING.
		setHorizontalAlignment(alignment != -1 && !group ? alignment : SwingConstants.LEADING);
		return this;
	}
}
