/*
 * One centred check box is reused to draw every cell of a status column.
 */
package com.jp.protection.gui.app.panes;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/** Shows a feature's status as a check box. */
public class StatusCellRenderer extends JCheckBox implements TableCellRenderer {
    public StatusCellRenderer() {
        setHorizontalAlignment(SwingConstants.CENTER);
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
        boolean isSelected, boolean hasFocus, int row, int column) {
        // Only Boolean.TRUE ticks the box; false, null or any other value shows it unticked.
        setSelected(Boolean.TRUE.equals(value));
        // Without this the box would keep the colour of the last cell drawn.
        setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        return this;
    }
}
