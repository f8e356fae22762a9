/*
 * Supplies the numeric tests a grid filter runs against one cell value, with parameters parsed to
 * double by a shared default-locale NumberFormat. Each parameterised test uses NaN as its marker
 * for a parameter that did not parse and answers false for it or for a non-Number value. The
 * negated tests check the parameter with isParameter first, so a bad parameter makes them false.
 */
package com.jp.comp.grid;

import java.text.NumberFormat;
import java.text.ParseException;

/**
 * NumberFilter is a filter for Numbers and null value (null number)
 *
 *
 **/
public class NumberFilter
    extends Filter {

  /**
   * Text put in front of the rejected input in the exception thrown by parseNumber.
   */
  private final static String errorPrefix;
  static
  {
    // decode the error message prefix with a rotating 5-value XOR key
    char[] chars = "".toCharArray();
    int i = 0;
    while (i < chars.length) {
      int key;
      // Character i uses the case i % 5 key; character 6, for example, uses the case 1 key.
      switch (i % 5) {
        case 0: key = 102; break;
        case 1: key = 22; break;
        case 2: key = 97; break;
        case 3: key = 6; break;
        default: key = 93;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    errorPrefix = new String(chars).intern();
    // Default-locale grouping and decimal symbols apply, and parse reads a leading number without
    // needing the whole string, so "12abc" yields 12.
    numberFormat = NumberFormat.getInstance();
  }
    
  public NumberFilter() {
    super();
  }

  public final static NumberFormat numberFormat;

  public boolean isNumber(Object value) {
    if (value != null)
      return (value instanceof Number);
    return false;
  }

  public boolean isNull(Object value) {
    return (value == null);
  }

  /**
   * Compares doubleValue, so an Integer 5 matches both "5" and "5.0".
   */
  public boolean isNumberEqual(Object value, String paramString) {
 
    double paramNumber = Double.NaN;
    try {
      paramNumber = parseNumber(paramString);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

    // NaN remains only when parseNumber threw.
    if (Double.isNaN(paramNumber))
      return false;
    if (isNumber(value)) {
      return ( ( (Number) value).doubleValue() == paramNumber);
    }
    return false;
  }

  public boolean isNotNumberEqual(Object value, String paramString) {
    return isParameter(paramString) && !isNumberEqual(value, paramString);
  }

  // a negated filter matches nothing when its parameter does not parse
  protected boolean isParameter(String paramString) {
    try {
      parseNumber(paramString);
      return true;
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    return false;
  }

  /**
   * Strict: a value equal to the parameter is not greater.
   */
  public boolean isGreaterThan(Object value, String paramString) {
    double paramNumber = Double.NaN;
    try {
      paramNumber = parseNumber(paramString);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

    if (Double.isNaN(paramNumber))
      return false;
    if (isNumber(value)) {
      return ( ( (Number) value).doubleValue() > paramNumber);
    }
    return false;
  }

  public boolean isLessThan(Object value, String paramString) {
    double paramNumber = Double.NaN;
    try {
      paramNumber = parseNumber(paramString);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

    if (Double.isNaN(paramNumber))
      return false;
    if (isNumber(value)) {
      return ( ( (Number) value).doubleValue() < paramNumber);
    }
    return false;
  }


  /**
   * The parameter may be parsed twice, once per test.
   */
  public boolean isGreaterOrEqual(Object value, String paramString) {
    if (isGreaterThan(value, paramString))
      return true;
    return isNumberEqual(value, paramString);
  }


  public boolean isLessOrEqual(Object value, String paramString) {
    if (isLessThan(value, paramString))
      return true;
    return isNumberEqual(value, paramString);
  }


  /**
   * Zero and -0.0 count as non-negative; a NaN value fails this test and isNegative alike.
   */
  public boolean isNonNegative(Object value) {
    if (isNumber(value)) {
      return ( ( (Number) value).doubleValue() >= 0);
    }
    return false;
  }

  public boolean isNegative(Object value) {
    if (isNumber(value)) {
      return ( ( (Number) value).doubleValue() < 0);
    }
    return false;
  }



  /**
   * With FilterOptions.checkFirstOnly set, only params[0] is tested; otherwise the loop stops at
   * the first entry that matches.
   */
  public boolean isAnyNumberEqual(Object value, String paramString) {
    boolean firstOnly = FilterOptions.checkFirstOnly;
    boolean ret = false;
    if (isNumber(value)) {
      String params[] = paramString.split("");
      for (int i = 0; i < params.length; i++) {
        if (isNumberEqual(value, params[i])) {
          ret = true;
          if (!firstOnly)
            break;
        }
        if (firstOnly)
          break;
      }
    }
    return ret;

  }


  public boolean isNoNumberEqual(Object value, String paramString) {
    return isParameter(paramString) && !isAnyNumberEqual(value, paramString);
  }

  /**
   * Trims before parsing; failures are rethrown as a plain Exception with errorPrefix and the
   * untrimmed input.
   */
  protected double parseNumber(String toParse) throws Exception {
    try {
      return numberFormat.parse(toParse.trim()).doubleValue();
    }
    catch (ParseException e) {
      throw new Exception(errorPrefix + toParse);
    }
  }
}
