package com.renlenix.base;

import android.net.Uri;
import android.provider.Settings;

/**
 * Constants the settings share: the sound a "default" notification setting stands for.
 */
public final class AppConstants {

    /** The device's default notification sound. */
    public static final Uri DEFAULT_NOTIFICATION_SOUND = Settings.System.DEFAULT_NOTIFICATION_URI;

    private AppConstants() {
    }
}
