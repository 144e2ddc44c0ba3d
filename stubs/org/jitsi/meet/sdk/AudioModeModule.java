// Stand-in for org.jitsi.meet.sdk.AudioModeModule (Jitsi Meet SDK, not served by any registry).
// Like the real module it exists once a JitsiMeetView has been created, accepts the modes
// DEFAULT, AUDIO_CALL and VIDEO_CALL, applies them to the AudioManager and answers on the main
// thread; any other mode is rejected.
package org.jitsi.meet.sdk;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.facebook.react.bridge.WritableMap;

public class AudioModeModule {

    public static final int DEFAULT = 0;
    public static final int AUDIO_CALL = 1;
    public static final int VIDEO_CALL = 2;

    private static AudioModeModule sharedInstance;

    private final AudioManager audioManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int mode = DEFAULT;

    private AudioModeModule(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    static synchronized void init(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new AudioModeModule(context.getApplicationContext());
        }
    }

    /** Null until the first JitsiMeetView is created. */
    public static synchronized AudioModeModule getSharedInstance() {
        return sharedInstance;
    }

    public void setMode(int mode, AudioModeSetListener listener) {
        if (mode != DEFAULT && mode != AUDIO_CALL && mode != VIDEO_CALL) {
            mainHandler.post(() -> listener.onRejected("setMode", "Invalid audio mode " + mode, null, null));
            return;
        }
        mainHandler.post(() -> {
            this.mode = mode;
            if (audioManager != null) {
                audioManager.setMode(mode == DEFAULT ? AudioManager.MODE_NORMAL : AudioManager.MODE_IN_COMMUNICATION);
                audioManager.setSpeakerphoneOn(mode == VIDEO_CALL);
            }
            listener.onResolved();
        });
    }

    public interface AudioModeSetListener {
        void onResolved();

        void onRejected(String code, String message, Throwable error, WritableMap data);
    }
}
