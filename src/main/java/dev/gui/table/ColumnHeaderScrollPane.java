package dev.gui.table;

import java.awt.Component;

import javax.swing.JScrollPane;
import javax.swing.JViewport;

/** A scroll pane with an extra viewport below its main viewport, laid out by ColumnHeaderScrollPaneLayout. */
public class ColumnHeaderScrollPane extends JScrollPane {

	static final long serialVersionUID = 1L;

	public ColumnHeaderScrollPane(Component view) {
		super(view);
		setLayout(new ColumnHeaderScrollPaneLayout());
	}

	public JViewport getColumnHeaderViewport() {
		return ((ColumnHeaderScrollPaneLayout)getLayout()).getColumnHeaderViewport();
	}
}
