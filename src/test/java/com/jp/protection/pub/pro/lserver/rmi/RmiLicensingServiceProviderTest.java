/*
 * Registers RmiLicensingServiceProvider with the LicensingServiceFactory singleton under "rmi" and
 * checks the handles it returns. A host is expected to get an RMI handle whose service lookup
 * fails with a RuntimeException wrapping a ClassCastException. Handles are cached per server name
 * until shutdown, and an empty host fails with IllegalStateException. Each test registers the
 * provider itself and shuts its handle down, because the factory instance is shared by all tests
 * and JUnit runs them in no fixed order.
 */
package com.jp.protection.pub.pro.lserver.rmi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jp.protection.pub.pro.lserver.LicensingServiceFactory;
import com.jp.protection.pub.pro.lserver.LicensingServiceHandle;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;

public class RmiLicensingServiceProviderTest {

    /** The lookup URL pattern is hidden: the lookup gives the registry itself, not the server's provider. */
    @Test
    public void sessionStopsAtTheHiddenLookupUrl() {
        LicensingServiceFactory factory = LicensingServiceFactory.getInstance();
        factory.registerProvider("rmi", RmiLicensingServiceProvider.class, null, true);
        LicensingServiceHandle handle = factory.getHandle("127.0.0.1", null);
        assertTrue(handle instanceof RmiLicensingServiceProvider);
        try {
            handle.createLicensingService(new HashMap());
            fail("no licensing server can be reached");
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof ClassCastException);
        } finally {
            // Shutdown in finally removes the handle from the factory even when the assertion
            // fails, so the cached handle does not leak into other tests.
            handle.shutdown();
        }
    }

    @Test
    public void handlesAreKeptPerServerUntilShutdown() {
        LicensingServiceFactory factory = LicensingServiceFactory.getInstance();
        factory.registerProvider("rmi", RmiLicensingServiceProvider.class, null, true);
        LicensingServiceHandle a = factory.getHandle("127.0.0.2", null);
        // A second request for the same server name must return the same cached handle instance.
        assertSame(a, factory.getHandle("127.0.0.2", null));
        assertTrue(Arrays.asList(factory.getServerNames()).contains("127.0.0.2"));
        a.shutdown();
        assertFalse(Arrays.asList(factory.getServerNames()).contains("127.0.0.2"));
    }

    @Test
    public void emptyHostIsRefusedBeforeAnyLookup() {
        LicensingServiceFactory factory = LicensingServiceFactory.getInstance();
        factory.registerProvider("rmi", RmiLicensingServiceProvider.class, null, true);
        // getHandle accepts the empty host; the failure is expected only when a service is
        // requested.
        LicensingServiceHandle handle = factory.getHandle("", null);
        try {
            handle.createLicensingService(null);
            fail();
        } catch (IllegalStateException e) {
            // the provider needs a host
        } finally {
            handle.shutdown();
        }
    }
}
