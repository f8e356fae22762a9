/*
 * Presents an in-memory byte array as a read-only JavaBeans Activation data source. Each
 * getInputStream call opens a fresh stream over the same array, so the data can be read any number
 * of times. Writing is refused with an exception. The content type and that exception's message
 * come from a two-entry string table that the static initializer builds once at class load.
 */
package com.jp.protection.priv.licensing;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.activation.DataSource;

public class ByteArrayDataSource
  implements DataSource
{
	/**
	 * The array is held by reference, not copied, so later changes the caller makes to it show up
	 * in streams opened afterwards.
	 */
	protected byte[] data;
	  protected String name;
	  private static final String[] strings;
	  
	  public ByteArrayDataSource(byte[] bytes, String name)
	  {
	    data = bytes;
	    this.name = name;
	  }
	  
	  public String getContentType()
	  {
	    // The second table entry, so every instance reports the same content type.
	    return strings[1];
	  }
	  
	  public InputStream getInputStream()
	  {
	    return new ByteArrayInputStream(data);
	  }
	  
	  public String getName()
	  {
	    return name;
	  }
	  
	  public OutputStream getOutputStream()
	  {
	    // Only reading is supported; the exception message is the first table entry.
	    throw new UnsupportedOperationException(strings[0]);
	  }
	  
	  // Decodes the XOR-masked string table.
	  static
	  {
	        // Slot 0 is filled first and slot 1 second, each by the same walk over its own char
	        // array.
	        String[] decoded = new String[2];
	        char[] chars = "".toCharArray();
	        int length = chars.length;
	        int i = 0;
	        int k = length;
	        char[] decodedChars = chars;
	        // A one-character array starts in the masking branch. Any other length starts with the
	        // end check and then alternates between masking one char and checking again.
	        int mark = (length != 1) ? 1 : 0;
	        while (true)
	        {
	          if (mark == 0) {
	            char[] encodedChars = decodedChars;
	            int token = i;
	            while (true)
	            {
	              char prev = encodedChars[token];
	              prev = (char)(prev ^ ((i % 5 == 0) ? '\016' : (i % 5 == 1) ? '3' : (i % 5 == 2) ? 't' : (i % 5 == 3) ? 'w' : 'B'));
	              i++;
	              encodedChars[token] = prev;
	              // k holds the length, which is nonzero whenever this branch runs, so each pass
	              // masks exactly one char before returning to the end check.
	              if ((k != 0) || (k = length) != 0) {
	                break;
	              }
	              encodedChars = decodedChars;
	              token = k;
	            }
	            mark = 1;
	            continue;
	          }
	          // Once the index reaches the length, every char has been masked once. The array is
	          // then interned into the slot, and the walk restarts with fresh counters for the
	          // next string.
	          if ((k = length) <= i) {
	            String encoded = new String(decodedChars).intern();
	            k = length;
	            decoded[0] = encoded;
	            char[] chars1 = "".toCharArray();
	            int length1 = chars1.length;
	            i = 0;
	            k = length1;
	            decodedChars = chars1;
	            mark = length1 != 1 ? 1 : 0;
	            while (true)
	            {
	              if (mark == 0) {
	                char[] encodedChars = decodedChars;
	                int token = i;
	                while (true)
	                {
	                  char prev = encodedChars[token];
	                  prev = (char)(prev ^ ((i % 5 == 0) ? '\016' : (i % 5 == 1) ? '3' : (i % 5 == 2) ? 't' : (i % 5 == 3) ? 'w' : 'B'));
	                  i++;
	                  encodedChars[token] = prev;
	                  if ((k != 0) || (k = length1) != 0) {
	                    break;
	                  }
	                  encodedChars = decodedChars;
	                  token = k;
	                }
	                mark = 1;
	                continue;
	              }
	              if ((k = length1) <= i) {
	                String encoded1 = new String(decodedChars).intern();
	                k = length1;
	                decoded[1] = encoded1;
	                break;
	              }
	              mark = 0;
	            }
	            break;
	          }
	          mark = 0;
	        }
	        // The table is assigned only after both slots are filled.
	        strings = decoded;
	  }
}
