/*
 * Supplies the plain delivery step of license validation. validate puts the engine's license key
 * for the client license into a result with result code 1 and delivery type 1, and brackets the
 * work with enter and exit calls on the shared tracer. setEngine must run first, because validate
 * uses the engine without a null check.
 */
package com.jp.protection.priv.licensing;

import com.jp.protection.pub.License;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;

import dev.Customer;

public class BasicLicensingFacade
  implements MailDeliveryService
{
  protected LicensingFacade engine;
  
  public void setEngine(LicensingFacade facade)
  {
    engine = facade;
  }
  
  public LicensingFacadeResult validate(LicenseContext context, License clientLicense, Customer customer)
  {
    LicensingFacade.getTracer().enter(getClass()
      .getName(), actionName);
    LicensingFacadeResult result = new LicensingFacadeResult(1, engine
      .getLicenseKey(clientLicense), null);
    result.setDeliveryType(1);
    LicensingFacade.getTracer().exit(getClass()
      .getName(), actionName);
    return result;
  }
  
  private static final String actionName = new String(decodeChars("")).intern();
  
  /**
   * XORs each character in place with one of five mask characters, chosen by index modulo 5, and
   * returns that same array.
   */
  private static char[] decodeChars(String encodedChar2String)
  {
    char[] chars2 = encodedChar2String.toCharArray();
    int j = chars2.length;
    int i = 0;
    while (i < j)
    {
      char prev = chars2[i];
      char mask = (i % 5 == 0) ? '<' : (i % 5 == 1) ? 'G' : (i % 5 == 2) ? '\r' : (i % 5 == 3) ? 'o' : '{';
      prev = (char)(prev ^ mask);
      chars2[i] = prev;
      i++;
    }
    return chars2;
  }
}
