/*
 * Base for server-side license checks that delegate to a LicensingFacade engine and report
 * outcomes to hooks supplied by subclasses. Each check calls begin, builds a result with code 1
 * when it passes or code 2 with a message when it is refused, attaches a delivery type on success,
 * calls its on-hook and release, and always runs end in a finally block. A refusal message is the
 * text a subclass wrote into a buffer or, if that buffer is empty, a bundle string in the locale
 * named by the context's properties.
 */
package com.jp.protection.priv.licensing;

import com.jp.protection.Tracer;
import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseBase;
import com.jp.protection.pub.LicenseImpl;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;
import com.jp.protection.pub.pro.integration.LicensingFacadeResultBase;

import dev.Customer;
import dev.gui.actions.BasicAction;
import dev.util.StringUtils;

import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

public abstract class LicenseValidatorBase
  implements LicenseConfigSource
{
  static ResourceBundle bundle;
  
  public void begin() {}
  
  public void end() {}
  
  public LicensingFacade getEngine()
  {
    return engine;
  }
  
  public void setEngine(LicensingFacade engine)
  {
    this.engine = engine;
  }
  
  /**
   * Returns null when the engine rejects the license for this domain and URL. Otherwise the
   * context carries the domain, the engine's key for the license, the given properties and the
   * security mode.
   */
  public LicenseContext createContext(LicenseBase license, String domain, String url, Map props, int securityMode)
  {
    getMonitor().enter(getClass()
      .getName(), strings[0]);
    LicenseContext context = null;
    LicensingFacade engine = getEngine();
    if (engine.accepts(license, domain, url)) {
      context = new LicenseContext(domain, engine.getLicenseKey(license), props, securityMode);
    }
    getMonitor().exit(getClass()
      .getName(), strings[0]);
    return context;
  }
  
  protected Tracer getMonitor()
  {
    return LicensingFacade.getTracer();
  }
  
  public boolean isAllowed(LicenseContext context, LicenseBase license)
  {
    return getEngine().isAllowed(context, license);
  }
  
  /**
   * Both arguments are ignored and only the engine's own state decides; isActive below works the
   * same way.
   */
  public boolean isValid(LicenseContext context, LicenseBase license)
  {
    return getEngine().isValid();
  }
  
  public boolean isActive(LicenseContext context, LicenseBase license)
  {
    return getEngine().isActive();
  }
  
  /**
   * The delivery service is chosen by authRequired, and an IllegalStateException is thrown when
   * none exists. The finally block still calls onValidated, with a null result and passed false,
   * so that hook must accept a null result; release follows in every case.
   */
  public LicensingFacadeResult validate(LicenseContext context, int authRequired, License clientLicense, Customer customer)
  {
    LicensingFacadeResult result = null;
    begin();
    try
    {
      boolean passed = false;
      try
      {
        MailDeliveryService service = this.engine.getDeliveryService(authRequired);
        if (service == null) {
          throw new IllegalStateException(new StringBuffer().append(strings[5]).append(authRequired).toString());
        }
        result = service.validate(context, clientLicense, customer);
        // Result code 1 is the only passing code.
        passed = result.getResult() == 1;
      }
      finally
      {
        onValidated(context, authRequired, clientLicense, customer, result, passed);
        release(context);
      }
    }
    finally
    {
      end();
    }
    return result;
  }
  
  public abstract void onValidated(LicenseContext context, int deliveryType, License license, Customer customer, LicensingFacadeResult result, boolean passed);
  
  public abstract void onCustomerChecked(LicenseContext context, LicenseImpl license, Customer customer, boolean passed, LicensingFacadeResultBase result);
  
  public abstract void onDetailedResult(LicenseContext context, LicenseImpl license, Customer customer, String customerName, boolean passed, LicensingFacadeResultBase result);
  
  public abstract void onStringResult(LicenseContext context, LicenseImpl license, String name, boolean passed, LicensingFacadeResultBase result);
  
  public void release(LicenseContext context)
  {
    onRelease();
  }
  
  public void onRelease() {}
  
  /**
   * A true return from checkCustomer means refusal. Unlike validate, the hook, release and tracer
   * exit are skipped if a call throws; only end is guaranteed.
   */
  public LicensingFacadeResultBase checkCustomerLicense(LicenseContext context, LicenseImpl license, Customer customer)
  {
    int cache0 = MailSettings.skipRest;
    getMonitor().enter(getClass()
      .getName(), strings[4]);
    begin();
    LicensingFacadeResultBase result = null;
    try
    {
      StringBuffer deniedBuffer = new StringBuffer();
      denied:
      {
        if (checkCustomer(context, license, customer, deniedBuffer))
        {
          // Buffer text wins when present. With an empty buffer, a license of type 3 gets the
          // message under licenseTypeMessageKey and any other type gets the one under messageKey.
          result = new LicensingFacadeResultBase(2, deniedBuffer
            .length() > 0 ? deniedBuffer	.toString() : license.getLicenseType() == 3 ? getLocalizedString(licenseTypeMessageKey, context) : getLocalizedString(messageKey, context));
          if (cache0 == 0) {
            break denied;
          }
        }
        result = new LicensingFacadeResultBase(1);
      }
      // Only passing results get a delivery type, taken through the overridable getDeliveryType.
      if (result.getResult() == 1) {
        result.setDeliveryType(getDeliveryType(context, license, customer));
      }
      onCustomerChecked(context, license, customer, result.getResult() == 1, result);
      release(context);
    }
    finally
    {
      end();
    }
    getMonitor().exit(getClass()
      .getName(), strings[4]);
    int rest = 0;
    if (BasicAction.skipRest != 0)
    {
      rest = cache0;
      rest++;
      MailSettings.skipRest = rest;
    }
    return result;
  }
  
  public abstract boolean checkCustomer(LicenseContext context, LicenseImpl license, Customer customer, StringBuffer deniedBuffer);
  
  /**
   * By default the arguments are ignored and the engine's delivery type is returned.
   */
  public int getDeliveryType(LicenseContext context, LicenseImpl license, Customer customer)
  {
    return getEngine().getDeliveryType();
  }
  
  public abstract boolean checkCustomerName(LicenseContext context, LicenseImpl license, Customer customer, String customerName, StringBuffer deniedBuffer);
  
  /**
   * Follows the same flow as checkCustomerLicense, but asks checkCustomerName. A true return
   * refuses, with defaultMessageKey as the fallback message.
   */
  public LicensingFacadeResultBase checkLicense(LicenseContext context, LicenseImpl license, Customer customer, String customerName)
  {
    int cache0 = MailSettings.skipRest;
    getMonitor().enter(getClass()
      .getName(), strings[3]);
    begin();
    LicensingFacadeResultBase result;
    try
    {
      StringBuffer deniedBuffer = new StringBuffer();
      denied:
      {
        if (checkCustomerName(context, license, customer, customerName, deniedBuffer))
        {
          result = new LicensingFacadeResultBase(2, deniedBuffer.length() > 0 ? deniedBuffer	.toString() : getLocalizedString(defaultMessageKey, context));
          if (cache0 == 0) {
            break denied;
          }
          int rest = BasicAction.skipRest;
          rest++;
          BasicAction.skipRest = rest;
        }
        result = new LicensingFacadeResultBase(1);
      }
      if (result.getResult() == 1) {
        result.setDeliveryType(getDeliveryType(context, license, customer));
      }
      onDetailedResult(context, license, customer, customerName, result.getResult() == 1, result);
      release(context);
    }
    finally
    {
      end();
    }
    getMonitor().exit(getClass()
      .getName(), strings[3]);
    return result;
  }
  
  public abstract boolean checkLicenseBuffer(LicenseContext context, LicenseImpl license, StringBuffer brokenChainBuffer);
  
  /**
   * Runs two checks in order. A true return from checkLicenseBuffer refuses with the buffer text
   * or the refused message. Otherwise the request passes only when isEval is true; when it is
   * false, the request is refused with the denied message.
   */
  public LicensingFacadeResultBase checkDelivery(LicenseContext context, LicenseImpl license, String tmpDirName, boolean isEval)
  {
    int cache0 = MailSettings.skipRest;
    getMonitor().enter(getClass()
      .getName(), strings[1]);
    begin();
    LicensingFacadeResultBase result;
    try
    {
      StringBuffer brokenChainBuffer = new StringBuffer();
      resolved:
      {
        if (checkLicenseBuffer(context, license, brokenChainBuffer))
        {
          result = new LicensingFacadeResultBase(2, brokenChainBuffer.length() > 0 ? brokenChainBuffer	.toString() : getLocalizedString(refusedMessageKey, context));
          if (cache0 == 0) {
            break resolved;
          }
        }
        evaluated:
        {
          if (!isEval)
          {
            result = new LicensingFacadeResultBase(2, getLocalizedString(deniedMessageKey, context));
            if (cache0 == 0) {
              break evaluated;
            }
          }
          result = new LicensingFacadeResultBase(1);
        }
        if (result.getResult() == 1) {
          // Here the delivery type comes straight from the engine and bypasses the overridable
          // getDeliveryType.
          result.setDeliveryType(getEngine().getDeliveryType());
        }
      }
      // tmpDirName is passed to the hook as its name argument and is used nowhere else.
      onStringResult(context, license, tmpDirName, result.getResult() == 1, result);
      release(context);
    }
    finally
    {
      end();
    }
    getMonitor().exit(getClass()
      .getName(), strings[1]);
    return result;
  }
  
  /**
   * The locale name is read from the context's properties under table entry 2. When
   * StringUtils.isEmpty reports it empty, the bundle for the JVM default locale is used. A missing
   * key throws MissingResourceException.
   */
  protected static String getLocalizedString(String key, LicenseContext context)
  {
    return getBundleString(baseName, key, (String)context
      .getProperties().get(strings[2]));
  }
  
  protected static String getBundleString(String baseName, String key, String localeStr)
  {
    return StringUtils.isEmpty(localeStr) ? ResourceBundle.getBundle(baseName)
      .getString(key) : ResourceBundle.getBundle(baseName, parseLocale(localeStr))
      .getString(key);
  }
  
  /**
   * The number of tokens picks the Locale constructor: one token gives a language-only locale, two
   * give language and country.
   */
  protected static Locale parseLocale(String localeStr)
  {
    int rest = MailSettings.skipRest;
    Locale locale;
    String[] tokens = localeStr.split("");
    parse:
    {
      switch (tokens.length)
      {
      case 1: 
        locale = new Locale(tokens[0]);
        if (rest != 0) {
          break;
        }
        return locale;
      case 2: 
        break;
      default: 
        break parse;
      }
      locale = new Locale(tokens[0], tokens[1]);
      if (rest == 0) {
        return locale;
      }
    }
    // any other token count is read as language, country and variant
    locale = new Locale(tokens[0], tokens[1], tokens[2]);
    return locale;
  }
  
  /**
   * Every delegating method uses this field without a null check, so setEngine must run before any
   * check.
   */
  protected LicensingFacade engine;
  
  /**
   * Bundle keys for the fallback refusal messages, fixed at class load.
   */
  public static final String messageKey = decodeString(decodeChars(""));
  public static final String defaultMessageKey = decodeString(decodeChars(""));
  public static final String deniedMessageKey = decodeString(decodeChars(""));
  public static final String licenseTypeMessageKey = decodeString(decodeChars(""));
  public static final String refusedMessageKey = decodeString(decodeChars(""));
  /**
   * Holds six entries: tracer action names for createContext (0), checkDelivery (1), checkLicense
   * (3) and checkCustomerLicense (4); the property key naming the locale (2); and the prefix of
   * the missing-service message (5).
   */
  private static final String[] strings;
  static
  {
        String[] decoded = new String[6];
        decoded[0] = decodeString(decodeChars(""));
        decoded[1] = decodeString(decodeChars(""));
        decoded[2] = decodeString(decodeChars(""));
        
        decoded[3] = decodeString(decodeChars(""));
        decoded[4] = decodeString(decodeChars(""));
        decoded[5] = decodeString(decodeChars(""));
        strings = decoded;
        // The bundle is loaded eagerly, so a missing bundle makes class initialization fail. The
        // lookup helpers use baseName and never read this field.
        bundle = ResourceBundle.getBundle(decodeString(decodeChars("")));
      }
  
  /**
   * Assigned after the static block runs, but it is read only by the lookup helpers, which run
   * later at check time.
   */
  static String baseName = decodeString(decodeChars(""));
  
  /**
   * Only a one-character input is changed here, by an XOR with 0x47, before decodeString applies
   * the common mask; longer inputs pass through unchanged.
   */
  private static char[] decodeChars(String cipherText)
  {
    char[] clearChars = cipherText.toCharArray();
    // a single character carries an extra mask
    if (clearChars.length == 1) {
      clearChars[0] = ((char)(clearChars[0] ^ 0x47));
    }
    return clearChars;
  }
  
  /**
   * Each char is XORed in place with a mask chosen by index modulo 5, and the result is interned,
   * so equal keys share one String instance.
   */
  private static String decodeString(char[] encodedChars)
  {
    int length = encodedChars.length;
    int i = 0;
    while (i < length)
    {
      char prev = encodedChars[i];
      char mask = (char)((i % 5 == 0) ? ',' : (i % 5 == 1) ? 'M' : (i % 5 == 2) ? 'j' : (i % 5 == 3) ? 'b' : 'G');
      prev = (char)(prev ^ mask);
      encodedChars[i] = prev;
      i++;
    }
    return new String(encodedChars).intern();
  }
}
