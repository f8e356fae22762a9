/*
 * Builds a fixed set of shared ImageIcon constants once, when the class is initialized, in
 * declaration order. Each field derives two strings, a class name and a resource name, by passing
 * a literal through xorChars and then xorDecode. loadClass resolves the class name, falling back
 * to IconSet itself, and IconLoader.loadIcon receives both strings. Because every icon is created
 * during static initialization, an exception escaping any one of them makes the whole class fail
 * to initialize. Nothing in this class assigns passwordIcon or counter.
 */
package com.jp.protection.gui.app;

import dev.gui.IconLoader;

import javax.swing.ImageIcon;

public class IconSet {

	/**
	 * Every iconN field follows this pattern. The first decoded string picks the anchor class and
	 * the second names the resource. Each is decoded fresh from its own literal, so a field
	 * depends only on its own two arguments.
	 */
	public static final ImageIcon icon1 = IconLoader.loadIcon(loadClass(xorDecode(xorChars(""))), xorDecode(xorChars("")));

	public static final ImageIcon icon2 = IconLoader.loadIcon(loadClass(xorDecode(xorChars(""))), xorDecode(xorChars("")));

	public static final ImageIcon icon3 = IconLoader.loadIcon(loadClass(xorDecode(xorChars(""))), xorDecode(xorChars("")));

	public static final ImageIcon icon4 = IconLoader.loadIcon(loadClass(xorDecode(xorChars(""))), xorDecode(xorChars("")));

	public static final ImageIcon icon5 = IconLoader.loadIcon(loadClass(xorDecode(xorChars(""))), xorDecode(xorChars("")));

	public static final ImageIcon icon6 = IconLoader.loadIcon(loadClass(xorDecode(xorChars(""))), xorDecode(xorChars("")));

	public static final ImageIcon icon7 = IconLoader.loadIcon(loadClass(xorDecode(xorChars(""))), xorDecode(xorChars("")));

	public static final ImageIcon icon8 = IconLoader.loadIcon(loadClass(xorDecode(xorChars(""))), xorDecode(xorChars("")));

	public static final ImageIcon icon9 = IconLoader.loadIcon(loadClass(xorDecode(xorChars(""))), xorDecode(xorChars("")));

	public static final ImageIcon icon10 = IconLoader.loadIcon(loadClass(xorDecode(xorChars(""))), xorDecode(xorChars("")));

	public static final ImageIcon icon11 = IconLoader.loadIcon(loadClass(xorDecode(xorChars(""))), xorDecode(xorChars("")));

	public static final ImageIcon icon12 = IconLoader.loadIcon(loadClass(xorDecode(xorChars(""))), xorDecode(xorChars("")));

	public static final ImageIcon icon13 = IconLoader.loadIcon(loadClass(xorDecode(xorChars(""))), xorDecode(xorChars("")));

	public static final ImageIcon icon14 = IconLoader.loadIcon(loadClass(xorDecode(xorChars(""))), xorDecode(xorChars("")));

	public static final ImageIcon icon15 = IconLoader.loadIcon(loadClass(xorDecode(xorChars(""))), xorDecode(xorChars("")));

	public static final ImageIcon icon16 = IconLoader.loadIcon(loadClass(xorDecode(xorChars(""))), xorDecode(xorChars("")));

	public static final ImageIcon icon17 = IconLoader.loadIcon(loadClass(xorDecode(xorChars(""))), xorDecode(xorChars("")));

	public static final ImageIcon icon18 = IconLoader.loadIcon(loadClass(xorDecode(xorChars(""))), xorDecode(xorChars("")));

	public static final ImageIcon icon19 = IconLoader.loadIcon(loadClass(xorDecode(xorChars(""))), xorDecode(xorChars("")));

	public static final ImageIcon icon20 = IconLoader.loadIcon(loadClass(xorDecode(xorChars(""))), xorDecode(xorChars("")));

	public static final ImageIcon icon21 = IconLoader.loadIcon(loadClass(xorDecode(xorChars(""))), xorDecode(xorChars("")));

	public static final ImageIcon icon22 = IconLoader.loadIcon(loadClass(xorDecode(xorChars(""))), xorDecode(xorChars("")));

	public static final ImageIcon icon23 = IconLoader.loadIcon(loadClass(xorDecode(xorChars(""))), xorDecode(xorChars("")));

	public static final ImageIcon icon24 = IconLoader.loadIcon(loadClass(xorDecode(xorChars(""))), xorDecode(xorChars("")));

	public static final ImageIcon icon25 = IconLoader.loadIcon(loadClass(xorDecode(xorChars(""))), xorDecode(xorChars("")));

	public static final ImageIcon icon26 = IconLoader.loadIcon(loadClass(xorDecode(xorChars(""))), xorDecode(xorChars("")));

	public static final ImageIcon icon27 = IconLoader.loadIcon(loadClass(xorDecode(xorChars(""))), xorDecode(xorChars("")));

	public static final ImageIcon icon28 = IconLoader.loadIcon(loadClass(xorDecode(xorChars(""))), xorDecode(xorChars("")));

	public static final ImageIcon icon29 = IconLoader.loadIcon(loadClass(xorDecode(xorChars(""))), xorDecode(xorChars("")));

	public static final ImageIcon icon30 = IconLoader.loadIcon(loadClass(xorDecode(xorChars(""))), xorDecode(xorChars("")));

	public static final ImageIcon icon31 = IconLoader.loadIcon(loadClass(xorDecode(xorChars(""))), xorDecode(xorChars("")));

	public static final ImageIcon icon32 = IconLoader.loadIcon(loadClass(xorDecode(xorChars(""))), xorDecode(xorChars("")));

	public static final ImageIcon icon33 = IconLoader.loadIcon(loadClass(xorDecode(xorChars(""))), xorDecode(xorChars("")));

	public static final ImageIcon icon34 = IconLoader.loadIcon(loadClass(xorDecode(xorChars(""))), xorDecode(xorChars("")));

	public static final ImageIcon icon35 = IconLoader.loadIcon(loadClass(xorDecode(xorChars(""))), xorDecode(xorChars("")));

	public static final ImageIcon icon36 = IconLoader.loadIcon(loadClass(xorDecode(xorChars(""))), xorDecode(xorChars("")));

	public static final ImageIcon icon37 = IconLoader.loadIcon(loadClass(xorDecode(xorChars(""))), xorDecode(xorChars("")));

	public static final ImageIcon icon38 = IconLoader.loadIcon(loadClass(xorDecode(xorChars(""))), xorDecode(xorChars("")));

	public static final ImageIcon icon39 = IconLoader.loadIcon(loadClass(xorDecode(xorChars(""))), xorDecode(xorChars("")));

	public static final ImageIcon icon40 = IconLoader.loadIcon(loadClass(xorDecode(xorChars(""))), xorDecode(xorChars("")));

	public static final ImageIcon icon41 = IconLoader.loadIcon(loadClass(xorDecode(xorChars(""))), xorDecode(xorChars("")));

	public static final ImageIcon icon42 = IconLoader.loadIcon(loadClass(xorDecode(xorChars(""))), xorDecode(xorChars("")));

	public static final ImageIcon icon43 = IconLoader.loadIcon(loadClass(xorDecode(xorChars(""))), xorDecode(xorChars("")));

	public static final ImageIcon icon44 = IconLoader.loadIcon(loadClass(xorDecode(xorChars(""))), xorDecode(xorChars("")));

	public static final ImageIcon icon45 = IconLoader.loadIcon(loadClass(xorDecode(xorChars(""))), xorDecode(xorChars("")));

	// One of the icons above; which one lies in their hidden names, so it stays empty.
	public static ImageIcon passwordIcon;

	/**
	 * Turns a decoded name into a Class for IconLoader.loadIcon. A name that cannot be found
	 * yields IconSet.class instead, so the loader always receives a class, and only
	 * ClassNotFoundException is absorbed here.
	 */
	static Class loadClass(String className) {
		try {
			// Class.forName also initializes the named class using the loader that loaded IconSet,
			// so other errors, such as a failing static initializer in that class, still
			// propagate.
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			return IconSet.class;
		}
	}

	// Single-character strings get an extra XOR before the main decoding
	private static char[] xorChars(String hexNums) {
		char[] temp = hexNums.toCharArray();
		// Only a one-character input gets this pre-step. Since xorDecode then XORs index 0 with
		// 0x3A, the net change to that character is 0x41 ^ 0x3A = 0x7B, while longer inputs see
		// only the five-key cycle.
		if (temp.length == 1) {
			temp[0] ^= 0x41;
		}
		return temp;
	}
	/**
	 * Decodes in place: the array passed in is overwritten and then copied into the returned
	 * String, so callers must pass a fresh array such as the one toCharArray returns.
	 */
	private static String xorDecode(char[] temp) {
		int limit = temp.length;
		for (int k = 0; k < limit; k++) {
			int y = 0;
			// The key cycles by index with period five: index 6 gives 6 % 5 = 1 and key 0x31, and
			// index 9 reaches the default branch and key 0x41. Applying the same cycle twice
			// restores the input, since XOR is its own inverse.
			switch (k%5) {
				case 0:
					y = 0x3A;
					break;
				case 1:
					y = 0x31;
					break;
				case 2:
					y = 0x37;
					break;
				case 3:
					y = 0x49;
					break;
				default :
					y = 0x41;
					break;
			}
			temp[k] = (char)(temp[k]^y);
		}
		// intern() returns the pooled canonical instance, so equal decoded names share one String
		// object.
		return new String(temp).intern();
	}
	
	public static int counter;
}
