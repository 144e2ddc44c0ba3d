/*
 * Runs one video conference at a time through the Jitsi Meet SDK for a group room. getInstance
 * returns the single instance and registers it on the app event bus when first creating it.
 * prepare stores the room name, listener and group id and asks the server for conference details,
 * and the @Subscribe handlers pass matching replies to the listener. startConference, called
 * directly or through joinWithDetails or joinWithData, drops any earlier view, builds the join
 * options and joins the given JitsiMeetView; leaveConference tears it down. setCallAudioMode and
 * restoreAudioMode switch SDK and system audio between call and normal mode.
 */
package com.renlenix.data.common;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.messages.ErrorResponse;
import app.messages.MeetingRoomInfo;
import app.messages.RoomInfo;

import com.facebook.react.bridge.WritableMap;
import com.google.common.eventbus.Subscribe;
import com.renlenix.application.RenleNixApplication;
import com.renlenix.base.AppContainer;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge;
import com.renlenix.base.SignedUrls;
import com.renlenix.database.GroupCacheData;
import com.renlenix.database.UserSession;
import com.renlenix.desktop.comms.v2API.generated.events.GetMultiConferenceDetailsErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.GetMultiConferenceDetailsOkDefaultR;
import com.renlenix.ui.fragments.MeetingFragment;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import org.jitsi.meet.sdk.AudioModeModule;
import org.jitsi.meet.sdk.JitsiMeetConferenceOptions;
import org.jitsi.meet.sdk.JitsiMeetUserInfo;
import org.jitsi.meet.sdk.JitsiMeetView;

public class JitsiConferenceManager {
    /**
     * Created on the first getInstance call and kept from then on.
     */
    private static JitsiConferenceManager instance;
    private ConferenceListener listener;
    /**
     * Set by prepare; startConference reads it only to look up the conference subject.
     */
    private String roomName;
    /**
     * Group id of roomName, set by prepare, and 0 before prepare runs; the detail handlers drop
     * any event whose metadata carries another group id.
     */
    private long groupId;

    private JitsiConferenceManager() {
    }

    /**
     * Builds user info from the current session: its display name, and the URL from
     * SignedUrls.sessionUrl(true) as the avatar.
     */
    public static JitsiMeetUserInfo createCurrentUserInfo() {
        return buildUserInfo(
                UserSession.getInstance().getDisplayName(),
                UserSession.getInstance().getCountry(),
                SignedUrls.sessionUrl(true));
    }

    private static JitsiMeetUserInfo buildUserInfo(String displayName, String email, URL avatarURL) {
        JitsiMeetUserInfo userInfo = new JitsiMeetUserInfo();
        userInfo.setDisplayName(displayName);
        userInfo.setAvatar(avatarURL);
        userInfo.setEmail(email);
        return userInfo;
    }

    /**
     * Looks the room up in the group cache; if it is not cached the result is a single space, not
     * null or empty, so the conference subject always has a value.
     */
    public static String getGroupName(String roomName) {
        GroupCacheData data = AppContainer.getInstance().getCache().getGroupCacheData(roomName);
        if (data != null) {
            return data.getName();
        }
        return " ";
    }

    public static JitsiConferenceManager getInstance() {
        if (instance == null) {
            instance = new JitsiConferenceManager();
            AppContainer.getInstance().getEventBus().register(instance);
        }
        return instance;
    }

    /**
     * Installed by prepare or setListener; the detail handlers call onConferenceError and
     * onConferenceData on it.
     */
    public interface ConferenceListener {
        void showCallFragment(MeetingFragment callFragment);

        boolean isCallActive();

        void onCallStarted();

        void onConferenceError(ErrorResponse errorResponse);

        void onConferenceData(@NonNull RoomInfo roomInfo);

        boolean hasGroupAccess(String groupId);

        void onConferenceTerminated(HashMap<String, Object> eventPayload);

        /** Whether the listener holds the fragment of the call. */
        boolean isCurrentFragment(String fragmentId);

        /** Whether a call fragment is held already. */
        default boolean isAttached() {
            return isCallActive();
        }

        default void attachFragment(MeetingFragment callFragment) {
            showCallFragment(callFragment);
        }

        /** Called once the meeting fragment has joined its conference: the call has started. */
        default void onConferenceJoined() {
            onCallStarted();
        }
    }

    /**
     * The view in use; startConference stores it, and leaveConference disposes it and sets it back
     * to null.
     */
    private JitsiMeetView jitsiView;
    /**
     * Taken from the application context when the instance is built, so it does not depend on any
     * activity.
     */
    private AudioManager audioManager = (AudioManager) RenleNixApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);

    /**
     * Does nothing when no view is held, so the options are then dropped.
     */
    private void joinConference(JitsiMeetConferenceOptions options) {
        if (this.jitsiView != null) {
            this.jitsiView.join(options);
        }
    }

    /**
     * Leaves before disposing, then clears the field, so a second call does nothing and
     * startConference can take a new view.
     */
    public void leaveConference() {
        if (jitsiView != null) {
            jitsiView.leave();
            jitsiView.dispose();
            jitsiView = null;
        }
    }

    @Subscribe
    public void onConferenceDetailsError(
            GetMultiConferenceDetailsErrorDefaultR messageEvent) {

        // Replies for every group arrive on the bus; only the one for the group set in prepare
        // goes on.
        if (messageEvent.getMetadata().getGroupId() != groupId) {
            return;
        }

        // listener must already be set by prepare or setListener when a matching reply arrives.
        listener.onConferenceError(messageEvent.getData());
    }

    @Subscribe
    public void onConferenceDetailsOk(
            GetMultiConferenceDetailsOkDefaultR messageEvent) {

        // Same group filter as the error handler.
        if (messageEvent.getMetadata().getGroupId() != groupId) {
            return;
        }

        listener.onConferenceData(messageEvent.getData());
    }

    /**
     * The subject comes from the room name stored by the last prepare, not from roomId.
     */
    public void startConference(String serverUrl, String serverPort,
                                String token, String roomId, JitsiMeetView view) {
        // Leaving first disposes the old view, so at most one conference is joined through this
        // manager at a time.
        if (jitsiView != null) {
            leaveConference();
        }

        // After the step above jitsiView is always null here, so the passed view is always
        // adopted.
        if (jitsiView == null) {
            jitsiView = view;
        }

        JitsiMeetUserInfo userInfo = createCurrentUserInfo();

        URL serverURL = buildServerUrl(serverUrl, serverPort);

        // The call starts with microphone and camera muted, and the feature flags turn off the SDK
        // screens and controls named in the comments.
        JitsiMeetConferenceOptions options = new JitsiMeetConferenceOptions.Builder()
                .setServerURL(serverURL)
                .setToken(token)
                .setRoom(roomId)
                .setAudioMuted(true)
                .setVideoMuted(true)
                .setSubject(getGroupName(roomName))
                .setUserInfo(userInfo)
                .setFeatureFlag("welcomepage.enabled", false)// disable welcome page
                .setFeatureFlag("prejoinpage.enabled", false)// disable prejoin page
                .setFeatureFlag("end-conference.enabled", false)// disable end conference
                .setFeatureFlag("fullscreen.enabled", false)// disable fullscreen
                .setFeatureFlag("toolbox.alwaysVisible", false)// toolbox is not always visible
                .setFeatureFlag("chat.enabled", false)// disable chat
                .setFeatureFlag("call-integration.enabled", false)// disable call integration
                .setFeatureFlag("invite.enabled", false)// disable invite
                .setFeatureFlag("conference-timer.enabled", false)// disable conference timer
                .setFeatureFlag("android.screensharing.enabled", false)// disable screen sharing
                .setFeatureFlag("pip.enabled", false)// disable picture-in-picture
                .build();

        joinConference(options);
    }

    /**
     * A null activity only skips the volume-key stream change; the audio modes are still
     * requested.
     */
    public void setCallAudioMode(Activity activity) {
        // hardware volume keys control the voice call stream
        if (activity != null) {
            activity.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        }

        AudioModeModule.getSharedInstance().setMode(2, new AudioModeModule.AudioModeSetListener() {
            @Override
            public void onResolved() {
                // The system mode and speakerphone change
                // only after the SDK accepts its own mode. On rejection both are left as they
                // were.
                JitsiConferenceManager.this.audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                JitsiConferenceManager.this.audioManager.setSpeakerphoneOn(true);
            }

            @Override
            public void onRejected(String code, String message, Throwable cause, WritableMap details) {

            }
        });
    }

    /**
     * Asks the server for the conference details of roomName; the answer comes to
     * onConferenceDetailsOk (or onConferenceDetailsError). The group id is looked up from
     * roomName, and startConference() reads roomName for the subject.
     */
    public void prepare(@NonNull String roomName, @NonNull ConferenceListener listener, int retryTime) {
        // The fields are set before the request goes out, because the reply handlers read groupId
        // and listener as soon as an answer arrives.
        this.roomName = roomName;
        this.listener = listener;
        this.groupId = AppContainer.getInstance().getGroups().getGroupId(this.roomName);
        LegacyApiBridge.getService().getMultiConferenceDetails(roomName);
    }

    /**
     * Undoes setCallAudioMode: default volume-key stream and SDK mode 0, then, once the SDK
     * accepts, system MODE_NORMAL with the speakerphone off.
     */
    public void restoreAudioMode(Activity activity) {
        if (activity != null) {
            activity.setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
        }
        AudioModeModule.getSharedInstance().setMode(0, new AudioModeModule.AudioModeSetListener() {
            @Override
            public void onResolved() {
                JitsiConferenceManager.this.audioManager.setMode(AudioManager.MODE_NORMAL);
                JitsiConferenceManager.this.audioManager.setSpeakerphoneOn(false);
            }

            @Override
            public void onRejected(String code, String message, Throwable cause, WritableMap details) {
                // no action on failed sound mode change
            }
        });
    }

    @Nullable
    private static URL toUrl(String path) {
        URL url;
        try {
            url = new URL(path);
        } catch (MalformedURLException error) {
            url = null;
        }
        return url;
    }

    @Nullable
    public static URL buildServerUrl(String serverUrl, String serverPort) {
        String url = "https://" + serverUrl + ":" + serverPort;
        return toUrl(url);
    }

    /**
     * Null until prepare or setListener has run.
     */
    public ConferenceListener getListener() {
        return listener;
    }

    /**
     * Null details do nothing; otherwise all four values, token included, go to startConference.
     */
    public void joinWithDetails(MeetingRoomInfo meetingRoomInfo, JitsiMeetView view) {
        if (meetingRoomInfo != null) {
            startConference(meetingRoomInfo.getServer(), meetingRoomInfo.getPort(),
                    meetingRoomInfo.getToken(), meetingRoomInfo.getRoomId(), view);
        }
    }

    /**
     * Joins with the room's server, port and room id and passes no token.
     */
    public void joinWithData(RoomInfo roomInfo, JitsiMeetView view) {
        if (roomInfo != null) {
            startConference(roomInfo.getServerUrl(), roomInfo.getServerPort(),
                    null, roomInfo.getRoomId(), view);
        }
    }

    /**
     * Replaces only the listener; roomName and groupId keep their values from the last prepare, so
     * replies are still filtered by that group.
     */
    public void setListener(ConferenceListener listener) {
        this.listener = listener;
    }
}
