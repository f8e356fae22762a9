/*
 * Forwards each mouse click to handleClick of the ItemPanel given at construction; other mouse
 * events do nothing.
 */
package com.jp;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class LinkClickListener extends MouseAdapter
{
	private final ItemPanel panel;

	LinkClickListener(ItemPanel panel)
	{
		this.panel = panel;
	}

	public void mouseClicked(MouseEvent e)
	{
		panel.handleClick(e);
	}
}
