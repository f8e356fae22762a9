package com.jp.protection.priv.licensing;

/**
 * An unchecked exception that carries only a message, so callers need not declare it.
 */
public class CodecException extends RuntimeException {

    public CodecException(String message) {
        super(message);
    }
}
