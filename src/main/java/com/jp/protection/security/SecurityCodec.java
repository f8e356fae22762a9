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
        return run(Cipher.ENCRYPT_MODE, data, key);
    }

    public byte[] decrypt(byte[] data, Key key) throws GeneralSecurityException {
        return run(Cipher.DECRYPT_MODE, data, key);
    }

    protected byte[] run(int mode, byte[] data, Key key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(algorithm);
        cipher.init(mode, key);
        return cipher.doFinal(data);
    }
}
