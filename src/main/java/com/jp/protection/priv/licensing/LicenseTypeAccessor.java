package com.jp.protection.priv.licensing;

import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseImpl;

import dev.PropertyAccessor;

import java.beans.PropertyDescriptor;

/**
 *
 * The accessor used to access the license type
 * description.<br>
 *
 *
 */
public class LicenseTypeAccessor implements PropertyAccessor
{

  /**
     * Gets the license type property's value.
     *
     * @param instance The object whose property has to be fetched.
     * @return The value of the property for the instance's object.
     */
    public Object getValue(Object instance)
    {
        return LicenseImpl.getLicenseTypeName(((License)instance).getLicenseType());
    }

    /**
     * Sets the license type property's value.
     *
     * @param instance The object whose property has to be set.
     * @param value The value to be set.
     */
    public void setValue(Object instance, Object value)
    {
        return;
    }

    public void setContext(Object instance, PropertyDescriptor descriptor)
    {
    }
}
