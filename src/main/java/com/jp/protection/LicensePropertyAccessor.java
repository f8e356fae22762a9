/*
 * Reads one named property straight from a License by key, instead of through the bean descriptor
 * the parent uses.
 */
package com.jp.protection;

import com.jp.protection.pub.License;

public class LicensePropertyAccessor extends PropertyAccessor {
    protected String propertyKey;

    public LicensePropertyAccessor(String propertyKey) {
        super();
        this.propertyKey = propertyKey;
    }

    public Object getValue(Object target) {
        // Casts the target, so a target that is not a License throws ClassCastException. The
        // default passed with the key is null.
        return ( (License) target).getProperty(propertyKey, null);
    }
}
