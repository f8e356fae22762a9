package com.jp.protection.priv.licensing;

import com.jp.protection.priv.LicenseFactory;
import com.jp.protection.priv.products.Product;
import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseImpl;

import dev.BeanTemplateModel;
import dev.Customer;
import dev.LenientTemplateHash;
import dev.BeanAccessRegistry;

import freemarker.core.ParseException;
import freemarker.template.SimpleHash;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Date;
import java.util.Map;

/**
 * Renders FreeMarker templates filled with product, license and customer data.
 */
public class MailTemplateFiller
{
  /**
   * Renders a template text by filling the section containing the specified placeholder
   * with the parameters set passed.
   *
   * @param settings a Map containing mail settings values (optional, can be null)
   * @param template the template to be parsed (not null)
   * @param product the product for product-spec data (optional, can be null)
   * @param customer the customer for customer-spec data (optional, can be null)
   * @param license will be used for license-spec data (optional, can be null)
   */
  public static String render(Map settings, String template, Product product, Customer customer, License license)
  {
    StringWriter out = new StringWriter();

    SimpleHash map = null;
    if (settings != null)
      map = new LenientTemplateHash(settings);
    else
      map = new LenientTemplateHash();

    if (product != null)
    {
      BeanTemplateModel wrapper = new BeanTemplateModel(productClass == null ? (productClass = loadClass(strings[10])) : productClass);
      wrapper.setInstance(product);
      map.put(strings[14], wrapper);
    }


    if (license != null)
    {
      BeanTemplateModel wrapper = new BeanTemplateModel(licenseClass == null ? (licenseClass = loadClass(strings[12])) : licenseClass, product);
      wrapper.setInstance(license);
      map.put(strings[11], wrapper);
    }


    if (customer != null)
    {
      BeanTemplateModel wrapper = new BeanTemplateModel(customerClass == null ? (customerClass = loadClass(strings[15])) : customerClass);
      wrapper.setInstance(customer);
      map.put(strings[13], wrapper);
    }

    try
    {
      Template tpl = new Template("", new StringReader(template));
      tpl.process(map, out);
    }
    catch (TemplateException e)
    {
      throw new RuntimeException(e.getMessage());
    }
    catch (ParseException e)
    {
      throw new RuntimeException(e.getMessage());
    }
    catch (Error e)
    {
      throw new RuntimeException(e.getMessage());
    }
    catch (Throwable t)
    {
      t.printStackTrace();
      throw new RuntimeException(strings[16]);
    }

    return out.toString();
  }

  /**
   * Renders a template text by filling the section containing the specified placeholder
   * with the parameters set passed, using a sample license for the product.
   *
   * @param settings a Map containing mail settings values (optional, can be null)
   * @param template the template to be parsed (not null)
   * @param product the product for product-spec data (not null)
   * @param customer the customer for customer-spec data (optional, can be null)
   */
  public static String render(Map settings, String template, Product product, Customer customer)
  {
    LicenseImpl lic =  LicenseFactory.createLicense(product,
                           product.getProductEditionsSize() > 0 ? product.getProductEdition(0).getID() : null,
                           3);

    lic.setLicenseNumber(strings[0] + (new Date()));
    return render(settings, template, product, customer, lic);
  }

  /**
   * Renders a template text by filling the section containing the specified placeholder
   * with the parameters set passed, using a sample customer and a sample license.
   *
   * @param settings a Map containing mail settings values (optional, can be null)
   * @param template the template to be parsed (not null)
   * @param product the product for product-spec data (not null)
   */
  public static String render(Map settings, String template, Product product)
  {
    Customer customer = new Customer();

    customer.setFirstName(strings[4]);
    customer.setLastName(strings[9]);
    customer.setAddress(strings[3]);
    customer.setCity(strings[5]);
    customer.setCountry(strings[2]);
    customer.setState(strings[1]);
    customer.setZip(strings[7]);
    customer.setPhone(strings[6]);
    customer.setEmail(strings[8]);

    return render(settings, template, product, customer);
  }

  static Class productClass, licenseClass, customerClass, elementClassA, elementClassB, elementClassC, elementClassD;
  private final static String[] strings = {decodeString(decodeChars("")),
                                           decodeString(decodeChars("")),
                                           decodeString(decodeChars("")),
                                           decodeString(decodeChars("")),
                                           decodeString(decodeChars("")),
                                           decodeString(decodeChars("")),
                                           decodeString(decodeChars("")),
                                           decodeString(decodeChars("")),
                                           decodeString(decodeChars("")),
                                           decodeString(decodeChars("")),
                                           decodeString(decodeChars("")),
                                           decodeString(decodeChars("")),
                                           decodeString(decodeChars("")),
                                           decodeString(decodeChars("")),
                                           decodeString(decodeChars("")),
                                           decodeString(decodeChars("")),
                                           decodeString(decodeChars(""))};

   static Class loadClass(String className)
  {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      return MailTemplateFiller.class;
    }
  }

  static
  {
    Class localClass;

    localClass = licenseClass == null ? (licenseClass = loadClass(strings[12])) : licenseClass;
    BeanAccessRegistry.getInstance().registerProperty(localClass, decodeString(decodeChars("")), elementClassC == null ? (elementClassC = loadClass(decodeString(decodeChars("")))) : elementClassC);
    localClass = licenseClass == null ? (licenseClass = loadClass(strings[12])) : licenseClass;
    BeanAccessRegistry.getInstance().registerProperty(localClass, decodeString(decodeChars("")), elementClassD == null ? (elementClassD = loadClass(decodeString(decodeChars("")))) : elementClassD);
    localClass = licenseClass == null ? (licenseClass = loadClass(strings[12])) : licenseClass;
    BeanAccessRegistry.getInstance().registerProperty(localClass, decodeString(decodeChars("")), elementClassB == null ? (elementClassB = loadClass(decodeString(decodeChars("")))) : elementClassB);
    localClass = licenseClass == null ? (licenseClass = loadClass(strings[12])) : licenseClass;
    BeanAccessRegistry.getInstance().registerProperty(localClass, decodeString(decodeChars("")), elementClassA == null ? (elementClassA = loadClass(decodeString(decodeChars("")))) : elementClassA);
  }

  private static char[] decodeChars(String encoded)
  {
    char[] chars = encoded.toCharArray();
    if(chars.length == 1)
      chars[0] ^= '6';
    return chars;
  }

  private static String decodeString(char[] chars)
  {
      int i = 0;
      while(i < chars.length)
      {
          char c = chars[i];
          switch(i % 5)
          {
          case 0: // '\0'
              chars[i] = (char)(c ^ 0x56);
              break;

          case 1: // '\001'
              chars[i] = (char)(c ^ 0x34);
              break;

          case 2: // '\002'
              chars[i] = (char)(c ^ 0x4c);
              break;

          case 3: // '\003'
              chars[i] = (char)(c ^ 0x11);
              break;

          default:
              chars[i] = (char)(c ^ 0x36);
              break;
          }
          i++;
      }

      return (new String(chars)).intern();
  }

}
