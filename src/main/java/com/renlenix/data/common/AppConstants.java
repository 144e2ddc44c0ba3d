/*
 * Collects shared compile-time constants: string codes for notification kinds and their on/off
 * values, setting names and scopes, state and type names, and a run of small int codes. The
 * literal-initialized fields are static final, so javac copies their values into each class that
 * reads them. A changed literal only reaches those callers once they are recompiled.
 */
package com.renlenix.data.common;

import app.brand.AppBrand;

public class AppConstants {

    /**
     * DEFAULT_SOUND_NAME and NO_SOUND_NAME are names, while the sound on/off values next to them
     * are the strings "0" and "1", not booleans.
     */
    public static final String DEFAULT_SOUND_NAME = "default";
    public static final String SOUND_OFF_VALUE = "0";
    public static final String NO_SOUND_NAME = "noSound";
    public static final String SOUND_ON_VALUE = "1";
    /**
     * The four notification type codes and their values are all strings; compare them with equals,
     * since a value read from elsewhere need not be the same String instance as the literal.
     */
    public static final String SHNOT_TYPE = "SHNOT";
    public static final String SHNOT_OFF_VALUE = "0";
    public static final String SMNOT_TYPE = "SMNOT";
    public static final String SMNOT_ON_VALUE = "1";
    /**
     * These booleans are constants, so any branch that tests them is settled when the code
     * compiles.
     */
    public static final boolean FLAG_DISABLED_G = false;
    public static final String GMNOT_TYPE = "GMNOT";
    public static final boolean FLAG_ENABLED_I = true;
    public static final boolean FLAG_DISABLED_J = false;
    public static final String GMNOT_VALUE_TWO = "2";
    public static final String UMNOT_TYPE = "UMNOT";
    public static final int BUFFER_SIZE_KB = 1024;
    public static final String DIRECTION_FORWARD = "FWD";

    public static final String DIRECTION_BACK = "BACK";

    /**
     * Many of these int codes share values; CONSTANT_N, CONSTANT_P and CONSTANT_W are all 1. A
     * value read back cannot tell which constant produced it, and two equal ones cannot both be
     * case labels of one switch.
     */
    public static final int CONSTANT_N = 1;
    public static final int CONSTANT_O = 2;
    public static final int CONSTANT_P = 1;
    public static final int CONSTANT_Q = 2;
    public static final int CONSTANT_R = 3;
    public static final int CONSTANT_S = 4;
    public static final int CONSTANT_T = 5;
    public static final int CONSTANT_U = 6;
    public static final int TIMEOUT_MS = 1000;
    public static final int CONSTANT_W = 1;
    public static final int CONSTANT_X = 2;
    public static final int CONSTANT_Y = 3;
    public static final int CONSTANT_Z = 4;
    public static final int CONSTANT_LOWER_A = 2;
    public static final int CONSTANT_LOWER_A0 = 5;
    public static final int CONSTANT_LOWER_B = 3;
    public static final int CONSTANT_LOWER_B0 = 6;
    public static final int CONSTANT_LOWER_C = 7;
    public static final int CONSTANT_LOWER_C0 = 0;
    public static final int CONSTANT_LOWER_D = 8;
    public static final int CONSTANT_LOWER_D0 = 1;
    public static final int CONSTANT_LOWER_E = 10;

    /**
     * Exactly three space characters.
     */
    public static final String PADDING_SPACES = "   ";
    public static final int CONSTANT_LOWER_F = 1;
    public static final int CONSTANT_LOWER_F0 = 7;
    public static final int CONSTANT_LOWER_G = 4;
    public static final int CONSTANT_LOWER_G0 = 0;
    public static final int CONSTANT_LOWER_H0 = 1;
    public static final int CONSTANT_LOWER_H = 5;
    public static final int CONSTANT_LOWER_I = 6;
    public static final int CONSTANT_LOWER_I0 = 2;
    public static final int CONSTANT_LOWER_J0 = 3;
    public static final int CONSTANT_LOWER_J = 9;
    public static final int CONSTANT_LOWER_K0 = 10;
    public static final int CONSTANT_LOWER_K = 13;
    public static final int CONSTANT_LOWER_L0 = 100;
    public static final int CONSTANT_LOWER_L = 14;
    public static final int CONSTANT_LOWER_M = 15;
    public static final String VALUE_ONE_STRING = "1";
    public static final int CONSTANT_LOWER_N = 17;
    public static final String VALUE_TWO_STRING = "2";
    public static final int CONSTANT_LOWER_O = 1;
    public static final String VALUE_THREE_STRING = "3";
    /**
     * 5.d is the double literal 5.0.
     */
    public static final double DEFAULT_RATIO = 5.d;
    public static final String VALUE_FOUR_STRING = "4";
    public static final String GROUP_TYPE = "GROUP";
    public static final int CONSTANT_LOWER_Q0 = 0;
    public static final String SPOT_TYPE = "SPOT";
    public static final int CONSTANT_LOWER_R0 = 1;
    public static final String UNICAST_TYPE = "UNICAST";

    public static final String ENCODED_KEY_NAME = "E6USYTF";

    public static final String GENERAL_SETTING_NAME = "generalSettingName";

    public static final String ALL_SCOPE = "ALL";
    public static final String SOUND_SETTING_NAME = "sound";
    public static final String OWN_SCOPE = "OWN";
    public static final String ON_OFF_SETTING_NAME = "onOff";
    public static final String OPEN_STATE = "OPEN";
    /**
     * SETTING_OFF_ZERO, SETTING_OFF_ZERO_Y and ZERO_STRING_Y0 all equal "0", and SETTING_ON_ONE,
     * SETTING_ON_ONE_Z and ONE_STRING_Z0 all equal "1", so each group matches under equals.
     */
    public static final String SETTING_ON_ONE = "1";
    public static final String CLOSED_STATE = "CLOSED";
    public static final String SETTING_OFF_ZERO = "0";
    public static final String ACL_SCOPE = "ACL";
    public static final String SETTING_OFF_ZERO_Y = "0";
    public static final String ZERO_STRING_Y0 = "0";
    public static final String SETTING_ON_ONE_Z = "1";
    public static final String ONE_STRING_Z0 = "1";
    /**
     * Takes its value from AppBrand.senderId instead of a literal here, so it follows whatever
     * that field holds.
     */
    public static final String SHARED_TYPE = AppBrand.senderId;
}
