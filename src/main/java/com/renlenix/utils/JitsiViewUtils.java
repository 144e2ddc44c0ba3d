package com.renlenix.utils;

import android.view.View;

import org.jitsi.meet.sdk.JitsiMeetView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * What the call code keeps about each Jitsi view: the call it shows, whether that call came in,
 * whether the conference was joined. A view's entry goes with the view. Active is the view being
 * shown.
 */
public class JitsiViewUtils {

    private static class ViewState {
        String callId;
        boolean incoming;
        boolean joined;
    }

    private static final Map<JitsiMeetView, ViewState> states = new WeakHashMap<>();

    private static synchronized ViewState stateOf(JitsiMeetView view) {
        ViewState state = states.get(view);
        if (state == null) {
            state = new ViewState();
            states.put(view, state);
        }
        return state;
    }

    /** Null for a null view or one no call was set on. */
    public static synchronized String getCallId(JitsiMeetView view) {
        if (view == null) return null;
        ViewState state = states.get(view);
        return state != null ? state.callId : null;
    }

    public static synchronized void setCallId(JitsiMeetView view, String callId) {
        stateOf(view).callId = callId;
    }

    public static synchronized void setIncoming(JitsiMeetView view, boolean incoming) {
        stateOf(view).incoming = incoming;
    }

    public static synchronized boolean isIncoming(JitsiMeetView view) {
        ViewState state = states.get(view);
        return state != null && state.incoming;
    }

    public static synchronized void setJoined(JitsiMeetView view, boolean joined) {
        if (view == null) return;
        stateOf(view).joined = joined;
    }

    public static synchronized boolean isJoined(JitsiMeetView view) {
        ViewState state = states.get(view);
        return state != null && state.joined;
    }

    /** Shows or hides the view. */
    public static void setActive(JitsiMeetView view, boolean active) {
        if (view == null) return;
        view.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    /** True when the view is there and shown. */
    public static boolean isActive(JitsiMeetView view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }
}
