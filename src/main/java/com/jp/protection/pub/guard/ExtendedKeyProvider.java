/*
 * Replaces the single user-based seed of BaseSeriesField with one seed per network interface that
 * has a hardware address, and falls back to the user seed when none is found.
 */
package com.jp.protection.pub.guard;

import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Takes the seeds of the host keys from the hardware addresses of the network interfaces (Java 6 and later).
 */
public class ExtendedKeyProvider extends BaseSeriesField {

    public ExtendedKeyProvider(LicenseGuard guard) {
        super(guard);
    }

    /**
     * Reads each address byte as one ISO-8859-1 character and uses the hash of the resulting
     * string as the seed, in the order the interfaces are listed. An exception is passed to the
     * guard's handler, and the seeds gathered before it are kept.
     */
    public long[] getValues() {
        Vector seeds = new Vector();

        try {
            Enumeration e = NetworkInterface.getNetworkInterfaces();

            while (e != null && e.hasMoreElements()) {
                byte[] address = ((NetworkInterface)e.nextElement()).getHardwareAddress();

                if (address != null) {
                    seeds.addElement(new Long(new String(address, "ISO-8859-1").hashCode()));
                }
            }
        } catch (Exception x) {
            guard.handleException(x);
        }

        // No readable hardware address leads back to the seeds from the base class.
        if (seeds.isEmpty()) {
            return super.getValues();
        }

        long[] values = new long[seeds.size()];

        for (int i = 0; i < values.length; i++) {
            values[i] = ((Long)seeds.elementAt(i)).longValue();
        }

        return values;
    }
}
