/*
 * A single public static boolean flag, false until set, shared across the whole process.
 */
package com.jp.protection;

public class ProtectionFlags {

    public static boolean flowFlag;
}
