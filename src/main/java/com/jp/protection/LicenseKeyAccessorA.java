/*
 * Supplies LicensePropertyAccessor with one fixed property key. The key is decoded once at class
 * load by XORing each char with a value picked by its index mod 5.
 */
package com.jp.protection;

public class LicenseKeyAccessorA extends LicensePropertyAccessor {
    private static final String key;

    static {
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // For example, index 6 gives 6 mod 5 = 1, so that char is XORed with 25.
            chars[i] ^= ( (i % 5) == 0 ? (char) 84 :
                       (i % 5) == 1 ? (char) 25 :
                       (i % 5) == 2 ? (char) 56 :
                       (i % 5) == 3 ? (char) 76 : (char) 19);
        }
        key = (new String(chars)).intern();
    }

    public LicenseKeyAccessorA() {
        super(key);
    }
}
