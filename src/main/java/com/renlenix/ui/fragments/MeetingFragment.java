/*
 * Hosts a Jitsi conference view inside a retained fragment and links its lifecycle to
 * JitsiMeetActivityDelegate and JitsiConferenceManager. A factory stores the serialized room data
 * and a random id in the arguments, and onCreate parses them back and builds a broadcast receiver.
 * onCreateView joins the room only when the manager's listener reports this fragment's id as
 * current; otherwise it leaves the conference and removes itself. Conference join and termination
 * broadcasts update conferenceJoined and are forwarded to the manager's listener. The retained
 * instance keeps jitsiView across activity recreation, and onCreateView points that view at the
 * new activity.
 */
package com.renlenix.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.messages.MeetingRoomInfo;
import app.messages.RoomInfo;

import com.renlenix.data.common.JitsiConferenceManager;
import com.renlenix.desktop.comms.buffers.JsonBuffer;
import com.renlenix.utils.AppLog;

import java.util.HashMap;
import java.util.UUID;

import org.jitsi.meet.sdk.BroadcastEvent;
import org.jitsi.meet.sdk.BroadcastReceiver;
import org.jitsi.meet.sdk.JitsiMeetActivityDelegate;
import org.jitsi.meet.sdk.JitsiMeetView;

/**
 * A fragment to hold the meeting view
 */
public class MeetingFragment extends Fragment {

    /**
     * Argument keys: each factory writes only one of the two meeting-data keys, and onCreate tells
     * the two room formats apart by which key is present.
     */
    private static final String FRAGMENT_ID_KEY = "FRAGMENT_ID";
    private static final String MEETING_DATA_KEY = "MEETING_DATA";
    private static final String MEETING_DATA_V2_KEY = "MEETING_DATA_V2";

    private MeetingRoomInfo meetingData;
    private RoomInfo meetingDataV2;
    private JitsiMeetView jitsiView;
    /**
     * Set from broadcast callbacks and read through isConferenceJoined; volatile so a reader on
     * another thread sees the latest value.
     */
    private volatile boolean conferenceJoined;

    private String fragmentId;

    private BroadcastReceiver broadcastReceiver;

    /**
     * The framework uses this constructor when it recreates the fragment; jitsiView then starts
     * null, and onCreateView builds a new view.
     */
    public MeetingFragment() {
        setRetainInstance(true);
    }

    /**
     * A factory method to construct a properly initialized {@link MeetingFragment}
     * @param meetingData the meeting data needed to join the meeting
     * @return the fragment
     */
    public static MeetingFragment newInstance(@NonNull MeetingRoomInfo meetingData) {
        Bundle args = new Bundle();
        // The random id lets JitsiConferenceManager's listener tell which MeetingFragment instance
        // is the current one.
        args.putString(FRAGMENT_ID_KEY, UUID.randomUUID().toString());
        try {
            // If serialization throws, the key is left out, and onCreate later logs missing
            // conference data.
            args.putString(MEETING_DATA_KEY, meetingData.serialize(new JsonBuffer()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        MeetingFragment fragment = new MeetingFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Same as newInstance but for the RoomInfo format; it reuses an existing JitsiMeetView, held
     * in a field rather than in the arguments.
     */
    public static MeetingFragment newInstanceV2(@NonNull RoomInfo meetingDataV2, JitsiMeetView jitsiView) {
        Bundle args = new Bundle();
        args.putString(FRAGMENT_ID_KEY, UUID.randomUUID().toString());
        try {
            args.putString(MEETING_DATA_V2_KEY, meetingDataV2.serialize(new JsonBuffer()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        MeetingFragment fragment = new MeetingFragment(jitsiView);
        fragment.setArguments(args);

        return fragment;
    }

    private void handleBroadcast(Intent intent) {
        if (intent != null) {
            BroadcastEvent event = new BroadcastEvent(intent);

            BroadcastEvent.Type type = event.getType();
            if(type != null) {
                // Only join and termination events are acted on; every other event type passes
                // through the switch with no effect.
                switch (type) {
                    case CONFERENCE_JOINED:
                        onConferenceJoined(event.getData());
                        break;
                    case CONFERENCE_TERMINATED:
                        onConferenceEnded(event.getData());
                        break;
                }
            }
        }
    }

    /**
     * Registers broadcast receiver to receive conference state updates
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        // The filter covers every BroadcastEvent action, although handleBroadcast reacts to only
        // two of them.
        for (BroadcastEvent.Type type : BroadcastEvent.Type.values()) {
            filter.addAction(type.getAction());
        }
        if(getActivity() != null) {
            // Unregistering first keeps a repeated onCreateView on the retained fragment from
            // registering the same receiver twice; LocalBroadcastManager ignores an unregister for
            // a receiver it does not hold.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, filter);
        }
    }

    @Override
    public void onActivityResult(
            final int requestCode,
            final int resultCode,
            final Intent data) {
        // Forwarded so the Jitsi SDK sees activity results routed to this fragment.
        JitsiMeetActivityDelegate.onActivityResult(
                getActivity(), requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if(args != null) {
            fragmentId = args.getString(FRAGMENT_ID_KEY);
            String serializedMeetingData = null;
            // ex keeps the last parse failure, and it is printed only if neither format parsed, so
            // one bad key does not log when the other key succeeded.
            Exception ex = null;
            try {
                serializedMeetingData = args.getString(MEETING_DATA_KEY);
                if(serializedMeetingData != null) {
                    meetingData = new MeetingRoomInfo(new JsonBuffer(serializedMeetingData));
                }
            } catch (Exception error) {
                ex = error;
            }

            try {
                // Both keys are tried; when both parse, onCreateView prefers meetingData.
                serializedMeetingData = args.getString(MEETING_DATA_V2_KEY);
                if(serializedMeetingData != null) {
                    meetingDataV2 = new RoomInfo(new JsonBuffer(serializedMeetingData));
                }
            } catch (Exception error) {
                ex = error;
            }
            if(meetingData == null && meetingDataV2 == null) {
                AppLog.debug("Missing multi-conference data");
                if(ex != null) {
                    ex.printStackTrace();
                }
            }
        }

        // Built in each onCreate with the activity of that moment; registration happens later, in
        // registerReceiver.
        broadcastReceiver = new BroadcastReceiver(getActivity()) {

            @Override
            public void onReceive(Context context, Intent intent) {
                handleBroadcast(intent);
            }
        };
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // A view passed to the constructor, or kept by the retained instance, is reused and given
        // the new activity as its React context instead of being rebuilt.
        if(jitsiView == null) {
            jitsiView = new JitsiMeetView(getActivity());
        } else {
            jitsiView.setReactRootViewContext(getActivity());
        }

        // The first MeetingFragment to reach this point while the manager's listener is unattached
        // gets attached to it.
        if(JitsiConferenceManager.getInstance().getListener() != null
                && !JitsiConferenceManager.getInstance().getListener().isAttached()) {
            JitsiConferenceManager.getInstance().getListener().attachFragment(this);
        }

        // Only the fragment whose id the listener reports as current registers for broadcasts and
        // joins. Any other instance ends the conference and removes itself, yet still returns the
        // view for this pass.
        if(JitsiConferenceManager.getInstance().getListener() != null
                && JitsiConferenceManager.getInstance().getListener().isCurrentFragment(fragmentId)) {

            registerReceiver();
            if(meetingData != null) {
                joinMeeting(meetingData);
            } else if (meetingDataV2 != null) {
                joinMeetingV2(meetingDataV2);
            }

        } else {
            JitsiConferenceManager.getInstance().leaveConference();
            removeSelf();
        }

        return jitsiView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tells the SDK its host is going away; the receiver is then unregistered so broadcasts
        // stop reaching a destroyed fragment.
        JitsiMeetActivityDelegate.onHostDestroy(getActivity());
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume and onStop map to the SDK's host resume and pause, so the conference follows
        // the fragment's visibility.
        JitsiMeetActivityDelegate.onHostResume(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        JitsiMeetActivityDelegate.onHostPause(getActivity());
    }

    protected void onConferenceJoined(HashMap<String, Object> data) {
        conferenceJoined = true;
        if (JitsiConferenceManager.getInstance().getListener() != null) {
            JitsiConferenceManager.getInstance().getListener().onConferenceJoined();
        }
    }

    protected void onConferenceEnded(HashMap<String, Object> data) {
        conferenceJoined = false;
        // Termination is forwarded only while the fragment is added, attached and showing its
        // view, so a fragment that is being removed does not report an ended call.
        if (JitsiConferenceManager.getInstance().getListener() != null && isActiveFragment()) {
            JitsiConferenceManager.getInstance().getListener().onConferenceTerminated(data);
        }
    }

    /**
     * Removes this fragment through the activity's support fragment manager. Exceptions from the
     * transaction, such as a commit after the state was saved, are printed and swallowed.
     */
    public void removeSelf() {
        try {
            if (getActivity() != null) {
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .remove(MeetingFragment.this)
                        .commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the fragment with an existing jitsi view to reuse
     * @param jitsiMeetView the view to show the meeting in
     */
    public MeetingFragment(JitsiMeetView jitsiMeetView) {
        setRetainInstance(true);
        jitsiView = jitsiMeetView;
    }

    /**
     * True only when every lifecycle check passes: not being removed, attached to an activity, not
     * detached, added, and with a created view.
     */
    private boolean isActiveFragment() {
        return !isRemoving() && getActivity() != null && !isDetached() && isAdded() && getView() != null;
    }

    public JitsiMeetView getJitsiView() {
        return jitsiView;
    }

    public String getFragmentId() {
        return fragmentId;
    }

    public boolean isConferenceJoined() {
        return conferenceJoined;
    }

    /**
     * Both join methods pass the current jitsiView, so they must run after onCreateView or the
     * constructor has set it; otherwise the manager receives null.
     */
    public void joinMeeting(@org.jetbrains.annotations.NotNull MeetingRoomInfo meetingData) {
        JitsiConferenceManager.getInstance().joinWithDetails(meetingData, getJitsiView());
    }

    public void joinMeetingV2(@org.jetbrains.annotations.NotNull RoomInfo meetingDataV2) {
        JitsiConferenceManager.getInstance().joinWithData(meetingDataV2, getJitsiView());
    }

    public void hangUp() {
        JitsiConferenceManager.getInstance().leaveConference();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull
                    String[] permissions,
            @NonNull
                    int[] grantResults) {
        // Permission results go to the SDK the same way activity results do.
        JitsiMeetActivityDelegate.onRequestPermissionsResult(
                requestCode, permissions, grantResults);
    }
}
