/*
 * Reads an input stream to its end into a byte array in 4096-byte chunks; the stream is not closed
 * here, so the caller still owns it.
 */
package dev.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream helpers
 */
public class StreamUtils {
    public static byte[] toByteArray(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = is.read(buffer)) > 0)
            out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
