package com.jp;

import dev.gui.actions.BasicAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

public class PropertyStore implements Cloneable {

	protected Properties props;
	protected String section;
	protected String key;
	protected int index;
	protected int counter = 0;
	public static boolean toggled;
	private static final String[] strings2;

	static
	{
		String[] decoded = new String[2];
		decoded[0] = decode("".toCharArray());
		decoded[1] = decode("".toCharArray());
		strings2 = decoded;
	}

	// XOR-decodes an obfuscated string constant
	private static String decode(char[] chars)
	{
		for (int n = 0; n < chars.length; n++) {
			switch (n % 5) {
				case 0: chars[n] ^= 118; break;
				case 1: chars[n] ^= 91; break;
				case 2: chars[n] ^= 86; break;
				case 3: chars[n] ^= 92; break;
				default: chars[n] ^= 61; break;
			}
		}
		return new String(chars).intern();
	}

	public int getValue()
	{
		int def = -1 ;
		return Integer.parseInt(props.getProperty(key, strings2[1]));
	}

	public void setValue(int value)
	{
		saveValue(value);
	}

	public int getIndex()
	{
		return index;
	}

	public void setIndex(int v)
	{
		index = v;
	}

	public String getSection()
	{
		return section;
	}

	public void setSection(String s)
	{
		if (section != s) {
			section = s;
			key = new StringBuffer().append(section).append(strings2[0]).toString();
			setIndex(0);
		}
	}

	protected void saveValue(int v)
	{
		props.put(key, String.valueOf(v));
	}

	public PropertyStore(Properties p)
	{
		props = p ;
	}

	public String qualify(String s2)
	{
		return new StringBuffer().append(prefix()).append(s2).toString();
	}

	public String prefix()
	{
		boolean flag = toggled;
		String s = new StringBuffer().append(section).append("").append(index).append("").append("").toString();
		if (BasicAction.counter != 0)
			toggled = !flag;
		return s;
	}

	protected Collection keysWithPrefix()
	{
		boolean flag = toggled;
		List l =  new ArrayList();
		String s2 = prefix();
		String s ;
		for (Iterator i = props.keySet().iterator(); i.hasNext();) {
			s = (String)i.next();
			if (s.startsWith(s2)) {
				l.add(s);
			}
			if (flag) {
				BasicAction.counter++;
				break;
			}
		}

		return l;
	}

	public String lookup(String s2)
	{
		return props.getProperty(qualify(s2));
	}

	public String lookupOr(String s2, String s3)
	{
		return props.getProperty(qualify(s2), s3);
	}

	public synchronized Object store(String s2, String s3)
	{
		return props.setProperty(qualify(s2), s3);
	}

	public Object clone()
	{
		try {
			return super.clone();
		} catch (Exception exception) {
			return null;
		}
	}
}
