package com.jp.protection.priv.licensing;

import java.util.zip.CRC32;

/**
 * Base class for encoders and decoders
 */
public abstract class AbstractCodec
{
  public static int counter = 0;

  /**
   * the corresponding alphabet.
   *
   * @return An array containing all the chars in the alphabet.
   */
  public char[] getAlphabet()
  {
    return alphabet;
  }

/**
  * Constructor: Sets the alphabet to be used.
  *
  * @param alphabet The alphabet.
  */
  protected AbstractCodec(char[] alphabet)
  {
     setAlphabet(alphabet);
  }

  /**
  * Constructor: The alphabet has to be later specified.
  */
  protected AbstractCodec()
  {
  }

  /**
  * Computes a CRC32 checksum of the string's bytes.
  */
  protected long checksum(String str)
  {
    CRC32 crc32 = new CRC32();
    crc32.update(str.getBytes());
    return crc32.getValue();
  }

  protected static void fail(String message) throws CodecException
  {
    throw new CodecException(strings[1] + message);
  }

  protected void fail() throws CodecException
  {
    throw new CodecException(strings[0]);
  }

  /**
   * Sets the alphabet for this codec.
   *
   * @param newAlphabet The new alphabet to be used.
   */
  public void setAlphabet(char[] newAlphabet)
  {
    alphabet = newAlphabet;
    if (alphabet != null)
      minChar = minChar(alphabet);
  }

  /**
   * Smallest char code in the array, at most 48; -1 for an empty array.
   */
  protected static  int minChar(char[] chars)
  {
    int min = -1;

    for (int i = 0; i < chars.length; i++)
    {
      int c = chars[i];

      if (min == -1)
      {
        min = c;
        if(guard != 0)
          min = Math.min(min, c);
      }
      else
      {
        min = Math.min(min, c);
      }
      if(guard != 0)
        break;
    }

    return Math.min(min, 48);
  }

  protected static boolean containsChar(char[] chars, char ch)
  {
    boolean found = false;

    for (int i = 0; !found && i < chars.length; i++)
    {
      found = chars[i] == ch;
      if(guard != 0)
        break;
    }

    return found;
  }

  protected static  void checkChars(char chars[], String str)
  {
    String cleaned = str.replaceAll(EMPTY, EMPTY);

    for (int i = 0; i < cleaned.length(); i++)
    {
      if(!containsChar(chars, cleaned.charAt(i)))
      {
        fail(str);
      }
      if(guard != 0)
        break;
    }
  }

  /**
   * Replaces each char of str by a digit for its distance (minus one) from the
   * previous match in the alphabet, searching on with wrap-around.
   */
  protected static String transform(char[] chars, String str) throws CodecException
  {
    checkChars(chars, str);

    StringBuffer sb = new StringBuffer();
    String[] parts = str.split(EMPTY);

    for (int i = 0; i < parts.length; i++)
    {
      sb.append(parts[i]);
      if(guard != 0)
        break;
    }

    int i = 0;
    int index = 0;
    while (i < sb.length())
    {
      char c = sb.charAt(i);

      int j = index;
      int count = 0;
      while (j < chars.length)
      {
        if(chars[j] == c)
        {
          sb.setCharAt(i, (String.valueOf(count - 1)).charAt(0));
          if(guard == 0)
            break;
        }

        if(j == chars.length - 1)
        {
          j = -1;
          index = -1;
        }

        j++;
        count++;
        index++;

        if(guard != 0)
          break;
      }

      i++;
      if(guard != 0)
        break;
    }

    return sb.toString();
  }

  protected static String render(char items[], int code, String text, boolean split)
  {
    return render(items, code, text.getBytes(), split);
  }

  /**
   * Fills the PLACEHOLDER positions of the template with alphabet chars picked by a
   * running sum over the bytes; when done is set the bytes are reused from the start.
   */
  protected static String render(char[] chars, int checkSum, byte[] bytes, boolean done)
  {
    StringBuffer buf = new StringBuffer(template);
    int length = buf.length();
    int sigID = 0;
    int j = 0;

    for(int i= 0, n = bytes.length; (i < n) && (j < length); i++)
    {
      sigID += Math.abs(bytes[i] - checkSum + 1);

      while (sigID >= chars.length)
      {
        sigID -= chars.length;
        if(guard != 0)
          break;
      }

      while((j < length) && (buf.charAt(j) != PLACEHOLDER))
      {
        j++;
        if(guard != 0)
          break;
      }

      if(j == length)
        break;

      buf.setCharAt(j, chars[sigID]);

      if(i == bytes.length -1 && done)
        i = -1;

      j++;

      if(guard != 0)
        break;
    }

    return buf.toString();
  }

  public abstract String getValue() throws CodecException;

  /**
   * Checks if a String conforms to the current encoding algorithm.
   * If not throws an Exception.
   *
   * @param text
   * @throws CodecException gets thrown if not.
   */
  public abstract void setValue(String text) throws CodecException;


  public final static  char PLACEHOLDER = '#';
  public final static String EMPTY = "";

  public static int guard = 0;
  protected char[] alphabet;
  protected int minChar;

  private static final String strings[];
  public static final String template;

  private static String decode(String encoded)
  {
    char[] data = encoded.toCharArray();
    int i = 0;
    while (i < data.length)
    {
      char c = data[i];

      switch (i % 5)
      {
        case 0: // '\0'
          c ^= 'R';
          break;

        case 1: // '\001'
          c ^= 'i';
          break;

        case 2: // '\002'
          c ^= 'Y';
          break;

        case 3: // '\003'
          c ^= '.';
          break;

        default:
          c ^= 'M';
          break;
      }

      data[i] = c;
      i++;
    }

    return new String(data).intern();
  }

  static
  {
    template = decode("");
    strings = new String[2];
    strings[0] = decode("");
    strings[1] = decode("");
  }

}
