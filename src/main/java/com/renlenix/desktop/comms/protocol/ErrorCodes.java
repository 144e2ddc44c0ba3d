/*
 * Integer result codes for the protocol layer, plus helpers to read and describe them.
 * ConnectionManager sets CONNECTION_ISSUE, INTERNAL_PROTOCOL_ISSUE and NO_ERROR locally when
 * sending, and LicenseChecker compares ERROR_100011 with a fault's errno. parseErrorCode turns a
 * string into a code and describeError gives short text for a few codes.
 */
package com.renlenix.desktop.comms.protocol;

public class ErrorCodes {
    public static final int NO_ERROR = 0;

    public static final int UNKNOWN_ERROR = 99999;

    public static final int NOT_LOGGED_IN = -1;
    public static final int CONNECTION_ISSUE = -2;
    public static final int INTERNAL_PROTOCOL_ISSUE = -3;
    /**
     * ERROR_NEG4 and ERROR_NEG7 have no case in describeError.
     */
    public static final int ERROR_NEG4 = -4;
    public static final int UPLOAD_FAILED = -5;
    public static final int DOWNLOAD_FAILED = -6;
    public static final int ERROR_NEG7 = -7;

    public static final int ERROR_1001 = 1001;
    public static final int ERROR_1004 = 1004;
    public static final int ERROR_1010 = 1010;
    public static final int ERROR_1011 = 1011;
    public static final int ERROR_4022 = 4022;
    public static final int ERROR_4013 = 4013;

    public static final int INVALID_SESSION = 5004;
    public static final int ERROR_5008 = 5008;
    public static final int ERROR_5010 = 5010;
    public static final int ERROR_5013 = 5013;

    public static final int ERROR_9003 = 9003;

    public static final int ERROR_11003 = 11003;

    public static final int ERROR_13004 = 13004;
    public static final int ERROR_13005 = 13005;
    public static final int ERROR_13007 = 13007;
    public static final int ERROR_13014 = 13014;

    public static final int ERROR_16001 = 16001;

    public static final int ERROR_19000 = 19000;
    public static final int ERROR_19001 = 19001;
    public static final int ERROR_19002 = 19002;
    public static final int ERROR_19003 = 19003;

    public static final int ERROR_19004 = 19004;
    public static final int ERROR_19005 = 19005;
    public static final int ERROR_19006 = 19006;
    public static final int ERROR_19007 = 19007;
    public static final int ERROR_19008 = 19008;

    public static final int ERROR_100003 = 100003;
    public static final int ERROR_100004 = 100004;
    public static final int ERROR_100005 = 100005;
    public static final int ERROR_100008 = 100008;
    public static final int ERROR_100009 = 100009;
    public static final int ERROR_100010 = 100010;

    public static final int ERROR_100011 = 100011;
    public static final int ERROR_100012 = 100012;
    public static final int ERROR_100013 = 100013;
    public static final int ERROR_100014 = 100014;
    public static final int ERROR_100016 = 100016;

    public static int parseErrorCode(String errorString) {
        // Returned for null input and for any text that does not parse.
        int errorCode = NOT_LOGGED_IN;

        if (errorString != null) {
            try {
                // Strips ASCII letters and prepends "0" so all-letter text yields 0. For example,
                // "E5004" becomes "05004" and 5004, and "abc" becomes "0" and 0. "-2" becomes
                // "0-2", fails to parse and leaves NOT_LOGGED_IN; spaces, other symbols and values
                // past int range fail the same way.
                errorCode = Integer.valueOf("0" + errorString.replaceAll("[a-zA-Z]", ""));
            } catch (NumberFormatException e) {
            }
        }

        return errorCode;

    }

    /**
     * Only seven codes have their own text: 0, -1, -2, -3, -5, -6 and INVALID_SESSION; every other
     * value returns "No description".
     */
    public static String describeError(int errorCode) {
        switch (errorCode) {
            case NO_ERROR:
                return "No error";

            case NOT_LOGGED_IN:
                return "Not logged in";

            case CONNECTION_ISSUE:
                return "Connection issue";

            case INTERNAL_PROTOCOL_ISSUE:
                return "Internal protocol issue";

            case UPLOAD_FAILED:
                return "Upload failed";

            case DOWNLOAD_FAILED:
                return "Download failed";

            // These cases break out of the switch and reach the same fallback text as default.
            case ERROR_1001:
                break;
            case ERROR_1004:
                break;
            case ERROR_1010:
                break;
            case ERROR_1011:
                break;
            case ERROR_4022:
                break;
            case ERROR_4013:
                break;

            case INVALID_SESSION:
                return "Invalid session";

            case ERROR_9003:
                break;
            case ERROR_11003:
                break;

            case ERROR_13004:
                break;
            case ERROR_13005:
                break;
            case ERROR_13007:
                break;
            case ERROR_13014:
                break;

            case ERROR_16001:
                break;
            case ERROR_19000:
                break;
            case ERROR_19001:
                break;
            case ERROR_19002:
                break;
            case ERROR_19003:
                break;
            case ERROR_19004:
                break;
            case ERROR_19005:
                break;
            case ERROR_19006:
                break;
            case ERROR_19007:
                break;
            case ERROR_19008:
                break;

            default:
                break;
        }

        return "No description";
    }

};
