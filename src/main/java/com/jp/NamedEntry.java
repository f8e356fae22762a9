/*
 * Adds only constructors to dev.util.Entry, passing all four strings through.
 */
package com.jp;

public class NamedEntry extends dev.util.Entry
{
public static boolean enabled ;

	public NamedEntry() {}

	public NamedEntry(String name, String value, String host, String password)
	{
		super(name, value, host, password);
	}

}
