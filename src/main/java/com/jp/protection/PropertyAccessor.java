package com.jp.protection;

import java.beans.PropertyDescriptor;

public abstract class PropertyAccessor implements dev.PropertyHandler {
    protected Object target;
    protected PropertyDescriptor descriptor;

    public void bind(Object target, PropertyDescriptor descriptor) {
        this.target = target;
        this.descriptor = descriptor;
    }

    public void writeProperty(Object target, Object value) {
    }

    public Object readProperty(Object target) {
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
