package dev;

import java.beans.PropertyDescriptor;

/**
 * Reads and writes one property of a bean class in place of its own getter and setter
 */
public interface PropertyAccessor {
    /**
     * @param context the object the accessor was asked for with (may be null)
     * @param descriptor the bean's descriptor of the property (null when the bean has none)
     */
    void setContext(Object context, PropertyDescriptor descriptor);

    Object getValue(Object bean);

    void setValue(Object bean, Object value);
}
