package com.jp.protection.pub.pro.integration.ws;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.net.URL;

import org.junit.Test;

public class LicensingFacadeWSTest {

    /** The endpoint override property name is hidden (empty): the client stops there. */
    @Test
    public void soapClientStopsAtTheHiddenPropertyName() throws Exception {
        LicensingFacadeWS.Provider provider = new LicensingFacadeWS.Provider(
                new URL("http://127.0.0.1:9/axis/services/LicensingFacade"), "user", "secret");
        assertFalse(provider.isHTTPS());
        try {
            provider.getLicensingFacade();
            fail("the client cannot be built");
        } catch (IllegalArgumentException e) {
            // System.getProperty("") refuses the empty name
        }
    }
}
