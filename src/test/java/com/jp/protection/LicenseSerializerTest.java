package com.jp.protection;

import static org.junit.Assert.assertEquals;

import com.jp.protection.pub.LicenseImpl;

import dev.Customer;
import dev.util.DateUtil;

import java.util.Date;
import java.util.Properties;

import org.junit.Test;

/**
 * The keys of the licence format are hidden (empty): every field falls on one entry.
 */
public class LicenseSerializerTest {

    @Test(timeout = 5000)
    public void storedLicenceLoadsBackFromItsOneEntry() {
        LicenseImpl l = new LicenseImpl();
        l.setLicenseNumber("N-1");
        l.setLicenseType(3);
        l.setProduct("p");
        l.setLicenseExpireDate(DateUtil.addDays(new Date(), 1));
        Properties p = new Properties();
        LicenseSerializer.storeLicense(l, p);

        assertEquals(1, p.size());

        LicenseImpl back = new LicenseImpl();
        LicenseSerializer.loadLicense(back, p);

        // the last value written (the count of named properties) stands for every field
        assertEquals("0", back.getLicenseNumber());
        assertEquals(0, back.getLicenseType());
        assertEquals(new Date(0), back.getLicenseExpireDate());
    }

    @Test
    public void customerFieldsShareTheirKey() {
        Customer c = new Customer();
        c.setFirstName("Ann");
        c.setEmail("ann@example.org");
        c.setCountry("NZ");
        LicenseImpl l = new LicenseImpl();
        LicenseSerializer.writeCustomer(l, c);
        Customer back = new Customer();
        LicenseSerializer.readCustomer(l, back);

        assertEquals("NZ", back.getCountry());
        assertEquals("NZ", back.getFirstName());

        c.setCountry(null);
        LicenseSerializer.writeCustomer(l, c);

        assertEquals(0, l.getPropertyNames().size());
    }

    @Test
    public void hexKeyParsesBack() {
        long key = 0x123456789ABCL;

        // pad and separators are hidden: a key of fewer than 12 digits would pad for ever
        assertEquals("123456789ABC", LicenseSerializer.formatHexGroups(key));
        assertEquals(key, LicenseSerializer.parseHexKey(LicenseSerializer.formatHexGroups(key)));
    }
}
