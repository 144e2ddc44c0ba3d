/*
 * Static string helpers for splitting and joining, for checking hex text and converting it to and
 * from bytes, for password checks, for duration formatting and for line cleanup. No state is
 * shared between calls. hexToBytes validates through isHex, formatDuration builds on
 * splitDuration, and join and cleanLine delegate to joinArray and stripNewlines.
 */
package com.renlenix.desktop.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TextUtils2 {

    public static ArrayList<String> split(String string) {
        // A run of whitespace and commas counts as one separator, so "a, b  c" gives [a, b, c]. A
        // leading separator yields an empty first element, while String.split drops trailing ones.
        return string == null || string.isEmpty() ? new ArrayList() : new ArrayList((Arrays.asList(string.split("[\\s,]+"))));
    }

    public static boolean isHex(String hex) {
        if (hex.length() == 0) return false;
        for (int i = 0; i < hex.length(); i++) {
            char character = hex.charAt(i);
            if ((!(character >= '0' && character <= '9')) && (!(character >= 'a' && character <= 'f')) && (!(character >= 'A' && character <= 'F'))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isStrongPassword(String password, int minSize) {
        // The lookaheads require at least one digit, one lowercase and one uppercase ASCII letter,
        // and the quantifier repeats the minimum length. '.' does not match line terminators, so a
        // password containing one fails.
        return password != null && password.length() >= minSize && password.matches("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z]).{" + minSize + ",}$");
    }

    public static String join(String joiner, List<String> strings) {
        return joinArray(joiner, strings.toArray(new String[strings.size()]));
    }

    public static String joinArray(String joiner, String... strings) {
        StringBuilder builder = new StringBuilder();

        for (String string : strings) {
            if (string != null) {
                builder.append(string);
                if (joiner != null) {
                    builder.append(joiner);
                }
            }
        }

        if (joiner != null && builder.length() > 0) {
            // Null entries are skipped and a joiner is appended after every kept entry, so the
            // final one is removed here. For example, ["a", null, "b"] with "," builds "a,b," and
            // returns "a,b".
            builder.delete(builder.length() - joiner.length(), builder.length());
        }

        return builder.toString();
    }

    public static String joinObjects(String joiner, List<?> objects) {
        StringBuilder builder = new StringBuilder();

        boolean first = true;
        for (Object object : objects) {
            if (!first) {
                builder.append(joiner);
            }
            first = false;
            builder.append(object.toString());
        }

        return builder.toString();
    }

    public static long[] splitDuration(long duration) {
        // Input is in seconds: 3725 splits into 1 hour, 2 minutes and 5 seconds.
        long hours = duration / 3600;
        long minutes = (duration % 3600) / 60;
        long seconds = (duration % 3600) % 60;

        return new long[] {hours, minutes, seconds};
    }

    public static String formatDuration(long duration) {
        long[] values = splitDuration(duration);

        StringBuilder builder = new StringBuilder();

        // Leading zero fields are left out, but minutes stay once hours are shown. 3725 gives
        // "01:02:05", 65 gives "01:05" and 5 gives "05", and hours are not capped at two digits.
        if (values[0] != 0) {
            builder.append(String.format("%02d", values[0]));
            builder.append(':');
        }

        if (values[0] != 0 || values[1] != 0) {
            builder.append(String.format("%02d", values[1]));
            builder.append(':');
        }

        builder.append(String.format("%02d", values[2]));

        return builder.toString();
    }

    public static byte[] hexToBytes(final String hex) {
        if (!isHex(hex)) {
            throw new IllegalArgumentException("Invalid hexadecimal string: " + hex);
        }
        int hexLen = hex.length();
        // An odd length rounds the byte count up, and the last digit becomes the high half of the
        // final byte, so "abc" gives 0xAB, 0xC0.
        byte[] bytes = new byte[hexLen % 2 == 0 ? hexLen / 2 : (hexLen / 2 + 1)];
        for (int i = 0; i < hexLen; i += 2) {
            bytes[i / 2] = (byte) ((Byte.parseByte(hex.substring(i, i + 1), 16) << 4) ^ ((i + 1 < hexLen) ? Byte.parseByte(hex.substring(i + 1, i + 2), 16) : 0));
        }
        return bytes;
    }


    public static String bytesToHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length*2);
        for(byte b : bytes) {
            // Formatter prints a negative byte as unsigned, so -1 becomes "FF"; output is upper
            // case.
            builder.append(String.format("%02X", b));
        }
        return builder.toString();

    }

    public static String[] toStringArray(CharSequence[] charSequences) {
        if (charSequences == null) {
            return null;
        }

        String[] strings = new String[charSequences.length];
        for (int i = 0; i < charSequences.length; i++) {
            strings[i] = charSequences[i].toString();
        }
        return strings;
    }


    public static String stripNewlines(String subjectString) {
        return subjectString.replaceAll("[\r\n]","");
    }

    public static String cleanLine(String subjectString) {
        return stripNewlines(subjectString).trim();
    }

    public static String byteToHex(byte b) {
        return String.format("%02X", b);
    }
}
