/*
 * Supplies LicensePropertyAccessor with one fixed property key. The key is decoded once at class
 * load by XORing each char with a value picked by its index mod 5.
 */
package com.jp.protection;

public class LicenseKeyAccessorB extends LicensePropertyAccessor {
    private static final String key;

    static {
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // For example, index 8 gives 8 mod 5 = 3, so that char is XORed with 127.
            chars[i] ^= ( (i % 5) == 0 ? (char) 53 :
                       (i % 5) == 1 ? (char) 64 :
                       (i % 5) == 2 ? (char) 115 :
                       (i % 5) == 3 ? (char) 127 : (char) 28);
        }
        key = (new String(chars)).intern();
    }

    public LicenseKeyAccessorB() {
        super(key);
    }
}
