/*
 * Runs a one-to-one voice or video call screen on top of a Jitsi conference view. While the call
 * is set up, an overlay shows the contact, the status and the call buttons; it is removed once a
 * remote participant is found in the conference. Server events arrive through onBusEvent and are
 * handled on the main thread by onBaseEvent, which moves callState through connecting, ringing,
 * establishing, established and terminating and reports status changes back through
 * LegacyApiBridge. callState also drives computeAudioState, applyAudioState and playRingTone,
 * which pick the audio mode, speaker, volume stream and tone. Timers, handlers, camera, audio
 * focus and receivers are released by terminateCall and onDestroy.
 */
package com.renlenix.ui.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.messages.CallDetails;
import app.messages.CallInvitation;
import app.messages.CallRecord2;
import app.messages.CallRoomDetails;
import app.messages.CallToken;
import app.messages.ErrorResponse;
import app.messages.MeetingRoomInfo;
import app.messages.PhoneCallEvent;
import app.messages.UserProfile;

import com.facebook.react.bridge.WritableMap;
import com.google.common.eventbus.Subscribe;
import com.renlenix.application.RenleNixApplication;
import com.renlenix.base.AppContainer;
import com.renlenix.base.SignedUrls;
import com.renlenix.data.common.CallManager;
import com.renlenix.data.common.ConnectionMonitor;
import com.renlenix.data.common.JitsiConferenceManager;
import com.renlenix.data.volley.ImageSizes;
import com.renlenix.database.UserCacheData;
import com.renlenix.database.UserSession;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.buffers.JsonBuffer;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge;
import com.renlenix.desktop.comms.v2API.generated.events.CallRingErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.CallRingOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.CallUpdateStatusErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.CallUpdateStatusOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.CallUpdateStatusRequest;
import com.renlenix.desktop.comms.v2API.generated.events.PhoneAbortedNotification;
import com.renlenix.desktop.comms.v2API.generated.events.PhoneAcceptedNotification;
import com.renlenix.desktop.comms.v2API.generated.events.PhoneBusyNotification;
import com.renlenix.desktop.comms.v2API.generated.events.PhoneEndedNotification;
import com.renlenix.desktop.comms.v2API.generated.events.PhoneRejectedNotification;
import com.renlenix.desktop.comms.v2API.generated.events.PhoneRingAckNotification;
import com.renlenix.desktop.statemachine.StateMachineEvents;
import com.renlenix.desktop.utils.DisplayFormatUtils;
import com.renlenix.service.ConnectivityChangeReceiver;
import com.renlenix.service.IxnoLinMeet.OngoingCallNotificationService;
import com.renlenix.service.IxnoLinMeet.OngoingConferenceService;
import com.renlenix.spotbroslib.R;
import com.renlenix.ui.menu.ContextMenus;
import com.renlenix.ui.menu.HeaderMenu;
import com.renlenix.utils.ActivityOrFragmentsUtils;
import com.renlenix.utils.AudioRouting;
import com.renlenix.utils.DialogUtils;
import com.renlenix.utils.ImageLoader;
import com.renlenix.utils.JitsiViewUtils;
import com.renlenix.utils.Logger2;
import com.renlenix.utils.ProximityWakeLock;
import com.renlenix.utils.StringUtils2;

import callbacks.CallListener;
import video.CameraUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.jitsi.meet.sdk.AudioModeModule;
import org.jitsi.meet.sdk.BroadcastIntentHelper;
import org.jitsi.meet.sdk.JitsiMeetActivity;
import org.jitsi.meet.sdk.JitsiMeetActivityDelegate;
import org.jitsi.meet.sdk.JitsiMeetConferenceOptions;
import org.jitsi.meet.sdk.JitsiMeetView;
import org.jitsi.meet.sdk.ParticipantInfo;
import org.jitsi.meet.sdk.ParticipantsService;

/**
 * Extends JitsiMeetActivity, so the conference view and its join and terminate callbacks come from
 * the base class. The AudioManager focus listener interface routes focus changes to
 * onAudioFocusChange.
 */
public class NewCallActivity extends JitsiMeetActivity implements CallListener, AudioManager.OnAudioFocusChangeListener {

    private static final boolean DEBUG_FLAG_A = false;
    private static final boolean DEBUG_FLAG_B = true;

    /**
     * Intent extras are read by readIntentExtras and onCreate. EXTRA_MODE carries a CallMode
     * ordinal, so callers send 0 for outgoing or 1 for incoming; any other value makes the
     * CallMode.values() lookup throw an out-of-bounds exception.
     */
    public static final String EXTRA_MODE = "intent.extra.MODE";
    public static final String EXTRA_CALL_VERSION = "intent.extra.CALL_VERSION";
    public static final String EXTRA_SB_CODE = "intent.extra.SB_CODE";
    public static final String EXTRA_NAME = "intent.extra.NAME";
    public static final String EXTRA_CALL_ID = "intent.extra.CALL_ID";
    /**
     * Holds the incoming ring payload as a JSON string that readIntentExtras parses into
     * CallDetails. A parse failure is only printed, which leaves incomingRingData null, so
     * onCreate joins no conference for that call.
     */
    public static final String EXTRA_INCOMING_RING_DATA = "intent.extra.INCOMING_RING_DATA";

    /**
     * These flags describe how an incoming call was opened. Accepted answers at once. Rejected
     * hangs up at once and skips the proximity sensor. EXTRA_EXIST_CALL_LOG false appends a marker
     * character to the contact name, and EXTRA_FROM_MAIN adds biometricOption to the result set in
     * finish.
     */
    public static final String EXTRA_ACCEPTED_CALL = "intent.extra.ACCEPTED_CALL";
    public static final String EXTRA_REJECTED_CALL = "intent.extra.REJECTED_CALL";
    public static final String EXTRA_VIDEO_CALL = "intent.extra.VIDEO_CALL";
    public static final String EXTRA_FROM_MAIN = "intent.extra.I_COME_FROM_MAIN";
    public static final String EXTRA_EXIST_CALL_LOG = "intent.extra.EXIST_CALL_PHONE_LOG";

    public static final int CALL_NOTIFICATION_ID = 2873405;

    /**
     * Request codes matched in onRequestPermissionsResult. The RECORD_AUDIO request made near the
     * end of onCreate uses code 0 instead, which that method ignores.
     */
    private static final int REQUEST_AUDIO_PERMISSION = 100;
    private static final int REQUEST_CAMERA_PERMISSION = 101;

    /**
     * One SoundPool is shared by every instance for the life of the process. soundIds holds its
     * sample ids in the order call_ring1, call_ring2, call_ring3, hangup, busy, and the tone
     * methods index it by those positions.
     */
    public static SoundPool soundPool;
    public static int[] soundIds;

    static {
        // Signalling usage with sonification content marks these samples as call signalling
        // sounds. The samples load when the class is first used, through the application context
        // rather than an activity, so they outlive any one call screen.
        AudioAttributes attributes = new AudioAttributes.Builder()
              .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION_SIGNALLING)
              .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
        soundPool = new SoundPool.Builder().setAudioAttributes(attributes).build();
        soundIds = new int[5];
        soundIds[0] = soundPool.load(RenleNixApplication.getAppContext(), R.raw.call_ring1, 1);
        soundIds[1] = soundPool.load(RenleNixApplication.getAppContext(), R.raw.call_ring2, 1);
        soundIds[2] = soundPool.load(RenleNixApplication.getAppContext(), R.raw.call_ring3, 1);
        soundIds[3] = soundPool.load(RenleNixApplication.getAppContext(), R.raw.hangup, 1);
        soundIds[4] = soundPool.load(RenleNixApplication.getAppContext(), R.raw.busy, 1);
    }

    private final int initialFlag = 1;

    private AudioFocusRequest audioFocusRequest;

    private ConnectivityChangeReceiver connectivityReceiver;

    private View callView;
    private ImageView hangupImageView;

    private TextView contactNameTextView;
    private TextView callStatusTextView;
    private TextView lockDescriptionTextView;
    private ImageView lockImageView;
    private ImageView avatarImageView;
    private ProgressBar progressBar;

    private CardView audioCircleCard;
    private CardView videoCircleCard;
    private CardView speakerCircleCard;

    private FrameLayout muteAudioFrame;
    private FrameLayout muteVideoFrame;
    private FrameLayout speakerFrame;
    private ImageView acceptImageView;
    private ImageView messageImageView;

    private Camera camera;
    private TextureView previewTexture;

    private AudioManager audioManager;

    private UserCacheData userCacheData;
    private Runnable pendingFinish;

    /**
     * timeoutTimer ends an unanswered call after 120 s, and participantsTimer repeats the
     * participant query after 2 s. Both fire on Timer threads and post back to their own handlers,
     * which cancelTimeoutTimer and cancelParticipantsTimer also clear.
     */
    private Timer timeoutTimer;
    private Timer participantsTimer;
    /**
     * Typed as Object and cast where it is used. It is only assigned and removed when SDK_INT is
     * at least S, so on older releases it stays null.
     */
    private Object modeChangedListener;

    private ProximityWakeLock proximitySensor;
    /**
     * Defaults to outgoing; readIntentExtras replaces it with the EXTRA_MODE value before anything
     * else reads it.
     */
    private CallMode callMode = CallMode.outgoing;

    /**
     * Wall-clock time set by setCallEstablished. 0 means the call was never established, and
     * getCallDurationMillis then reports a duration of 0.
     */
    private long callStartTime = 0L;
    /**
     * Built with the no-argument Handler constructor while the activity is constructed, so they
     * post to the main thread. participantsHandler and timeoutHandler are cleared by their cancel
     * methods; mainHandler is cleared only in onDestroy.
     */
    private final Handler participantsHandler = new Handler();
    private final Handler mainHandler = new Handler();
    private final Handler timeoutHandler = new Handler();

    private CallDetails incomingRingData;
    private String sbCode;
    private String contactName;
    private boolean videoCall;
    /**
     * Wraps only the current call id. It is taken from EXTRA_CALL_ID for incoming calls, from the
     * ring OK event for outgoing calls, or from saved state after recreation. Most event handlers
     * log and ignore events while it is null.
     */
    private CallToken callData;
    private CallState callState;

    /**
     * Set when hangUp sends a final status from this side. onCallTerminated then ignores
     * termination events signed by the current user, so the echo of its own status does not end
     * the call a second time.
     */
    private boolean hungUpLocally;
    /**
     * These flags mirror the ring cards drawn around the buttons. audioMuted starts false and
     * videoMuted true, and sendMediaMuteState pushes both to Jitsi once the call is established.
     */
    private boolean audioMuted = false;
    private boolean videoMuted = true;
    private boolean speakerOn = false;

    private int callVersion;
    /**
     * SoundPool stream id of the tone now playing, or -1 when none is playing. Every play method
     * stops the previous stream first, so at most one tone from this class plays at a time.
     */
    private int ringStreamId = -1;
    /**
     * Room id from the first successful ring. Once it is set, later ring OK events still update
     * callData but do not join the conference again.
     */
    private String ringCallId;

    private Boolean fromMain = Boolean.FALSE;
    private Boolean existCallLog = Boolean.TRUE;

    /**
     * Set when the remote side ends an active call, so onConferenceTerminated does not send a
     * second ENDED status for the same call.
     */
    private boolean remoteEnded;

    @Override
    protected boolean extraInitialize() {
        return true;
    }

    private static void handleConnectionEvent(final ConnectionMonitor.EventType eventType) {
        final ConnectionMonitor.EventType offline = ConnectionMonitor.EventType.Offline;
    }

    private static void markCallActive() {
        AudioRouting.setCallActive(true);
    }

    private void postMarkCallActive(final int delayMillis) {
        mainHandler.postDelayed(NewCallActivity::markCallActive, delayMillis);
    }

    @Override
    public void onConnectionEvent(final ConnectionMonitor.EventType eventType, final int level, final List<String> reasons) {
        if (isFinishing()) {
            return;
        }
        mainHandler.post(() -> handleConnectionEvent(eventType));
    }

    /**
     * Asks Jitsi's audio module for MODE_IN_CALL when speakerOn is set and for
     * MODE_IN_COMMUNICATION otherwise, then runs the callback once the module answers.
     */
    private void runWithAudioMode(final AudioModeCallback callback) {
        setAudioMode(speakerOn ? AudioManager.MODE_IN_CALL : AudioManager.MODE_IN_COMMUNICATION, callback);
    }

    /**
     * The callback runs on success, on rejection and when no shared AudioModeModule exists, so the
     * step that follows never depends on the mode change working. Callers that touch views or
     * AudioManager post their work to mainHandler from inside the callback.
     */
    private void setAudioMode(final int mode, final AudioModeCallback callback) {
        final AudioModeModule audioModeModule = AudioModeModule.getSharedInstance();
        if (audioModeModule == null) {
            if (callback != null) {
                callback.onComplete();
            }
            Logger2.warn("AudioModeModule instance is NULL!! (mode: " + mode + ")");
            return;
        }
        audioModeModule.setMode(mode, new AudioModeModule.AudioModeSetListener() {
            @Override
            public void onRejected(final String code, final String message, final Throwable error, final WritableMap data) {
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onResolved() {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    /**
     * Runs 5 s after a login event. While logged out it skips the server check, since
     * verifyCallStatus needs the API client.
     */
    private void recheckCallState() {
        if (AppContainer.getInstance().isLoggedIn()) {
            verifyCallStatus();
        }
    }

    /**
     * Saved by ordinal in onSaveInstanceState and read back by ordinal in onCreate, so reordering
     * the constants changes which state a recreated screen resumes in.
     */
    private enum CallState {
        connecting,
        ringing,
        establishing,
        established,
        terminating
    }

    /**
     * Only busy and rejected change the status text; none, aborted and accepted all show the
     * generic terminated message.
     */
    private enum CallEndReason {
        none,
        aborted,
        rejected,
        busy,
        accepted
    }

    /**
     * Public because callers pass its ordinal in EXTRA_MODE: outgoing is 0 and incoming is 1.
     */
    public enum CallMode {
        outgoing,
        incoming
    }

    /**
     * Runs on the main thread through onBusEvent and dispatches on the event's numeric type. Most
     * call events are matched against callData's id and the current user inside their handlers, so
     * events for other calls have no effect. Types not listed are ignored.
     */
    private void onBaseEvent(final BaseEvent event) {
        switch (event.getEventType()) {
            // logged in
            case StateMachineEvents.LOGGED_IN:
                Logger2.debug("Logged in");
                mainHandler.postDelayed(this::recheckCallState, 5000);
                break;
            // call accepted
            case 553648165:
                PhoneAcceptedNotification acceptedNotification = (PhoneAcceptedNotification) event;
                onCallAccepted(acceptedNotification.getData().getCallId(), acceptedNotification.getData().getReceiver());
                break;
            // callee busy
            case 553648169:
                PhoneBusyNotification busyNotification = (PhoneBusyNotification) event;
                onCallTerminated(busyNotification.getData().getUser(), busyNotification.getData().getCallId(),
                      CallEndReason.busy);
                break;
            // call rejected
            case 553648164:
                PhoneRejectedNotification rejectedNotification = (PhoneRejectedNotification) event;
                onCallTerminated(rejectedNotification.getData().getSender(),
                      rejectedNotification.getData().getCallId(), CallEndReason.rejected);
                break;
            // call aborted
            case 553648163:
                PhoneAbortedNotification abortedNotification = (PhoneAbortedNotification) event;
                onCallTerminated(abortedNotification.getData().getActiveSubject(),
                      abortedNotification.getData().getCallId(), CallEndReason.aborted);
                break;
            // call ended
            case 553648166:
                PhoneEndedNotification endedNotification = (PhoneEndedNotification) event;
                onRemoteEnded(endedNotification.getData().getUser(), endedNotification.getData().getCallId());
                break;
            // ring acknowledged by the callee
            case 553648162:
                PhoneRingAckNotification ringAckNotification = (PhoneRingAckNotification) event;
                onCallRinging(ringAckNotification.getData().getReceiver(), ringAckNotification.getData().getCallId());
                break;
            // status update failed
            case 536871239:
                // A failed status update for this call ends it locally without sending another
                // status. The screen finishes after 1 s; a failure for a different call id is
                // ignored.
                CallUpdateStatusErrorDefaultR callUpdateStatusError =
                      (CallUpdateStatusErrorDefaultR) event;
                final CallUpdateStatusRequest statusRequests = callUpdateStatusError.getRequest();
                if (callData != null) {
                    if (statusRequests.getCallId().equals(callData.getCallId())) {
                        hangUp(false, true, callUpdateStatusError.getData(),
                              CallEndReason.none);
                    }
                } else {
                    Logger2.debug("callData is null");
                }
                break;
            // status update accepted
            case 536871238:
                CallUpdateStatusOkDefaultR callUpdateStatusOk = (CallUpdateStatusOkDefaultR) event;
                final CallUpdateStatusRequest statusRequest = callUpdateStatusOk.getRequest();
                // Only logged: the local state changes come from the accepted notification and the
                // participant checks, not from this reply.
                if ("IN_PROGRESS".equals(statusRequest.getStatus())) {
                    Logger2.debug("Call accepted");
                }
                break;
            // ring request failed
            case 536871236:
                // On a ring failure the state moves to terminating, the busy tone plays after 1 s
                // and the server error is shown. The activity closes only when the dialog's OK is
                // pressed, through onRingErrorDialogOk.
                CallRingErrorDefaultR callRingErrorDefaultR = (CallRingErrorDefaultR) event;
                setCallState(CallState.terminating);
                mainHandler.postDelayed(this::playBusyTone, 1000);
                DialogUtils.showMessage(this,
                      DialogUtils.buildErrorMessage(this,
                            callRingErrorDefaultR.getData().getCode(),
                            callRingErrorDefaultR.getData().getMessage(),
                            callRingErrorDefaultR.getData().getPayload()),
                      this::onRingErrorDialogOk, false);
                break;

            // ring request accepted
            case 536871235:
                CallRingOkDefaultR callRingOkDefaultR = (CallRingOkDefaultR) event;
                // Only an outgoing call records the ring result. callData gets the returned call
                // id every time, but the conference is joined only once, guarded by ringCallId.
                if (callMode == CallMode.outgoing) {
                    Logger2.debug("Started ring for callId: " + callRingOkDefaultR.getData().getPhoneCall().getCallId());
                    callData = new CallToken(null, callRingOkDefaultR.getData().getPhoneCall().getCallId());
                    if (ringCallId == null) {
                        joinFromRingData(callRingOkDefaultR.getData().getPhoneCall());
                        ringCallId = callRingOkDefaultR.getData().getPhoneCall().getRoomId();
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * These views exist only in the incoming layout; a null view leaves its button unbound. Accept
     * greys out every control except hangup before sending IN_PROGRESS, so the call cannot be
     * accepted twice or toggled before it connects.
     */
    private void bindAcceptButtons() {
        acceptImageView = findViewById(R.id.acceptAudioCallImageView);
        messageImageView = findViewById(R.id.callMessageImageView);
        if (acceptImageView != null) {
            acceptImageView.setImageResource(R.drawable.call_accept_ic);
            acceptImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    disableCallButtons();
                    enableHangupButton();
                    acceptCall();
                }
            });
        }
        if (messageImageView != null) {
            messageImageView.setImageResource(R.drawable.call_message_ic);
            messageImageView.setOnClickListener(this::onMessageClick);
        }
    }

    /**
     * Opens the quick-reply menu; a chosen reply is handled by onMessageMenuItemSelected, which
     * also hangs up.
     */
    private void onMessageClick(final View v) {
        showMessageMenu();
    }

    /**
     * Disables every control and dims it to half alpha. Callers that still allow ending the call
     * follow this with enableHangupButton.
     */
    private void disableCallButtons() {
        if (hangupImageView != null) {
            hangupImageView.setEnabled(false);
            hangupImageView.setAlpha(0.5f);
        }
        if (acceptImageView != null) {
            acceptImageView.setEnabled(false);
            acceptImageView.setAlpha(0.5f);
        }
        if (messageImageView != null) {
            messageImageView.setEnabled(false);
            messageImageView.setAlpha(0.5f);
        }
        if (muteAudioFrame != null) {
            muteAudioFrame.setEnabled(false);
            muteAudioFrame.setAlpha(0.5f);
        }
        if (muteVideoFrame != null) {
            muteVideoFrame.setEnabled(false);
            muteVideoFrame.setAlpha(0.5f);
        }
        if (speakerFrame != null) {
            speakerFrame.setEnabled(false);
            speakerFrame.setAlpha(0.5f);
        }

    }

    private void enableHangupButton() {
        if (hangupImageView != null) {
            hangupImageView.setEnabled(true);
            hangupImageView.setAlpha(1f);
        }
    }

    /**
     * Each control starts with its outer ring card hidden, and the card's visibility is the on or
     * off state that the click handlers read and flip. A missing frame leaves that control
     * unbound. The camera preview listener is attached here so the camera opens as soon as the
     * texture becomes available.
     */
    private void bindCallButtons() {
        muteAudioFrame = findViewById(R.id.muteAudioCallFrameLayout);
        ImageView muteAudioImage = findViewById(R.id.muteAudioCallImageView);

        muteVideoFrame = findViewById(R.id.muteVideoCallFrameLayout);
        ImageView muteVideoImage = findViewById(R.id.muteVideoCallImageView);

        speakerFrame = findViewById(R.id.speakerCallFrameLayout);
        ImageView speakerImage = findViewById(R.id.speakerCallImageView);

        audioCircleCard = findViewById(R.id.circleAroundAudioCallCardView);
        videoCircleCard = findViewById(R.id.circleAroundVideoCallCardView);
        speakerCircleCard = findViewById(R.id.circleAroundSpeakerCallCardView);

        setupPreviewTexture();

        if (muteAudioFrame != null) {
            audioCircleCard.setVisibility(View.INVISIBLE);
            muteAudioFrame.setVisibility(View.VISIBLE);
            muteAudioImage.setImageResource(R.drawable.ic_baseline_mic_off_24);
            muteAudioFrame.setOnClickListener(this::onMuteAudioClick);
        }

        if (muteVideoFrame != null) {
            videoCircleCard.setVisibility(View.INVISIBLE);
            muteVideoFrame.setVisibility(View.VISIBLE);
            muteVideoImage.setImageResource(R.drawable.ic_baseline_videocam_on_24);
            muteVideoFrame.setOnClickListener(this::onVideoToggleClick);
        }

        if (speakerFrame != null) {
            speakerCircleCard.setVisibility(View.INVISIBLE);
            speakerFrame.setVisibility(View.VISIBLE);
            speakerImage.setImageResource(R.drawable.ic_baseline_speaker_on_24);
            speakerFrame.setOnClickListener(this::onSpeakerClick);
        }
    }

    /**
     * The preview view is optional; a layout without it has no camera preview and toggleVideo is
     * never reached through requestMediaPermissions' camera path.
     */
    private void setupPreviewTexture() {
        previewTexture = findViewById(R.id.previewCameraNewCall);
        if (previewTexture == null) {
            return;
        }
        TextureView.SurfaceTextureListener surfaceListener =
              new TextureView.SurfaceTextureListener() {
                  @Override
                  public void onSurfaceTextureAvailable(final SurfaceTexture surface, final int width, final int height) {
                      // startCameraPreview assigns camera and applies its parameters. The
                      // transform then fits the preview to the texture size, and only after that
                      // does the preview start.
                      startCameraPreview();
                      CameraUtils.configureTransform(NewCallActivity.this, previewTexture, width, height);
                      camera.startPreview();
                  }

                  @Override
                  public void onSurfaceTextureSizeChanged(final SurfaceTexture surface, final int width, final int height) {
                      CameraUtils.configureTransform(NewCallActivity.this, previewTexture, width, height);
                  }

                  @Override
                  public boolean onSurfaceTextureDestroyed(final SurfaceTexture surface) {
                      // Releases the camera before the surface goes away. Returning true lets the
                      // TextureView release the SurfaceTexture itself.
                      releaseCamera();
                      return true;
                  }

                  @Override
                  public void onSurfaceTextureUpdated(final SurfaceTexture surface) {
                  }
              };
        previewTexture.setSurfaceTextureListener(surfaceListener);
        previewTexture.setOpaque(false);
    }

    /**
     * Hangup handler on the pre-connection screen. It shows the terminated text and closes 1 s
     * later through finishCall. The timeout and ringtone stop at once so neither fires during that
     * second.
     */
    private void onRejectClick(final View v) {
        disableCallButtons();
        cancelTimeoutTimer();
        stopRingtone();
        setCallState(CallState.terminating);
        refreshStatusText();
        pendingFinish = this::finishCall;
        mainHandler.postDelayed(pendingFinish, 1000);
    }

    /**
     * hangUpAndFinish sends the final status and queues another delayed finish, but the direct
     * finish() here closes the activity at once. finish's isFinishing guard makes any later call
     * return early.
     */
    private void finishCall() {
        hangUpAndFinish(true);
        finish();
    }

    /**
     * Redraws the status for the current state with no end reason, so a terminating state shows
     * the generic terminated text.
     */
    private void refreshStatusText() {
        updateCallStatusText(null, CallEndReason.none);
    }

    /**
     * Maps callState to the status text. connecting reads as connecting for outgoing calls and as
     * incoming for incoming calls, and established leaves the text unchanged. For example,
     * terminating with busy shows the busy message, while terminating with aborted shows
     * terminated.
     */
    private void updateCallStatusText(final ErrorResponse errorResponse, final CallEndReason callEndReason) {
        switch (callState) {
            case connecting:
                if (callMode == CallMode.outgoing) {
                    callStatusTextView.setText(getString(R.string.call_state_msg_connecting));
                } else {
                    callStatusTextView.setText(getString(R.string.incoming_call));
                }
                break;
            case ringing:
                callStatusTextView.setText(getString(R.string.call_state_msg_ringing));
                break;
            case establishing:
                callStatusTextView.setText(getString(R.string.call_state_msg_establishing));
                break;
            case terminating:
                if (callEndReason == CallEndReason.busy) {
                    callStatusTextView.setText(getString(R.string.call_state_msg_busy));
                } else if (callEndReason == CallEndReason.rejected) {
                    callStatusTextView.setText(getString(R.string.call_state_msg_rejected));
                } else {
                    callStatusTextView.setText(getString(R.string.call_state_msg_terminated));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Ends the call locally: the state and text become terminating, the call notification is
     * cleared, and when sendStatusUpdate is true one final status is sent off the main thread. The
     * status follows the call's progress: an active call gets ENDED, an unanswered outgoing call
     * ABORTED, an incoming call this device never accepted REJECTED, and an accepted incoming call
     * ENDED. With finishLater the terminating screen stays up for 1 s before finishActivity runs.
     */
    private void hangUp(final boolean sendStatusUpdate, final boolean finishLater, final ErrorResponse errorResponse, final CallEndReason callEndReason) {
        Logger2.debug("hangUp");
        setCallState(CallState.terminating);
        updateCallStatusText(errorResponse, callEndReason);
        CallManager.getInstance().cleanUpNotification();
        if (callData == null) {
            Logger2.debug("callData is null");
        } else {
            if (sendStatusUpdate) {
                hungUpLocally = true;
                if (CallManager.getInstance().isActiveCall(callData.getCallId())) {
                    Logger2.debug("[CALLS] callUpdateStatus ENDED (isOngoingCall)");
                    CallManager.getInstance().runTaskAsync(this::reportEndedByCaller);
                } else if (callMode == CallMode.outgoing) {
                    Logger2.debug("[CALLS] callUpdateStatus ABORTED");
                    CallManager.getInstance().runTaskAsync(this::reportAborted);
                } else if (!CallManager.getInstance().isHandled(callData.getCallId())) {
                    Logger2.debug("[CALLS] callUpdateStatus REJECTED");
                    CallManager.getInstance().runTaskAsync(this::reportRejected);
                } else {
                    Logger2.debug("[CALLS] callUpdateStatus ENDED (isAnsweredCall)");
                    CallManager.getInstance().runTaskAsync(this::reportEndedAnswered);
                }
            }
        }
        if (finishLater) {
            mainHandler.postDelayed(this::finishActivity, 1000);
        } else {
            finishActivity();
        }
    }

    /**
     * Tears the call down before finishing, so tones, timers and the camera stop even if onDestroy
     * comes late.
     */
    private void finishActivity() {
        terminateCall();
        finish();
    }

    /**
     * Stops everything tied to the call. It runs from finishActivity and again from onDestroy; the
     * timer, tone and camera steps check their own state, so running them a second time does
     * nothing.
     */
    private void terminateCall() {
        cancelTimeoutTimer();
        stopRingtone();
        stopProximitySensor();
        cancelParticipantsTimer();
        releaseCamera();
        CallManager.resetAudioMode();
        setCallState(CallState.terminating);
    }

    /**
     * Nulls camera after release, so a later call from terminateCall or from the texture listener
     * skips it.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * JitsiViewUtils keeps the active flag on the view. join sets it, and onCreate reads it
     * through isJitsiViewVisible before joining an incoming call.
     */
    private void setJitsiViewEnabled(final boolean enabled) {
        JitsiViewUtils.setActive(getJitsiView(), enabled);
    }

    private boolean isJitsiViewVisible() {
        return JitsiViewUtils.isActive(getJitsiView());
    }

    /**
     * Sets the pre-connection look: lock icon and description visible, progress hidden.
     * beginEstablishing reverses these when the call is being connected.
     */
    private void showLockedUi() {
        progressBar.setVisibility(View.INVISIBLE);
        lockImageView.setVisibility(View.VISIBLE);
        lockDescriptionTextView.setVisibility(View.VISIBLE);
        hangupImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the overlay for the current callMode and adds it over the activity content, so it
     * must run after readIntentExtras. The Jitsi view beneath it is hidden until
     * setCallEstablished removes the overlay.
     */
    private void setupViews() {
        if (callMode == CallMode.outgoing) {
            callView = LayoutInflater.from(this).inflate(R.layout.new_call_activity, null);
        } else {
            callView = LayoutInflater.from(this).inflate(R.layout.new_incoming_layout_activity, null);
        }

        ((ViewGroup) findViewById(android.R.id.content)).addView(callView);
        getJitsiView().setVisibility(View.INVISIBLE);

        this.contactNameTextView = findViewById(R.id.contactNameTextView);
        callStatusTextView = findViewById(R.id.callStatusTextView);
        lockDescriptionTextView = findViewById(R.id.lockDescriptionTextView);
        lockImageView = findViewById(R.id.lockImageVIew);
        avatarImageView = findViewById(R.id.avatarImageView);
        progressBar = findViewById(R.id.progressBar);
        hangupImageView = findViewById(R.id.hangupCallImageView);

        showLockedUi();

        bindCallButtons();
        bindAcceptButtons();

        // Cached contact data supplies the name and the avatar. Without it only the intent's
        // EXTRA_NAME is shown and no avatar is loaded.
        if (userCacheData != null) {
            String contactTitle = userCacheData.getName();
            if (!existCallLog) {
                contactTitle = contactTitle + " \u274c";
            }
            this.contactNameTextView.setText(contactTitle);
        }

        lockImageView.setImageResource(R.drawable.call_lock_ic);
        progressBar.setVisibility(View.INVISIBLE);

        hangupImageView.setImageResource(R.drawable.call_reject_ic);
        hangupImageView.setOnClickListener(this::onRejectClick);

        if (userCacheData != null) {
            String signedUrl = ImageSizes.getInstance(getApplicationContext())
                .getImageUrl(userCacheData.getSbCode(), userCacheData.getProfilePicMd5(), userCacheData.getName(),
                    userCacheData.getSbCode(), true, SignedUrls.UrlSignType.hash);

            // The avatar is fetched only when a signed URL could be built for the contact's
            // picture hash; otherwise the layout's default image stays.
            if (!DisplayFormatUtils.isNullOrEmpty(signedUrl)) {
                ImageLoader.ImageLoaderCompanion.loadUrl(signedUrl,
                    ImageSizes.forType("U"), true, getApplicationContext(), avatarImageView, null,
                    null);
            }
        } else {
            if (this.contactName != null) {
                if (this.contactNameTextView != null) {
                    this.contactNameTextView.setText(this.contactName);
                }
            }
        }

        // The lock text differs for making and receiving a call and embeds the app name from
        // resources.
        if (callMode == CallMode.outgoing) {
            lockDescriptionTextView.setText(getString(R.string.secure_call_making_text, this.getString(R.string.app_name)));
        } else {
            lockDescriptionTextView.setText(getString(R.string.secure_call_receiving_text, this.getString(R.string.app_name)));
        }
    }

    private void setVolumeFraction(final float volume) {
        try {
            if (audioManager != null) {
                AudioState info = computeAudioState();
                int streamType = info.volumeStream;
                int maxVolume = audioManager.getStreamMaxVolume(streamType);
                audioManager.setStreamVolume(streamType, (int) (maxVolume * volume), 0);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Requests full voice-call audio focus. On API 26 and later the request object is built once
     * and kept, because abandonAudioFocusRequest must be given the same object. A failed request
     * is only logged, and the call carries on without focus.
     */
    private void requestAudioFocus() {
        final int res;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (audioFocusRequest == null) {
                audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                      .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                            .build())
                      .setAcceptsDelayedFocusGain(true)
                      .setOnAudioFocusChangeListener(this)
                      .build();
            }
            res = audioManager.requestAudioFocus(audioFocusRequest);
        } else {
            res = audioManager.requestAudioFocus(this,
                  AudioManager.STREAM_VOICE_CALL,
                  AudioManager.AUDIOFOCUS_GAIN);
        }
        if (res == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
            Logger2.debug("Audio focus request failed");
        } else {
            Logger2.debug("Audio focus request ok");
        }
    }

    /**
     * Runs at the start of outgoing video calls. With the initial flags (videoMuted true,
     * audioMuted false), the camera path either asks for CAMERA or shows the preview. The audio
     * path skips any request and calls toggleSpeaker, so a video call starts with the speaker on.
     */
    private void requestMediaPermissions() {
        if (muteVideoFrame != null) {
            ensureCameraPermission();
        }
        if (speakerFrame != null) {
            ensureAudioPermission();
        }
    }

    /**
     * Asks for RECORD_AUDIO only while audioMuted is set and the permission is missing; otherwise
     * it toggles the speaker at once. After a grant, onRequestPermissionsResult toggles the
     * speaker.
     */
    private void ensureAudioPermission() {
        if (audioMuted && checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_AUDIO_PERMISSION);
        } else {
            toggleSpeaker();
        }
    }

    /**
     * Asks for CAMERA only while video is off and the permission is missing; otherwise it flips
     * the preview at once. After a grant, onRequestPermissionsResult flips it.
     */
    private void ensureCameraPermission() {
        if (videoMuted && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        } else {
            toggleVideo();
        }
    }

    /**
     * Ends the call at once without sending a status, but only when the call is active, the ids
     * match and another user ended it. Setting remoteEnded first stops onConferenceTerminated from
     * reporting ENDED again.
     */
    private void onRemoteEnded(final UserProfile senderUserProfile, final String eventCallId) {
        if (callData == null) {
            Logger2.debug("callData is null");
        } else {
            final boolean callIdMatch = eventCallId.equals(callData.getCallId());
            final boolean fromSelf = UserSession.isCurrentUser(senderUserProfile);
            if (CallManager.getInstance().isActiveCall(callData.getCallId()) && callIdMatch && !fromSelf) {
                remoteEnded = true;
                hangUp(false, false, null, CallEndReason.none);
            }
        }
    }

    /**
     * Outgoing: an accept from another user for this call moves the call to establishing.
     * Incoming: an accept under the current user's own account counts only if this device handled
     * it in acceptCall; if another device of the same user answered, this one hangs up without
     * sending a status. Acceptance registers the call as active and stops the 120 s timeout before
     * participants are polled.
     */
    private void onCallAccepted(final String eventCallId, final UserProfile senderUserProfile) {
        if (callData == null) {
            Logger2.debug("callData is null");
        } else {
            final boolean callIdMatch = eventCallId.equals(callData.getCallId());
            final boolean fromSelf = UserSession.isCurrentUser(senderUserProfile);
            if ((callMode == CallMode.outgoing && !fromSelf && callIdMatch)
                  || (callMode == CallMode.incoming && fromSelf && callIdMatch
                  && CallManager.getInstance().isHandled(eventCallId))) {
                CallManager.getInstance().addActiveCall(eventCallId);
                cancelTimeoutTimer();
                beginEstablishing();
                checkParticipants();
            } else if (callMode == CallMode.incoming && fromSelf && callIdMatch
                  && !CallManager.getInstance().isHandled(eventCallId)) {
                Logger2.debug("This call has been answered from another channel");
                hangUp(false, false, null, CallEndReason.none);
            }
        }
    }

    /**
     * Ignored once the call is active, for other call ids, and for the current user's own events
     * after a local hangup. Busy and rejected keep the screen up for a busy tone at 500 ms and
     * close at 4000 ms plus hangUp's 1 s delay, about 5 s after the event. Aborted closes after
     * hangUp's 1 s.
     */
    private void onCallTerminated(final UserProfile senderUserProfile, final String eventCallId, final CallEndReason callEndReason) {
        if (callData == null) {
            Logger2.debug("callData is null");
        } else {
            final boolean callIdMatch = eventCallId.equals(callData.getCallId());
            final boolean fromSelf = UserSession.isCurrentUser(senderUserProfile);
            if (!CallManager.getInstance().isActiveCall(callData.getCallId()) && callIdMatch &&
                  (!fromSelf || !hungUpLocally)) {
                if (callEndReason == CallEndReason.rejected || callEndReason == CallEndReason.busy) {
                    stopRingtone();
                    setCallState(CallState.terminating);
                    updateCallStatusText(null, callEndReason);
                    mainHandler.postDelayed(this::playBusyTone, 500);
                    mainHandler.postDelayed(() -> hangUpWithReason(callEndReason), 4000);
                } else {
                    hangUp(false, true, null, callEndReason);
                }
            }
        }

    }

    /**
     * An outgoing call moves to ringing when another user acknowledges this call id, unless it is
     * already terminating. The audio state is reapplied for ringing before the call_ring2 loop
     * starts.
     */
    private void onCallRinging(final UserProfile senderUserProfile, final String eventCallId) {
        if (callData == null) {
            Logger2.debug("callData is null");
        } else {
            if (callMode == CallMode.outgoing && !UserSession.isCurrentUser(senderUserProfile) &&
                  eventCallId.equals(callData.getCallId()) && callState != CallState.terminating) {
                setCallState(CallState.ringing);
                applyAudioState();
                mainHandler.postDelayed(this::playRingTone, 0);
                refreshStatusText();
            }
        }
    }

    /**
     * Used as the delayed second step of a busy or rejected end, so the end reason reaches the
     * status text again without sending a status.
     */
    private void hangUpWithReason(final CallEndReason callEndReason) {
        hangUp(false, true, null, callEndReason);
    }

    /**
     * Brings local state in line with the server after a login. Expired or finished calls close
     * without sending a status. IN_PROGRESS is handled like an accept event, with the call's
     * receiver as sender. SEARCHING or RINGING on an incoming call this device accepted sends
     * IN_PROGRESS again; on an outgoing call it does nothing.
     */
    private void onCallStatusRetrieved(final String eventCallId, final Object arg) {
        final PhoneCallEvent data = (PhoneCallEvent) arg;
        Logger2.debug("Call status: " + data.getPhoneCall().getStatus());
        if (data.isExpired()) {
            Logger2.debug("Expired call");
            hangUpSilently();
        } else if (CallManager.isCallOver(data.getPhoneCall())) {
            Logger2.debug("Finished call");
            hangUpSilently();
        } else if ("IN_PROGRESS".equals(data.getPhoneCall().getStatus())) {
            if (callMode == CallMode.outgoing) {
                if (callState != CallState.establishing) {
                    Logger2.debug("Set outgoing call to establishing");
                    onCallAccepted(eventCallId, data.getPhoneCall().getReceiver());
                } else {
                    Logger2.debug("Already establishing outgoing call");
                }
            } else {
                Logger2.debug("Process accepted incoming call");
                onCallAccepted(eventCallId, data.getPhoneCall().getReceiver());
            }
        } else if ("SEARCHING".equals(data.getPhoneCall().getStatus()) || "RINGING".equals(data.getPhoneCall().getStatus())) {
            if (callMode == CallMode.incoming) {
                if (CallManager.getInstance().isHandled(eventCallId)) {
                    Logger2.debug("Set incoming call to in progress");

                    Logger2.debug("[CALLS] callUpdateStatus IN_PROGRESS");
                    CallManager.getInstance().runTaskAsync(this::reportInProgressIncoming);
                }
            } else {
                Logger2.debug("Action needed in callee side");
            }
        }
    }

    /**
     * Returns null before callData exists, which verifyCallStatus treats as a ring that never
     * happened.
     */
    private String getCallId() {
        return (callData != null) ? callData.getCallId() : null;
    }

    /**
     * Any failure to fetch the call closes the screen without sending a status.
     */
    private void onCallDataFailed(final String callId, final ErrorResponse errorResponse) {
        Logger2.debug("Failed to get phone call data for callId " + callId + " (" + errorResponse.getMessage() + ")");
        hangUpSilently();
    }

    /**
     * Fills callMode, sbCode, contactName, videoCall and the flags from the launching intent. The
     * call version defaults to 2, and a missing mode means outgoing. Incoming ring data is parsed
     * only for incoming calls.
     */
    @NonNull
    private Intent readIntentExtras() {
        final Intent intent = getIntent();
        callVersion = intent.getIntExtra(EXTRA_CALL_VERSION, 2);
        callMode = CallMode.values()[intent.getIntExtra(EXTRA_MODE, CallMode.outgoing.ordinal())];
        sbCode = intent.getStringExtra(EXTRA_SB_CODE);
        contactName = intent.getStringExtra(EXTRA_NAME);
        if (callMode == CallMode.incoming) {
            try {
                incomingRingData = new CallDetails(new JsonBuffer(intent.getStringExtra(EXTRA_INCOMING_RING_DATA)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        videoCall = intent.getBooleanExtra(EXTRA_VIDEO_CALL, false);
        fromMain = intent.getBooleanExtra(EXTRA_FROM_MAIN, false);
        existCallLog = intent.getBooleanExtra(EXTRA_EXIST_CALL_LOG, true);
        return intent;
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so callMode and incomingRingData are already set
        // if base-class setup calls overrides such as createJitsiView, which reads both.
        final Intent intent = readIntentExtras();

        super.onCreate(savedInstanceState);

        // The initial state must be set before setupViews and computeAudioState, since both switch
        // on callState and would fail on null.
        setCallState(CallState.connecting);

        CallManager.getInstance().startAudioLogging();
        CallManager.getInstance().unregisterConferenceReceiver();

        configureLockScreenWindow();

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The mode listener exists only from API 31; onDestroy removes it under the same version
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            modeChangedListener = (AudioManager.OnModeChangedListener) this::onAudioModeChanged;
            audioManager.addOnModeChangedListener(
                  getMainExecutor(),
                  (AudioManager.OnModeChangedListener) modeChangedListener);
        }

        AudioRouting.setCallActive(true);

        requestAudioFocus();

        ActivityOrFragmentsUtils.Companion.applyStatusBarColorWithInsets(getWindow(), this,
              R.color.black, R.color.black);

        // Looks up the cached contact by the sbCode from the intent; a contact that is not cached
        // leaves userCacheData null.
        userCacheData = AppContainer.getInstance().getDatabase().getUserCache().getUserMap().get(sbCode);

        setupViews();

        // Restores state after recreation. This runs after setupViews, so the overlay is built
        // first, and then the saved state and call id replace the defaults before the status text
        // is drawn.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("callState")) {
                callState = CallState.values()[savedInstanceState.getInt("callState")];
            }
            if (savedInstanceState.containsKey("callId")) {
                this.callData = new CallToken(null, savedInstanceState.getString("callId"));
            }
        }

        refreshStatusText();

        // Starts the 120 s no-answer timeout and subscribes to server events. Both are undone in
        // terminateCall and onDestroy.
        startTimeoutTimer();
        LegacyApiBridge.getService().register(this);

        // The result of this request arrives with code 0, so onRequestPermissionsResult takes no
        // action for it.
        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 0);
        }

        final boolean acceptedCall = intent.getBooleanExtra(EXTRA_ACCEPTED_CALL, false);
        final boolean rejectedCall = intent.getBooleanExtra(EXTRA_REJECTED_CALL, false);

        // A call rejected from outside closes at once, so it never needs the proximity sensor.
        if (!rejectedCall) {
            setupProximitySensor();
        }

        if (callMode == CallMode.outgoing) {
            if (videoCall) {
                requestMediaPermissions();
            }

            if (userCacheData != null) {
                OngoingCallNotificationService.startOutgoingCall(this, userCacheData.getName());
            }

            // Rings only on a fresh outgoing call. A recreated activity with a saved call id, or
            // one not in connecting state, does not ring again.
            if (sbCode != null && callState == CallState.connecting && callData == null) {
                LegacyApiBridge.getService().callRing(sbCode);
            }

            // Sets the audio mode first, then applies the connecting audio state and starts the
            // call_ring1 loop on the main thread.
            runWithAudioMode(this::startAudioRoutingAfterJoin);
        } else {
            final String callId = intent.getStringExtra(EXTRA_CALL_ID);
            callData = new CallToken(null, callId);
            if (incomingRingData != null) {
                // Skips the join when a reused Jitsi view is already active, so an incoming
                // conference is not joined twice.
                if (!isJitsiViewVisible()) {
                    joinFromIncomingData(incomingRingData);
                }
            }

            if (acceptedCall) {
                disableCallButtons();
                enableHangupButton();
                acceptCall();
            } else if (rejectedCall) {
                disableCallButtons();
                hangUpAndFinish(true);
            } else {
                // An incoming call that is neither accepted nor rejected waits in ringing, which
                // computeAudioState turns into ringtone mode on the ring stream with the speaker
                // on.
                setCallState(CallState.ringing);
                applyAudioState();
            }
        }

        final ConnectivityManager connectivityManager = (ConnectivityManager)
              getSystemService(Context.CONNECTIVITY_SERVICE);
        // Watches network changes for the whole screen; onDestroy unregisters the receiver only if
        // it was created here.
        if (connectivityManager != null) {
            connectivityReceiver = new ConnectivityChangeReceiver(connectivityManager,
                  this::onNetworkChanged);
            registerReceiver(connectivityReceiver,
                  new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        JitsiMeetActivityDelegate.onHostResume(this);
        JitsiMeetActivityDelegate.onHostPause(this);

    }

    @Override
    protected void onReadyToClose() {
    }

    @Override
    protected void onUserLeaveHint() {
    }

    /**
     * Lets the call screen appear over the lock screen and wake the display. API 27 and later use
     * the activity methods; older releases use window flags.
     */
    private void configureLockScreenWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        } else {
            getWindow().addFlags(
                  WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
    }

    /**
     * Created only once. The proximity lock may turn the screen off only while no headset is
     * connected and the speaker is off, and it may always turn the screen back on.
     */
    private void setupProximitySensor() {
        if (proximitySensor != null) {
            return;
        }
        proximitySensor = new ProximityWakeLock(this);
        proximitySensor.setCallback(new ProximityWakeLock.WakeLockCallback() {
            final AudioManager speakerAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

            @Override
            public boolean canAcquire() {
                return !AudioRouting.isHeadsetConnected(NewCallActivity.this) &&
                      (speakerAudioManager != null && !speakerAudioManager.isSpeakerphoneOn());
            }

            @Override
            public boolean canRelease() {
                return true;
            }

            @Override
            public void onAcquired() {
            }

            @Override
            public void onReleased() {
            }
        });
    }

    /**
     * Watchdog for a participant query that never answers: after 2 s it asks again unless the
     * activity is finishing. Cancelling first keeps a single timer alive, and synchronized pairs
     * this method with cancelParticipantsTimer.
     */
    private synchronized void startParticipantsTimer() {
        cancelParticipantsTimer();
        participantsTimer = new Timer();
        participantsTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                participantsHandler.post(this::onParticipantsTimeout);
            }

            private void onParticipantsTimeout() {
                if (isFinishing()) {
                    Logger2.debug("Participants timeout, activity finishing");
                } else {
                    Logger2.debug("Participants timeout, try again");
                    checkParticipants();
                }
            }
        }, 2000);
    }

    /**
     * Single 120 s timer from onCreate; calling it again while one exists does nothing. If no
     * accept cancels it, the call hangs up with the matching final status, ABORTED for an outgoing
     * call or REJECTED for an unanswered incoming one.
     */
    private void startTimeoutTimer() {
        if (timeoutTimer != null) {
            return;
        }

        Logger2.debug("[CALLS] start timeout timer");
        timeoutTimer = new Timer();
        timeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Logger2.debug("[CALLS] timeoutTimer action");
                timeoutHandler.post(this::onTimeout);
            }

            private void onTimeout() {
                hangUpAndFinish(true);
            }
        }, 120000);
    }

    /**
     * Runs after the audio mode callback on incoming calls. It reapplies the established audio
     * state, pushes the mute flags to Jitsi and marks routing as no longer managed by this screen.
     */
    private void resetAudio() {
        applyAudioState();
        sendMediaMuteState();
        AudioRouting.setCallActive(false);
    }

    private void postResetAudio() {
        mainHandler.post(this::resetAudio);
    }

    private void stopProximitySensor() {
        if (proximitySensor != null) {
            proximitySensor.stop();
        }
    }

    /**
     * Clears the participants handler too, so a retry already posted by the Timer thread is
     * dropped.
     */
    private synchronized void cancelParticipantsTimer() {
        if (participantsTimer != null) {
            participantsTimer.cancel();
            participantsTimer = null;
        }
        participantsHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Also clears timeoutHandler, so a timeout the Timer thread has already posted cannot hang up
     * an accepted call.
     */
    private void cancelTimeoutTimer() {
        Logger2.debug("[CALLS] stop timeout timer");
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Final audio teardown, run after the mode reset in onDestroy. With callState terminating,
     * applyAudioState sets MODE_NORMAL, turns the speaker off and restores the default volume
     * stream, and then focus is given back.
     */
    private void cleanup() {
        Logger2.debug("cleanup");
        applyAudioState();
        abandonAudioFocus();
        AudioRouting.setCallActive(false);
    }

    /**
     * Uses the stored request object on API 26 and later, and the listener on older releases,
     * matching how requestAudioFocus asked for focus.
     */
    private void abandonAudioFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (audioFocusRequest != null) {
                audioManager.abandonAudioFocusRequest(audioFocusRequest);
            }
        } else {
            audioManager.abandonAudioFocus(this);
        }
    }

    /**
     * Entered once per call: repeated accept events or status checks return early in establishing
     * or established. It calls JitsiConferenceManager.leaveConference, swaps the lock view for the
     * progress bar and leaves only hangup enabled. An outgoing call then resets the audio mode and
     * loops call_ring2; an incoming call loops call_ring3.
     */
    private void beginEstablishing() {
        Logger2.debug("");

        if (callState == CallState.establishing || callState == CallState.established) {
            return;
        }

        clearCallSession();
        progressBar.setVisibility(View.VISIBLE);
        lockImageView.setVisibility(View.INVISIBLE);
        lockDescriptionTextView.setVisibility(View.INVISIBLE);
        disableCallButtons();
        enableHangupButton();
        setCallState(CallState.establishing);

        if (callMode == CallMode.outgoing) {
            runWithAudioMode(this::startOutgoingCallAudio);
        } else {
            mainHandler.postDelayed(this::playRingTone, 0);
        }
        refreshStatusText();
    }

    /**
     * Derives mode, volume stream and speaker from callState and callMode. Example: an incoming
     * ringing call gives MODE_RINGTONE, STREAM_RING and speaker on; an outgoing ringing call gives
     * MODE_IN_COMMUNICATION, STREAM_VOICE_CALL and keeps speakerOn; terminating gives MODE_NORMAL
     * with the speaker off.
     */
    private AudioState computeAudioState() {
        final AudioState info = new AudioState();
        info.audioMode = AudioManager.MODE_NORMAL;
        // Integer.MIN_VALUE is AudioManager.USE_DEFAULT_STREAM_TYPE, so in the default branch
        // setVolumeControlStream hands the volume keys back to the system's choice.
        info.volumeStream = Integer.MIN_VALUE;
        info.speakerFlag = speakerOn;
        switch (callState) {
            case connecting:
            case establishing:
            case established:
                info.audioMode = AudioManager.MODE_IN_COMMUNICATION;
                info.volumeStream = AudioManager.STREAM_VOICE_CALL;
                if (callMode == CallMode.incoming) {
                    info.speakerFlag = false;
                }
                break;
            case ringing:
                if (callMode == CallMode.incoming) {
                    info.audioMode = AudioManager.MODE_RINGTONE;
                    info.volumeStream = AudioManager.STREAM_RING;
                    info.speakerFlag = true;
                } else {
                    info.audioMode = AudioManager.MODE_IN_COMMUNICATION;
                    info.volumeStream = AudioManager.STREAM_VOICE_CALL;
                }
                break;
            default:
                info.speakerFlag = false;
                break;

        }
        return info;
    }

    /**
     * Used after the audio mode callback for outgoing calls. The audio state is applied before the
     * tone is queued, so the loop starts on the right stream.
     */
    private void startOutgoingCallAudio() {
        mainHandler.post(() -> {
            applyAudioState();
        });
        mainHandler.postDelayed(() -> {
            playRingTone();
        }, 0);
    }

    /**
     * Same sequence as startOutgoingCallAudio, used by onCreate for the connecting phase of an
     * outgoing call.
     */
    private void startAudioRoutingAfterJoin() {
        mainHandler.post(() -> {
            applyAudioState();
        });
        mainHandler.postDelayed(() -> {
            playRingTone();
        }, 0);
    }

    /**
     * Applies the computed state to AudioManager and writes speakerFlag back to speakerOn. A
     * user's speaker choice is therefore overwritten wherever computeAudioState fixes the speaker;
     * for example, incoming calls in connecting or establishing force it off.
     */
    private synchronized void applyAudioState() {
        final AudioState audioState = computeAudioState();
        audioManager.setMode(audioState.audioMode);
        speakerOn = audioState.speakerFlag;
        audioManager.setSpeakerphoneOn(speakerOn);
        setVolumeControlStream(audioState.volumeStream);
        Logger2.debug("Set mode: " + audioState.audioMode + ", speaker: " + speakerOn + ", set volume stream type: " + audioState.volumeStream + ", for call state: " + callState);
    }

    /**
     * Marks the call as handled on this device before sending IN_PROGRESS. The accept notification
     * that follows then passes onCallAccepted's incoming check, and a later hangUp resolves to
     * ENDED rather than REJECTED.
     */
    private void acceptCall() {
        Logger2.debug("acceptCall");
        CallManager.getInstance().cleanUpNotification();
        if (callData == null) {
            Logger2.debug("callData is null");
        } else {
            CallManager.getInstance().addHandledCall(callData.getCallId());

            Logger2.debug("[CALLS] callUpdateStatus IN_PROGRESS");
            CallManager.getInstance().runTaskAsync(this::reportInProgress);
        }
    }

    /**
     * Synchronized with the play methods, so the stream id is not replaced while it is being
     * stopped.
     */
    private synchronized void stopRingtone() {
        Logger2.debug("");
        if (ringStreamId != -1) {
            soundPool.stop(ringStreamId);
            ringStreamId = -1;
        }
    }

    /**
     * Picks the tone from state and mode: outgoing connecting plays call_ring1, outgoing ringing
     * or establishing plays call_ring2, and incoming establishing plays call_ring3. Incoming
     * ringing, established and terminating play nothing and leave the current tone running.
     */
    private synchronized void playRingTone() {
        Logger2.debug("");
        if (isFinishing()) {
            return;
        }
        int soundId = -1;
        switch (callState) {
            case connecting:
                if (callMode == CallMode.outgoing) {
                    soundId = soundIds[0];
                }
                break;
            case ringing:
                if (callMode == CallMode.outgoing) {
                    soundId = soundIds[1];
                }
                break;
            case establishing:
                soundId = callMode == CallMode.outgoing ? soundIds[1] : soundIds[2];
                break;
            default:
                break;
        }
        if (soundId != -1) {
            stopRingtone();
            // A loop value of -1 repeats the sample until stopRingtone; both channels play at 0.75
            // volume.
            ringStreamId = soundPool.play(soundId, 0.75f, 0.75f, 0, -1, 1.0f);
        }
    }

    private synchronized void playBusyTone() {
        Logger2.debug("");
        if (isFinishing()) {
            return;
        }

        stopRingtone();
        // Plays the busy sample once (loop 0). It is kept in ringStreamId so a later stopRingtone
        // can still cut it off.
        ringStreamId = soundPool.play(soundIds[4], 0.75f, 0.75f, 0, 0, 1.0f);
    }

    private synchronized void playHangupTone() {
        Logger2.debug("");
        if (isFinishing()) {
            return;
        }
        stopRingtone();
        ringStreamId = soundPool.play(soundIds[3], 0.75f, 0.75f, 0, 0, 1.0f);
    }

    /**
     * The visible ring card means audio is currently muted. Each click flips both the card and
     * audioMuted. For example, a visible card is hidden and audioMuted becomes false. The new
     * value reaches Jitsi only when sendMediaMuteState runs.
     */
    private void onMuteAudioClick(final View v) {
        audioMuted = audioCircleCard.getVisibility() == View.VISIBLE ? true : false;
        if (audioMuted) {
            audioCircleCard.setVisibility(View.INVISIBLE);
            audioMuted = false;
        } else {
            audioCircleCard.setVisibility(View.VISIBLE);
            audioMuted = true;
        }
    }

    private void onVideoToggleClick(final View v) {
        ensureCameraPermission();
    }

    private void onSpeakerClick(final View v) {
        ensureAudioPermission();
    }

    /**
     * Same card toggle as mute, applied to speakerOn. The new mode is requested first, and the
     * full audio state is then reapplied on the main thread, which may still override the flag in
     * states where computeAudioState fixes the speaker.
     */
    private void toggleSpeaker() {
        speakerOn = speakerCircleCard.getVisibility() == View.VISIBLE ? true : false;
        if (speakerOn) {
            speakerCircleCard.setVisibility(View.INVISIBLE);
            speakerOn = false;
        } else {
            speakerCircleCard.setVisibility(View.VISIBLE);
            speakerOn = true;
        }
        runWithAudioMode(this::applyAudioStateAsync);
    }

    /**
     * Posts the reapply to the main thread, because setAudioMode may run its callback elsewhere.
     */
    private void applyAudioStateAsync() {
        mainHandler.post(() -> {
            applyAudioState();
        });
    }

    /**
     * The visible video card means the preview is on. A click hides card and preview and sets
     * videoMuted, or shows both and clears it. The camera itself keeps running while the texture
     * is hidden.
     */
    private void toggleVideo() {
        final boolean hidePreview;
        if (videoCircleCard.getVisibility() == View.VISIBLE) {
            videoCircleCard.setVisibility(View.INVISIBLE);
            hidePreview = true;
        } else {
            videoCircleCard.setVisibility(View.VISIBLE);
            hidePreview = false;
        }

        if (hidePreview) {
            previewTexture.setVisibility(View.INVISIBLE);
            videoMuted = true;
        } else {
            previewTexture.setVisibility(View.VISIBLE);
            videoMuted = false;
        }
    }

    /**
     * Maps display rotation to the camera display orientation used here: ROTATION_0 gives 90,
     * ROTATION_90 and ROTATION_180 give 0, and ROTATION_270 gives 180. Any other value gives 0.
     */
    private int getDisplayRotation() {
        final WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        final Display display = windowManager.getDefaultDisplay();
        int degrees = 0;

        switch (display.getRotation()) {
            case Surface.ROTATION_0:
                degrees = 90;
                break;
            case Surface.ROTATION_90:
                degrees = 0;
                break;
            case Surface.ROTATION_180:
                degrees = 0;
                break;
            case Surface.ROTATION_270:
                degrees = 180;
                break;
            default:
                break;
        }
        return degrees;
    }

    /**
     * Combines the CameraInfo orientation field with the display degrees and mirrors the sum.
     * Example: orientation 0 and display degrees 90 give (360 - 90) % 360 = 270; display degrees 0
     * give (360 - 0) % 360 = 0.
     */
    private int computeCameraRotation() {
        final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int rotation = getDisplayRotation();
        int modDegrees = ((cameraInfo.orientation + rotation) % 360);
        return (360 - modDegrees) % 360;
    }

    /**
     * Opens the camera, sets its display orientation and picks a preview size that fits the
     * texture from the supported video and preview sizes. It turns on continuous video focus only
     * when the device lists it, then sets the capture rotation and binds the texture. A failed
     * texture bind is only logged, and the preview then shows nothing.
     */
    private void startCameraPreview() {
        camera = CameraUtils.openCamera();
        int rotation = getDisplayRotation();
        Camera.Parameters parameters = camera.getParameters();
        camera.setDisplayOrientation(rotation);
        List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
        Camera.Size optimalSize = CameraUtils.chooseOptimalSize(
              parameters.getSupportedVideoSizes(), supportedPreviewSizes,
              previewTexture.getWidth(), previewTexture.getHeight());
        parameters.setPreviewSize(optimalSize.width, optimalSize.height);
        if (parameters.getSupportedFocusModes().contains(
              Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        int camOrientation = computeCameraRotation();
        parameters.setRotation(camOrientation);
        camera.setParameters(parameters);

        try {
            camera.setPreviewTexture(previewTexture.getSurfaceTexture());
        } catch (IOException ioe) {
            Logger2.error("Surface texture is unavailable or unsuitable" + ioe.getMessage());
        }
    }

    /**
     * Brings a call back in line with the server after a login. Terminating or finishing screens
     * are left alone. An established call is only re-registered as active, with its timeout
     * stopped. A connecting call with no id never rang, so it closes silently; any other state
     * fetches the call from the server.
     */
    private void verifyCallStatus() {
        Logger2.debug("callState: " + callState);

        if (callState == CallState.terminating) {
            return;
        }
        if (isFinishing()) {
            Logger2.debug("Activity is finishing");
            return;
        }

        if (callState == CallState.established) {
            if (!CallManager.getInstance().isActiveCall(getCallId())) {
                Logger2.debug("Fix established call but not registered as ongoing");
                CallManager.getInstance().addActiveCall(getCallId());
                cancelTimeoutTimer();
            }
            return;
        }

        final String callId = getCallId();
        if (callState == CallState.connecting && callId == null) {
            Logger2.debug("Connection problem before call ring could be done");
            hangUpSilently();
        } else {
            AppContainer.getInstance().getApiClient().getCallbackApi().fetchPhoneCall(callId,
                  result -> { onCallStatusRetrieved(callId, result); return kotlin.Unit.INSTANCE; },
                  errorResponse -> { onCallDataFailed(callId, errorResponse); return kotlin.Unit.INSTANCE; });
        }
    }

    /**
     * Every state change goes through here, so onCallStateChanged sees each transition with the
     * previous value.
     */
    private void setCallState(final CallState newCallState) {
        Logger2.debug("callState: " + newCallState);
        final CallState previousState = callState;
        callState = newCallState;
        onCallStateChanged(previousState, newCallState);
    }

    /**
     * Logs the call duration only on the established to terminating transition; calls that never
     * connected report nothing.
     */
    private void onCallStateChanged(final CallState previousState, final CallState newState) {
        if (previousState == CallState.established && newState == CallState.terminating) {
            Logger2.debug("Call time: " + getCallDurationMillis());
        }
    }

    /**
     * Runs once per call. It records the start time, stops the tone and notification, removes the
     * overlay, shows the conference view and starts the ongoing-call service. Incoming calls force
     * the speaker off and reset the audio mode before resetAudio; outgoing calls send the mute
     * flags straight away.
     */
    private synchronized void setCallEstablished() {
        Logger2.debug("Set call established (current state: " + callState + ")");
        if (callState != CallState.established) {
            setCallState(CallState.established);
            callStartTime = System.currentTimeMillis();

            stopRingtone();
            CallManager.getInstance().cleanUpNotification();

            ((ViewGroup) findViewById(android.R.id.content)).removeView(callView);
            getJitsiView().setVisibility(View.VISIBLE);

            OngoingConferenceService.start(this, OngoingConferenceService.ServiceType.call, null);
            if (callMode == CallMode.incoming) {
                speakerOn = false;
                runWithAudioMode(this::postResetAudio);
            } else {
                sendMediaMuteState();
                AudioRouting.setCallActive(false);
            }
        }
    }

    /**
     * If the participants service is not ready yet, it tries again every second. Otherwise it arms
     * the 2 s watchdog before asking, so an unanswered query is retried.
     */
    private void checkParticipants() {
        Logger2.debug("");
        if (ParticipantsService.getInstance() != null) {
            startParticipantsTimer();
            ParticipantsService.getInstance().retrieveParticipantsInfo(this::onParticipantsRetrieved);
        } else {
            Logger2.debug("ParticipantsService.getInstance() is null!");
            mainHandler.postDelayed(this::checkParticipants, 1000);
        }
    }

    /**
     * A null list or one holding only local entries means the remote side has not joined yet.
     */
    private boolean hasRemoteParticipants(final List<ParticipantInfo> participants) {
        if (participants == null) {
            return false;
        }
        for (final ParticipantInfo participant : participants) {
            if (!participant.isLocal) {
                return true;
            }
        }
        return false;
    }

    /**
     * Polls every second until a remote participant appears. When one is found while establishing,
     * the call is marked established. In connecting or ringing polling continues, and in
     * established or terminating it stops.
     */
    private void onParticipantsRetrieved(final List participants) {
        Logger2.debug("Participants: " + participants);
        cancelParticipantsTimer();
        if (hasRemoteParticipants(participants)) {
            Logger2.debug("Non-local participants found");
            if (callState == CallState.establishing) {
                mainHandler.postDelayed(this::setCallEstablished, 0);
            } else {
                Logger2.debug("Invalid state: " + callState);
                if (callState != CallState.established && callState != CallState.terminating) {
                    mainHandler.postDelayed(this::checkParticipants, 1000);
                }
            }
        } else {
            Logger2.debug("No non-local participants");
            mainHandler.postDelayed(this::checkParticipants, 1000);
        }
    }

    /**
     * Delegates to JitsiConferenceManager; beginEstablishing calls it before switching the screen
     * to the connecting look.
     */
    private void clearCallSession() {
        JitsiConferenceManager.getInstance().leaveConference();
    }

    private void joinFromEventData(final CallRoomDetails eventCallRoom) {
        joinMeeting(eventCallRoom.getServerUrl(),
              eventCallRoom.getServerPort(), eventCallRoom.getRoomId(), null);
    }

    private void joinFromIncomingData(final CallDetails ringData) {
        joinMeeting(ringData.getServerUrl(),
              ringData.getServerPort(), ringData.getRoomId(), null);
    }

    private void joinFromJoinData(final CallInvitation inviteData) {
        joinMeeting(inviteData.getServerUrl(),
              inviteData.getServerPort(), inviteData.getRoomId(), null);
    }

    private void joinFromRingData(final CallRecord2 startData) {
        joinMeeting(startData.getServerUrl(),
              startData.getServerPort(), startData.getRoomId(), null);
    }

    private void joinFromStartResponse(final MeetingRoomInfo startData) {
        joinMeeting(startData.getServer(),
              startData.getPort(), startData.getRoomId(), startData.getToken());
    }

    /**
     * All join helpers pass server, port, room and an optional token to one options builder; only
     * the meeting-room variant supplies a token.
     */
    private void joinMeeting(final String server, final String port,
                             final String room, final String token) {
        join(buildConferenceOptions(server, port, room, token, speakerOn));
    }

    /**
     * Elapsed time since setCallEstablished, or 0 if the call never connected. Example: a start at
     * 10000 and a current time of 70000 give 60000.
     */
    public long getCallDurationMillis() {
        long ret = 0L;
        if (callStartTime != 0L) {
            ret = System.currentTimeMillis() - callStartTime;
        }
        return ret;
    }

    /**
     * Runs once: many paths call finish, and the isFinishing guard keeps the result from being set
     * again. The result carries call_time in milliseconds and, for screens opened from the main
     * screen, biometricOption.
     */
    @Override
    public void finish() {
        if (isFinishing()) {
            return;
        }
        final Intent intent = new Intent();
        intent.putExtra("call_time", getCallDurationMillis());
        if (fromMain) {
            intent.putExtra("biometricOption", true);
        }
        setResult(RESULT_OK, intent);
        super.finish();
    }

    /**
     * Reports the app as inactive while this screen is paused; onResume marks it visible and
     * current again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        AppContainer.getInstance().getAppState().setActive(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppContainer.getInstance().getAppState().setCurrentActivity(this);
        AppContainer.getInstance().getAppState().setVisible(Boolean.TRUE);
    }

    /**
     * Leaves the conference before the base class tears down, then undoes onCreate's
     * registrations. An active call sends ENDED and is removed from the active set, the services
     * and notifications stop, and the event subscription ends.
     */
    @Override
    public void onDestroy() {
        Logger2.debug("");
        if (getJitsiView() != null) {
            getJitsiView().leave();
        }
        super.onDestroy();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            audioManager.removeOnModeChangedListener((AudioManager.OnModeChangedListener)
                  modeChangedListener);
        }

        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
        }

        terminateCall();

        if (callData != null) {
            if (CallManager.getInstance().isActiveCall(callData.getCallId())) {
                Logger2.debug("[CALLS] callUpdateStatus ENDED");
                CallManager.getInstance().runTaskAsync(this::reportEndedOnDestroy);
                CallManager.getInstance().removeActiveCall(callData.getCallId());
            }
        }

        OngoingConferenceService.stop(this);
        CallManager.getInstance().cleanUpNotification();
        LegacyApiBridge.getService().unregister(this);

        // mainHandler is cleared before the final setAudioMode, so the cleanup that
        // onCleanupRequested posts is queued after the purge and still runs.
        mainHandler.removeCallbacksAndMessages(null);
        CallManager.getInstance().stopAudioLogging();
        setAudioMode(AudioManager.MODE_NORMAL, this::onCleanupRequested);
    }

    /**
     * For incoming calls a view already created for this call id is taken from CallManager and
     * rebound to this activity's React context. Otherwise, or when none exists, the base class
     * builds a new one.
     */
    @Override
    protected JitsiMeetView createJitsiView() {
        if (callMode == CallMode.incoming) {
            final String callId = (incomingRingData != null) ? incomingRingData.getCallId() : null;
            final JitsiMeetView jitsiView = CallManager.removeViewForCall(callId);
            if (jitsiView != null) {
                jitsiView.setReactRootViewContext(this);
                return jitsiView;
            }
        }
        return super.createJitsiView();
    }

    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        Logger2.debug("");
    }

    /**
     * A grant for either code repeats the toggle the user asked for; a denial leaves the control
     * unchanged.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions,
                                           @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Logger2.debug("camera permission granted");
                toggleVideo();
            } else {
                Logger2.debug("camera permission denied");
            }
        } else if (requestCode == REQUEST_AUDIO_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Logger2.debug("audio permission granted");
                toggleSpeaker();
            } else {
                Logger2.debug("audio permission denied");
            }
        }
    }

    /**
     * Saves the state ordinal and the call id that onCreate reads back, so a recreated screen
     * neither rings again nor loses the call.
     */
    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("callState", callState.ordinal());
        if (callData != null) {
            outState.putString("callId", callData.getCallId());
        }
    }

    /**
     * Focus changes are only logged; the call keeps its audio on loss.
     */
    @Override
    public void onAudioFocusChange(final int focusChange) {
        Logger2.debug("focusChange: " + focusChange);
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                Logger2.debug("Audio focus lost");
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                Logger2.debug("Audio focus gained");
                break;
        }
    }

    /**
     * A conference joined after the call was already accepted starts participant polling here,
     * since onCallAccepted's first poll may have found nobody.
     */
    @Override
    protected void onConferenceJoined(final HashMap<String, Object> data) {
        Logger2.debug("Conference joined: " + data);
        JitsiViewUtils.setJoined(getJitsiView(), true);
        if (callState == CallState.establishing) {
            checkParticipants();
        }
    }

    /**
     * Without callData the screen just closes. A dropped connection on an established call is left
     * to Jitsi. A clean end not started by the remote side sends ENDED. Either way the call leaves
     * the active set and the service stops, and an error is shown in a dialog whose OK closes the
     * screen.
     */
    @Override
    protected void onConferenceTerminated(final HashMap<String, Object> data) {
        Logger2.debug("Conference terminated: " + data);
        if (callData == null) {
            Logger2.debug("callData is null");
            OngoingConferenceService.stop(this);
            finish();
        } else {
            final String error = (String) data.get("error");
            // a dropped connection on an established call is ignored
            if (callState == CallState.established && "connection.droppedError".equals(error)) {
                return;
            }
            if (!remoteEnded && error == null) {
                Logger2.debug("[CALLS] callUpdateStatus ENDED");
                CallManager.getInstance().runTaskAsync(this::reportEndedFromConference);
            }

            CallManager.getInstance().removeActiveCall(callData.getCallId());
            OngoingConferenceService.stop(this);

            if (error != null) {
                DialogUtils.showMessage(this, error, this::onErrorDialogOk, false);
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onConferenceWillJoin(final HashMap<String, Object> data) {
        Logger2.debug("Conference will join: " + data);
    }

    /**
     * Reads the map entries only for logging; any failure there is printed and does not stop the
     * participant check.
     */
    @Override
    protected void onParticipantJoined(final HashMap<String, Object> data) {
        Logger2.debug("");
        try {
            String participantId = (String) data.get("participantId");
            String participantRole = (String) data.get("role");
            Logger2.debug("Participant joined: " + (String) data.get("name") + " (id: " + participantId + ", role:" + participantRole + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new participant while establishing triggers an immediate poll instead of waiting for
        // the one-second retry.
        if (callState == CallState.establishing) {
            mainHandler.post(this::checkParticipants);
        }
    }

    @Override
    protected void onParticipantLeft(final HashMap<String, Object> data) {
        try {
            Logger2.debug("Participant left: " + (String) data.get("participantId"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives events through a Guava EventBus subscription, moves the work to the main thread and
     * drops events once the activity is finishing.
     */
    @Subscribe
    public void onBusEvent(final BaseEvent baseEvent) {
        if (isFinishing()) {
            return;
        }
        mainHandler.post(() -> onBaseEvent(baseEvent));
    }

    /**
     * Marks the Jitsi view active after joining; onCreate checks that flag to avoid a second join.
     */
    @Override
    public void join(final JitsiMeetConferenceOptions options) {
        Logger2.debug("");
        super.join(options);
        setJitsiViewEnabled(true);
    }

    /**
     * Conferences always start with audio and video muted; the real mute state is pushed by
     * sendMediaMuteState once the call is established. The feature flags strip the Jitsi interface
     * down and leave audio focus and proximity handling to this activity.
     */
    public static JitsiMeetConferenceOptions buildConferenceOptions(final String server,
                                                                    final String port, final String room, final String token,
                                                                    final boolean startWithAudioMuted) {
        return new JitsiMeetConferenceOptions.Builder()
              .setServerURL(JitsiConferenceManager.buildServerUrl(server, port))
              .setToken(token)
              .setRoom(room)
              .setAudioMuted(true)
              .setVideoMuted(true)
              .setSubject(" ")
              .setUserInfo(JitsiConferenceManager.createCurrentUserInfo())
              .setFeatureFlag("welcomepage.enabled", false)
              .setFeatureFlag("prejoinpage.enabled", false)
              .setFeatureFlag("end-conference.enabled", false)
              .setFeatureFlag("toolbox.alwaysVisible", true)
              .setFeatureFlag("chat.enabled", false)
              .setFeatureFlag("call-integration.enabled", false)
              .setFeatureFlag("invite.enabled", false)
              .setFeatureFlag("conference-timer.enabled", false)
              .setFeatureFlag("meeting-name.enabled", false)
              .setFeatureFlag("audio-focus.disabled", true)
              .setFeatureFlag("skip-root-navigation-ready-hack.enabled", true)
              .setFeatureFlag("fullscreen.enabled", true)
              .setFeatureFlag("notifications.enabled", false)
              .setFeatureFlag("android.screensharing.enabled", false)
              .setFeatureFlag("proximity.disabled", true)
              .setFeatureFlag("pip.enabled", false)
              .build();
    }

    /**
     * Back does not leave the call directly: it asks first, and confirming hangs up with a status
     * update.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(
              new ContextThemeWrapper(this, R.style.AlertDialog))
              .setMessage(R.string.warn_call_will_hangup)
              .setPositiveButton(R.string.ixnolin_meet_ongoing_notification_hangup, new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(final DialogInterface dialog, final int which) {
                      hangUpAndFinish(true);
                  }
              })
              .setNegativeButton(R.string.btn_cancel, null)
              .show();
    }

    /**
     * These status senders run through CallManager.runTaskAsync and read callData when they run;
     * callers queue them only while callData is non-null.
     */
    private void reportEndedByCaller() {
        LegacyApiBridge.getService().callUpdateStatus(callData.getCallId(), "ENDED");
    }

    private void reportInProgress() {
        LegacyApiBridge.getService().callUpdateStatus(callData.getCallId(), "IN_PROGRESS");
    }

    private void reportInProgressIncoming() {
        LegacyApiBridge.getService().callUpdateStatus(callData.getCallId(), "IN_PROGRESS");
    }

    private void reportAborted() {
        LegacyApiBridge.getService().callUpdateStatus(callData.getCallId(), "ABORTED");
    }

    private void reportEndedAnswered() {
        LegacyApiBridge.getService().callUpdateStatus(callData.getCallId(), "ENDED");
    }

    private void reportEndedOnDestroy() {
        LegacyApiBridge.getService().callUpdateStatus(callData.getCallId(), "ENDED");
    }

    private void reportEndedFromConference() {
        LegacyApiBridge.getService().callUpdateStatus(callData.getCallId(), "ENDED");
    }

    private void reportRejected() {
        LegacyApiBridge.getService().callUpdateStatus(callData.getCallId(), "REJECTED");
    }

    /**
     * Closes without sending any status, used when the server already considers the call over or
     * unknown.
     */
    private void hangUpSilently() {
        hangUpAndFinish(false);
    }

    /**
     * Common hangup with no end reason: terminating text, then finish after 1 s.
     */
    private void hangUpAndFinish(final boolean sendStatusUpdate) {
        hangUp(sendStatusUpdate, true, null, CallEndReason.none);
    }

    private void openCustomMessage(final String sbCode) {
        AppContainer.getInstance().openChat(NewCallActivity.this, sbCode, "C");
    }

    /**
     * The custom choice opens a chat and hangs up; its empty message skips the send. Each preset
     * sends its text to the caller and then hangs up. Unknown items return false, so the menu
     * treats them as unhandled.
     */
    private boolean onMessageMenuItemSelected(final MenuItem menuItem, final View view, final ContextMenu.ContextMenuInfo menuInfo) {
        final String message;
        if (menuItem.getItemId() == R.id.customMessage) {
            openCustomMessage(sbCode);
            hangUpAndFinish(true);
            message = "";
        } else if (menuItem.getItemId() == R.id.callYouLaterMessage) {
            message = getString(R.string.call_you_later_message_call);
        } else if (menuItem.getItemId() == R.id.ImOnMyWayMessage) {
            message = getString(R.string.on_my_way_message_call);
        } else if (menuItem.getItemId() == R.id.ICantTalkNowMessage) {
            message = getString(R.string.cant_talk_message_call);
        } else {
            return false;
        }
        if (!DisplayFormatUtils.isNullOrEmpty(message)) {
            sendQuickMessage(sbCode, message);
            hangUpAndFinish(true);
        }
        return true;
    }

    private void showMessageMenu() {
        ContextMenus.showContextMenu(this, new ContextMenus.MenuPopulator() {

            @Override
            public void populate(final HeaderMenu contextMenu, final View view, final ContextMenu.ContextMenuInfo menuInfo) {
                getMenuInflater().inflate(R.menu.message_call_menu, contextMenu);
                contextMenu.setHeaderTitle("Send a Message...");
            }
        }, this::onMessageMenuItemSelected);
    }

    /**
     * Sends one plain message with the current time, a fresh resource id, no mentions and extra
     * data marking it as text-only with a preview of the text.
     */
    private void sendQuickMessage(final String callSbCode, final String messageText) {
        final long messageDate = System.currentTimeMillis();
        final String resourceId = StringUtils2.generateId();
        HashMap<String, Object> extraData = new HashMap<String, Object>() {{
            put("attachmentsSent", Boolean.FALSE);
            put("previewText", messageText);
        }};

        LegacyApiBridge.getService()
              .sendMessageWithMentions(callSbCode, messageText, resourceId, messageDate, new ArrayList<>(),
                    null, null, extraData);
    }

    /**
     * Runs as the setAudioMode callback from onDestroy and posts cleanup to the main thread.
     */
    private void onCleanupRequested() {
        mainHandler.post(() -> {
            cleanup();
        });
    }

    private void onErrorDialogOk(final DialogInterface dialogInterface, final int i) {
        finish();
    }

    /**
     * Sends two local broadcasts built by Jitsi's BroadcastIntentHelper, so the conference picks
     * up the mute flags chosen on the overlay.
     */
    private void sendMediaMuteState() {
        final Intent audioMuteIntent = BroadcastIntentHelper.buildSetAudioMutedIntent(audioMuted);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(audioMuteIntent);
        final Intent videoMuteIntent = BroadcastIntentHelper.buildSetVideoMutedIntent(videoMuted);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(videoMuteIntent);
    }

    /**
     * Before the call is established, losing the network hangs up with a status update.
     * Established calls are left to the conference connection.
     */
    private void onNetworkChanged(final boolean connected, final boolean changed) {
        if (callState != CallState.established) {
            if (!connected) {
                hangUpAndFinish(true);
            }
        }
    }

    private void onRingErrorDialogOk(final DialogInterface dialogInterface, final int i) {
        finish();
    }

    /**
     * When the system audio mode drifts from what computeAudioState expects for the current state,
     * the full state is reapplied. For example, a change to MODE_NORMAL during an established call
     * restores MODE_IN_COMMUNICATION.
     */
    private void onAudioModeChanged(final int newAudioMode) {
        Logger2.debug("Audio mode changed: " + newAudioMode);
        final AudioState audioState = computeAudioState();
        if (newAudioMode != audioState.audioMode) {
            Logger2.debug("Audio mode mismatch");
            applyAudioState();
        }
    }

    /**
     * Plain holder for computeAudioState's result: the AudioManager mode, the stream the volume
     * keys control, and the speaker flag.
     */
    static class AudioState {
        int audioMode;
        int volumeStream;
        boolean speakerFlag;
    }

    /**
     * Continuation run by setAudioMode after the mode request is resolved, rejected or skipped.
     */
    interface AudioModeCallback {
        void onComplete();
    }
}
