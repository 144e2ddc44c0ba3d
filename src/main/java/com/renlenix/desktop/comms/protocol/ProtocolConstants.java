package com.renlenix.desktop.comms.protocol;

/**
 * Protocol constants.
 */
public class ProtocolConstants {

    /**
     * Several string constants share a value. "1" is also held by FLAG_ON_TRUE1, CODE_ONE,
     * CODE_ONE_Z, CODE_ONE_W and CODE_ONE_TWO. "0" is held by FLAG_OFF_FALSE, FLAG_OFF_FALSE1,
     * CODE_ZERO_S, CODE_ZERO_Y and CODE_ZERO. Compare with equals(), and expect these to match one
     * another.
     */
    public static final String FLAG_ON_TRUE = "1";

    public static final String FLAG_OFF_FALSE = "0";

    public static final String FLAG_ON_TRUE1 = "1";

    public static final String FLAG_OFF_FALSE1 = "0";

    public static final String DEFAULT_VALUE = "default";

    /**
     * Sync states are ints counted from 0.
     */
    public static final int CONTENT_SYNC_STATE_NO_SYNC = 0;

    public static final int CONTENT_SYNC_STATE_BASIC_SYNC = 1;

    public static final String GROUP_TYPE = "GROUP";

    public static final String SOUND_NONE = "noSound";

    public static final String SHOW_NOTIFICATION_TYPE = "SHNOT";

    /**
     * The show and SMS notification limits are both 25, but they are separate constants, so
     * changing one leaves the other at 25.
     */
    public static final int SHOW_NOTIFICATION_LIMIT = 25;

    public static final String SMS_NOTIFICATION_TYPE = "SMNOT";

    public static final int SMS_NOTIFICATION_LIMIT = 25;

    public static final String GMAIL_NOTIFICATION_TYPE = "GMNOT";

    public static final String OPAQUE_CODE = "E6USYTF";

    public static final String UNREAD_NOTIFICATION_TYPE = "UMNOT";

    /**
     * PAGE_SIZE_HUGE is also 100, so a huge page is the same size as a large one.
     */
    public static final int PAGE_SIZE_LARGE = 100;

    public static final int PAGE_SIZE_SMALL = 10;

    public static final String SHOUT_ACTION = "SHOUTIT";

    public static final String CODE_R = "R";

    public static final String CODE_M_ALT = "M";

    public static final String CODE_F = "F";

    public static final String DIRECTION_FORWARD = "FWD";

    public static final String DIRECTION_BACK = "BACK";

    public static final String CODE_S = "S";

    public static final String UNICAST_TYPE = "UNICAST";

    public static final String CODE_ZERO_S = "0";

    public static final int STATE_ONE = 1;

    public static final int STATE_ZERO = 0;

    public static final int STATE_TWO = 2;

    /**
     * Statuses 200 to 203 exist both as ints and as strings, and 206 only as an int. Change both
     * forms of a status together.
     */
    public static final int HTTP_ACCEPTED_INT = 202;

    public static final String HTTP_OK = "200";

    public static final String HTTP_CREATED = "201";

    public static final String HTTP_ACCEPTED = "202";

    public static final String HTTP_NON_AUTHORITATIVE = "203";

    public static final int HTTP_NON_AUTHORITATIVE_INT = 203;

    public static final int HTTP_OK_INT = 200;

    public static final int HTTP_CREATED_INT = 201;

    public static final int KIND_ONE = 1;

    public static final int KIND_TWO = 2;

    public static final int KIND_THREE = 3;

    public static final int KIND_FOUR = 4;

    public static final int KIND_FIVE = 5;

    public static final int KIND_SIX = 6;

    public static final String CODE_ONE = "1";

    public static final String CODE_ZERO_Y = "0";

    public static final String CODE_ONE_Z = "1";

    public static final int LEVEL_TWO = 2;

    public static final String BLANK_PADDING = "   ";

    public static final int CODE_SEVEN = 7;

    public static final int INDEX_ZERO = 0;

    public static final int INDEX_ONE = 1;

    public static final int INDEX_TWO = 2;

    public static final int INDEX_THREE = 3;

    public static final int LEVEL_THREE = 3;

    public static final int STEP_ONE = 1;

    public static final int STEP_TWO = 2;

    public static final int STEP_THREE = 3;

    public static final int STEP_FOUR = 4;

    public static final int STEP_FIVE = 5;

    public static final int STEP_SIX = 6;

    public static final int LEVEL_FIVE = 5;

    public static final int LEVEL_SIX = 6;

    public static final int LEVEL_NINE = 9;

    public static final int LEVEL_EIGHT = 8;

    public static final int LEVEL_SEVEN = 7;

    public static final int LEVEL_TEN = 10;

    public static final int LEVEL_ONE = 1;

    public static final int LEVEL_FOUR = 4;

    public static final int LEVEL_ZERO = 0;

    public static final int LEVEL_FOURTEEN = 14;

    public static final int LEVEL_FIFTEEN = 15;

    public static final int LEVEL_THIRTEEN = 13;

    public static final int LEVEL_SEVENTEEN = 17;

    public static final int STATE_ONE_ALT = 1;

    public static final int RETRY_LIMIT = 10;

    public static final int CHOICE_ONE = 1;

    public static final int CHOICE_TWO = 2;

    public static final int CHOICE_THREE = 3;

    /**
     * The value is in milliseconds: 1000 is one second.
     */
    public static final int DELAY_MS_1000 = 1000;

    public static final String CODE_ZERO = "0";

    public static final String GENERAL_SETTING_NAME = "generalSettingName";

    public static final String SOUND_SETTING = "sound";

    public static final String ON_OFF_SETTING = "onOff";

    public static final String CODE_ONE_W = "1";

    public static final String CODE_TWO_X = "2";

    public static final String CODE_THREE_Y = "3";

    public static final int ONE = 1;

    public static final int PAGE_SIZE_HUGE = 100;

    public static final int LIMIT_500 = 500;

    public static final double SCALE_FACTOR = 5.0;

    public static final String CODE_TEN = "10";

    public static final boolean FLAG_FALSE_K = false;

    public static final boolean FLAG_TRUE_N = true;

    public static final boolean FLAG_FALSE_O = false;

    public static final int HTTP_PARTIAL_CONTENT_INT = 206;

    /**
     * CODE_R_ALT has the same value as CODE_R, and CODE_M the same as CODE_M_ALT.
     */
    public static final String CODE_R_ALT = "R";

    public static final String CODE_T = "T";

    public static final String CODE_U = "U";

    public static final String PROJECT_NUMBER = "YOUR_PROJECT_NUMBER";

    public static final String CODE_M = "M";

    public static final String CODE_G = "G";

    public static final String CODE_ONE_TWO = "1";

    public static final String SPOT_TYPE = "SPOT";

    public static final String CODE_D = "D";

    public static final String VOTE_UP = "UP_VOTE";

    public static final String VOTE_DOWN = "DOWN_VOTE";

    public static final String CODE_A = "A";

    public static final String CODE_I = "I";

    public static final String SETTING_OFF = "OFF";

    public static final String SETTING_ON = "ON";


}
