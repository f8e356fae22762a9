package com.jp.protection.priv.licensing;

import com.jp.protection.priv.products.Product;

import dev.PropertyAccessor;

import java.beans.PropertyDescriptor;

/**
 * <p>
 * The accessor used to access the product name.<br>
 *
 */
public class ProductNameAccessor implements PropertyAccessor
{
    /**
   * Gets the corresponding property's value.
   *
   * @param instance The object whose property has to be fetched.
   * @return The value of the property for the instance's object.
   */
  public Object getValue(Object instance)
  {
    return product.getName();
  }

  /**
   * Sets the corresponding property's value.
   *
   * @param instance The object whose property has to be set.
   * @param value The value to be set.
   */
  public void setValue(Object instance, Object value)
  {
    return;
  }

  /**
   * Sets the corresponding instance.
   *
   * @param instance The instance (the product).
   * @param descriptor The instance's PropertyDescriptor.
   */
  public void setContext(Object instance, PropertyDescriptor descriptor)
  {
    product=(Product)instance;
  }

  protected Product product;

}
