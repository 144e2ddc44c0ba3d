package com.renlenix.utils;

import android.os.Build;

/**
 * The device description sent with the login (ServiceController): maker and model, for example
 * "Google Pixel 7".
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
