/*
 * Keeps one process-wide call coordinator that reacts to server call events, starts and ends the
 * local side of incoming calls, and reports call status back to the server. onCallEvent receives
 * each event and reposts it to the main thread. From there, ring notifications reach
 * onIncomingCall, which either shows the call (notification service, RINGING status, audio setup,
 * optional Jitsi view) or answers BUSY. End notifications, the ringing timeout and loss of
 * connectivity all lead to tearDownCall. Status updates go through runTaskAsync into a queue that
 * is drained only once logged in. The static activeViews map is guarded by the class lock, and the
 * call-id sets by the instance lock.
 */
package com.renlenix.data.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.common.eventbus.Subscribe;

import app.messages.CallDetails;
import app.messages.CallRecord2;
import app.messages.PhoneCallEvent;
import app.messages.UserProfile;

import com.renlenix.api.core.ServiceApiClient;
import com.renlenix.application.RenleNixApplication;
import com.renlenix.base.AppContainer;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge;
import com.renlenix.data.asynctask.AsyncTaskBase;
import com.renlenix.database.UserSession;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.buffers.JsonBuffer;
import com.renlenix.desktop.comms.protocol.ServerConfig;
import com.renlenix.desktop.comms.v2API.generated.api.V2ApiEventParser;
import com.renlenix.desktop.comms.v2API.generated.events.CallRingOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.CallUpdateStatusErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.CallUpdateStatusOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.CallUpdateStatusRequest;
import com.renlenix.desktop.comms.v2API.generated.events.GetPhoneCallErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.GetPhoneCallOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.PhoneAbortedNotification;
import com.renlenix.desktop.comms.v2API.generated.events.PhoneAcceptedNotification;
import com.renlenix.desktop.comms.v2API.generated.events.PhoneBusyNotification;
import com.renlenix.desktop.comms.v2API.generated.events.PhoneEndedNotification;
import com.renlenix.desktop.comms.v2API.generated.events.PhoneRejectedNotification;
import com.renlenix.desktop.comms.v2API.generated.events.PhoneRingNotification;
import com.renlenix.desktop.statemachine.StateMachineEvents;
import com.renlenix.desktop.utils.HttpHelper;
import com.renlenix.service.IxnoLinMeet.OngoingCallNotificationService;
import com.renlenix.service.ConnectivityChangeReceiver;
import com.renlenix.ui.activities.NewCallActivity;
import com.renlenix.utils.AppLog;
import com.renlenix.utils.AudioRouting;
import com.renlenix.utils.JitsiViewUtils;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jitsi.meet.sdk.BroadcastEvent;
import org.jitsi.meet.sdk.JitsiMeetView;

public class CallManager implements AudioManager.OnAudioFocusChangeListener {
    /**
     * Seconds the ringing timeout waits before tearing the call down and sending REJECTED;
     * Timer.schedule takes milliseconds, so 120 becomes 120000 ms.
     */
    public static final int TIMEOUT_SECONDS = 120;

    public static final int CALL_NOTIFICATION_TYPE = 2;

    /**
     * Direction value passed to OngoingCallNotificationService.startIncomingCall for incoming calls.
     */
    public static final int CALL_DIRECTION_INCOMING = 2;

    /**
     * Created lazily by getInstance under the class lock; the constructor also registers a
     * connectivity receiver, which is why only one instance should ever be built.
     */
    private static CallManager instance = null;

    // we keep track of the active jitsi activities
    private static final Map<String, JitsiMeetView> activeViews = new HashMap<>();

    /**
     * At most one ringing timeout is pending, because startTimeoutTimer cancels any earlier one
     * before scheduling.
     */
    private Timer timeoutTimer;
    /**
     * Non-null only while the periodic audio-mode logger runs; startAudioLogging and
     * stopAudioLogging use null as the "not running" flag, so repeated starts never create a
     * second timer.
     */
    private Timer audioTimer;

    /**
     * Set only when requestAudioFocus gets a non-failed result, which makes requesting and
     * abandoning focus idempotent.
     */
    private boolean audioFocusHeld;
    /**
     * Built once on API 26+ and reused, so abandonAudioFocusRequest receives the same object that
     * was granted.
     */
    private AudioFocusRequest audioFocusRequest;
    private final AudioManager audioManager;

    /**
     * Handler on the application's main looper; server events, queued tasks, the BUSY delay and
     * audio logging are posted here so that view and notification work runs on the main thread.
     */
    private final Handler mainHandler;
    /**
     * Tasks waiting for login, guarded by synchronizing on the list itself rather than on the
     * CallManager.
     */
    private final List<Runnable> pendingTasks;

    /**
     * Each call-id set is read and written only through synchronized add/is methods. Only
     * activeCallIds ever has entries removed, so ids in the other sets accumulate for the life of
     * the instance.
     */
    private final Set<String> handledCallIds;
    private final Set<String> ringingCallIds;
    private final Set<String> onlineRingCallIds;
    private final Set<String> activeCallIds;
    private final Set<String> endedCallIds;

    /**
     * Prevents registering conferenceEventReceiver twice with LocalBroadcastManager; it is changed
     * only under the instance lock.
     */
    private boolean receiverRegistered = false;

    /**
     * Forwards every Jitsi broadcast type registered in registerConferenceReceiver to onBroadcast.
     */
    private final BroadcastReceiver conferenceEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CallManager.this.onBroadcast(intent);
        }
    };

    /**
     * Caches the audio manager and a main-thread handler. When a ConnectivityManager exists, it
     * registers a ConnectivityChangeReceiver whose callback goes to onConnectivityChange; nothing
     * in this class unregisters that receiver.
     */
    private CallManager() {
        audioManager = (AudioManager) RenleNixApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        mainHandler = new Handler(RenleNixApplication.getAppContext().getMainLooper());
        pendingTasks = new ArrayList<Runnable>();
        handledCallIds = new HashSet<String>();
        ringingCallIds = new HashSet<String>();
        onlineRingCallIds = new HashSet<String>();
        activeCallIds = new HashSet<String>();
        endedCallIds = new HashSet<String>();
        ConnectivityManager connectivityManager = (ConnectivityManager) RenleNixApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            final CallManager parent = this;
            RenleNixApplication.getAppContext().registerReceiver(new ConnectivityChangeReceiver(connectivityManager, (boolean isConnected, boolean isFailover) -> parent.onConnectivityChange(isConnected, isFailover)), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    /**
     * Scans the view values instead of using the map key, comparing the id stored on each view by
     * JitsiViewUtils. beginCall stores the room id there, so this effectively finds a view by room
     * id. Returns null for a null id or when nothing matches.
     */
    public static synchronized JitsiMeetView findViewForCall(String phoneCallId) {
        if (phoneCallId == null) {
            return null;
        }
        for (Map.Entry<String, JitsiMeetView> e : activeViews.entrySet()) {
            JitsiMeetView cur = e.getValue();
            String currentCallId = JitsiViewUtils.getCallId(cur);
            if (phoneCallId.equals(currentCallId)) {
                return cur;
            }
        }
        return null;
    }

    /**
     * Blocking HTTP GET of the getPhoneCall command, passing the call id and the auth token as the
     * channel; fetchPhoneCallAsync runs it off the caller's thread. The JSON reply is parsed into
     * a typed event and its data is returned only for the OK event. An error event is logged, and
     * any exception, unparsed reply or other event type gives null.
     */
    public static PhoneCallEvent fetchPhoneCall(String callId) {
        try {
            String urlStr = ServerConfig.getServerUrl() + "/public-api/commands/command-api.php?command=getPhoneCall&phone_call=" + callId + "&channel=" + LegacyApiBridge.getAuthToken();
            String result = HttpHelper.fetchString(urlStr, null);
            AppLog.debug("FCM: " + result);

            V2ApiEventParser parser = new V2ApiEventParser();
            BaseEvent event = parser.parseEvent(new JsonBuffer(result));
            if ((event != null)) {
                switch (event.getEventType()) {
                    case 536871253:
                        GetPhoneCallOkDefaultR okEvent = (GetPhoneCallOkDefaultR) event;
                        return okEvent.getData();
                    case 536871254:
                        GetPhoneCallErrorDefaultR errorEvent = (GetPhoneCallErrorDefaultR) event;
                        AppLog.debug("Invalid phone call: " + errorEvent.getRequest().getCallId() + "(" + errorEvent.getData().getMessage() + ")");
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static synchronized CallManager getInstance() {
        if (instance == null) {
            instance = new CallManager();
        }
        return instance;
    }

    /**
     * Starts the local side of an incoming call: audio-mode logging, the Jitsi broadcast listener,
     * and ringtone mode with the speaker on. Only when video is true does it create a
     * JitsiMeetView, join the room from callDetails, mark the view incoming with the room id as
     * its call id, and store it under callId so leaveConference can find it later.
     */
    private void beginCall(final String callId, CallDetails callDetails, boolean video) {
        AppLog.debug("callId: " + callId);
        startAudioLogging();
        registerConferenceReceiver();
        audioManager.setMode(AudioManager.MODE_RINGTONE);
        audioManager.setSpeakerphoneOn(true);
        if (video) {
            JitsiMeetView view = new JitsiMeetView(RenleNixApplication.getInstance());
            view.join(NewCallActivity.buildConferenceOptions(callDetails.getServerUrl(), callDetails.getServerPort(), callDetails.getRoomId(), null, false));
            JitsiViewUtils.setIncoming(view, true);
            JitsiViewUtils.setCallId(view, callDetails.getRoomId());
            activeViews.put(callId, view);
            AudioRouting.setCallActive(true);
        }
    }

    /**
     * Ringtone mode counts as being in a call, so a call already ringing through beginCall also
     * blocks new ones; returns false when no AudioManager is available.
     */
    public static boolean isInCall() {
        boolean result = false;
        AudioManager audioManager = (AudioManager) RenleNixApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            int mode = audioManager.getMode();
            if ((mode == AudioManager.MODE_IN_CALL) || (mode == AudioManager.MODE_RINGTONE) || (mode == AudioManager.MODE_IN_COMMUNICATION)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * A null record or null status counts as over, as do the five terminal statuses checked here;
     * any other status, e.g. RINGING, means the call is still live.
     */
    public static boolean isCallOver(CallRecord2 callRecord) {
        return ((callRecord == null) || (callRecord.getStatus() == null) || callRecord.getStatus().equals("MISSED") || callRecord.getStatus().equals("ABORTED") || callRecord.getStatus().equals("ENDED") || callRecord.getStatus().equals("REJECTED") || callRecord.getStatus().equals("BUSY"));
    }

    /**
     * Runs the blocking fetch on the current thread and passes the result, possibly null, to the
     * callback on that same thread; with a null callback the result is discarded.
     */
    private static void fetchPhoneCallAndNotify(String callId, PhoneCallCallback callback) {
        PhoneCallEvent data = fetchPhoneCall(callId);
        if (callback != null) {
            callback.onPhoneCall(data);
        }
    }

    /**
     * Losing the connection while an incoming or outgoing call notification exists calls
     * tearDownCall(null), which leaves every conference and queues REJECTED for each one.
     * Reconnects and the failover flag are ignored.
     */
    private void onConnectivityChange(boolean isConnected, boolean isFailover) {
        if ((OngoingCallNotificationService.hasIncomingCall() || OngoingCallNotificationService.hasOutgoingCall()) && !isConnected) {
            tearDownCall(null);
        }
    }

    /**
     * Exceptions are caught and logged so this queued task does not throw on the main thread where
     * it runs.
     */
    private static void sendRingingStatus(String callId) {
        try {
            LegacyApiBridge.getService().callUpdateStatus(callId, "RINGING");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the task under the list lock, then drains the queue immediately only when logged in;
     * otherwise the task waits until the LOGGED_IN event calls runQueuedTasksAsync.
     */
    private void queueTask(Runnable r) {
        synchronized (pendingTasks) {
            pendingTasks.add(r);
        }
        if (isLoggedIn()) {
            runQueuedTasksAsync();
        }
    }

    /**
     * Posts each task to the main thread 100 ms apart while holding the list lock, so queueTask
     * callers on other threads block until the whole batch is posted. For example, three tasks
     * take about 300 ms. The list is cleared only after every task has been posted.
     */
    private void runQueuedTasks() {
        synchronized (pendingTasks) {
            for (final Runnable r : pendingTasks) {
                AppLog.debug("[CALLS] posting task");
                mainHandler.post(r);
                sleepMillis(100);
            }
            pendingTasks.clear();
        }
    }

    /**
     * Only CONFERENCE_JOINED and CONFERENCE_TERMINATED are acted on; the other broadcast types the
     * receiver listens for fall through.
     */
    private void onBroadcast(Intent intent) {
        if (intent != null) {
            BroadcastEvent event = new BroadcastEvent(intent);
            switch (event.getType()) {
                case CONFERENCE_JOINED:
                    onConferenceJoined(event.getData());
                    break;
                case CONFERENCE_TERMINATED:
                    onConferenceTerminated(event.getData());
                    break;
            }
        }
    }

    /**
     * Tears down only when the ongoing-call notification belongs to this call, so an end event for
     * another call leaves the current one alone; the id is recorded as ended either way.
     */
    private void handleCallEnded(String callId) {
        if (OngoingCallNotificationService.hasNotification(callId)) {
            tearDownCall(callId);
        }
        addEndedCall(callId);
    }

    /**
     * Registers for the action of every BroadcastEvent type; the flag makes repeated calls from
     * beginCall do nothing.
     */
    private synchronized void registerConferenceReceiver() {
        if (receiverRegistered) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        BroadcastEvent.Type[] types = BroadcastEvent.Type.values();
        for (BroadcastEvent.Type type : types) {
            filter.addAction(type.getAction());
        }
        LocalBroadcastManager.getInstance(RenleNixApplication.getAppContext()).registerReceiver(conferenceEventReceiver, filter);
        receiverRegistered = true;
    }

    /**
     * Drains the queue on a new thread because runQueuedTasks sleeps between posts and would
     * otherwise stall the caller, which can be the main thread.
     */
    private void runQueuedTasksAsync() {
        final CallManager parent = this;
        new Thread(() -> parent.runQueuedTasks()).start();
    }

    /**
     * Returns audio to normal mode with the speaker off, undoing the ringtone and speaker setup
     * made in beginCall.
     */
    public static void resetAudioMode() {
        AudioManager audioManager = (AudioManager) RenleNixApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(false);
        }
    }

    private void sleepMillis(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any pending timeout, then schedules a single run after TIMEOUT_SECONDS. That run
     * executes on the timer's thread: it stops the notification service and this timer, posts
     * tearDownCall to the main thread, and queues a REJECTED status update.
     */
    private synchronized void startTimeoutTimer(final String callId, int duration) {
        if (timeoutTimer != null) {
            stopTimeoutTimer();
        }
        AppLog.debug("[CALLS] start timeout timer");
        timeoutTimer = new Timer();
        TimerTask timeoutTask = new TimerTask() {
            @Override
            public void run() {
                // cleanUpNotification cancels this same timer; Timer allows a task to cancel its
                // own timer, and the current run still finishes.
                cleanUpNotification();
                AppLog.debug("[CALLS] callUpdateStatus REJECTED (timer)");
                mainHandler.post(() -> tearDown(callId));
                CallManager.getInstance().runTaskAsync(() -> setRejectedStatus(callId));
            }

            private void tearDown(String callId) {
                tearDownCall(callId);
            }

            private static void setRejectedStatus(String callId) {
                LegacyApiBridge.getService().callUpdateStatus(callId, "REJECTED");
            }
        };
        timeoutTimer.schedule(timeoutTask, TIMEOUT_SECONDS * 1000);
    }

    /**
     * Launches NewCallActivity in outgoing mode with the code, call version and optional name; the
     * result returns to the activity's onActivityResult under request code 2873405.
     */
    public static void startOutgoingCall(Activity activity, String sbCode, int callVersion, String displayName) {
        Intent i = new Intent(activity, NewCallActivity.class);
        i.putExtra("intent.extra.CALL_VERSION", callVersion);
        i.putExtra("intent.extra.SB_CODE", sbCode);
        if (displayName != null) {
            i.putExtra("intent.extra.NAME", displayName);
        }
        i.putExtra("intent.extra.MODE", NewCallActivity.CallMode.outgoing.ordinal());
        activity.startActivityForResult(i, 2873405);
    }

    /**
     * Same intent as startOutgoingCall plus the VIDEO_CALL flag, using the same request code so
     * both kinds of result arrive under one code.
     */
    public static void startVideoCall(Activity activity, String sbCode, int callVersion, String displayName) {
        Intent i = new Intent(activity, NewCallActivity.class);
        i.putExtra("intent.extra.CALL_VERSION", callVersion);
        i.putExtra("intent.extra.SB_CODE", sbCode);
        if (displayName != null) {
            i.putExtra("intent.extra.NAME", displayName);
        }
        i.putExtra("intent.extra.MODE", NewCallActivity.CallMode.outgoing.ordinal());
        i.putExtra("intent.extra.VIDEO_CALL", true);
        activity.startActivityForResult(i, 2873405);
    }

    private synchronized void stopTimeoutTimer() {
        AppLog.debug("[CALLS] stop timeout timer");
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
    }

    /**
     * Leaves and forgets the view stored under callId; an unknown id does nothing.
     */
    public static synchronized void leaveConference(String callId) {
        JitsiMeetView view = activeViews.get(callId);
        if (view != null) {
            view.leave();
            activeViews.remove(callId);
        }
    }

    /**
     * Leaves every view. With also_reject, a REJECTED status is queued for each map key through
     * runTaskAsync, so those updates wait for login. The map is cleared after the loop rather than
     * during it, so the iteration is not disturbed.
     */
    public static synchronized void leaveAllConferences(boolean also_reject) {
        for (Map.Entry<String, JitsiMeetView> e : activeViews.entrySet()) {
            JitsiMeetView view = e.getValue();
            view.leave();
            if (also_reject) {
                final String callId = e.getKey();
                AppLog.debug("[CALLS] callUpdateStatus REJECTED");
                getInstance().runTaskAsync(() -> rejectCall(callId));
            }
        }
        activeViews.clear();
    }

    /**
     * A null id means every call: all conferences are left and rejected. Audio is then reset,
     * logging stopped and the conference receiver unregistered, so the next beginCall registers it
     * afresh.
     */
    private void tearDownCall(String callId) {
        AppLog.debug("[CALLS] deInitialize");
        cleanUpNotification();
        if (callId != null) {
            leaveConference(callId);
        } else {
            leaveAllConferences(true);
        }
        resetAudioMode();
        stopAudioLogging();
        unregisterConferenceReceiver();
        AudioRouting.setCallActive(false);
    }

    /**
     * Unlike findViewForCall, this removes by map key directly and returns the removed view, or
     * null.
     */
    public static synchronized JitsiMeetView removeViewForCall(String phoneCallId) {
        if (phoneCallId == null) {
            return null;
        }
        return activeViews.remove(phoneCallId);
    }

    protected void onConferenceJoined(HashMap<String, Object> data) {
        AppLog.debug("Conference joined");
        try {
            String url = (String) data.get("url");
            URL callURL = new URL(url);
            String callId = callURL.getPath().substring(1);
            JitsiMeetView view = findViewForCall(callId);
            JitsiViewUtils.setJoined(view, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only stops listening for broadcasts; views, audio mode and the notification are left for
     * tearDownCall.
     */
    protected void onConferenceTerminated(HashMap<String, Object> data) {
        AppLog.debug("Conference terminated");
        unregisterConferenceReceiver();
    }

    /**
     * The caller's profile is cached in every case. The call is accepted only if there is no
     * active call, no incoming or outgoing call notification and no in-call audio mode; it then
     * shows the incoming-call service, queues RINGING and sets up audio and video. Otherwise BUSY
     * is sent 2000 ms later from the main thread, through the login-gated queue.
     */
    public void onIncomingCall(UserProfile caller, String callId, CallDetails callDetails) {
        AppLog.debug("Incoming call from " + caller.getName() + ", callId: " + callId);
        AppContainer.getInstance().getDatabase().getUserCache().updateUserFromRequest(caller);
        boolean outgoingCall = OngoingCallNotificationService.hasOutgoingCall();
        if (!hasActiveCall() && !(OngoingCallNotificationService.hasIncomingCall() || OngoingCallNotificationService.hasOutgoingCall()) && !outgoingCall && !isInCall()) {
            OngoingCallNotificationService.startIncomingCall(RenleNixApplication.getAppContext(), caller, callId, CALL_DIRECTION_INCOMING, callDetails);
            AppLog.debug("[CALLS] callUpdateStatus RINGING");
            runTaskAsync(() -> sendRingingStatus(callId));
            beginCall(callId, callDetails, RenleNixApplication.getInstance().isVideoEnabled());
        } else {
            AppLog.debug("Incoming call while ongoing call, not supported yet, auto hangup");
            AppLog.debug("[CALLS] callUpdateStatus BUSY");
            mainHandler.postDelayed(() -> sendBusy(callId), 2000);
        }
    }

    public synchronized void removeActiveCall(String callId) {
        activeCallIds.remove(callId);
    }

    public synchronized void clearActiveCalls() {
        activeCallIds.clear();
    }

    /**
     * Idempotent through audioFocusHeld. On API 26+ a voice-communication AudioFocusRequest is
     * built once and reused; older versions use the stream-based call. Any result other than
     * FAILED, including a delayed grant, counts as held.
     */
    public synchronized void requestAudioFocus() {
        if (audioFocusHeld) {
            return;
        }
        AudioManager audioManager = (AudioManager) RenleNixApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        int res;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (audioFocusRequest == null) {
                audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                                .build())
                        .setFocusGain(AudioManager.AUDIOFOCUS_GAIN)
                        .setAcceptsDelayedFocusGain(true)
                        .setOnAudioFocusChangeListener(this)
                        .build();
            }
            res = audioManager.requestAudioFocus(audioFocusRequest);
        } else
            res = audioManager.requestAudioFocus(this,
                    AudioManager.STREAM_VOICE_CALL,
                    AudioManager.AUDIOFOCUS_GAIN);

        if (res == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
            AppLog.debug("Audio focus request failed");
        } else {
            AppLog.debug("Audio focus request ok (" + res + ")");
            audioFocusHeld = true;
        }
    }

    /**
     * The new thread only appends to the queue. The task itself runs later on the main thread,
     * once logged in, so r must cope with an unknown delay.
     */
    public void runTaskAsync(Runnable r) {
        final CallManager parent = this;
        new Thread(() -> parent.queueTask(r)).start();
    }

    /**
     * Does nothing unless focus is held; on API 26+ it releases the same request object that
     * requestAudioFocus built.
     */
    public synchronized void abandonAudioFocus() {
        if (!audioFocusHeld) {
            return;
        }
        AudioManager audioManager = (AudioManager) RenleNixApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.abandonAudioFocusRequest(audioFocusRequest);
        } else {
            audioManager.abandonAudioFocus(this);
        }
        audioFocusHeld = false;
    }

    /**
     * Logs the audio mode and speaker state every 5000 ms, starting immediately; the read is
     * posted to the main thread. Calls made while the logger is running do nothing.
     */
    public synchronized void startAudioLogging() {
        if (audioTimer != null) {
            return;
        }
        AppLog.debug("Starting audio timer");
        audioTimer = new Timer();
        TimerTask audioTask = new TimerTask() {
            private void logAudioMode() {
                AppLog.debug("Audio mode: " + audioManager.getMode()
                        + ", speaker: " + audioManager.isSpeakerphoneOn());
            }

            @Override
            public void run() {
                mainHandler.post(() -> logAudioMode());
            }
        };
        audioTimer.scheduleAtFixedRate(audioTask, 0, 5000);
    }

    /**
     * Only logs; focus changes alter neither audioFocusHeld nor any call state.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        AppLog.debug("focusChange: " + focusChange);
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                AppLog.debug("Audio focus gained");
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                AppLog.debug("Audio focus lost");
                break;
            default:
                break;
        }
    }

    /**
     * Cancels the logger and clears the field so a later startAudioLogging can start a new one.
     */
    public synchronized void stopAudioLogging() {
        if (audioTimer == null) {
            return;
        }
        AppLog.debug("Stopping audio timer");
        audioTimer.cancel();
        audioTimer = null;
    }

    /**
     * Null ids are ignored.
     */
    public synchronized void addHandledCall(String callId) {
        if (callId == null) {
            return;
        }
        handledCallIds.add(callId);
    }

    public synchronized void addOnlineRingCall(String callId) {
        onlineRingCallIds.add(callId);
    }

    /**
     * Repeated calls do nothing; resetting the flag lets registerConferenceReceiver register again
     * for the next call.
     */
    public synchronized void unregisterConferenceReceiver() {
        if (!receiverRegistered) {
            return;
        }
        LocalBroadcastManager.getInstance(RenleNixApplication.getAppContext()).unregisterReceiver(conferenceEventReceiver);
        receiverRegistered = false;
    }

    public synchronized void addActiveCall(String callId) {
        activeCallIds.add(callId);
    }

    public synchronized void addRingingCall(String callId) {
        ringingCallIds.add(callId);
    }

    public synchronized void addEndedCall(String callId) {
        if (callId == null) {
            return;
        }
        endedCallIds.add(callId);
    }

    /**
     * Stops the ongoing-call notification service and cancels any ringing timeout; it runs first
     * in tearDownCall and also from the timeout task.
     */
    public void cleanUpNotification() {
        OngoingCallNotificationService.stopCallService(RenleNixApplication.getAppContext());
        stopTimeoutTimer();
    }

    /**
     * Each call gets its own single-thread executor. shutdown still lets the submitted fetch
     * finish and then ends the thread, and the callback runs on that worker thread.
     */
    public static void fetchPhoneCallAsync(String callId, PhoneCallCallback callback) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> fetchPhoneCallAndNotify(callId, callback));
        executor.shutdown();
    }

    public static void registerWith(ServiceApiClient serviceApiClient) {
        serviceApiClient.registerListener(getInstance());
    }

    private static void rejectCall(String callid) {
        LegacyApiBridge.getService().callUpdateStatus(callid, "REJECTED");
    }

    private static void busyCall(String callid) {
        LegacyApiBridge.getService().callUpdateStatus(callid, "BUSY");
    }

    /**
     * Runs on the main thread after the 2000 ms delay set in onIncomingCall, then hands the BUSY
     * update to the login-gated queue.
     */
    private void sendBusy(String callId) {
        runTaskAsync(() -> busyCall(callId));
    }

    public synchronized boolean isHandled(String callId) {
        return handledCallIds.contains(callId);
    }

    public synchronized boolean isOnlineRing(String callId) {
        return onlineRingCallIds.contains(callId);
    }

    /**
     * True while any id added with addActiveCall has not been removed; onIncomingCall refuses new
     * calls while this holds.
     */
    public synchronized boolean hasActiveCall() {
        return !activeCallIds.isEmpty();
    }

    public synchronized boolean isActiveCall(String callId) {
        return activeCallIds.contains(callId);
    }

    public boolean isLoggedIn() {
        return AppContainer.getInstance().isLoggedIn();
    }

    public synchronized boolean isRinging(String callId) {
        return ringingCallIds.contains(callId);
    }


    public synchronized boolean isEnded(String callId) {
        return endedCallIds.contains(callId);
    }

    /**
     * Each event is handled on the main thread in posting order. LOGGED_IN drains tasks queued
     * while logged out, and a ring OK records the call as ringing. A successful RINGING update
     * starts the timeout in the background; any other successful update records the call as ended
     * when isCallOver says so. A failed RINGING update stops the call service. Ring notifications
     * start the incoming-call flow, while aborted, rejected, ended and busy notifications go
     * through handleCallEnded.
     */
    @Subscribe
    public void onCallEvent(BaseEvent event) {
        // run events on main thread
        mainHandler.post(new Runnable() {
            public void run() {
                switch (event.getEventType()) {
                    case StateMachineEvents.LOGGED_IN:
                        AppLog.debug("Logged in");
                        runQueuedTasksAsync();
                        break;
                    case 536871235:
                        final CallRingOkDefaultR okEvent = (CallRingOkDefaultR) event;
                        String callId = okEvent.getData().getPhoneCall().getCallId();
                        addRingingCall(callId);
                        break;
                    case 536871238:
                        final CallUpdateStatusOkDefaultR statusEvent = (CallUpdateStatusOkDefaultR) event;
                        CallUpdateStatusRequest request = statusEvent.getRequest();
                        final String newStatus = request.getStatus();
                        if ("RINGING".equals(newStatus)) {
                            AsyncTaskBase.execute(() -> startTimeout(request));
                        } else {
                            if (isCallOver(statusEvent.getData().getPhoneCall())) {
                                String callEndedCallId = statusEvent.getData().getPhoneCall().getCallId();
                                addEndedCall(callEndedCallId);
                            }
                        }
                        break;
                    case 536871239:
                        final CallUpdateStatusErrorDefaultR errEvent = (CallUpdateStatusErrorDefaultR) event;
                        final String errStatus = errEvent.getRequest().getStatus();
                        if ("RINGING".equals(errStatus)) {
                            try {
                                AsyncTaskBase.execute(() -> stopService());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 553648161:
                        final PhoneRingNotification ringEvent = (PhoneRingNotification) event;
                        // Skips rings in which the current user is the caller, so this device does
                        // not ring for a call it placed itself.
                        if (!UserSession.isCurrentUser(ringEvent.getData().getCaller())) {
                            AppLog.debug("Ring ring from online");
                            addOnlineRingCall(ringEvent.getData().getCallId());
                            onIncomingCall(ringEvent.getData().getCaller(), ringEvent.getData().getCallId(), ringEvent.getData());
                        }
                        break;
                    case 553648163:
                        final PhoneAbortedNotification abortedEvent = (PhoneAbortedNotification) event;
                        handleCallEnded(abortedEvent.getData().getCallId());
                        break;
                    case 553648164:
                        final PhoneRejectedNotification rejectedEvent = (PhoneRejectedNotification) event;
                        handleCallEnded(rejectedEvent.getData().getCallId());
                        break;
                    case 553648165:
                        final PhoneAcceptedNotification acceptedEvent = (PhoneAcceptedNotification) event;
                        // This tears down only when the current user is the one who accepted
                        // (on another device) and the ongoing-call service is for that call.
                        if (UserSession.isCurrentUser(acceptedEvent.getData().getReceiver()) && OngoingCallNotificationService.hasNotification(acceptedEvent.getData().getCallId())) {
                            tearDownCall(acceptedEvent.getData().getCallId());
                        }
                        break;
                    case 553648166:
                        final PhoneEndedNotification endedEvent = (PhoneEndedNotification) event;
                        handleCallEnded(endedEvent.getData().getCallId());
                        break;
                    case 553648169:
                        final PhoneBusyNotification busyEvent = (PhoneBusyNotification) event;
                        handleCallEnded(busyEvent.getData().getCallId());
                        break;
                }
            }

            // Runs on an AsyncTaskBase worker; startTimeoutTimer is synchronized, so calling it
            // off the main thread is fine.
            private void startTimeout(CallUpdateStatusRequest request) {
                CallManager.this.startTimeoutTimer(request.getCallId(), 2);
            }

            private static void stopService() {
                OngoingCallNotificationService.stopCallService(RenleNixApplication.getAppContext());
            }
        });
    }

    /**
     * Callback for fetchPhoneCallAsync; event is null when the fetch or parse failed, or when the
     * server replied with an error.
     */
    public interface PhoneCallCallback {
        void onPhoneCall(PhoneCallEvent event);
    }

}
