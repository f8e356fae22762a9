package com.jp.protection.priv.licensing;

import com.jp.protection.priv.products.Product;
import com.jp.protection.pub.License;

import dev.PropertyAccessor;

import java.beans.PropertyDescriptor;

/**
 *
 * <p>
 * The accessor used to access the product edition name.<br>
 *
 */
public class ProductEditionNameAccessor implements PropertyAccessor
{
    public Object getValue(Object instance)
  {
    String name=null;
    License license=(License)instance;

    if(license.getProductEdition()!=null)
      if(product.getProductEdition(license.getProductEdition())!=null)
        name=product.getProductEdition(license.getProductEdition()).getName();

    return name;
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
