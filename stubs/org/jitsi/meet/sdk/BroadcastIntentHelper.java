// Stand-in for org.jitsi.meet.sdk.BroadcastIntentHelper (Jitsi Meet SDK, not served by any
// registry): builds the intents that the app sends on its LocalBroadcastManager to control the
// running conference. A joined JitsiMeetView (stand-in) listens for them.
package org.jitsi.meet.sdk;

import android.content.Intent;

public class BroadcastIntentHelper {

    static final String ACTION_SET_AUDIO_MUTED = "org.jitsi.meet.SET_AUDIO_MUTED";
    static final String ACTION_SET_VIDEO_MUTED = "org.jitsi.meet.SET_VIDEO_MUTED";
    static final String EXTRA_MUTED = "muted";

    public static Intent buildSetAudioMutedIntent(boolean muted) {
        return new Intent(ACTION_SET_AUDIO_MUTED).putExtra(EXTRA_MUTED, muted);
    }

    public static Intent buildSetVideoMutedIntent(boolean muted) {
        return new Intent(ACTION_SET_VIDEO_MUTED).putExtra(EXTRA_MUTED, muted);
    }
}
