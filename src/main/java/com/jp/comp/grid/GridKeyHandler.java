package com.jp.comp.grid;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Left collapses and Right expands the group of the selected header row of a grid. */
public class GridKeyHandler extends KeyAdapter
{
	private final JGrid grid;

	public GridKeyHandler(JGrid grid)
	{
		this.grid = grid;
		grid.addKeyListener(this);
	}

	public void keyPressed(KeyEvent e)
	{
		GridRow row = grid.getSelectedGridRow();
		if (row == null || row.isDataRow())
			return;
		if (e.getKeyCode() == KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_RIGHT)
		{
			grid.setExpanded(row, e.getKeyCode() == KeyEvent.VK_RIGHT);
			e.consume();
		}
	}
}
