/*
 * A JLabel subclass built empty through the superclass's no-argument constructor.
 */
package com.jp;

import javax.swing.JLabel;

class StatusLabel extends JLabel
{
	StatusLabel(ItemPanel panel)
	{
		super();
	}
}
