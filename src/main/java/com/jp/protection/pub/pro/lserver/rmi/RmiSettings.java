/*
 * Holds a global, mutable verbosity level for the RMI code, starting at 0.
 */
package com.jp.protection.pub.pro.lserver.rmi;

public class RmiSettings
{
    public static int verboseLevel=0;
}
