/*
 * Tests that a license alias copies only the fields marked as overridden from its license onto a
 * target license, and that dump adds nothing to a row. Every override except product version is
 * set, so the target keeps its own major version 1 while number, type, copies, text and properties
 * come from the original. The 30-day expiration period is measured from the target's issue date,
 * today, not from the original's.
 */
package com.jp.protection.priv;

import static org.junit.Assert.assertEquals;

import com.jp.protection.pub.LicenseImpl;

import dev.util.DateUtil;

import java.util.Date;

import org.junit.Test;

public class LicenseAliasTest {

    @Test
    public void configureCopiesTheOverriddenFields() {
        // A fixed issue date; the original expires 30 days after it.
        Date issued = new Date(1000000000000L);
        LicenseImpl original = new LicenseImpl();
        original.setLicenseNumber("N-1");
        original.setLicenseType(2);
        original.setProductMajorVersion(3);
        original.setNumberCopies(5);
        original.setLicenseText("EULA");
        original.setLicenseIssueDate(issued);
        original.setLicenseExpireDate(DateUtil.addDays(issued, 30));
        original.putProperty("seats", "10");
        LicenseAlias alias = new LicenseAlias();
        alias.setLicense(original);
        int[] overrides = {LicenseAlias.INDEX_LICENSE_NUMBER, LicenseAlias.INDEX_LICENSE_TYPE,
                           LicenseAlias.INDEX_NUMBER_COPIES, LicenseAlias.INDEX_CUSTOM_EULA,
                           LicenseAlias.INDEX_PROPERTIES, LicenseAlias.INDEX_LICENSE_EXPIRATION,
                           LicenseAlias.INDEX_LICENSE_EXPIRATION_PERIOD};
        for (int i = 0; i < overrides.length; i++) {
            alias.setOverride(overrides[i], true);
        }

        LicenseImpl target = new LicenseImpl();
        target.setLicenseNumber("T");
        target.setLicenseType(1);
        target.setProductMajorVersion(1);
        Date today = new Date();
        target.setLicenseIssueDate(today);
        alias.configure(target);

        assertEquals("N-1", target.getLicenseNumber());
        assertEquals(2, target.getLicenseType());
        // Major version is not in the override list, so the target's own 1 stays.
        assertEquals(1, target.getProductMajorVersion());
        assertEquals(5, target.getNumberCopies());
        assertEquals("EULA", target.getLicenseText());
        assertEquals("10", target.getProperty("seats", null));
        // The original's 30-day span, applied from today: the target expires 30 days after its
        // issue date.
        assertEquals(30, DateUtil.daysBetween(target.getLicenseExpireDate(), today));
    }

    /** The alias column names are hidden (empty): no property answers them, so the row adds nothing. */
    @Test
    public void dumpWritesAnEmptyRow() {
        LicenseAlias alias = new LicenseAlias();
        alias.setName("Standard");
        alias.setAlias("std");
        // Starts as x so any added cell would show in the result.
        StringBuffer row = new StringBuffer("x");
        LicenseAlias.dump(alias, row);
        assertEquals("x", row.toString());
    }
}
