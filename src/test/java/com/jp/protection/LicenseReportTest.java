package com.jp.protection;

import static org.junit.Assert.assertEquals;

import com.jp.protection.pub.LicenseImpl;

import dev.Customer;

import org.junit.Test;

/**
 * Quotes and delimiters of the report are hidden (empty): the cells of a row run together.
 */
public class LicenseReportTest {

    @Test
    public void customerRowsCarryNamesAndValues() {
        Customer c = new Customer();
        c.setFirstName("Ann");
        c.setCity("Oslo");
        StringBuffer header = new StringBuffer();
        LicenseReport.appendCustomerProperties(header);
        StringBuffer row = new StringBuffer();
        LicenseReport.appendCustomer(c, row);

        assertEquals("firstNamelastNametitlecompanyphoneemailaddresscityzipstatecountry", header.toString());
        assertEquals("AnnOslo", row.toString());
    }

    @Test
    public void licenceRowsFallEmpty() {
        LicenseImpl l = new LicenseImpl();
        l.setLicenseNumber("N-1");
        StringBuffer b = new StringBuffer();
        LicenseReport.appendProperties(b);
        LicenseReport.appendLicense(l, b);

        // the licence columns are hidden names: neither header nor values show
        assertEquals("", b.toString());
    }
}
