/*
 * Writes a one-product storage whose facade config names the Policy class under "configSource",
 * then drives the adapter's facade through licence requests and activations. Policy refuses by
 * appending text to the denied buffer. It also records each callback and its pass flag in the
 * static list passed, which setUp clears so every test starts with an empty trace. In the last
 * test Provider stands in for the policy and grants only customers with an e-mail address. In
 * these assertions result 2 is a refusal and 1 a granted licence.
 */
package com.jp.protection.priv.licensing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jp.protection.priv.LicenseFactory;
import com.jp.protection.priv.products.Product;
import com.jp.protection.priv.products.ProductsStorage;
import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseImpl;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;
import com.jp.protection.pub.pro.integration.LicensingFacadeResultBase;

import dev.Customer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class LicensingFacadeAdapterTest {

    /** The vendor's policy named in the facade configuration; it refuses with its own messages. */
    public static class Policy extends LicenseValidatorBase {
        /**
         * Static, so a Policy instance created by the adapter from the class name reports into the
         * same list the test reads.
         */
        static List passed = new ArrayList();

        /**
         * Returns true exactly when refusal text was appended; the trace in the first test shows
         * that the facade then passes false to onCustomerChecked.
         */
        public boolean checkCustomer(LicenseContext c, LicenseImpl l, Customer customer, StringBuffer denied) {
            if (customer.getEmail() == null) denied.append("an e-mail address is required");
            return denied.length() > 0;
        }
        public boolean checkLicenseBuffer(LicenseContext c, LicenseImpl l, StringBuffer denied) {
            // The request map given to getLicense is visible here through c.getProperties():
            // passing {"order": "A-1"} produces "order unknown".
            if (c.getProperties().containsKey("order")) denied.append("order unknown");
            return denied.length() > 0;
        }
        /**
         * Refuses every name but appends no text; activationRefused relies on this to get the
         * fallback message instead of a policy message.
         */
        public boolean checkCustomerName(LicenseContext c, LicenseImpl l, Customer cu, String name, StringBuffer denied) {
            return true;
        }
        public void onValidated(LicenseContext c, int t, License l, Customer cu, LicensingFacadeResult r, boolean p) {}
        public void onCustomerChecked(LicenseContext c, LicenseImpl l, Customer cu, boolean p, LicensingFacadeResultBase r) {
            passed.add("customer " + p);
        }
        public void onDetailedResult(LicenseContext c, LicenseImpl l, Customer cu, String n, boolean p, LicensingFacadeResultBase r) {
            passed.add("name " + p);
        }
        public void onStringResult(LicenseContext c, LicenseImpl l, String n, boolean p, LicensingFacadeResultBase r) {
            passed.add("delivery " + p);
        }
    }

    /** A calling program's provider in place of the policy: a licence for a customer with an e-mail address. */
    static class Provider implements LicenseProvider {
        /**
         * Returning the request unchanged grants exactly what was asked for, and null refuses it.
         */
        public LicenseImpl provideLicense(LicenseImpl request, Customer customer, Map parameters) {
            return customer.getEmail() != null ? request : null;
        }
    }

    LicensingFacadeAdapter adapter;
    Product product;
    File file;

    @Before
    public void writeConfiguration() throws Exception {
        ProductsStorage storage = new ProductsStorage();
        product = new Product();
        product.setName("Editor");
        storage.addProduct(product);
        storage.getLicensingFacadeConfig().setProperty("configSource", Policy.class.getName());
        file = File.createTempFile("facade", ".cfg");
        file.deleteOnExit();
        storage.save(file);
        adapter = new LicensingFacadeAdapter(file, "Editor", "secret");
        // Cleared after the adapter is built, so the trace holds only calls made by the test
        // itself, even though the list outlives each test.
        Policy.passed.clear();
    }

    @Test
    public void evaluationRequestRefusedByThePolicy() {
        LicensingFacadeResult r = adapter.getLicensingFacade().getLicense("Editor", new Customer(), null, null, null);
        assertEquals(2, r.getResult());
        assertEquals("an e-mail address is required", r.getMessage());
        assertNull(r.getLicenseBytes());

        Customer customer = new Customer();
        customer.setEmail("ann@example.com");
        Map order = new HashMap();
        order.put("order", "A-1");
        r = adapter.getLicensingFacade().getLicense("Editor", customer, null, null, order);
        assertEquals(2, r.getResult());
        assertEquals("order unknown", r.getMessage());
        // Trace of the two requests: the first fails the customer check; the second passes it and
        // is then refused at the buffer check, which is reported through onStringResult.
        assertEquals("[customer false, customer true, delivery false]", Policy.passed.toString());
    }

    /**
     * The licence read back has the hidden serializer keys collapsed, so its product no longer matches the
     * product code: the facade refuses before the policy. Without a product code the policy refuses without
     * a text, and the message comes from the root bundle under the hidden key.
     */
    @Test
    public void activationRefused() throws Exception {
        LicenseImpl license = LicenseFactory.createLicense(product, null, 1);
        LicensingFacade facade = (LicensingFacade) adapter.getLicensingFacade();
        byte[] bytes = facade.getLicenseBytes(license);
        assertEquals(2, facade.activateLicense(bytes, new Customer(), null, "Ann", null, null).getResult());
        // An empty trace shows that the refusal came before any policy callback.
        assertEquals("[]", Policy.passed.toString());

        // Without a product code the mismatch check no longer applies, so the activation reaches
        // the policy's name check.
        facade.setProductCode(null);
        LicensingFacadeResult r = facade.activateLicense(bytes, new Customer(), null, "Ann", null, null);
        assertEquals(2, r.getResult());
        assertEquals("\u2026", r.getMessage());
        assertEquals("[name false]", Policy.passed.toString());
    }

    @Test
    public void providerAnswersInPlaceOfThePolicy() throws Exception {
        LicensingFacade facade = (LicensingFacade) new LicensingFacadeAdapter(file, new Provider(), "Editor", null)
            .getLicensingFacade();
        assertEquals(2, facade.getLicense("Editor", new Customer(), null, null, null).getResult());

        Customer customer = new Customer();
        customer.setEmail("ann@example.com");
        LicensingFacadeResult r = facade.getLicense("Editor", customer, null, null, null);
        assertEquals(1, r.getResult());
        // The provider returns the request licence unchanged, so its bytes must match those of an
        // independently built licence for the same product; any per-call field that differs
        // between the two would break this equality.
        assertArrayEquals(facade.getLicenseBytes(LicenseFactory.createLicense(product, null, 3)), r.getLicenseBytes());
    }
}
