/*
 * Supplies the date tests a grid filter runs against one cell value, most of them taking a text
 * parameter that is parsed with a shared short-style date format. Each parameterised test calls
 * parseDate, prints any failure and answers false when the parameter does not parse or the value
 * is not a Date. The negated tests first ask isParameter, so an unparseable parameter makes them
 * false rather than true. The period tests build a range around the current time with DateUtil and
 * check that the value lies in it.
 */
package com.jp.comp.grid;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import dev.util.DateUtil;

/**
 * DateFilter is a filter for Dates and null (null date)
 *
 **/
public class DateFilter extends Filter {
   
   /**
    * Text put in front of the rejected input in the exception thrown by parseDate; it is set once
    * in the static block below.
    */
   private static final String errorPrefix;
   static
   {
      // decode the error message prefix with a rotating 5-value XOR key
      char[] chars = "".toCharArray();
      int i = 0;
      while (i < chars.length) {
         int key;
         // The key repeats every five characters, so character i uses case i % 5; character 7, for
         // example, uses the case 2 key.
         switch (i % 5) {
            case 0: key = 92; break;
            case 1: key = 52; break;
            case 2: key = 28; break;
            case 3: key = 54; break;
            default: key = 38;
         }
         chars[i] = (char) (chars[i] ^ key);
         i++;
      }
      errorPrefix = new String(chars).intern();
      // Short date style of the default locale, shared by every instance through parseDate, so
      // parameters must follow that locale's short pattern.
      dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
   }
    
  public final static DateFormat dateFormat;



  /**
   * Working calendars that isSameDay and isSameMonth overwrite on each call; the constructor
   * passes both to DateUtil.initCalendar first.
   */
  Calendar paramCalendar = Calendar.getInstance();
  Calendar valueCalendar = Calendar.getInstance();

  public DateFilter() {
    DateUtil.initCalendar( paramCalendar );
    DateUtil.initCalendar( valueCalendar );
  }

  public boolean isDate( Object value ) {
    if (value != null)
      return (value instanceof Date);
    return false;
  }

  public boolean isNull( Object value ) {
    return (value == null);
  }


  /**
   * Uses exact Date.equals, so a value carrying a time of day does not match a parameter parsed to
   * midnight of the same day.
   */
  public boolean isDateEqual( Object value, String paramString ) {
    Date paramDate = null;
    try {
      paramDate = parseDate( paramString );
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    if (paramDate == null)
      return false;
    if (isDate( value ))
      return value.equals( paramDate );
    else
      return false;
  }

  /**
   * A null or non-Date value passes here as long as the parameter itself parses.
   */
  public boolean isNotDateEqual( Object value, String paramString ) {

    return isParameter( paramString ) && !isDateEqual( value, paramString );
  }

  // a negated filter matches nothing when its parameter does not parse
  protected boolean isParameter( String paramString ) {
    try {
      return parseDate( paramString ) != null;
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    return false;
  }


  /**
   * Strict comparison: a value at exactly the parameter instant is not after it.
   */
  public boolean isDateAfter( Object value, String paramString ) {
    Date paramDate = null;
    try {
      paramDate = parseDate( paramString );
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    if (paramDate == null)
      return false;
    if (isDate( value ))
      return ((Date) value).after( paramDate );
    return false;
  }


  public boolean isDateBefore( Object value, String paramString ) {
    Date paramDate = null;
    try {
      paramDate = parseDate( paramString );
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    if (paramDate == null)
      return false;
    if (isDate( value ))
      return ((Date) value).before( paramDate );
    return false;
  }


  /**
   * The parameter may be parsed twice, once by each of the two tests.
   */
  public boolean isDateOnOrAfter( Object value, String paramString ) {
    if (isDateAfter( value, paramString ))
      return true;
    return isDateEqual( value, paramString );
  }

  public boolean isDateOnOrBefore( Object value, String paramString ) {
    if (isDateBefore( value, paramString ))
      return true;
    return isDateEqual( value, paramString );
  }

  /**
   * If value is null or not a Date, setting valueCalendar throws after paramDate is already
   * assigned; the exception is printed and isDate then gives false.
   */
  public boolean isSameDay( Object value, String paramString ) {
    boolean res = false;
    Date paramDate = null;
    try {
      paramDate = parseDate( paramString );
      this.paramCalendar.setTime( paramDate );
      this.valueCalendar.setTime( (Date) value );
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    if (paramDate == null)
      return false;
    if (isDate(value))
      res = DateUtil.isSameDay((Date) value, paramDate);
    return res;
  }

  public boolean isNotSameDay(Object value, String paramString) {
    return isParameter(paramString) && !isSameDay(value, paramString);
  }

  /**
   * Month and year must both agree, so 3 Mar 2020 matches 28 Mar 2020 but not 3 Mar 2021.
   */
  public boolean isSameMonth(Object value, String paramString) {
    boolean res = false;
    Date paramDate = null;
    try {
      paramDate = parseDate( paramString );
      this.paramCalendar.setTime( paramDate );
      this.valueCalendar.setTime( (Date) value );
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    if (paramDate == null)
      return false;
    // The isDate check keeps a stale valueCalendar left by a failed cast in the try from being
    // compared.
    if (isDate( value )) {
      res = (this.paramCalendar.get(Calendar.MONTH) ==
             this.valueCalendar.get(Calendar.MONTH)) &&
            (this.paramCalendar.get(Calendar.YEAR) == this.valueCalendar.get(Calendar.YEAR));
    }
    return res;
  }

  public boolean isNotSameMonth(Object value, String paramString) {
    return isParameter(paramString) && !isSameMonth(value, paramString);
  }



  /**
   * With FilterOptions.checkFirstOnly set, only params[0] is tested; otherwise entries are tested
   * in order until one equals the value.
   */
  public boolean isAnyDateEqual(Object value, String paramString) {
    boolean firstOnly = FilterOptions.checkFirstOnly;
    boolean ret = false;
    if (isDate(value)) {
      String params[] = paramString.split("");
      for (int i = 0; i < params.length; i++) {
        if (isDateEqual(value, params[i])) {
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


  /**
   * isParameter is applied to the whole paramString, not to each entry.
   */
  public boolean isNoDateEqual(Object value, String paramString) {
    return isParameter(paramString) && !isAnyDateEqual(value, paramString);
  }



  public boolean isToday(Object value) {
    return isDate(value)&& DateUtil.isSameDay((Date) value, new Date());
  }


  /**
   * Whether the range ends count as inside is decided by DateUtil.isBetween.
   */
  public boolean isThisWeek(Object value) {
    Date resultStartEnd[] = DateUtil.getWeekRange(new Date());
    return isDate(value) && DateUtil.isBetween((Date) value, resultStartEnd[0], resultStartEnd[1]);
  }

  public boolean isThisMonth(Object value) {
    Date resultStartEnd[] = DateUtil.getMonthRange(new Date());
    return isDate(value) && DateUtil.isBetween((Date) value, resultStartEnd[0], resultStartEnd[1]);
  }

  public boolean isThisYear(Object value) {
    Date resultStartEnd[] = DateUtil.getYearRange(new Date());
    return isDate(value) && DateUtil.isBetween((Date) value, resultStartEnd[0], resultStartEnd[1]);
  }



  /**
   * paramString is read with Integer.parseInt and its NumberFormatException is not caught; "7"
   * gives a start of now minus 7 days, keeping the time of day, and an end of now.
   */
  public boolean isWithinLastDays(Object value, String paramString) {
    Calendar startDate = Calendar.getInstance();
    startDate.add(Calendar.DAY_OF_MONTH, -Integer.parseInt(paramString));
    Calendar endDate = Calendar.getInstance();
    return isDate(value) && DateUtil.isBetween((Date) value, startDate.getTime(), endDate.getTime());

  }



/**
 * Stepping back 7 days lands in the previous week, whose range is then taken.
 */
public boolean isLastWeek(Object value) {
    Calendar theCal = DateUtil.toCalendar(new Date());
    theCal.add(Calendar.DAY_OF_MONTH, -7);
    Date resultStartEnd[] = DateUtil.getWeekRange(theCal.getTime());
    return isDate(value) && DateUtil.isBetween((Date) value, resultStartEnd[0], resultStartEnd[1]);
  }

  public boolean isLastMonth(Object value) {
    Calendar theCal = DateUtil.toCalendar(new Date());
    // Calendar.add clamps the day, so 31 March becomes the last day of February, still inside the
    // previous month.
    theCal.add(Calendar.MONTH, -1);
    Date resultStartEnd[] = DateUtil.getMonthRange(theCal.getTime());
    return isDate(value) && DateUtil.isBetween((Date) value, resultStartEnd[0], resultStartEnd[1]);
  }

  public boolean isLastYear(Object value) {
    Calendar theCal = DateUtil.toCalendar(new Date());
    theCal.add(Calendar.YEAR, -1);
    Date resultStartEnd[] = DateUtil.getYearRange(theCal.getTime());
    return isDate(value) && DateUtil.isBetween((Date) value, resultStartEnd[0], resultStartEnd[1]);
  }

  /**
   * Both bounds must parse; a parameter split into fewer than two entries throws
   * ArrayIndexOutOfBoundsException, which is caught, leaving to null.
   */
  public boolean isDateBetween(Object value, String paramString) {
    Date from = null;
    Date to = null;
    try {
      String params[] = paramString.split("");
      from = parseDate(params[0]);
      to = parseDate(params[1]);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    if (from != null && to != null) {
      return isDate(value)&& DateUtil.isBetween((Date)value, from, to);
    }
    return false;
  }

  /**
   * Trims before parsing; a ParseException is rethrown as a plain Exception carrying errorPrefix
   * and the untrimmed input, and a null input throws from trim instead.
   */
  protected Date parseDate(String toParse)  throws Exception
  {
    try {
      return dateFormat.parse(toParse.trim());
    }
    catch (ParseException e) {
      throw new Exception(errorPrefix + toParse);
    }
  }


}
