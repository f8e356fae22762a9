/*
 * A JTextArea subclass built empty through the superclass's no-argument constructor.
 */
package com.jp;

import javax.swing.JTextArea;

class DescriptionArea extends JTextArea
{
	DescriptionArea(ItemPanel panel)
	{
		super();
	}
}
