/*
 * Starts an in-process GreenMail SMTP server on a free local port and writes a product storage
 * whose facade config points mail delivery at that server. It then builds a LicensingFacade
 * through LicensingFacadeAdapter, using the Provider from LicensingFacadeAdapterTest. The single
 * test requests a licence for a customer who has an e-mail address. It checks that the request is
 * refused, that the message names the recipient, and that the server received nothing. start and
 * stop run around each test, so each test gets its own server.
 */
package com.jp.protection.priv.licensing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.jp.protection.priv.products.Product;
import com.jp.protection.priv.products.ProductsStorage;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;

import dev.Customer;

import java.io.File;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A licence mail to a local SMTP server. The attachment's MIME type is hidden (empty), so Transport.send
 * fails while it prepares the message, before any connection: the server receives nothing.
 */
public class LicenseMailerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    GreenMail server;
    LicensingFacade facade;

    @Before
    public void start() throws Exception {
        // Port 0 lets GreenMail pick a free port; the port actually bound is only known after
        // start, which is why getPort follows it.
        server = new GreenMail(new ServerSetup(0, "127.0.0.1", "smtp"));
        server.start();
        int port = server.getSmtp().getPort();

        ProductsStorage storage = new ProductsStorage();
        Product product = new Product();
        product.setName("Editor");
        product.getLauncherConfig().setLicenseFileName("editor.lic");
        storage.addProduct(product);
        Properties config = storage.getLicensingFacadeConfig();
        config.setProperty("mail.host", "127.0.0.1");
        config.setProperty("mail.port", String.valueOf(port));
        config.setProperty("mail.from", "sales@example.com");
        config.setProperty("mail.subject", "Your licence");
        config.setProperty("mail.body", "Thank you.");
        config.setProperty("deliveryType", "2");
        File file = tmp.newFile("facade.cfg");
        storage.save(file);
        // Provider grants any customer with an e-mail address, so the request gets past licence
        // creation and reaches delivery.
        facade = (LicensingFacade) new LicensingFacadeAdapter(file, new LicensingFacadeAdapterTest.Provider(), "Editor", null)
            .getLicensingFacade();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void licenceMailStopsAtTheHiddenMimeType() throws Exception {
        Customer customer = new Customer();
        customer.setEmail("ann@example.com");
        LicensingFacadeResult r = facade.getLicense("Editor", customer, null, null, null);
        // Result 2 is the same refusal code the adapter tests assert; here the message must
        // contain the customer's address.
        assertEquals(2, r.getResult());
        assertTrue(r.getMessage().indexOf("ann@example.com") != -1);
        assertEquals(0, server.getReceivedMessages().length);
    }
}
