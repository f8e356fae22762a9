package dev;

/**
 * A licensing call (e.g. to a remote service) failed; the cause tells why
 */
public class LicensingException extends RuntimeException {
    public LicensingException(Throwable cause) {
        super(cause != null ? cause.getMessage() : null, cause);
    }
}
