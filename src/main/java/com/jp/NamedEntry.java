package com.jp;

public class NamedEntry extends dev.util.Entry
{
public static boolean enabled ;

	public NamedEntry() {}

	public NamedEntry(String tag, String pattern, String corresponding, String inter)
	{
		super(tag, pattern, corresponding, inter);
	}

}
