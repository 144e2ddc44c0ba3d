package com.renlenix.utils;

public class Base642
{
  /**
   * The line separator string of the operating system.
   */
  private static final String LINE_SEPARATOR =
    System.getProperty ("line.separator");

  /**
   * Mapping table from 6-bit nibbles to Base64 characters.
   */
  private static final char[] ENCODE_TABLE = new char[64];

  /**
   * Mapping table from Base64 characters to 6-bit nibbles.
   */
  private static final byte[] DECODE_TABLE;

  /**
   * Fill the encode/decode tables.
   */

  static
{
  int i = 0;

  for (char c = 'A'; c <= 'Z'; c++) ENCODE_TABLE [i++] = c;
  for (char c = 'a'; c <= 'z'; c++) ENCODE_TABLE [i++] = c;
  for (char c = '0'; c <= '9'; c++) ENCODE_TABLE [i++] = c;
  ENCODE_TABLE[i++] = '+';
  ENCODE_TABLE[i++] = '/';

  // Non-alphabet ASCII maps to -1. decodeRange rejects anything above 127 before indexing, so 128
  // entries suffice.
  DECODE_TABLE = new byte[128];
  for (i = 0; i < DECODE_TABLE.length; i++)
    DECODE_TABLE[i] = -1;
  for (i = 0; i < 64; i++)
    DECODE_TABLE[ENCODE_TABLE[i]] = (byte) i;
}


  /**
   * Encodes a byte array into Base64 format. Uses all bytes in the array.
   * @param in The byte array to encode.
   * @return The Base64 character array.
   */
  public static char[] encodeToChars (byte[] in)
  {
    return encodeRange (in, 0, in.length);
  }
  /**
   * Encodes some bytes from a byte array into Base64 format. No blanks
   * or line breaks are inserted.
   * @param in The byte array to encode.
   * @param len The number of bytes to encode.
   * @return A character array containing the Base64 encoded string
   */
  public static char[] encodeLength (byte[] in, int len) {
    return encodeRange (in, 0, len);
    }

  /**
   * Encodes a byte array into Base64 format. Uses all bytes in the array.
   * The output is broken into lines of 76 characters, each followed by
   * the line separator of the operating system.
   * @param in The byte array to encode.
   * @return The Base64 String.
   * @see decodeToString(String)
   * @see encodeStringToString(String)
   */
  public static String encodeToString (byte[] in){
    // Lines of 76 characters, with the system line separator after each one, including the last.
    return encodeChunked (in, 0, in.length, 76, LINE_SEPARATOR);
    }

  /**
   * Encodes a range of a byte array into Base64 format. No blanks
   * or line breaks are inserted.
   * @param in The byte array to encode.
   * @param iOff The start index.
   * @param iLen The number of bytes to encode.
   * @return A character array containing the Base64 encoded data.
   */
  public static char[] encodeRange (byte[] in, int iOff, int iLen)
  {
    // Counts the characters that carry data before '=' padding. 1 byte gives (4+2)/3 = 2, so
    // "xx=="; 2 bytes give 3, so "xxx="; 3 bytes give 4 with no padding.
    int oDataLen = (iLen * 4 + 2) / 3;       // output length without padding
    // Output is 4 characters per started 3-byte group; 0 bytes give an empty array.
    char[] out = new char[((iLen + 2) / 3) * 4];
    int ip = iOff;
    int iEnd = iOff + iLen;
    int op = 0;

    while (ip < iEnd)
    {
      int i0 = in[ip++] & 0xff;
      // Missing trailing bytes read as 0, and their characters become '=' below.
      int i1 = ip < iEnd ? in[ip++] & 0xff : 0;
      int i2 = ip < iEnd ? in[ip++] & 0xff : 0;
      int o0 = i0 >>> 2;
      int o1 = ((i0 & 3) << 4) | (i1 >>> 4);
      int o2 = ((i1 & 0xf) << 2) | (i2 >>> 6);
      int o3 = i2 & 0x3f;
      out[op++] = ENCODE_TABLE [o0];
      out[op++] = ENCODE_TABLE [o1];
      out[op] = op < oDataLen ? ENCODE_TABLE [o2] : '='; op++;
      out[op] = op < oDataLen ? ENCODE_TABLE [o3] : '='; op++;
    }
    return out;
  }

  /* Encodes a byte array into Base 64 format and breaks the output into lines.
     @param in  An array containing the data bytes to be encoded.
     @param iLen  Number of bytes to process in <code>in</code>.
     @param chunksize  Line length (excluding the line separator).
     @param separator  Line separator
     @return A String containing the Base64 encoded data, broken into lines.
  */
  public static String encodeChunked (byte[] in, int iOff, int iLen, int chunksize, String separator)
  {
    // Each line holds chunksize*3/4 input bytes: 76 gives 57 bytes, which is 76 characters. A
    // chunksize below 2 makes that 0 and is rejected.
    if (chunksize * 3 / 4 <= 0)
      throw new IllegalArgumentException ();

    // Compute number of lines
    int chunks = (iLen + chunksize * 3 / 4 - 1) / (chunksize * 3 / 4);

    // Compute number of characters excluding separators
    int chars = (iLen + 2) / 3 * 4;

    // Capacity counts one separator per line, since one follows every line including the last. For
    // example, 100 bytes at chunksize 76 give 2 lines and 136 characters.
    StringBuilder sb = new StringBuilder (chars + chunks * separator.length ());
    for (int i = 0; i < iLen; )
    {
      int l = Math.min (iLen - i, chunksize * 3 / 4);
      sb.append (encodeRange (in, iOff + i, l));
      sb.append (separator);
      i += l;
    }
    return sb.toString();
  }


  /**
   * This class is not intended to be instantiated.
   */
  private Base642 ()
  {
  }



  
  
  
  
  /**
   * Decodes a Base64 String into a byte array.
   * @param in The String to decode.
   * @return The decoded byte array.
   * @see encodeToString (String)
   * @see decodeToString (String)
   */
  public static byte[] decodeString (String in)
  {
    return decodeChars (in.toCharArray());
  }

  /**
   * Decodes a Base64 character array into a byte array.
   * @param in The character array to decode.
   * @return The decoded byte array.
   */
  public static byte[] decodeChars (char[] in)
  {
    return decodeRange(in, 0, in.length);
  }

  /**
   * Decodes a Base64 String into a String.
   * @param in The String to decode.
   * @return The decoded String.
   * @see encodeToString (String)
   * @see decodeToString (String)
   */
  public static String decodeToString (String in)
  {
    // Turns the bytes into text with the platform default charset.
    return new String (decodeString(in));
  }

  /**
   * Decodes a Base64 character segment into a byte array. No additional
   * data must follow.
   * @param in The input character array.
   * @param iOff The start index.
   * @param iLen The number of characters to decode.
   * @return The decoded byte array.
   * @throws IllegalArgumentException The length of the BASE64 input is
   * not a multiple of 4 or contains illegal characters.
   */
  public static byte[] decodeRange (char[] in, int iOff, int iLen)
  {
    // The length must be a multiple of 4 before padding is stripped, and whitespace is not allowed
    // here.
    if (iLen % 4 != 0)
      throw new IllegalArgumentException ("Length of Base64 encoded input string is not a multiple of 4.");

    // Find number of '=' signs (padding characters)
    while (iLen > 0 && in[iOff + iLen - 1] == '=')
      iLen--;

    // Counts the bytes from the characters left after stripping '=': "TWE=" leaves 3 characters,
    // giving 2 bytes.
    byte[] out = new byte[iLen * 3 / 4];
    int ip = iOff;
    int iEnd = iOff + iLen;
    int op = 0;

    while (ip < iEnd) {
      // Missing c2/c3 in the final group read as 'A', which decodes to 0 and adds no bits.
      char c0=in[ip++],c1=in[ip++],c2=ip<iEnd?in[ip++]:'A',c3=ip < iEnd? in[ip++]:'A';
    // This is checked before indexing the 128-entry table. A negative table entry means a
    // character outside the alphabet.
    if (c0 > 127 || c1 > 127 || c2 > 127 || c3 > 127)throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
      // Decode 4 bytes
      byte b0 = DECODE_TABLE [c0];
      byte b1 = DECODE_TABLE [c1];
      byte b2 = DECODE_TABLE [c2];
      byte b3 = DECODE_TABLE [c3];
      if (b0 < 0 || b1 < 0 || b2 < 0 || b3 < 0)
        throw new IllegalArgumentException ("Illegal character in Base64 encoded data.");

      // Convert to proper byte values.
      int o0 = (b0 << 2) | (b1 >>> 4);
      int o1 = ((b1 & 0xf) << 4) | (b2 >>> 2);
      int o2 = ((b2 & 3) << 6) | b3;

      // Write the octets out.
      out [op++] = (byte) o0;
      // These guards skip the bytes that a short final group does not carry.
      if (op < out.length)
        out [op++] = (byte) o1;
      if (op < out.length)
        out [op++] = (byte) o2;
    }

    return out;
  }

  /**
   * Removes whitespaces from an array, and calls
   * <code>decodeRange</code>.
   */
  public static byte[] decodeWithoutWhitespace(String s)
  {
    // Only space, CR, LF and tab are removed, and the remaining length must still be a multiple of
    // 4.
    char[] d = new char[s.length ()];
    int p = 0;
    for (int i = 0; i < s.length (); i++) {
      char c = s.charAt (i);
      if (c == ' ' || c == '\r' || c == '\n' || c == '\t')
        continue;
      d[p++] = c;
    }
    return decodeRange(d, 0, p);
  }

  /**
   * Encodes the bytes of a String into Base64 format. No blanks or
   * line breaks are inserted in the output.
   * @param in The String to encode.
   * @return The Base64 String.
   */
  public static String encodeStringToString (String in)
  {
    // Takes the string's bytes in the platform default charset.
    return new String (encodeToChars (in.getBytes()));
  }
}

/* EOF */
