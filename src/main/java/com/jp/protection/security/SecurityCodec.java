/*
 * Wraps a javax.crypto algorithm name, builds secret keys from raw bytes, and encrypts data with
 * those keys.
 */
package com.jp.protection.security;

import java.security.GeneralSecurityException;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Symmetric encryption through javax.crypto by algorithm name (e.g. AES).
 */
public class SecurityCodec {

    protected String algorithm;

    public SecurityCodec(String algorithm) {
        this.algorithm = algorithm;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public Key createKey(byte[] keyBytes) {
        return new SecretKeySpec(keyBytes, algorithm);
    }

    public byte[] encrypt(byte[] data, Key key) throws GeneralSecurityException {
        // A new Cipher is created on each call, so calls share no cipher state. An unknown
        // algorithm or a key that does not fit it fails with a GeneralSecurityException.
        Cipher cipher = Cipher.getInstance(algorithm);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data);
    }
}
