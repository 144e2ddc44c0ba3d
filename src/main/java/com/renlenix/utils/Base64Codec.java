/*
 * Converts between binary data and standard Base64 text (A–Z, a–z, 0–9, '+', '/', '=' padding)
 * using arithmetic on character codes instead of lookup tables. decodeString turns a string into
 * bytes with the platform default charset and hands them to decodeBytes, which rewrites the array
 * in place as 6-bit values and then regroups them into bytes. encodeString takes the reverse path
 * through encodeBytes, which splits every three bytes into four 6-bit values and maps those to
 * characters. No state is shared between calls.
 */
package com.renlenix.utils;

/** Utility class for encoding and decoding Base-64 formatted data.  Base-64 is a method of encoding binary data
    for transmission over an English-only communication channel.  All 8-bit bytes are represented by characters
    comprised of the english alphabet, numbers and the "+" and "/" symbols.
*/
public class Base64Codec
{
    private Base64Codec()
    {
    }

    public final static byte[] decodeString( String str )
    {
        // A null string yields null rather than an exception.
        return str == null ? null : decodeBytes( str.getBytes() );
    }


    /**
     * Expects input whose length is a multiple of 4. Characters are translated to 6-bit
     * values in place, so the passed array is overwritten.
     */
    public final static byte []decodeBytes( byte []bLine )
    {
        int aLen = bLine.length;
        // Decoded length is the character count minus trailing '=' minus one per four-character
        // group, e.g. "TQ==" gives 4 − 2 − 1 = 1 byte and "TWFu" gives 4 − 0 − 1 = 3.
        while (aLen > 0 && bLine[aLen - 1] == 0x3D)
                aLen--;
            aLen -= (bLine.length / 4);
        byte[] Ebytes = new byte[aLen];
        // '=' becomes 0, '/' 63, '+' 62, digits move from 48–57 to 52–61, lowercase from 97–122 to
        // 26–51 and uppercase from 65–90 to 0–25; any other byte is left unchanged.
        for (int bb = 0; bb < bLine.length; bb++) {
            if (bLine[bb] == 0x3D) {
                bLine[bb] = 0;
            } else if (bLine[bb] == 0x2F) {
                bLine[bb] = 63;
            } else if (bLine[bb] == 0x2B) {
                bLine[bb] = 62;
            } else if ((bLine[bb] >= 0x30) &&
            (bLine[bb] <= 0x39)) {
                bLine[bb] += 4;
            } else if ((bLine[bb] >= 97) &&
            (bLine[bb] <= 122)) {
                bLine[bb] -= 71;
            } else if ((bLine[bb] >= 65) &&
            (bLine[bb] <= 90)) {
                bLine[bb] -= 65;
            }
        }
        // Decode each group of four characters into three bytes
        int bb = 0;
        int aa = 0;
        // Writes only whole three-byte groups and stops once fewer than three output bytes remain.
        for(; aa < (aLen - 2); aa += 3, bb += 4) {
            Ebytes[aa] = (byte)((
            (bLine[bb] << 2 & 0xFF) |
            (bLine[bb + 1] >>> 4 & 3))
            );
            Ebytes[aa + 1] = (byte)((
            ((bLine[bb + 1] << 4) & 0xFF) |
            (bLine[bb + 2] >>> 2 & 0xF))
            );
            Ebytes[aa + 2] = (byte)((
            ((bLine[bb + 2] << 6) & 0xFF) |
            (bLine[bb + 3] & 0x3F))
            );
        }
        // Tail for a one- or two-byte remainder. For "TQ==", T is 19 and Q is 16, so
        // (19<<2)|(16>>>4) = 76|1 = 77, the single byte 'M'; the second tail byte is skipped
        // because ++aa reaches aLen.
        if(aa < aLen)
        {
            Ebytes[aa] = (byte)((
            ((bLine[bb] << 2) & 0xFF) |
            (bLine[bb + 1] >>> 4 & 3))
            );
        }
        if(++aa < aLen)
        {
            Ebytes[aa] = (byte)((
            ((bLine[bb + 1] << 4) & 0xFF) |
            (bLine[bb + 2] >>> 2 & 0xF))
            );
        }
        return Ebytes;
    }

    public final static String encodeBytes( byte []bData )
    {
        if(bData == null)
                return null;
        // The two extra zero bytes let the loop read pos+1 and pos+2 past the real data without
        // bounds checks; the positions they produce are later overwritten with '='.
        byte[] DataBuffer = new byte[bData.length + 2];
        System.arraycopy(bData, 0, DataBuffer, 0, bData.length);
        byte[] BlockBuffer = new byte[(DataBuffer.length / 3) * 4];
        int pos;
        int BB = pos = 0;
        while (pos < bData.length) {
            int Mask = 63;
            int Offset = 2;
            // The & 63 after each shift drops the sign-extension bits that a negative byte brings
            // into the int.
            BlockBuffer[BB] = (byte)(DataBuffer[pos] >>> Offset & Mask);

            Mask = 63;
            Offset = 4;
            int P2 = DataBuffer[pos + 0] << 4 & Mask;
            int P3 = DataBuffer[pos + 1] >>> Offset;
            int Sextet = P2 | P3 & 0xF;
            BlockBuffer[BB + 1] = (byte)(Sextet);

            Mask = 63;
            Offset = 6;
            P2 = DataBuffer[pos + 1] << 2 & Mask;
            P3 = DataBuffer[pos + 2] >>> Offset;
            Sextet = P2 | P3 & 3;
            BlockBuffer[BB + 2] = (byte)Sextet;

            Mask = 63;
            Offset = 0;
            P2 = DataBuffer[pos + 2] << Offset & Mask;
            Sextet = P2 & Mask;
            BlockBuffer[BB + 3] = (byte)(Sextet);
            pos += 3; BB += 4;
        }
        pos = 0;
        // Maps 6-bit values to ASCII: 0–25 to 'A'–'Z', 26–51 to 'a'–'z', 52–61 to '0'–'9', 62 to
        // '+', 63 to '/'.
        while(pos < BlockBuffer.length) {
            if(BlockBuffer[pos] < 26) {
                BlockBuffer[pos] += 65;
            } else if(BlockBuffer[pos] < 52) {
                BlockBuffer[pos] += 97 - 26;
            } else if(BlockBuffer[pos] < 62) {
                BlockBuffer[pos] += 48 - 52;
            } else if(BlockBuffer[pos] < 63) {
                BlockBuffer[pos] = 43;
            } else {
                BlockBuffer[pos] = 47;
            }
            pos++;
        }
        // Positions past n*4/3 become '='; for n = 1 that bound is 1, so indexes 3 and 2 are
        // padded ("M" → "TQ=="), for n = 2 only index 3, for n = 3 none.
        pos = BlockBuffer.length - 1;
        while(pos > bData.length * 4/3) {
            BlockBuffer[pos--] = 0x3D;
        }
        return new String(BlockBuffer);
    }


    public final static String encodeString( String strPayload )
    {
        return encodeBytes( strPayload.getBytes() );
    }

}
