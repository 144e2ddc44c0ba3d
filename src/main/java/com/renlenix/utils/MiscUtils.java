/*
 * Small stateless helpers: hex formatting of bytes, picking a part of a dash-joined identifier
 * that is not the current user, logging long text in pieces, reading a JSON string list from a
 * DataBuffer field, and big-endian int packing.
 */
package com.renlenix.utils;

import com.renlenix.database.UserSession;
import com.renlenix.desktop.comms.base.DataBuffer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class MiscUtils {
    public static String toHexString(byte[] buffer){
        byte[] hexDigits = {'0','1','2','3','4','5','6','7','8','9', 'a', 'b', 'c', 'd', 'e', 'f'};
        String hexstr = "";
        for(int i = 0; i < buffer.length; i++){
            // Each byte becomes two lowercase hex digits, high nibble first, e.g. 0xA5 gives "a5".
            byte low = hexDigits[buffer[i] & 0x0F];
            byte hi  = hexDigits[(buffer[i] & 0xF0) >> 4];
            hexstr += (char)hi;
            hexstr += (char)low;
        }
        return hexstr;
    }


    public static String firstNonDefaultPart(String separated) {

        // A single part is returned as is; otherwise the first part that differs from the current
        // user id wins, e.g. "u1-u2" with user u1 gives "u2". If every part equals the user id,
        // the result is null.
        String[] parts = separated.split("-");
        String  firstNewPart = null;
        if (parts.length ==1 ) {
            firstNewPart = parts[0];
        }
        else {

            UserSession userSession = new UserSession(null);
            for(String part: parts) {

                if (!part.equals(userSession.getUserId())) {
                    return part;
                }

            }


        }

        return firstNewPart;

    }

    public static void logLongString(String logString )
    {
        int chunkSize=4000;     // we'll cut your text into 4000 byte/character chunks
        if(logString.length() > chunkSize)
        {
            AppLog.debug("sb.length = " + logString.length());
            // Text of length 9000 gives chunkCount 2 and chunks [0,4000), [4000,8000) and
            // [8000,9000); at exactly 8000 the last chunk printed is empty.
            int chunkCount = logString.length() /chunkSize;     // integer division
            for(int i = 0; i <= chunkCount; i++)
            {
                int max = chunkSize * (i + 1);
                if(max >= logString.length())
                {
                    AppLog.debug("chunk " + i + " of " + chunkCount + ":" + logString.substring(chunkSize * i));
                }
                else
                {
                    AppLog.debug("chunk " + i + " of " + chunkCount + ":" + logString.substring(chunkSize * i, max));
                }
            }
        }
        else
        {
            AppLog.debug(logString);
        }
    }

    public static List<String> readStringList(DataBuffer dataBuf, String name) {

        try {
            // Returns null when the field is absent or when any step, including JSON parsing,
            // throws.
            String str = dataBuf.getText(name);
            if (str != null) {
                List<String> stringList = new ArrayList<>();
                JSONArray jsonArray = new JSONArray(str);
                for (int i=0; i < jsonArray.length(); i++) {
                    stringList.add(jsonArray.getString(i));
                }

                return stringList;
            }
        }
        catch(Exception e) {

        }

        return null;

    }

    public static final byte[] intToBytes(int value) {
        // Big-endian order, e.g. 0x01020304 becomes {1, 2, 3, 4}.
        return new byte[] {
                (byte)(value >>> 24),
                (byte)(value >>> 16),
                (byte)(value >>> 8),
                (byte)value};
    }

}
