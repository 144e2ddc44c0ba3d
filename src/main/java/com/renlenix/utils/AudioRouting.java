package com.renlenix.utils;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

/**
 * Where call audio goes: whether a call holds the audio, and whether a headset takes the sound
 * away from the earpiece (then the proximity sensor must not turn the screen off).
 */
public class AudioRouting {

    private static volatile boolean callActive;

    public static void setCallActive(boolean active) {
        callActive = active;
    }

    public static boolean isCallActive() {
        return callActive;
    }

    /** True when wired headphones or a wired headset are among the output devices. */
    public static boolean isHeadsetConnected(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) return false;
        for (AudioDeviceInfo device : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            if (device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET || device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES) {
                return true;
            }
        }
        return false;
    }
}
