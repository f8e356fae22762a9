/*
 * Loads four shared tree and selection icons once, when the class initializes, by calling
 * IconLoader.loadIcon with a Class and a resource name. Each name passes through prepareChars and
 * then decodeString. The first initializer resolves the Class and stores it in cachedClass, and
 * the other three reuse it, because cachedClass is still null when defaultIcon runs.
 */
package com.jp.comp.grid;

import javax.swing.ImageIcon;
import dev.gui.IconLoader;

public class IconHolder {

  
  public final static  ImageIcon defaultIcon = 
     IconLoader.loadIcon(
                  IconHolder.cachedClass == null ? 
                              (IconHolder.cachedClass = loadClass(decodeString(prepareChars("")))) : IconHolder.cachedClass, 
                              decodeString(prepareChars("")));
  
  public final static ImageIcon selectedIcon = 
     IconLoader.loadIcon(
                  IconHolder.cachedClass == null ? 
                              (IconHolder.cachedClass = loadClass(decodeString(prepareChars("")))) : IconHolder.cachedClass, 
                              decodeString(prepareChars("")));
  
  public final static ImageIcon expandedIcon = 
     IconLoader.loadIcon(
                  IconHolder.cachedClass == null ? 
                              (IconHolder.cachedClass = loadClass(decodeString(prepareChars("")))) : IconHolder.cachedClass, 
                              decodeString(prepareChars("")));
  
  public final static ImageIcon collapsedIcon = 
     IconLoader.loadIcon(
                  IconHolder.cachedClass == null ? 
                              (IconHolder.cachedClass = loadClass(decodeString(prepareChars("")))) : IconHolder.cachedClass, 
                              decodeString(prepareChars("")));
  
  public static boolean enabled;
  static Class cachedClass;
  /**
   * Falls back to IconHolder.class when the name does not resolve, so cachedClass is never left
   * null.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      return IconHolder.class;
    }
  }
  
  // single-character strings get their only character XORed with the key
  private static char[] prepareChars(String cargo)
  {
    char key = 52;
    char[] charValue = cargo.toCharArray();
    int length = charValue.length;
    // Empty strings and strings of two or more characters come back unchanged.
    if (length == 0 || length >= 2) return charValue;
    
    charValue[0] = (char)(charValue[0]^key);
    
    return charValue;
  }
  
  /**
   * Writes into the array it is given, since charValue is the same array; character i is XORed
   * with the case i % 5 value, so running it twice restores the input.
   */
  private static String decodeString(char[] encryptedValue)
  {
    char[] charValue = encryptedValue;
    
    for(int i = 0; i < encryptedValue.length; i++)
    {
      int b;
      switch(i%5)
      {
        case 0: b=32; break;
        case 1: b=121; break;
        case 2: b=96; break;
        case 3: b=2; break;
        default: b=52;
      }
      charValue[i] = (char)(encryptedValue[i]^b);
    }
    
    return new String(charValue).intern();
  }
}
