/*
 * Base accessor that reads a bean property by invoking the read method of the descriptor stored by
 * setContext. That call must come before getValue.
 */
package com.jp.protection;

import java.beans.PropertyDescriptor;

public abstract class PropertyAccessor implements dev.PropertyAccessor {
    protected Object target;
    protected PropertyDescriptor descriptor;

    public void setContext(Object target, PropertyDescriptor descriptor) {
        this.target = target;
        this.descriptor = descriptor;
    }

    public void setValue(Object target, Object value) {
    }

    /**
     * The target passed in, not the stored one, receives the call. Any failure is printed and
     * gives null, including a missing descriptor or read method.
     */
    public Object getValue(Object target) {
        try {
            return (descriptor.
                    getReadMethod().invoke(target, LicenseReport.noArgs));
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
