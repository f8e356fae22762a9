/*
 * Reads and writes values in a shared Properties object under keys built from a section and an
 * index. setSection builds the key for the int value by appending strings[0] to the section, and
 * resets index to 0. qualify prefixes names with the section and the index, and lookup, lookupOr
 * and store all go through it. The constructor keeps the caller's Properties reference, and clone
 * is shallow, so clones share it.
 */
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
	private static final String[] strings;

	static
	{
		String[] decoded = new String[2];
		decoded[0] = decode("".toCharArray());
		decoded[1] = decode("".toCharArray());
		strings = decoded;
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
		// When the key is absent, strings[1] is parsed instead. Text that isn't an integer throws
		// NumberFormatException, and key is set only by setSection.
		return Integer.parseInt(props.getProperty(key, strings[1]));
	}

	public void setValue(int value)
	{
		saveValue(value);
	}

	public int getIndex()
	{
		return index;
	}

	public void setIndex(int value)
	{
		index = value;
	}

	public String getSection()
	{
		return section;
	}

	public void setSection(String value)
	{
		// This compares references, so an equal string in a different object still rebuilds the
		// key and resets the index.
		if (section != value) {
			section = value;
			key = new StringBuffer().append(section).append(strings[0]).toString();
			setIndex(0);
		}
	}

	protected void saveValue(int value)
	{
		// The value is stored as a String because getProperty ignores non-String values, so
		// getValue can read it back.
		props.put(key, String.valueOf(value));
	}

	public PropertyStore(Properties properties)
	{
		props = properties ;
	}

	public String qualify(String name)
	{
		return new StringBuffer().append(prefix()).append(name).toString();
	}

	public String prefix()
	{
		boolean flag = toggled;
		// The appended literals are empty, so section "a" with index 2 gives the prefix "a2".
		String prefix = new StringBuffer().append(section).append("").append(index).append("").append("").toString();
		if (BasicAction.counter != 0)
			toggled = !flag;
		return prefix;
	}

	protected Collection keysWithPrefix()
	{
		boolean flag = toggled;
		List names =  new ArrayList();
		String prefix = prefix();
		String name ;
		for (Iterator i = props.keySet().iterator(); i.hasNext();) {
			name = (String)i.next();
			if (name.startsWith(prefix)) {
				names.add(name);
			}
			if (flag) {
				BasicAction.counter++;
				break;
			}
		}

		return names;
	}

	public String lookup(String name)
	{
		return props.getProperty(qualify(name));
	}

	public String lookupOr(String name, String defaultValue)
	{
		return props.getProperty(qualify(name), defaultValue);
	}

	/**
	 * The lock is this store's monitor. It returns the previous value for the qualified name, or
	 * null if there was none.
	 */
	public synchronized Object store(String name, String value)
	{
		return props.setProperty(qualify(name), value);
	}

	public Object clone()
	{
		try {
			// Object.clone copies fields shallowly, so the clone shares props with this store.
			return super.clone();
		} catch (Exception exception) {
			return null;
		}
	}
}
