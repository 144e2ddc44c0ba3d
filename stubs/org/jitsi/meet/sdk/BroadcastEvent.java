// Stand-in for org.jitsi.meet.sdk.BroadcastEvent (Jitsi Meet SDK, not served by any registry).
// The stand-in SDK (see JitsiMeetView) sends its events as local broadcasts whose action is the
// event type's action and whose extras are the event data as strings; this reads one back.
package org.jitsi.meet.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.Map;

public class BroadcastEvent {

    private final Type type;
    private final HashMap<String, Object> data;

    public BroadcastEvent(Intent intent) {
        this.type = Type.fromAction(intent.getAction());
        this.data = new HashMap<>();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                data.put(key, extras.get(key));
            }
        }
    }

    BroadcastEvent(Type type, Map<String, ?> data) {
        this.type = type;
        this.data = new HashMap<>(data);
    }

    public Type getType() {
        return type;
    }

    public HashMap<String, Object> getData() {
        return data;
    }

    /** Sends the event on the app's LocalBroadcastManager, as the real SDK does. */
    void send(Context context) {
        Intent intent = new Intent(type.getAction());
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            if (entry.getValue() != null) {
                intent.putExtra(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public enum Type {
        CONFERENCE_JOINED("CONFERENCE_JOINED"),
        CONFERENCE_TERMINATED("CONFERENCE_TERMINATED"),
        CONFERENCE_WILL_JOIN("CONFERENCE_WILL_JOIN"),
        AUDIO_MUTED_CHANGED("AUDIO_MUTED_CHANGED"),
        VIDEO_MUTED_CHANGED("VIDEO_MUTED_CHANGED"),
        PARTICIPANT_JOINED("PARTICIPANT_JOINED"),
        PARTICIPANT_LEFT("PARTICIPANT_LEFT"),
        READY_TO_CLOSE("READY_TO_CLOSE");

        private static final String ACTION_PREFIX = "org.jitsi.meet.";

        private final String action;

        Type(String name) {
            this.action = ACTION_PREFIX + name;
        }

        public String getAction() {
            return action;
        }

        static Type fromAction(String action) {
            for (Type type : values()) {
                if (type.action.equals(action)) {
                    return type;
                }
            }
            return null;
        }
    }
}
