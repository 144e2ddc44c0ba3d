// Stand-in for org.jitsi.meet.sdk.JitsiMeetView (Jitsi Meet SDK, not served by any registry).
// The real view runs the Jitsi Meet React Native app against a Jitsi server; neither can run
// here. This view shows no media: join() enters the room of the given options among the views of
// this process (see Conference) and reports CONFERENCE_WILL_JOIN, CONFERENCE_JOINED and
// PARTICIPANT_JOINED (joining the room it is in again does nothing), leave() reports
// PARTICIPANT_LEFT and CONFERENCE_TERMINATED, and while joined it obeys the BroadcastIntentHelper
// mute intents and reports AUDIO/VIDEO_MUTED_CHANGED, all through the app's LocalBroadcastManager
// as the real SDK does.
package org.jitsi.meet.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class JitsiMeetView extends FrameLayout {

    private final Context appContext;
    private final String participantId = UUID.randomUUID().toString().substring(0, 8);
    private Context hostContext;
    private JitsiMeetConferenceOptions options;
    private String conferenceKey;
    private boolean audioMuted;
    private boolean videoMuted;

    private final android.content.BroadcastReceiver commandReceiver = new android.content.BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onCommand(intent);
        }
    };

    public JitsiMeetView(Context context) {
        super(context);
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.hostContext = context;
        AudioModeModule.init(appContext);
    }

    /**
     * An activity for JitsiMeetActivityDelegate.onHostResume when no real host is at hand. It is
     * not started; it only carries the given context.
     */
    public static FragmentActivity createDummyFragmentActivity(Context context) {
        return new HostPlaceholderActivity(context);
    }

    public void join(JitsiMeetConferenceOptions options) {
        if (conferenceKey != null && conferenceKey.equals(Conference.key(options))) {
            // The SDK reports no CONFERENCE_TERMINATED when the URL loaded again is that of the
            // conference it is in (its external API swallows that conference's leave).
            return;
        }
        if (conferenceKey != null) {
            leave();
        }
        this.options = options;
        String key = Conference.key(options);
        if (key == null) {
            // No room: the options are kept as defaults and no conference is entered.
            return;
        }
        conferenceKey = key;
        audioMuted = options.getAudioMuted();
        videoMuted = options.getVideoMuted();
        send(BroadcastEvent.Type.CONFERENCE_WILL_JOIN, urlData());
        List<JitsiMeetView> others = Conference.enter(key, this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastIntentHelper.ACTION_SET_AUDIO_MUTED);
        filter.addAction(BroadcastIntentHelper.ACTION_SET_VIDEO_MUTED);
        LocalBroadcastManager.getInstance(appContext).registerReceiver(commandReceiver, filter);
        send(BroadcastEvent.Type.CONFERENCE_JOINED, urlData());
        if (!others.isEmpty()) {
            Map<String, Object> data = new HashMap<>();
            data.put("participantId", participantId);
            data.put("name", displayName());
            data.put("email", options.getUserInfo() != null ? options.getUserInfo().getEmail() : null);
            data.put("role", "participant");
            send(BroadcastEvent.Type.PARTICIPANT_JOINED, data);
        }
    }

    public void leave() {
        if (conferenceKey == null) {
            return;
        }
        Map<String, Object> data = urlData();
        List<JitsiMeetView> remaining = Conference.exit(conferenceKey, this);
        conferenceKey = null;
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(commandReceiver);
        if (!remaining.isEmpty()) {
            Map<String, Object> left = new HashMap<>();
            left.put("participantId", participantId);
            send(BroadcastEvent.Type.PARTICIPANT_LEFT, left);
        }
        send(BroadcastEvent.Type.CONFERENCE_TERMINATED, data);
    }

    public void dispose() {
        leave();
        options = null;
    }

    /** The real view moves its React root to the new host; here only the host is recorded. */
    public void setReactRootViewContext(Context context) {
        this.hostContext = context;
    }

    String conferenceKey() {
        return conferenceKey;
    }

    ParticipantInfo participantInfo() {
        ParticipantInfo info = new ParticipantInfo();
        info.id = participantId;
        info.displayName = displayName();
        info.email = options != null && options.getUserInfo() != null ? options.getUserInfo().getEmail() : null;
        return info;
    }

    private String displayName() {
        return options != null && options.getUserInfo() != null ? options.getUserInfo().getDisplayName() : null;
    }

    private Map<String, Object> urlData() {
        Map<String, Object> data = new HashMap<>();
        data.put("url", conferenceKey);
        return data;
    }

    private void onCommand(Intent intent) {
        boolean muted = intent.getBooleanExtra(BroadcastIntentHelper.EXTRA_MUTED, false);
        Map<String, Object> data = new HashMap<>();
        data.put("muted", muted);
        if (BroadcastIntentHelper.ACTION_SET_AUDIO_MUTED.equals(intent.getAction()) && muted != audioMuted) {
            audioMuted = muted;
            send(BroadcastEvent.Type.AUDIO_MUTED_CHANGED, data);
        } else if (BroadcastIntentHelper.ACTION_SET_VIDEO_MUTED.equals(intent.getAction()) && muted != videoMuted) {
            videoMuted = muted;
            send(BroadcastEvent.Type.VIDEO_MUTED_CHANGED, data);
        }
    }

    private void send(BroadcastEvent.Type type, Map<String, Object> data) {
        new BroadcastEvent(type, data).send(appContext);
    }

    private static class HostPlaceholderActivity extends FragmentActivity {
        HostPlaceholderActivity(Context context) {
            attachBaseContext(context);
        }
    }
}
