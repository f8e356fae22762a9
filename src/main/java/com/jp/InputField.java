/*
 * A JTextField subclass built empty through the superclass's no-argument constructor.
 */
package com.jp;

import javax.swing.JTextField;

class InputField extends JTextField
{
	InputField(ItemPanel panel)
	{
		super();
	}
}
