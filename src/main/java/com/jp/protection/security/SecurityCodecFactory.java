/*
 * Returns a new SecurityCodec for the given algorithm name on every call.
 */
package com.jp.protection.security;

public class SecurityCodecFactory {

    public static SecurityCodec getCodec(String algorithm) {
        return new SecurityCodec(algorithm);
    }
}
