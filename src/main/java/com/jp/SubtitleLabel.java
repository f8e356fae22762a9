package com.jp;

import javax.swing.JLabel;

class SubtitleLabel extends JLabel
{
	SubtitleLabel(ItemPanel panel)
	{
		super();
	}
}
