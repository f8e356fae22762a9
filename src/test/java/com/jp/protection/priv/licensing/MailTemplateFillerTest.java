package com.jp.protection.priv.licensing;

import static org.junit.Assert.assertEquals;

import com.jp.protection.priv.LicenseFactory;
import com.jp.protection.priv.products.Product;

import dev.Customer;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class MailTemplateFillerTest {

    /**
     * The product, licence and customer model keys are all hidden (empty): the three wrappers share the key "",
     * and the customer, put last, is what it holds. Settings values and unknown names (empty) fill as they are.
     */
    @Test
    public void fillsSettingsAndTheModelUnderTheHiddenKey() {
        Product product = new Product();
        product.setName("Editor");
        Customer customer = new Customer();
        customer.setEmail("ann@example.com");
        Map settings = new HashMap();
        settings.put("shop", "Example Shop");
        String text = MailTemplateFiller.render(settings, "${shop}: ${.vars[\"\"].email}${product}", product, customer,
                                              LicenseFactory.createLicense(product, null, 1));
        assertEquals("Example Shop: ann@example.com", text);
    }
}
