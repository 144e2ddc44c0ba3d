/*
 * Runs a connection service: callers put BaseEvent objects on a queue, and one background thread
 * takes them in order and routes each by event type in processEvent. The handlers move a two-value
 * connection state between Disconnected and Online. They keep the credentials and the per-topic
 * digest map, start and stop alarms whose firings come back as queued messages, and forward server
 * requests through the ServiceClient. A successful login goes through processLoggedIn into
 * processActivity, which syncs the profile, agenda, ACL, storage URL, news feed and digests and
 * ends by going Online. Server rejections go to logout or disconnect, which report Offline and may
 * schedule a Reconnect alarm. After its branch, every event is also written to the ChatDataStore
 * and passed to the NotificationHandler. start must run for queued events to be handled, since it
 * creates the queue thread; stop interrupts that thread and disconnects.
 */
package com.renlenix.service;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.brand.AppBrand;
import app.comms.messages.ActivityPausedMessage;
import app.comms.messages.ActivityResumedMessage;
import app.comms.messages.AlarmEventMessage;
import app.comms.messages.ConnectivityChangedMessage;
import app.comms.messages.DisconnectMessage;
import app.comms.messages.LinkAccountMessage;
import app.comms.messages.NewTokenMessage;
import app.comms.messages.RequestEventMessage;
import app.comms.messages.RetryMessage;
import app.comms.messages.TaskProgressMessage;
import app.messages.ApiConfig;
import app.messages.ChannelConfig;
import app.messages.DatacenterRouting;
import app.messages.ErrorResponse;
import app.messages.Note;
import messages.PayloadFormatter;

import com.google.common.util.concurrent.Uninterruptibles;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlenix.api.core.EventFilter;
import com.renlenix.application.RenleNixApplication;
import com.renlenix.base.ClientState;
import com.renlenix.base.ThemeUtils;
import com.renlenix.data.common.EventCodes;
import com.renlenix.data.common.ResponseCodes;
import com.renlenix.data.volley.PinningHttpClient;
import com.renlenix.database.AppSettings;
import com.renlenix.database.ChatDataStore;
import com.renlenix.database.ChatDatabase;
import com.renlenix.database.Credentials;
import com.renlenix.database.RenleNixContract;
import com.renlenix.database.UserSession;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.BasicEvent;
import com.renlenix.desktop.comms.base.ClientEvent;
import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.EventWithRequest;
import com.renlenix.desktop.comms.base.FlaggedEvent;
import com.renlenix.desktop.comms.base.SerializableModel;
import com.renlenix.desktop.comms.buffers.JsonBuffer;
import com.renlenix.desktop.comms.generated.events.ContactRequestNotification;
import com.renlenix.desktop.comms.generated.events.ContactUnrequestNotification;
import com.renlenix.desktop.comms.generated.events.GetCompanySettingsResponse;
import com.renlenix.desktop.comms.generated.events.GetMessagesSince;
import com.renlenix.desktop.comms.generated.events.GetMessagesSinceResponse;
import com.renlenix.desktop.comms.generated.events.GroupMessageData;
import com.renlenix.desktop.comms.generated.events.GroupSpotInvitation;
import com.renlenix.desktop.comms.generated.events.NewsFeedNotification2;
import com.renlenix.desktop.comms.generated.events.SetUserSettingsCommand;
import com.renlenix.desktop.comms.generated.events.UnicastMessageData;
import com.renlenix.desktop.comms.generated.events.UpdatePasswordResponse;
import com.renlenix.desktop.comms.generated.events.UserSettingsResponse;
import com.renlenix.desktop.comms.generated.structs.CommentRecord;
import com.renlenix.desktop.comms.generated.structs.CredentialUrl;
import com.renlenix.desktop.comms.generated.structs.GeneralSetting;
import com.renlenix.desktop.comms.generated.structs.Notification2;
import com.renlenix.desktop.comms.generated.structs.CompanyTagsResponse;
import com.renlenix.desktop.comms.generated.structs.UserProfile;
import com.renlenix.desktop.comms.protocol.HostEndpoint;
import com.renlenix.desktop.comms.protocol.ServerConfig;
import com.renlenix.desktop.comms.v2API.ApiBufferEvent;
import com.renlenix.desktop.comms.v2API.ApiEvent;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiCompat;
import com.renlenix.desktop.comms.v2API.generated.events.ActivateChannelErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.CallUpdateStatusOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.CallUpdateStatusRequest;
import com.renlenix.desktop.comms.v2API.generated.events.ChatOpenedNotification;
import com.renlenix.desktop.comms.v2API.generated.events.ContactMessageNotification;
import com.renlenix.desktop.comms.v2API.generated.events.GetUsersLocationRequest;
import com.renlenix.desktop.comms.v2API.generated.events.GetAuthTokenErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.GetAuthTokenOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.GetAuthTokenRedirectDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.GetCompanyTagsOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.GetSettingsOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.GroupMessageNotification;
import com.renlenix.desktop.comms.v2API.generated.events.MarkChatAsOpenOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.MarkChatAsOpenRequest;
import com.renlenix.desktop.comms.v2API.generated.events.MarkMessageAsRequest;
import com.renlenix.desktop.comms.v2API.generated.events.MeetACKRingOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.MeetAnswerCall;
import com.renlenix.desktop.comms.v2API.generated.events.MeetAnswerNotification;
import com.renlenix.desktop.comms.v2API.generated.events.MeetHangUpCallRequest;
import com.renlenix.desktop.comms.v2API.generated.events.MeetHangUpNotification;
import com.renlenix.desktop.comms.v2API.generated.events.PhoneAbortedNotification;
import com.renlenix.desktop.comms.v2API.generated.events.PhoneAcceptedNotification;
import com.renlenix.desktop.comms.v2API.generated.events.PhoneBusyNotification;
import com.renlenix.desktop.comms.v2API.generated.events.PhoneRejectedNotification;
import com.renlenix.desktop.comms.v2API.generated.events.ReadMessagesRequest;
import com.renlenix.desktop.comms.v2API.generated.events.ReportUserLocationErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.ReportUserLocationOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.SendMessage;
import com.renlenix.desktop.comms.v2API.generated.events.UpdatePasswordOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.UpdateUserSettingsNotificationEvent;
import com.renlenix.desktop.service.CommsService;
import com.renlenix.desktop.service.MessagingService;
import com.renlenix.desktop.statemachine.StateMachineEvents;
import com.renlenix.utils.DebugCommands;
import com.renlenix.utils.FileUtils;
import com.renlenix.desktop.utils.HashUtils;
import com.renlenix.utils.JsonUtils;
import com.renlenix.utils.LocationTracker;
import com.renlenix.utils.Logger2;
import com.renlenix.utils.TaskProgressData;
import com.renlenix.utils.UserSettings;
import com.renlenix.utils.location.LocationReporter;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * The instance is both the ServiceCore that other threads call and the Runnable body of its own
 * event thread, which startEventQueue creates with this as target; the handlers below run on that
 * thread unless noted.
 */
public class CoreConnectionService implements Runnable, ServiceCore {

  ////////////////////////////////////////////////////////////////////////////////////////////////////////
  //region Constants
  ///////////////////////////////////////////////////////////////////////////////////////////////////////
    private static final String startedPrefKey = "IsStarted";   // bool
    /**
     * Preference key that holds the wall-clock time in milliseconds at which the DatabaseClean
     * alarm last ran; processAlarm writes it just before the maintenance task runs.
     */
    private static final String dbCleanKey = "serviceDatabaseClean";    // long
  //endregion


  ////////////////////////////////////////////////////////////////////////////////////////////////////////
  // region Variables
  ///////////////////////////////////////////////////////////////////////////////////////////////////////
    private final Context context;
    /**
     * Transport client: every login, logout, send, progress report and seen-mark goes through it.
     */
    private final ServiceClient connectionHandler;
    /**
     * Holds the persisted "started" flag used to spot a run that ended without stop, plus the last
     * database clean time.
     */
    private final SharedPreferences preferences;
    /**
     * Built from the context in the constructor. Alarm firings come back as AlarmEventMessage
     * events and are handled in processAlarm.
     */
    private final AlarmScheduler alarms;
    /**
     * Receives user and company settings from server responses; the constructor also sets it as
     * the data store's event listener.
     */
    private final UserSettings sessionPrefs;
    /**
     * Unbounded queue. dispatchRequest is the producer and run is the only consumer, so events are
     * handled strictly one at a time in arrival order.
     */
    private final LinkedBlockingQueue<BaseEvent> eventQueue;
    /**
     * Every UI-facing notification goes through this handler; the constructor uses it at once to
     * report Offline.
     */
    private final NotificationHandler uiNotifier;
    /**
     * Tracks requests in flight and conversations with a pending GetMessagesSince.
     * processDisconnect clears it on every real disconnect.
     */
    private final RequestErrorHandler pendingEvents;

    /**
     * Static, yet assigned by each constructor call, so every instance sees the store passed to
     * the most recently built one.
     */
    private static ChatDataStore database;

    /**
     * accountId and sessionToken are assigned only in processActivity, from the first two values
     * the login event passes; before the first login they are null.
     */
    private String accountId;
    private String sessionToken;

    /**
     * Only Online and Disconnected are ever assigned here, through setState; the constructor
     * starts in Disconnected.
     */
    private ConnectionState state;
    /**
     * processActivity replaces this object with the stored credentials, while loadCredentials
     * copies the stored fields into whichever object is current.
     */
    private Credentials credentials = new Credentials();
    /**
     * Error data from the last ActivateChannelErrorDefaultR. The two-factor branches read its
     * payload and pass it to the UI as the challenge.
     */
    private ErrorResponse twoFactorChallenge;
    /**
     * Id of the call this device is ringing for. While it is non-null and an observer is
     * connected, shouldStayConnected holds. Each place that sets or clears it recomputes the
     * background-disconnection alarm.
     */
    private String ringingCallId;

    /**
     * Passed to processLostMessages; true only for the first processActivity since this object was
     * built.
     */
    private boolean firstActivity = true;
    /**
     * Created and cleared only under threadLock, so concurrent start/stop pairs cannot create two
     * consumer threads.
     */
    private Thread eventThread;
    private final Object threadLock = new Object();

    /**
     * In-memory guard for start and stop; the persisted counterpart is written by setStarted.
     */
    private boolean started = false;

    /**
     * Cleared whenever a response is processed. The EventResponseTimeout alarm disconnects only
     * while it is true.
     */
    private boolean responseWaiting = false;
    /**
     * True from the end of processActivity until the next disconnect. While false, incoming
     * message notifications are flagged not to update their conversation date.
     */
    private boolean activityProcessed = false;
    /**
     * Set by the observer connect and disconnect messages. Together with uiWantsToStayConnected
     * and ringingCallId it feeds shouldStayConnected.
     */
    private boolean observerConnected = false;
    /**
     * Mirrors the latest pause/resume message: true after a resume, false after a pause.
     */
    private boolean uiWantsToStayConnected = false;
    /**
     * Keys are topic hashes, values are digests
     */
    private final Map<String, String> storedDigests = new ConcurrentHashMap<>();
    /**
     * Taken from the forced flag of each DisconnectMessage. While true, login returns at once;
     * only processReset clears it.
     */
    private boolean connectLocked = false;

    /**
     * Written from the parallel stream in updateDigests, hence atomic. It tells that method
     * whether any merge changed a digest, so the map is saved once at the end.
     */
    private AtomicBoolean hasChanges = new AtomicBoolean(false);
  // endregion


  ////////////////////////////////////////////////////////////////////////////////////////////////////////
  // region Static Variables
  ///////////////////////////////////////////////////////////////////////////////////////////////////////
    public static boolean twoFactorPending;
  //endregion


  ////////////////////////////////////////////////////////////////////////////////////////////////////////
  // region Public Functions
  ///////////////////////////////////////////////////////////////////////////////////////////////////////

  @Override
  public synchronized void dispatchRequest(final BaseEvent event) {
    // The method is synchronized, so concurrent producers enqueue one after another. Any exception
    // is logged and the event is dropped, with nothing returned to the caller.
    try {
      Logger2.debug("Queue event " + event.getEventName());
      // putUninterruptibly keeps retrying the put if the caller's thread is interrupted and
      // restores the interrupt flag afterwards; on this unbounded queue the put does not wait for
      // space.
      Uninterruptibles.putUninterruptibly(eventQueue, event);
    } catch (final Exception e) {
      Logger2.error("Unexpected Exception, msg: " + e.getLocalizedMessage());
      e.printStackTrace();
    }
  }

    /**
     * Bypasses the event queue and calls the transport directly on the caller's thread; nothing is
     * sent when there is no handler.
     */
    @Override
    public void markMessageSeen(String messageId) {
        if (connectionHandler != null) {
            connectionHandler.markMessageSeen(messageId);
        }
    }

    /**
     * Stores the pair in the data store and tells the UI; changeSession is not read. The
     * constructor and processObserverDisconnected pass empty strings to blank the session.
     */
    @Override
    public void setSession(String accountId, String token, boolean changeSession) {
        database.setSession(accountId, token);
        uiNotifier.onSessionChanged(accountId, token);
    }

    /**
     * Reads the message-id column from each row and marks each id separately; rows without that
     * column are skipped, and a null array does nothing.
     */
    @Override
    public void markMessagesSeen(ContentValues[] contentValues) {
        if (contentValues == null)
            return;

        for (ContentValues cv : contentValues) {
            final String messageId = cv.getAsString("tbRenleNixConversationMsgsMessageId");
            if (messageId != null) {
                markMessageSeen(messageId);
            }
        }
    }

    /**
     * Chooses a window from the newest stored news feed timestamp. With an empty store (timestamp
     * 0) it fetches backwards from now: limit 0 becomes 100. With a stored timestamp it fetches
     * forwards, and limit 0 means no request and a result of -1. processActivity relies on this:
     * under API1 it passes 0, so a fetch happens only while the store is empty.
     */
    @Override
    public long fetchNewsFeed(int limit) {
        int count;
        long from;
        long latestTimestamp = database.getDatabase().getLastNewsfeedTimestamp();
        String sortOrder;

        if (latestTimestamp == 0) {
            // Nothing stored yet, fetch backwards from now
            from = System.currentTimeMillis();
            sortOrder = "BACK";
            if (limit != 0) {
                count = limit;
            } else {
                count = 100;

            }
        } else {
            if (limit == 0) {
                return -1;
            }
            // Starting one millisecond after the newest item keeps that item out of the reply;
            // stored 5000 with limit 20 asks for 20 items forwards from 5001.
            from = latestTimestamp + 1;
            sortOrder = "FWD";
            count = limit;
        }

        // Returns the bridge's result unchanged; only the stored-timestamp, zero-limit case
        // returns -1 without a request.
        return LegacyApiBridge.getInstance().getFeeds(count, String.valueOf(from), sortOrder);
    }

    /**
     * Stores the version, then rebuilds the API clients, brand data and server configuration and
     * empties the server cache, so later requests use the new version. clearAccount calls this
     * with -1.
     */
    @Override
    public void setServerApiVersion(int apiVersion) {
        AppSettings.setServerApiVersion(apiVersion);

        RenleNixApplication.resetClients();

        AppBrand.initialize();
        DebugCommands.resetServerConfig();
        DebugCommands.clearServerCache();

        uiNotifier.notifyEventWithText(EventCodes.EventType.ServiceAddressChanged, null, -1);
    }

    /**
     * Only asks the UI side to update the push token; credentials.deviceToken is not changed here.
     */
    @Override
    public void registerPushToken(String deviceToken) {
        if (uiNotifier != null) {
            uiNotifier.updateToken(deviceToken, null);
        }
    }

    /**
     * Digests are stored as decimal strings of longs. A missing topic gives -1, and a stored value
     * that is not a number also gives -1 after the exception is printed; "1700" gives 1700.
     */
    @Override
    public long getStoredDigest(final String topic) {
        if (!storedDigests.containsKey(topic)) {
            return -1;
        }
        try {
            return Long.parseLong(storedDigests.get(topic));
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
            return -1;
        }
    }

    /**
     * Reads the status from the API2 service or the legacy service, depending on the bridge's
     * current API.
     */
    @Override
    public synchronized int getBackendState() {
        if (LegacyApiBridge.isApi2()) {
            return CommsService.getStatus();
        } else {
            return MessagingService.getStatus();
        }
    }

    /**
   * Entry point of the event queue thread.
   */
  @Override
  public void run() {
    // The loop ends when the thread is interrupted while waiting for the next event.
    // An exception from one event is logged, and the next event is still taken.
    for ( ; ; ) {
      final BaseEvent event;
      try {
        // take blocks while the queue is empty; stopEventQueue's interrupt arrives here and ends
        // the thread.
        event = eventQueue.take();
      } catch (final InterruptedException ie) {
        return;
      }
      // Because this thread is the only consumer, no two events are processed at the same time,
      // and handlers can change fields without locking against each other.
      try {
        // Process event:
        processEvent(event);
      } catch (final Exception e) {
        Logger2.error("Unhandled exception! msg: " + e.getLocalizedMessage() + ", processing event: " + event.getEventName());
        e.printStackTrace();
      }
    }
  }

  /**
   * Service main entry point
   */
  @Override
  public synchronized void start() {
    // A second start without a stop in between does nothing, so the recovery and alarm steps below
    // run once per start.
    if (started) return;

    started = true;

    // The persisted flag is still true only if the last run never reached stop's
    // setStarted(false). Retries are cancelled and a disconnect runs before the flag is written
    // again.
    if (wasStarted()) {
      // The service did not stop gracefully
      Logger2.warn("Service did not clean gracefully");

      alarms.cancelRetries();
      disconnect(false);
    }
    // Written before the queue thread starts, so a crash from here on is detected by the next
    // start.
    setStarted(true);

    // Start event queue:
    startEventQueue();

    // Check current assets:
    int status = database.getDatabase().getStatus();
    // The status is read before the credential check, but the switch below uses it only when
    // credentials load.
    Logger2.debug("Current database status: " + status);

    // Without an email and either a password hash or an auth token, start ends here. The queue
    // thread keeps running, so later queued messages are still handled.
    if (!loadCredentials()) {
      Logger2.debug("User credentials not ready or previous error detected!");
      return;
    }

    // The stored profile status picks a follow-up: 2 queues a LinkAccountMessage for the event
    // thread; 4 and 7 clear the in-memory email, which stops later reconnects; 6 starts the
    // DatabaseClean and Reconnect alarms; 8 clears the email and reports ClientTooOld; any other
    // value does nothing.
    switch (status) {
      case 2:
        dispatchRequest(new LinkAccountMessage());
        break;
      case 4:
      case 7:
        clearUserEmail();
        break;
      case 6:
        alarms.startAlarm(AlarmScheduler.AlarmType.DatabaseClean);
        alarms.startAlarm(AlarmScheduler.AlarmType.Reconnect);
        break;
      case 8:
        clearUserEmail();

        uiNotifier.notifyEventWithText(EventCodes.EventType.ClientTooOld, null, -1);
        break;
      default:
        break;
    }
  }

  /**
   * Does nothing unless start ran. Clearing the flag first lets a later start run its full
   * sequence again.
   */
  @Override
  public synchronized void stop() {
    // Ensure that the service has started:
    if (!started) return;

    // The queue thread is stopped before disconnecting. The disconnect runs on the calling thread
    // and does not go through the queue.
    started = false;
    Logger2.debug("Canceling alarms and disconnecting");

    // stopEventQueue waits up to 500 ms for the thread to exit, so events still queued are not
    // processed.
    stopEventQueue();
    disconnect(false);
    // Cleared last, so a crash during the disconnect leaves the flag set and the next start
    // repeats the recovery.
    setStarted(false);
  }

  @Override
  public String getSessionToken() {
    return sessionToken;
  }

  @Override
  public RequestErrorHandler getPendingEvents() {
    return pendingEvents;
  }

  @Override
  public Credentials getCredentials() {
    return credentials;
  }

  @Override
  public boolean isOnline() {
    // Online is the only state counted as online; every other state reads as offline.
    return state == ConnectionState.Online;
  }

  /**
   * Returns the static store that all instances share.
   */
  @Override
  public ChatDataStore getDatabaseSession() {
    return database;
  }

  @Override
  public boolean storeDigest(String topic, String digest) {
    // This public form saves the whole digest map to AppSettings at once, unlike the batch merge
    // in updateDigests, which saves once at the end.
    return storeDigest(topic, digest, true);
  }

  @Override
  public int getConnectionStatus() {
    // Reports 2 when Online and 3 for any other state.
    return (state == ConnectionState.Online) ? 2 : 3;
  }

  @Override
  public String getAccountId() {
    return accountId;
  }
  //endregion


  ////////////////////////////////////////////////////////////////////////////////////////////////////////
  // region Private Functions
  ///////////////////////////////////////////////////////////////////////////////////////////////////////

  private void processDisconnect(DisconnectMessage msg) {
    // The message's reconnect flag is read as networkDown. When it is true, the Reconnect alarm
    // below is skipped and only the brand-specific inexact reconnect can be scheduled.
    final boolean networkDown = msg.getReconnect();
    // Updated even when already disconnected, so a forced disconnect always locks out login until
    // processReset.
    connectLocked = msg.getForced();

    Logger2.debug("processDisconnect: networkDown: " + networkDown);

    // A second disconnect while Disconnected changes nothing else, so the UI gets one Offline per
    // actual drop and pending requests are cleared once.
    switch (state) {
      case Disconnected:
        break; // OK (disconnect already done)

      default:
        // The state changes before the transport logout, so code reached from here already sees
        // Disconnected.
        setState(ConnectionState.Disconnected);
        // Notify connection handler:
        connectionHandler.logoutPreservingRedirect(true);

        // Reset all pending events:
        pendingEvents.clearPendingMessages();
        // Messages that arrive before the next processActivity are flagged not to move
        // conversation dates.
        activityProcessed = false;

        // Retries are cancelled before a new Reconnect alarm may be started below, so the fresh
        // alarm is not cancelled with them.
        alarms.cancelRetries();

        uiNotifier.notifyEventWithText(EventCodes.EventType.Offline, null, -1);
        Logger2.debug("[#3452] disconnected");

        // A Reconnect needs three things: a drop not caused by the network, a known email, and
        // either shouldStayConnected or an active BackgroundDisconnection alarm. logout clears the
        // email before disconnecting, so a logout never schedules one here.
        if (!networkDown && !TextUtils.isEmpty(credentials.userEmail)) {
            if (shouldStayConnected() || alarms.isAlarmActive(AlarmScheduler.AlarmType.BackgroundDisconnection)) {
                alarms.startAlarm(AlarmScheduler.AlarmType.Reconnect);
            }
        }
        // Under this brand check an inexact reconnection is also scheduled whenever an email is
        // known, whether or not the network is down.
        if (AppBrand.isIxnolinMe() && !TextUtils.isEmpty(credentials.userEmail)) {
            alarms.startAlarm(AlarmScheduler.AlarmType.InexactReConnection);
        }
        break;
    }
  }

    private void processEvent(final BaseEvent event) {
        Logger2.debug("processEvent - Current state: " + state + ", event: " + event.getEventName());

        // The type code picks a branch. After the branch returns normally the event also goes to
        // the database, the forwarding filter and the UI below, whichever branch ran.
        final int eventType = event.getEventType();
        int updateRows = 0;

        switch (eventType) {
            case StateMachineEvents.DISCONNECTED:
                disconnect(false);
                break;
            // Logged in event is received:
            case StateMachineEvents.LOGGED_IN:
                // The login event is applied before being forwarded, so the UI receives it after
                // the state has gone Online.
                processLoggedIn((StateMachineEvents.LoggedInEvent) event);
                uiNotifier.forwardEvent(event);
                break;
            case StateMachineEvents.UPLOAD_PROGRESS:
                processUploadProgress((StateMachineEvents.UploadProgressEvent) event);
                break;

            // Too old clients
            case StateMachineEvents.OLD_VERSION:
                disconnect(false);
                uiNotifier.notifyEventWithText(EventCodes.EventType.ClientTooOld, null, -1);
                break;

            // Get auth token redirect event
            case 536936844:
                // The redirect reply's data is stored through AppBrand, then registration is
                // repeated with the company, names, email and EMM token of the request that was
                // redirected.
                GetAuthTokenRedirectDefaultR getAuthTokenRedirectDefaultR = (GetAuthTokenRedirectDefaultR) event;
                AppBrand.updateItem(getAuthTokenRedirectDefaultR.getData(), 1);
                connectionHandler.register(
                        getAuthTokenRedirectDefaultR.getRequest().getCompany(),
                        getAuthTokenRedirectDefaultR.getRequest().getEmail(),
                        getAuthTokenRedirectDefaultR.getRequest().getName(),
                        getAuthTokenRedirectDefaultR.getRequest().getLastName(),
                        getAuthTokenRedirectDefaultR.getRequest().getEmmToken()
                );
                break;

            case 553648173:
                // Starts a location report if the location permissions checked in reportLocation
                // are granted.
                reportLocation(Boolean.FALSE);
                break;

            // Invalid phone
            case StateMachineEvents.INVALID_ACTIVATION_CODE:
                // Each of these rejection branches calls logout before notifying, so account data,
                // the email and the connection are already gone when the UI reacts, and no
                // reconnect is scheduled.
                logout();
                uiNotifier.notifyEventWithText(EventCodes.EventType.InvalidActivationCode, null, -1);
                break;

            // Account disabled
            case StateMachineEvents.COMPANY_DISABLED:
                logout();
                uiNotifier.notifyEventWithText(EventCodes.EventType.AccountDisabled, null, -1);
                break;

            // Domain not white listed
            case StateMachineEvents.DOMAIN_DISABLED:
                logout();
                uiNotifier.notifyEventWithText(EventCodes.EventType.DomainNotWhitelisted, null, -1);
                break;

            // Account need activation
            case StateMachineEvents.REGISTRATION_REQUIRED:
                connectionHandler.logoutPreservingRedirect(true);
                // Unlike logout, account data is kept: only the email is cleared and the profile
                // status set to 7. With the email empty, the disconnect below schedules no
                // Reconnect.
                clearUserEmail();

                database.getDatabase().setProfileStatus(7);

                disconnect(false);

                uiNotifier.notifyEventWithText(EventCodes.EventType.AccountNeedActivation, null, -1);
                break;

            // User Blocked
            case StateMachineEvents.USER_BLOCKED:
                // Reason 1 is reported as AccountBlockedDueToMaxAttempts; any other reason as
                // UserBlocked.
                final StateMachineEvents.UserBlockedEvent ube = (StateMachineEvents.UserBlockedEvent) event;
                logout();

                if (ube.getReason() == 1) {
                    uiNotifier.notifyEventWithText(EventCodes.EventType.AccountBlockedDueToMaxAttempts, null, -1);
                } else {
                    uiNotifier.notifyEventWithText(EventCodes.EventType.UserBlocked, null, -1);
                }
                break;

            // Wrong username & password
            case StateMachineEvents.WRONG_USERNAME_PASSWORD:
                // Logs out and reports the failure, with attempt counts when the event type allows
                // it.
                processWrongCredentials((StateMachineEvents.WrongUsernamePasswordEvent) event);
                break;

            case StateMachineEvents.DEVICE_BANNED:
                logout();
                uiNotifier.notifyEventWithText(EventCodes.EventType.DeviceBaned, null, -1);
                break;

            // Backend is under maintenance
            case StateMachineEvents.SERVICE_UNDER_MAINTENANCE:
                // Credentials are kept, so processDisconnect may still schedule a Reconnect under
                // its usual rules.
                disconnect(false);
                uiNotifier.notifyEventWithText(EventCodes.EventType.ServiceUnderMaintenance, null, -1);
                break;

            case 1048594:
                // Type 1048594 gets the same logout as the other rejections and is reported to the
                // UI as InvalidLicense.
                logout();
                uiNotifier.notifyEventWithText(EventCodes.EventType.InvalidLicense, null, -1);
                break;

            case StateMachineEvents.STARTED_ENCRYPTION_KEY_CALCULATION:
                // Both key-calculation markers only pass a notice to the UI; the connection is not
                // touched.
                uiNotifier.notifyEventWithText(EventCodes.EventType.CalculatingPBDK, null, -1);
                break;

            case StateMachineEvents.FINISHED_ENCRYPTION_KEY_CALCULATION:
                uiNotifier.notifyEventWithText(EventCodes.EventType.FinishedCalculatingPBDK, null, -1);
                break;

            // Channel limit reached
            case StateMachineEvents.CHANNEL_LIMIT_REACHED:
                logout();
                uiNotifier.notifyEventWithText(EventCodes.EventType.ChannelLimitReached, null, -1);
                break;

            case StateMachineEvents.REMOTE_WIPE:
                logout();
                // The first argument is the event type as a string, so the UI can tell which
                // reason produced the generic logout error.
                uiNotifier.notifyEvent(EventCodes.EventType.GenericLogoutError, -1, new ArrayList<String>() {{
                    add(String.valueOf(eventType));
                }});
                break;

            case StateMachineEvents.SERVICE_REDIRECT_DATA:
                if (AppBrand.isIxnolinMe()) {
                    // Redirect data is applied only under this brand check; otherwise the event
                    // just goes on to the database and UI steps below.
                    processServiceRedirectData((StateMachineEvents.ServiceRedirectDataEvent) event);
                }
                break;
            case StateMachineEvents.SERVICE_REDIRECTED:
                if (AppBrand.isIxnolinMe()) {
                    processServiceRedirected((StateMachineEvents.ServiceRedirectedEvent) event);
                }
                break;
            case StateMachineEvents.API_VERSION_SWITCH:
                // Only a switch to API2 is acted on. The token is cleared in both the database and
                // memory, version 1 is stored, the UI is told and a login starts at once.
                if (((StateMachineEvents.ApiVersionSwitchEvent) event).isUseApi2()) {
                    // Clear token. On API2 we do not use token. so it should be empty
                    database.getDatabase().setSessionToken("");
                    credentials.connectionToken = "";

                    // The same value processLoggedIn stores when the login event reports
                    // isLoggedIn.
                    AppSettings.setServerApiVersion(1);

                    uiNotifier.notifyEventWithText(EventCodes.EventType.ChangedApiVersion, null, -1);
                    // login may still return early when connectLocked is set or no email is known.
                    login();
                }
                break;

            case StateMachineEvents.MORON_REDIRECTION:
                // Logs out and passes the event payload to the UI as the single argument.
                processMoronRedirection((StateMachineEvents.MoronRedirectionEvent) event);
                break;

            case StateMachineEvents.INVALID_CHANNEL_TYPE:
                logout();
                final StateMachineEvents.InvalidChannelTypeEvent itb = (StateMachineEvents.InvalidChannelTypeEvent) event;
                uiNotifier.notifyEvent(EventCodes.EventType.GenericLogoutError, -1, new ArrayList<String>() {{
                    add(String.valueOf(eventType));
                    // The argument list carries the event type and then the channel type when
                    // present, for example [type] alone when the channel type is null.
                    if (itb.getChannelType() != null) {
                        add(itb.getChannelType());
                    }
                }});
                break;

            case StateMachineEvents.CHANNEL_BLOCKED_FOR_LACK_OF_USE:
                logout();
                final StateMachineEvents.ChannelBlockedEvent cbe = (StateMachineEvents.ChannelBlockedEvent) event;
                uiNotifier.notifyEvent(EventCodes.EventType.GenericLogoutError, -1, new ArrayList<String>() {{
                    add(String.valueOf(eventType));
                    // The blocked-days value is appended only when the event has one.
                    if (cbe.getDays() != null) {
                        add(cbe.getDays());
                    }
                }});
                break;

            case StateMachineEvents.PHONE_VALIDATION_MANDATORY:
                // With profile status 6 only the connection drops. Otherwise the transport logs
                // out, the email is cleared and status 7 is stored before the disconnect, so no
                // reconnect follows.
                if (database.getDatabase().getStatus() == 6) {
                    // The database is being set up, so only disconnect
                    disconnect(false);
                } else {
                    connectionHandler.logoutPreservingRedirect(true);
                    clearUserEmail();
                    database.getDatabase().setProfileStatus(7);
                    disconnect(false);
                }

                final StateMachineEvents.PhoneValidationMandatoryEvent pvm =
                        (StateMachineEvents.PhoneValidationMandatoryEvent) event;

                // The UI gets the API key and the phone prefix whitelist as JSON when the event
                // has a payload, otherwise an empty list.
                uiNotifier.notifyEvent(EventCodes.EventType.PhoneValidationMandatory, -1, new ArrayList<String>() {{
                    ApiConfig apiConfig = pvm.getPayload();
                    if (apiConfig != null) {
                        add(apiConfig.getApiKey());
                        add(JsonUtils.integersToJson(apiConfig.getPhonePrefixWhitelist()));
                    }
                }});
                break;

            case StateMachineEvents.TWO_FACTOR_AUTH_CODE_SENT: {
                // When isSyncStateSix holds, the account is kept and twoFactorPending is set so
                // the UI can ask for the code; otherwise a full logout runs.
                if (database.getDatabase().isSyncStateSix()) {
                    disconnect(false);
                    twoFactorPending = true;
                } else {
                    logout();
                }

                AppSettings.setServerMessages(null);

                // The challenge comes from the last ActivateChannelErrorDefaultR stored by
                // processReceivedEvent.
                final String challenge = twoFactorChallenge.getPayload();

                uiNotifier.notifyEvent(EventCodes.EventType.TwoFactorAuthCodeSent, -1,
                        new ArrayList<String>() {{
                            add(String.valueOf(eventType));
                            add(challenge);
                        }});
                break;
            }

            case StateMachineEvents.INVALID_TWO_FACTOR_AUTH_CODE: {
                if (database.getDatabase().isSyncStateSix()) {
                    disconnect(false);
                    // A wrong code clears the pending flag on the keep-account path; here the UI
                    // gets only the challenge, without the event type.
                    twoFactorPending = false;
                } else {
                    logout();
                }

                AppSettings.setServerMessages(null);

                final String challenge = twoFactorChallenge.getPayload();

                uiNotifier.notifyEvent(EventCodes.EventType.TwoFactorAuthCodeInvalid, -1,
                        new ArrayList<String>() {{
                            add(challenge);
                        }});
                break;
            }

            // Failed request
            case 301989893:
                // Failed events with a request go to the API2 or legacy handler by event class;
                // any other failed event is only logged.
                if (event instanceof EventWithRequest) {
                    if (isApiEvent(event)) {
                        processFailedEventV2((EventWithRequest) event);
                    } else {
                        processFailedEventV1((EventWithRequest) event);
                    }
                } else {
                    Logger2.warn("Unhandled fail event " + event.getEventName());
                }
                break;

            case 352321543:
                // The types in this block are the app.comms.messages classes queued from outside;
                // each is cast to its message class and handed to its handler.
                processNewToken(((NewTokenMessage) event).getToken());
                break;
            case 352321544:
                processAlarm(((AlarmEventMessage) event).getAlarmEvent());
                break;
            case 352321541:
                processConnectivityChanged((ConnectivityChangedMessage) event);
                break;
            case 352321545:
                processTaskProgress(((TaskProgressMessage) event).getProgress());
                break;
            case 352321546:
                // Asks for the pending count when Online, otherwise puts the transport in
                // background mode.
                refreshPendingEvents();
                break;
            case 352321551:
                processRequestEvent(((RequestEventMessage) event).getRequestEvent());
                break;
            case 352321549:
                processObserverConnected();
                break;
            case 352321550:
                processObserverDisconnected();
                break;
            case 352321547:
                processActivityResumed(event);
                break;
            case 352321548:
                processActivityPaused((ActivityPausedMessage) event);
                break;
            case 352321555:
                processStart();
                break;
            case 352321554:
                // Type 352321554 runs the same full logout as the server rejections, with no UI
                // notice from this branch.
                logout();
                break;
            case 352321556:
                processReset();
                break;
            case 352321553:
                processDisconnect((DisconnectMessage) event);
                break;

            case 536871109:
                // Location report replies are only logged; no state changes.
                final ReportUserLocationOkDefaultR reportUserLocationOkDefaultR = (ReportUserLocationOkDefaultR) event;
                Logger2.debug("Location service " + "Latitude: " +
                        reportUserLocationOkDefaultR.getRequest().getLatitude() +
                        " Longitude: " +
                        reportUserLocationOkDefaultR.getRequest().getLongitude());
                break;
            case 536871110:
                final ReportUserLocationErrorDefaultR reportUserLocationErrorDefaultR = (ReportUserLocationErrorDefaultR) event;
                Logger2.debug("Location service " + "ERROR Message: " +
                        reportUserLocationErrorDefaultR.getData().getMessage() +
                        " Payload: " +
                        reportUserLocationErrorDefaultR.getData().getPayload());
                break;
            case 536871307:
                // A received auth token starts the Reconnect alarm, so a new login follows when it
                // fires.
                Logger2.debug("auth token received");
                alarms.startAlarm(AlarmScheduler.AlarmType.Reconnect);
                break;
            case 536871308:
                final GetAuthTokenErrorDefaultR getAuthTokenErrorDefaultR = (GetAuthTokenErrorDefaultR) event;
                Logger2.debug("Failed to get auth token: " + getAuthTokenErrorDefaultR.getData().getMessage());
                // The UI gets a generic Error with code 536871306 and no arguments.
                uiNotifier.notifyEvent(EventCodes.EventType.Error, 536871306, null);
                break;
            default:
                // Events that match no case are handled only when they are ClientEvent or
                // FlaggedEvent; anything else is logged but still stored and passed to the UI
                // below.
                if (event instanceof ClientEvent || event instanceof FlaggedEvent) {
                    processReceivedEvent(event);
                } else {
                    Logger2.debug("Unhandled in statemachine case");
                }
        }

        // Update the database:
        try {
            // A wrapped request is unwrapped, so the database records the request itself rather
            // than the wrapper message.
            BaseEvent storedEvent = event;
            if (event instanceof RequestEventMessage) {
                storedEvent = ((RequestEventMessage) event).getRequestEvent();
            }
            // API events are stored through handleEvent2 and leave updateRows at 0; legacy events
            // report a changed-row count, which later reaches onEventResult.
            if (isApiEvent(storedEvent)) {
                database.handleEvent2(storedEvent);
            } else {
                updateRows = database.handleEvent(storedEvent);
            }
        } catch (final Exception e) {
            Logger2.error("Exception updating dataBase!, msg: " + e.getLocalizedMessage() + ", " + updateRows);
            e.printStackTrace();
            // NOTE: we do not stop the processing if the database failed
        }

        // Forwarding is decided by EventFilter alone, separately from the onCommEvent and
        // onEventResult calls below.
        if (EventFilter.isForwarded(event)) {
            uiNotifier.forwardEvent(event);
        }

        // API and BasicEvent instances go to onCommEvent; the rest go to onEventResult with the
        // row count from the database step.
        if (isApiEvent(event) || isBasicEvent(event)) {
            uiNotifier.onCommEvent(event);
        } else {
            uiNotifier.onEventResult(event, updateRows);
        }
        Logger2.debug("processEvent: Final state: " + state);
    }

    private void processFailedEventV1(EventWithRequest event) {
        Logger2.debug("processFailedEventV1 - event: " + event.getEventName());

        if (event.getRequest() == null) {
            // We don't handle events without requests:
            return;
        }

        Logger2.debug("processFailedEventV1 - request event: " + event.getRequest().getEventName());

        // A failed GetMessagesSince passes its conversation to removePendingMessage, the same
        // call processReceivedEvent makes for its response.
        if (event.getRequest().getEventType() == 285212695) {
            pendingEvents.removePendingMessage(((GetMessagesSince) event.getRequest()).getSbCode());
        }

        // The pending-request tracker decides what the failure means; only its Disconnect result
        // is acted on here.
        final RequestErrorHandler.ResponseResult action = pendingEvents.handleResponse(event);
        Logger2.debug("action: " + action);
        switch (action) {
            case Disconnect:
                disconnect(false);
                break;

            default:
                break;
        }

        // The database is told about the failure whatever action was chosen, but not when the
        // event has no request.
        database.onEventReceived(event);
    }

    @SuppressWarnings({"ConstantConditions"})
    private void processFailedEventV2(EventWithRequest event) {
        Logger2.debug("event: " + event.getEventName());

        if (event.getRequest() == null) {
            return;
        }

        final int requestEventType = event.getRequest().getEventType();
        switch (requestEventType) {
            case 536870933: {
                // A failed send either becomes pending for the next login or, for any other error
                // code, is marked failed and reported.
                final SendMessage sendMessageEvent = (SendMessage) event.getRequest();

                Logger2.debug("[FAILED_MSG] errno: " + event.getErrno()
                        + ", descr: " + event.getDescription());

                // Error codes -1 and -2 (no connection) mark the message pending (status 2), which
                // the next login sends again; any other code marks it failed. The mark requests
                // below treat -1 and -2 the same way by queuing the request again.
                if ((event.getErrno() == -1) || (event.getErrno() == -2)) {
                    database.getDatabase().markMessagePending(sendMessageEvent.getUniqueId(), sendMessageEvent.getSbcode());
                } else {
                    // The message failed definitely
                    Long rowId = sendMessageEvent.getDatabaseId();
                    // A database id of -1 means the event has none, so the row id kept in the
                    // event's user info is tried instead. If both are missing, the message is left
                    // as it is and the UI is not told.
                    if (rowId == -1) {
                        rowId = (Long) sendMessageEvent.getUserInfoValue("rowId");
                    }

                    if (rowId != null) {
                        // The row is marked failed and its status set to -1, then the UI gets
                        // SendMessageFailed with the conversation code and the request type.
                        database.getDatabase().markMessageFailed(sendMessageEvent.getUniqueId(), rowId);
                        database.getDatabase().setMessageStatus(sendMessageEvent.getUniqueId(), -1);
                        final ArrayList<String> conversationId = new ArrayList<>();
                        conversationId.add(sendMessageEvent.getSbcode());
                        uiNotifier.notifyEvent(EventCodes.EventType.SendMessageFailed, requestEventType, conversationId);
                    }
                }
                break;
            }

            case 536871105: {
                final MarkChatAsOpenRequest markChatAsOpenRequest = (MarkChatAsOpenRequest) event.getRequest();
                // The stored pending copy is keyed by the hash kept in user info, or by the event
                // id when none was kept. A permanent failure deletes it; -1 or -2 saves the
                // request again.
                String hashId = (String) markChatAsOpenRequest.getUserInfoValue("eventHashId");
                if (hashId == null) {
                    hashId = markChatAsOpenRequest.getEventId();
                }
                if ((event.getErrno() == -1) || (event.getErrno() == -2)) {
                    database.saveV2Event(markChatAsOpenRequest);
                } else {
                    database.getDatabase().deletePendingEvent(markChatAsOpenRequest.getEventType(), hashId);
                }
                break;
            }

            case 536871001: {
                final MarkMessageAsRequest markMessageAsRequest = (MarkMessageAsRequest) event.getRequest();
                // Same handling as the open-chat mark, but the request is saved again through
                // saveEvent.
                String hashId = (String) markMessageAsRequest.getUserInfoValue("eventHashId");
                if (hashId == null) {
                    hashId = markMessageAsRequest.getEventId();
                }
                if ((event.getErrno() == -1) || (event.getErrno() == -2)) {
                    database.saveEvent(markMessageAsRequest);
                } else {
                    database.getDatabase().deletePendingEvent(markMessageAsRequest.getEventType(), hashId);
                }

                break;
            }
        }
    }

    /**
     * Needs loadable credentials. It drops any connection, stores profile status 2 and reschedules
     * Reconnect, so the next processActivity finds status 2 and finishes the link.
     */
    private void processStart() {
        if (!loadCredentials()) {
            Logger2.debug("User credentials not ready or previous error detected!");
            return;
        }

        disconnect(false);
        database.getDatabase().setProfileStatus(2);

        alarms.cancelRetries();
        alarms.rescheduleAlarm(AlarmScheduler.AlarmType.Reconnect);
    }

    /**
     * The order matters: host, server messages and two-factor flag are reset, and the channel
     * token is stored in memory and in the database, before processActivity reads them.
     */
    private void processLoggedIn(StateMachineEvents.LoggedInEvent event) {
        // Update the unified account API host:
        AppSettings.setAccountApiHost(ServerConfig.pickWebserverHost(),
                       ServerConfig.pickWebserverPort(),
                       ServerConfig.getWebserverProtocol());

        // Clear server messages:
        AppSettings.setServerMessages(null);

        twoFactorPending = false;

        // Only whether a notice exists is stored, not its text.
        AppSettings.setHasServerNotice(event.getServerNotice() != null);

        credentials.connectionToken = event.getChannelToken();
        database.getDatabase().setSessionToken(event.getChannelToken());

        // An isLoggedIn reply stores API version 1; any other reply stores 0.
        if (event.isLoggedIn()) {
            AppSettings.setServerApiVersion(1);
        } else {
            AppSettings.setServerApiVersion(0);
        }

        if (LegacyApiBridge.isApi2()) {
            // The digest map is loaded from AppSettings only when empty, at the first login or
            // after clearAccount, before the server's open times are merged in.
            if (storedDigests.isEmpty()) {
                loadDigests();
            }

            updateDigests(event.getChatsOpenTime());

            // Location service is on only for the exact string "ON"; the UI is told either way,
            // and a location report starts when the channel data asks for one.
            AppSettings.setLocationServiceEnabled("ON".equals(event.getLocationServiceMode()));
            uiNotifier.notifyEventWithText(EventCodes.EventType.LocationServiceChanged, null, -1);

            if (event.getChannelData() != null && event.getChannelData().isLocationRequest()) {
                reportLocation(Boolean.TRUE);
            }

            AppSettings.setConferenceEnabled(event.isChannelFlag());
        }

        // The arguments are positional and do not match the parameter names: the activation code
        // arrives as accountId, the encoded token as token, the current and last session dates as
        // protocolTimestamp and lastTimestamp, the cloud dirty flags as productName, the
        // unrestrict-downloads value as fileAccessMode and the channel region as badgeKey.
        processActivity(
                event.getActivationCode(),
                event.getEncodedTk(),
                event.getLastInvalidTokenDate(),
                event.getAgendaTimestamp(),
                event.getAgendaMode(),
                event.getDomains(),
                event.getCurrentSessionDate(),
                event.getLastSessionDate(),
                event.getOwnProfile(),
                event.getStorageAccessData(),
                event.getConversationsWithAvailableMessages(),
                event.getR1Notifications(),
                event.getR2NotificationDataList(),
                event.getNewsfeedNotifications(),
                event.getCloudDirtyFlags(),
                event.getUnrestrictFileDownloads(),
                event.getMaxUploadFileSizeMb(),
                event.getTheme(),
                event.getPinning(),
                event.getAuthToken(),
                event.getChannelRegion(),
                event.getChannelData(),
                event.getRedirectData()
        );
    }

    /**
     * Applies one login result in a fixed order, ending in the Online state. Most steps have their
     * own try/catch, so a failure in one step, such as the agenda or the storage URL, is logged
     * and the later steps still run.
     */
    private void processActivity(
      final String accountId,
      final String token,
      final String invalidValidTokenDate,
      final String agendaHash,
      final String agendaMode,
      final List<String> domains,
      final String protocolTimestamp,
      final String lastTimestamp,
      final UserProfile profile,
      final CredentialUrl credentialUrl,
      final List<CommentRecord> conversationComments,
      final List<SerializableModel> conversationMembers,
      final List<Notification2> newsFeedNotifications,
      final int protocolVersion,
      final String productName,
      final String fileAccessMode,

      final int maxUploadFileSize,
      final String theme,
      final String pinningMode,
      final String wbToken,
      final String badgeKey,
      final ChannelConfig channelConfig,
      final DatacenterRouting datacenterRouting
    ) {
        this.accountId = accountId;
        this.sessionToken = token;

        // The credentials object is replaced by the stored one before the token comparison below
        // reads its deviceToken and registration date.
        credentials = database.getCredentials();
        credentials.wbToken = wbToken;
        database.getDatabase().setAuthToken(wbToken);

        database.getDatabase().setSessionToken(token);

        // Check if we need a new device token
        if (!TextUtils.isEmpty(credentials.deviceToken)) {
            try {
                // A last-invalid date newer than the token's registration date asks the UI for a
                // new token; 2000 against 1500 triggers it. A missing or unparsable date is
                // ignored.
                long lastInvalidDate = Long.valueOf(invalidValidTokenDate);
                Logger2.debug("lastInvalidValidTokenDate: " + lastInvalidDate + ", m_tokenRegistrationDate: " + credentials.tokenRegistrationDate);
                if (lastInvalidDate > credentials.tokenRegistrationDate) {
                    Logger2.debug("required to get a new token");
                    uiNotifier.updateToken(credentials.deviceToken, null);
                }
            } catch (Exception e) {
            }
        }

        // Worked cases: server hash "120" against stored "100" refreshes; with no stored timestamp
        // the stored side counts as -1, so any non-negative server value refreshes; an empty
        // server hash always refreshes; a parse error leaves it false.
        boolean didAgendaRefresh = false;
        try {
            final String agendaTimestamp = database.getDatabase().getAgendaTimestamp();

            if (!TextUtils.isEmpty(agendaHash)) {
                // Only compare it when the update agenda hash is non empty
                long agendaHashValue = Long.parseLong(agendaHash);
                long agendaTimeStampValue = -1;

                // We might never have received a timestamp, avoid NPE
                if (agendaTimestamp != null) {
                    agendaTimeStampValue = Long.parseLong(agendaTimestamp);
                }

                Logger2.debug("serverAgendaTimestamp: " + agendaHashValue +
                        ", dbAgendaTimestamp: " + agendaTimeStampValue);

                // We need to update agenda if server agenda hash is newer than the DB agenda hash
                didAgendaRefresh = (agendaHashValue > agendaTimeStampValue);
            } else {
                didAgendaRefresh = true;
            }
        } catch (Exception e) {
            // In case of an exception the agenda is not refreshed
            e.printStackTrace();
        }

        final ChatDatabase db = database.getDatabase();
        // A changed agenda mode is stored and forces a refresh whatever the hash comparison gave.
        try {
            // No agenda mode received is treated as OWN agenda mode
            final String receivedAgendaMode = (agendaMode == null) ? "OWN" : agendaMode;

            Logger2.debug("Session agenda mode: " + receivedAgendaMode);

            // Compare server agenda mode and db agenda mode
            final RenleNixContract.Profile.ProfileAgendaMode oldAgendaMode = ChatDatabase.parseAgendaMode(db.getAgendaMode());
            final RenleNixContract.Profile.ProfileAgendaMode newAgendaMode = ChatDatabase.parseAgendaMode(receivedAgendaMode);
            Logger2.debug("storedAgendaMode: " + oldAgendaMode + ", receivedAgendaMode: " + newAgendaMode);

            if (oldAgendaMode != newAgendaMode) {
                // We got a different agenda mode than we had stored before
                db.setAgendaMode(receivedAgendaMode);
                // We always need to also refresh the agenda in this case
                didAgendaRefresh = true;
            }
        } catch (final Exception e) {
            // Continuing without updating the agenda mode is not ideal for the application
            // but we will not let this exception stop us from the bootstrapping process
            Logger2.debug("exception: " + e.getMessage());
        }

        // The agenda is refreshed only under API1, through updateAgenda(false).
        if (didAgendaRefresh && LegacyApiBridge.isApi1()) {
            Logger2.debug("refresh agenda needed");

            updateAgenda(false);
        }

        try {
            // Get the domains and ACL mode data
            final String oldDomains = db.getDomains().toString();
            final RenleNixContract.Profile.ProfileAclMode oldAclMode = db.getAclMode();
            Logger2.debug("Domains: " + (domains != null ? domains.toString() : "null"));
            Logger2.debug("DB Domains: " + oldDomains + ", ACL mode: " + oldAclMode);

            final RenleNixContract.Profile.ProfileAclMode aclMode;

            // Convert the received domains to an ACL mode and actual ACL
            if (domains == null || domains.size() == 0) {
                // No domains, or an empty list, stores an empty list and the unset ACL mode.
                aclMode = RenleNixContract.Profile.ProfileAclMode.ACLModeUnset;
                // We have no or an empty domains array. Set unset ACL mode.
                db.setDomains(new ArrayList<String>());
                db.setAclMode(aclMode);
            } else {
                // The first element is the mode keyword and the rest the list: ["ACL","a","b"]
                // stores mode ACL with [a, b], while a bare ["ACL"] leaves both stored values
                // unchanged.
                aclMode = ChatDatabase.parseAclMode(domains.get(0));
                switch (aclMode) {
                    case ACLModeACL:
                        // On ACL mode we also have an actual ACL, so store it
                        if (domains.size() > 1) {
                            // Exclude first element, it is the ACL keyword
                            db.setDomains(domains.subList(1, domains.size()));
                            db.setAclMode(aclMode);
                        }
                        break;
                    case ACLModeClosed:
                    case ACLModeOpen:
                    case ACLModeUnset:
                        db.setDomains(new ArrayList<String>());
                        db.setAclMode(aclMode);
                        break;
                    default:
                        break;
                }
            }

            // The UI is told only when the mode changed; a changed domain list under the same mode
            // sends no notice.
            if (oldAclMode != aclMode) {
                final EventCodes.EventType type = EventCodes.EventType.ACLSettingsChanged;
                Logger2.debug("sendNotification for " + type);

                uiNotifier.notifyEventWithText(type, null, -1);
            }
        } catch (final Exception e) {
            Logger2.debug("exception: " + e.getMessage());
        }

        if (protocolTimestamp != null) {
            // The last sync time is updated only when the server sent a current session date.
            database.getDatabase().updateLastSync(protocolTimestamp);
        }

        // Remembers that the own profile was already requested, so the API2 block below does not
        // ask a second time.
        boolean profileRequested = false;
        if (profile != null) {
            database.getDatabase().setFirstName(profile.getName());
            database.getDatabase().setLastName(profile.getLastName());
        } else {
            profileRequested = true;
            Logger2.info("Get own profile");
            // A UserSession built with null supplies the own user id for the request.
            UserSession userSession = new UserSession(null);
            LegacyApiBridge.getService().getProfile(
                    userSession.getUserId()
            );
        }

        database.getDatabase().setCredentialUrl(credentialUrl);

        // Move the storage URL onto the notify host when both share the same host
        try {
            // When the stored storage URL and the server URL share a host, the storage path is
            // moved onto the server URL. A slash is added only when neither side supplies one:
            // path /files after a server URL with no trailing slash gives that URL followed by
            // /files. Any parse error or missing storage data leaves the URL unchanged.
            URL originalStorageUrl = new URL(database.getDatabase().getStorageAccessData().getUrl());
            String originalHost = originalStorageUrl.getHost();
            String originalPath = originalStorageUrl.getPath();

            URL notifyHostUrl = new URL(ServerConfig.getServerUrl());
            String notifyHost = notifyHostUrl.getHost();

            if (originalHost != null && notifyHost != null &&
                    originalHost.equals(notifyHost)) {
                URL updatedUrl = new URL("" + notifyHostUrl +
                        ((notifyHostUrl.toString().endsWith("/") ||
                                originalPath.startsWith("/")) ?
                                "" :
                                "/") + originalPath);

                database.getDatabase().getStorageAccessData().setUrl(updatedUrl.toString());

                Logger2.debug("Set storage URL to: " + updatedUrl);
            }
        } catch (final MalformedURLException e) {
            e.printStackTrace();
        } catch (final Exception e) {
            e.printStackTrace();
        }

        Logger2.info("storageAccessData: " + database.getDatabase().getStorageAccessData());

        if (database.getDatabase().getStorageAccessData() != null) {
            try {
                // The storage data is kept as JSON too; a serialization error is printed and
                // skipped.
                database.getDatabase().setStorageAccessJson(database.getDatabase().getStorageAccessData().serialize(new JsonBuffer()));
            } catch (Exception e) {
               e.printStackTrace();
            }
        }

        // A missing current session date is passed as 0. The service itself is passed as the last
        // argument for callbacks.
        database.processLostMessages(
                conversationComments,
                conversationMembers,
                newsFeedNotifications,
                protocolTimestamp != null ? Long.valueOf(protocolTimestamp) : 0L,
                Long.valueOf(lastTimestamp),
                protocolVersion,
                productName,
                profile,
                uiNotifier,
                firstActivity,
                this
        );

        // we only signal with firstActivity once
        firstActivity = false;

        // Set after the lost messages are applied, so notifications that arrive afterwards may
        // move conversation dates again.
        activityProcessed = true;
        Logger2.debug("[#3452] activity processed");

        // Downloads are restricted only for "OFF" in any letter case; null leaves them
        // unrestricted.
        boolean restrictedFileAccess = ((fileAccessMode != null) && fileAccessMode.equalsIgnoreCase("OFF"));
        Logger2.debug("restrictedFileAccess: " + restrictedFileAccess);
        database.getDatabase().setRestrictedFileAccess(restrictedFileAccess);

        Logger2.debug("MaxUploadFileSizeMb: " + maxUploadFileSize);
        database.getDatabase().setMaxUploadFileSize(maxUploadFileSize);

        // Under API2 the account info is always requested, and the own profile too unless it was
        // already requested above.
        if (LegacyApiBridge.isApi2()) {
            final UserSession userSession = new UserSession(null);

            LegacyApiBridge.getInstance().getAccountInfo(null);

            // The own profile was already requested above when none was received
            if (!profileRequested) {
                LegacyApiBridge.getService().getProfile(userSession.getUserId());
            }
        }

        if (AppBrand.isIxnolinMe()) {
            Logger2.debug("Needs get companysettings");
            // The bridge asks in the session's API: company settings (1) or company tags (2).
            LegacyApiBridge.getInstance().getStatus();
        }

        // Roles come from the profile's tags or, without a profile, from the channel config's
        // tags. A "passwordupdate" role in any letter case forces a reset; otherwise the channel
        // config flag decides.
        ArrayList<String> userRoles = null;
        if (profile != null) {
            userRoles = profile.getTags();
        } else if (channelConfig != null) {
            userRoles = LegacyApiCompat.buildPasswordTags(channelConfig.getTags());
        }

        //Check for password force reset
        boolean forceUpdate = false;
        if (userRoles != null) {
          for (String role : userRoles) {
              if (role.equalsIgnoreCase("passwordupdate")) {
                  forceUpdate = true;
                  break;
              }
          }
        }

        if (channelConfig != null && !forceUpdate) {
            forceUpdate = channelConfig.isForcePasswordUpdate();
        }

        if (forceUpdate) {
            ClientState.setPasswordResetRequired(true);
            uiNotifier.notifyEventWithText(EventCodes.EventType.ForcePasswordReset, null, -1);
        }

        // An unknown theme gives -1 and is skipped; the UI is asked to restart only when saveTheme
        // reports a change.
        int appTheme = ThemeUtils.themeIndexOf(theme);
        if (appTheme != -1 && ThemeUtils.saveTheme(appTheme, false)) {
          uiNotifier.notifyEventWithText(EventCodes.EventType.ForceAppRestart, null, -1);
        }

        // Pinning needs AppSettings to allow it and a mode other than "OFF": allowed with null
        // gives true, allowed with "off" gives false, and not allowed gives false whatever the
        // mode.
        boolean pinningEnabled =
                AppSettings.isPinningAllowed() &&
                        (pinningMode == null || !pinningMode.equalsIgnoreCase("OFF"));

        Logger2.debug("pinningEnabled: " + pinningEnabled);
        PinningHttpClient.setPinningEnabled(pinningEnabled);

        // Finish a pending link account
        if (database.getDatabase().getStatus() == 2) {
            // A pending link is finished by moving status 2 to 6. Under API1 account info and both
            // agenda kinds are also fetched, then the UI gets AccountLinked.
            database.getDatabase().setProfileStatus(6);

            if (LegacyApiBridge.isApi1()) {
                LegacyApiBridge.getInstance().getAccountInfo(null);
            }

            if (LegacyApiBridge.isApi1()) {
                updateAgenda(false);
                updateAgenda(true);
            }

            uiNotifier.notifyEvent(EventCodes.EventType.AccountLinked, -1, null);
        }

        // The background-disconnection alarm is set from the current flags before the state turns
        // Online.
        updateBackgroundDisconnection();

        setState(ConnectionState.Online);

        // Routing from the login is stored only when no redirect data is stored yet, so earlier
        // redirects are kept.
        if (AppSettings.getServerRedirectData() == null) {
            AppSettings.setServerRedirectData(datacenterRouting);
        }

        uiNotifier.notifyEventWithText(EventCodes.EventType.Online, null, -1);

        if (channelConfig != null
                && channelConfig.getCompanyMessages() != null) {
            List<Note> messages = channelConfig.getCompanyMessages();

            // Show company notes if any
            List<String> note = new ArrayList<>();
            for (Note m : messages) {
                note.add(m.getText());
            }

            // Notes are sent only when the list has at least one entry.
            if (note.size() > 0) {
                uiNotifier.notifyEvent(EventCodes.EventType.CompanyMessages, -1, note);
            }
        }

       if (connectionHandler != null) {
           boolean useWebsocketTransport = false;
           boolean useWssTransport = false;

           // The phone and email matching uploads (the two network flags) stay off under API1 or without a channel config.
           if (LegacyApiBridge.isApi2() && channelConfig != null) {
               useWebsocketTransport = channelConfig.isPhoneMatching();
               useWssTransport = channelConfig.isEmailMatching();
           }

           // Both flags stay false under API1 or without a channel config.
           connectionHandler.setNetworkFlags(useWebsocketTransport, useWssTransport);
       }

        if (LegacyApiBridge.isApi2()) {
            // API2 fetches up to 100 feed items and then cleans the stored feed. API1 passes 0,
            // which fetches only while the feed store is empty.
            fetchNewsFeed(100);

            database.cleanupNewsFeed();

        } else {
            fetchNewsFeed(0);
        }

        if (database.updateBadges(badgeKey)) {
            // Observers of the news feed content URI are told only when the badge update reports a
            // change.
            context.getContentResolver().notifyChange(RenleNixContract.NewsfeedItems.contentUri, null);
        }

        // Refresh the policy settings if the server has another hash
        if (LegacyApiBridge.isApi2()) {
            PayloadFormatter storedSettings = AppSettings.getCompanyPolicy();
            String oldCompanyPolicyHash = storedSettings != null ? storedSettings.getProfileHash() : null;
            String currentCompanyPolicyHash = channelConfig != null ?
                    channelConfig.getPolicyHash() : null;

            Logger2.debug("storedPolicyHash: " + oldCompanyPolicyHash +
                    ", currentCompanyPolicyHash: " + currentCompanyPolicyHash);

            // The policy is fetched again when no hash is stored or the hashes differ; a stored
            // "a" against a null current hash also refetches.
            if (oldCompanyPolicyHash == null ||
                    !oldCompanyPolicyHash.equals(currentCompanyPolicyHash)) {
                LegacyApiBridge.getService().getCompanyPolicy();
            }
        }

        if (LegacyApiBridge.isApi2()) {
            AppSettings.clearUpdateNotice();
            LegacyApiBridge.getSessionApi().setUpdateNotice(null);
        }

        // Ask who still shares a location in every chat the user shares one with; the reply drops
        // the chat from the stored map when the user is no longer among them.
        try {
          // The stored sharing times are a JSON map from chat code to a long; only the keys are used.
          // Malformed JSON is logged, and no request is sent.
          HashMap<String, Long> map = new Gson().fromJson(AppSettings.getShareTimeLocation(),
                  new TypeToken<HashMap<String, Long>>() {}.getType());

          if (map != null) {
            for (String topicHash : map.keySet()) {
              // One request is sent for each stored chat key, with the same fixed coordinates and
              // limits each time; the values in the map are not read.
              sendEvent(new GetUsersLocationRequest(topicHash, "0.0", "0.0", 1000000000, 250));
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }

        if (channelConfig != null) {
            // The copilot flag is left unchanged when there is no channel config.
            AppSettings.setShowCopilot(channelConfig.isShowCopilot());
        }
    }

    /**
     * The transport logs out, then the account is wiped, then the connection drops. Because
     * clearAccount empties the email first, processDisconnect schedules no Reconnect or inexact
     * reconnection.
     */
    private void logout() {
        connectionHandler.logout();

        clearAccount();

        disconnect(false);
    }

    private void processMoronRedirection(final StateMachineEvents.MoronRedirectionEvent event) {
        // The same full logout as the other rejections, then the UI gets the event's payload.
        logout();
        uiNotifier.notifyEvent(EventCodes.EventType.MoronRedirection, -1, new ArrayList<String>() {{
            add(event.getPayload());
        }});
    }

    private void processNewToken(final String token) {
        Logger2.debug("token: " + token);
        // A null token, or no credentials object, is only logged. A token equal to the current one
        // is skipped; a new one is stored and sent to the server.
        if ((token != null) && (credentials != null)) {
            if (token.equals(credentials.deviceToken)) {
                // already refreshed
                Logger2.debug("Same token");
                return;
            } else {
                credentials.deviceToken = token;

                LegacyApiBridge.getService().setDeviceToken(token);
            }
        } else {
            Logger2.debug("Not ready");
        }
    }

    private void processObserverConnected() {
        Logger2.debug("currState: " + state);
        observerConnected = true;
        // The ObserverConnected alarm later re-reports Online, or starts a reconnect when
        // disconnected, from processAlarm.
        alarms.startAlarm(AlarmScheduler.AlarmType.ObserverConnected);

        // Stop the background disconnect timer:
        Logger2.debug("Stopping BackgroundDisconnection alarm");
        alarms.stopAlarm(AlarmScheduler.AlarmType.BackgroundDisconnection);
    }

    private void processObserverDisconnected() {
        observerConnected = false;
        // Without an observer the background-disconnection alarm is recomputed, and the session is
        // blanked for the UI.
        updateBackgroundDisconnection();
        setSession("", "", false);
    }

    private void processReceivedEvent(BaseEvent event) {
        Logger2.debug("processReceivedEvent - event: " + event.getEventName());

        if (event.getRequest() != null) {
            Logger2.debug("processReceivedEvent - request event: " + event.getRequest().getEventName());
        }

        // We got a response, so reset this flag
        responseWaiting = false;
        // Any processed response stops the response timeout, so the timeout alarm cannot
        // disconnect for a request that was answered.
        alarms.stopAlarm(AlarmScheduler.AlarmType.EventResponseTimeout);

        // Also let the pending events system process this event:
        pendingEvents.processMessage(event);

        // Stays -1 when the contacts-list setting cannot be parsed, and is passed on that way.
        int interval = -1;

        switch (event.getEventType()) {

            case 285212696:
                // A messages-since reply ends that conversation's pending state, so its later
                // message notifications may update the conversation date.
                pendingEvents.removePendingMessage(((GetMessagesSinceResponse) event).getSBCode());
                break;

            case 285212766: {
                Logger2.debug("Downloaded user settings");

                final UserSettingsResponse userSettingsResponse = (UserSettingsResponse) event;
                final String msgRingTone = userSettingsResponse.getMiscSettings();
                final ArrayList<GeneralSetting> list = userSettingsResponse.getGeneralSettings();
                final Map<String, String> map = userSettingsResponse.getSbCodeSettings();
                try {
                    interval = Integer.parseInt(userSettingsResponse.getListContactsSetting());
                } catch (final NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
                // update prefs
                sessionPrefs.applySettingsFromLists(msgRingTone, list, map, interval);
                // Marks the settings as loaded before the callbacks run.
                sessionPrefs.setFlagInitialized(true);
                sessionPrefs.notifyCallbacks();
                break;
            }

            case 285212844: {
                // Get the password value:
                final String newUserPassword = ((UpdatePasswordResponse) event).getUserPasswdMD5();
                // The new password hash is built from the email and the password from the reply,
                // so the stored credentials stay in step.
                credentials.passwordHash = HashUtils.hashPassword(credentials.userEmail, newUserPassword);
                break;
            }

            case 285212896: {
                Logger2.debug("Downloaded company settings");

                final GetCompanySettingsResponse getCompanySettingsResponse = (GetCompanySettingsResponse) event;

                // update prefs
                sessionPrefs.setCompanySettings(getCompanySettingsResponse.getCompanySettings());
                sessionPrefs.notifyCallbacks();
                break;
            }

            // Group messages
            case 385875968:
                // Do not update the conversation date while the activity is not processed yet
                // or while messages since are pending
                if (!activityProcessed || pendingEvents.hasPendingMessage(((GroupMessageData) event).getGroupSBCode())) {
                    // The flag tells the storage step below not to move the conversation date.
                    event.setUserInfoValue("updateConversationDate", Boolean.FALSE);
                }
                break;

            case 385875972: {
                final ContactRequestNotification contactRequestNotification = (ContactRequestNotification) event;
                // A contact request or cancellation fetches the contact again by its code.
                LegacyApiBridge.getInstance().getContact(contactRequestNotification.getSbCode(), null);
                break;
            }

            case 385875973: {
                final ContactUnrequestNotification contactUnrequestNotification = (ContactUnrequestNotification) event;
                LegacyApiBridge.getInstance().getContact(contactUnrequestNotification.getSbCode(), null);
                break;
            }

            case 385875977:
                if (!activityProcessed || pendingEvents.hasPendingMessage(((UnicastMessageData) event).getFromSbCode())) {
                    event.setUserInfoValue("updateConversationDate", Boolean.FALSE);
                }
                break;

            // Group topic created
            case 385875982: {
                final GroupSpotInvitation groupSpotInvitation = (GroupSpotInvitation) event;
                // A group invitation fetches that group.
                LegacyApiBridge.getInstance().getGroup(groupSpotInvitation.getSbCode(), null);
                break;
            }

            case 385875985: {
                final NewsFeedNotification2 newsFeedNotification2 = (NewsFeedNotification2) event;
                Logger2.debug("NOTIFY_NEWS_FEED_NOTIFICATION_V2 with key: " +
                        newsFeedNotification2.getKey() + ", sbcode: " + newsFeedNotification2.getSbCode());

                // Every news feed notification fetches up to 100 items forwards from the newest
                // stored one.
                fetchNewsFeed(100);
                break;
            }

            case 536870921:
                Logger2.debug("[#3452] ACTIVATE_CHANNEL");
                break;

            case 536870922:
                Logger2.debug("[#3452] ACTIVATE_CHANNEL_OK_DEFAULT_R");
                break;

            case 536870923:
                // Get the error message structure:
                twoFactorChallenge = ((ActivateChannelErrorDefaultR) event).getData();
                break;

            case 536870966: {
                Logger2.debug("Downloaded company settings");

                final GetCompanyTagsOkDefaultR getCompanyTagsOkDefaultR = (GetCompanyTagsOkDefaultR) event;

                // update prefs
                sessionPrefs.setCompanySettings(LegacyApiCompat.toTagStruct(getCompanyTagsOkDefaultR.getData().getTags()));
                sessionPrefs.notifyCallbacks();
                break;
            }

            case 536871023: {
                // Get the password value:
                final String newUserPassword = HashUtils.decodePassword(((UpdatePasswordOkDefaultR) event).getRequest().getPassword());
                credentials.passwordHash = HashUtils.hashPassword(credentials.userEmail, newUserPassword);
                break;
            }

            case 536871097: {
                Logger2.debug("Downloaded user settings");
                // The API2 settings are converted to the legacy fields and applied as in the
                // legacy branch.
                final CompanyTagsResponse userSettings = LegacyApiCompat.toDefaultUserSettings((GetSettingsOkDefaultR) event);
                try {
                    interval = Integer.parseInt(userSettings.getUserContactsSetting());
                } catch (final NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
                sessionPrefs.applySettingsFromLists(userSettings.getMiscUserSettings(), userSettings.getNotificationsSettings(), userSettings.getMutedChats(), interval);
                sessionPrefs.setFlagInitialized(true);
                sessionPrefs.notifyCallbacks();
                break;
            }

            case 536871105: {
                final MarkChatAsOpenRequest markChatAsOpenRequest = (MarkChatAsOpenRequest) event;
                // The local time is stored as the digest when the open request is processed;
                // storeDigest keeps it unless a later value is larger, so a server timestamp of
                // 990 after a local 1000 is not stored.
                final long curTimeMilli = System.currentTimeMillis();
                storeDigest(markChatAsOpenRequest.getSbCode(),
                                  String.valueOf(curTimeMilli));
                break;
            }

            case 536871106: {
                final MarkChatAsOpenOkDefaultR markChatAsOpenOkDefaultR =
                        (MarkChatAsOpenOkDefaultR) event;
                // The server's timestamp from the OK reply is offered as the digest, under the
                // same larger-wins rule.
                storeDigest(markChatAsOpenOkDefaultR.getRequest().getSbCode(),
                                  markChatAsOpenOkDefaultR.getData().getTimestamp());
                break;
            }

            case 536871159:
                // An answered or hung-up call that is the ringing one clears ringingCallId, and
                // the alarm is recomputed so the connection may drop in the background again.
                if (((MeetAnswerCall) event).getCallId().equals(ringingCallId)) {
                    ringingCallId = null;
                    updateBackgroundDisconnection();
                }
                break;

            case 536871162:
                if (((MeetHangUpCallRequest) event).getCallId().equals(ringingCallId)) {
                    ringingCallId = null;
                    updateBackgroundDisconnection();
                }
                break;

            case 536871172: {
                MeetACKRingOkDefaultR meetACKRingOkDefaultR = (MeetACKRingOkDefaultR) event;

                // Acknowledging a ring marks the call as ringing, which keeps the connection up
                // while an observer is connected.
                ringingCallId = meetACKRingOkDefaultR.getRequest().getCallId();
                updateBackgroundDisconnection();
                break;
            }

            case 536871237: {
                CallUpdateStatusRequest callUpdateStatusRequest = (CallUpdateStatusRequest) event;

                // Only a REJECTED or IN_PROGRESS update for the ringing call clears it.
                if (("REJECTED".equals(callUpdateStatusRequest.getStatus()) ||
                        "IN_PROGRESS".equals(callUpdateStatusRequest.getStatus())) &&
                        callUpdateStatusRequest.getCallId().equals(ringingCallId)) {
                    ringingCallId = null;

                    updateBackgroundDisconnection();
                }
                break;
            }

            case 536871238: {
                CallUpdateStatusOkDefaultR callUpdateStatusOkDefaultR = (CallUpdateStatusOkDefaultR) event;

                // A successful RINGING status update marks that call as ringing.
                if ("RINGING".equals(callUpdateStatusOkDefaultR.getRequest().getStatus())) {
                    ringingCallId = callUpdateStatusOkDefaultR.getRequest().getCallId();
                    updateBackgroundDisconnection();
                }
                break;
            }

            case 553648129: {
                final ContactMessageNotification contactMessageNotification = (ContactMessageNotification) event;
                final UserSession userSession = new UserSession(null);
                // The conversation is identified by the other participant
                final String conversationId =
                        contactMessageNotification.getData().getSender().getSbCode().equals(userSession.getUserId())
                                ? contactMessageNotification.getData().getRecipient().getSbCode()
                                : contactMessageNotification.getData().getSender().getSbCode();
                final boolean hasPendingMsgSince = pendingEvents.hasPendingMessage(conversationId);
                if (!activityProcessed || hasPendingMsgSince) {
                    event.setUserInfoValue("updateConversationDate", Boolean.FALSE);
                }
                Logger2.debug("[#3452] CONTACT_MESSAGE_NOTIFICATION with activityProcessed: " + activityProcessed
                        + ", hasPendingMsgSince: " + hasPendingMsgSince);
                break;
            }

            case 553648130: {
                final GroupMessageNotification groupMessageNotification = (GroupMessageNotification) event;
                final boolean hasPendingMsgSince = pendingEvents.hasPendingMessage(
                        groupMessageNotification.getData().getGroup().getSbcode());
                if (!activityProcessed || hasPendingMsgSince) {
                    event.setUserInfoValue("updateConversationDate", Boolean.FALSE);
                }
                Logger2.debug("[#3452] GROUP_MESSAGE_NOTIFICATION with activityProcessed: " + activityProcessed
                        + ", hasPendingMsgSince: " + hasPendingMsgSince);
                break;
            }

            case 553648149:
                // This notification reloads the whole contact list.
                LegacyApiBridge.getInstance().getContacts(null);
                break;

            case 553648151: {
                final UserSession userSession = new UserSession(null);
                // Reloads the own profile.
                LegacyApiBridge.getService().getProfile(userSession.getUserId());
                break;
            }

            case 553648153: {
                // Account info is reloaded; a persistent notification also reloads the group named
                // by its id.
                LegacyApiBridge.getInstance().getAccountInfo(null);
                final UpdateUserSettingsNotificationEvent notificationEvent = (UpdateUserSettingsNotificationEvent) event;
                if (notificationEvent.isPersistent()) {
                    LegacyApiBridge.getInstance().getGroup(notificationEvent.getNotificationId(), null);
                }
                break;
            }

            case 553648154: {
                final ChatOpenedNotification chatOpenedNotification = (ChatOpenedNotification) event;
                // The chat-opened time from the server is offered as the digest for that chat.
                storeDigest(chatOpenedNotification.getData().getSbcode(),
                                  chatOpenedNotification.getData().getTimestamp());
                break;
            }

            case 553648156: {
                MeetAnswerNotification meetAnswerNotification = (MeetAnswerNotification) event;

                // An answer clears the ringing state only when it came from this device.
                if (UserSession.isCurrentDevice(meetAnswerNotification.getData().getDeviceId()) &&
                    meetAnswerNotification.getData().getCallId().equals(ringingCallId)) {
                    ringingCallId = null;
                    updateBackgroundDisconnection();
                }
                break;
            }

            case 553648157: {
                final String callId = ((MeetHangUpNotification) event).getData().getCallId();

                // A hang-up, abort, rejection or busy notice for the ringing call clears it,
                // wherever it came from.
                if (callId.equals(ringingCallId)) {
                    ringingCallId = null;
                    updateBackgroundDisconnection();
                }
                break;
            }

            case 553648163: {
                final String callId = ((PhoneAbortedNotification) event).getData().getCallId();

                if (callId.equals(ringingCallId)) {
                    ringingCallId = null;
                    updateBackgroundDisconnection();
                }
                break;
            }

            case 553648164: {
                final String callId = ((PhoneRejectedNotification) event).getData().getCallId();

                if (callId.equals(ringingCallId)) {
                    ringingCallId = null;
                    updateBackgroundDisconnection();
                }
                break;
            }

            case 553648165: {
                final PhoneAcceptedNotification phoneAcceptedNotification = (PhoneAcceptedNotification) event;

                // Like an answer, an accepted call clears the ringing state only when this device
                // accepted it.
                if (UserSession.isCurrentDevice(phoneAcceptedNotification.getData().getDeviceId()) &&
                    phoneAcceptedNotification.getData().getCallId().equals(ringingCallId)) {
                    ringingCallId = null;
                    updateBackgroundDisconnection();
                }
                break;
            }

            case 553648167:
              // The phone log is fetched only while Online.
              if (isOnline()) {
                LegacyApiBridge.getService().getPhoneLog();
              }
                break;

            case 553648169: {
                final String callId = ((PhoneBusyNotification) event).getData().getCallId();

                if (callId.equals(ringingCallId)) {
                    ringingCallId = null;
                    updateBackgroundDisconnection();
                }
                break;
            }

            default:
                break;
        }
    }

    private void processReset() {
        // Credentials are reloaded only when no email is known; Reconnect is rescheduled and the
        // connect lock released either way.
        if (TextUtils.isEmpty(credentials.userEmail)) {
            loadCredentials();
        }
        alarms.cancelRetries();
        alarms.rescheduleAlarm(AlarmScheduler.AlarmType.Reconnect);

        connectLocked = false;
    }

    private void processRequestEvent(final ConfigurableEvent event) {
        Logger2.debug("processRequestEvent - event: " + event.getEventName());

        // Settings commands are passed to the UI before the state check, so the UI sees them even
        // when they are not sent.
        if (event.getEventType() == 285212767) {
            final SetUserSettingsCommand setCommand = (SetUserSettingsCommand) event;
            uiNotifier.onUpdateEvent(setCommand);
        }

        switch (state) {
            case Disconnected:
                // While Disconnected, API requests are sent anyway; of the legacy requests only
                // the three types below are.
                if (isApiEvent(event)) {
                    // we deliver all API requests since they could be long running
                    sendEvent(event);
                } else {
                    switch (event.getEventType()) {
                        // we deliver some requests even if we are not yet authenticated:
                        case 285212853:
                        case 285212857:
                        case 285212903:
                            sendEvent(event);
                            break;

                        default:
                            // Any other legacy request is stored as unsent, a Reconnect alarm is
                            // started, and the UI is told the request failed.
                            Logger2.warn("We are not yet authenticated so we should not try to send anything!");

                            alarms.startAlarm(AlarmScheduler.AlarmType.Reconnect);
                            database.storeUnsentEvent(event);
                            uiNotifier.onFailedEvent(event, null, true);
                    }
                }
                break;

            case Online:
                Logger2.info("state ready eventType: " + event.getEventName());
                switch (event.getEventType()) {
                    case StateMachineEvents.UPLOAD_ATTACHMENTS_LIST:
                        // Attachment lists go through the bridge instead of sendEvent.
                        LegacyApiBridge.getInstance().uploadAttachmentsRequest((StateMachineEvents.UploadAttachmentsListEvent) event, null);
                        break;
                    case 285212695:
                        final GetMessagesSince getMessagesSince = (GetMessagesSince) event;
                        // A failed send of a messages-since request tells the UI which
                        // conversation could not be fetched.
                        if (!ResponseCodes.isSuccess(sendEvent(getMessagesSince))) {
                            uiNotifier.notifyEventWithText(EventCodes.EventType.GetMessagesNoConnection, getMessagesSince.getSbCode(), event.getEventType());
                        }
                        break;
                    case 352321539:
                        processRetryMessage((RetryMessage) event);
                        break;
                    case 536871010:
                        final ReadMessagesRequest readMessagesRequest = (ReadMessagesRequest) event;
                        // A failed read-messages request is reported to the UI with its
                        // conversation code in the same way.
                        if (!ResponseCodes.isSuccess(sendEvent(readMessagesRequest))) {
                            uiNotifier.notifyEventWithText(EventCodes.EventType.GetMessagesNoConnection, readMessagesRequest.getSbCode(), event.getEventType());
                        }
                        break;

                    default:
                        sendEvent(event);
                }
                break;

            // Requests arriving in any other state are dropped without a notice.
            default:
                break;
        }
    }

    private void processRetryMessage(final RetryMessage event) {
        Logger2.debug("processRetryMessage - uniqueId: " + event.getUniqueId());

        // Under API1 the stored request is taken up again with the new delivery-confirmation flag
        // and sent as a fresh request. If none is stored, the retry is marked failed. API2 lets
        // the data store retry by id.
        if (LegacyApiBridge.isApi1()) {
            final ConfigurableEvent previousEvent = database.getPendingEvent(event.getUniqueId());
            if (previousEvent == null) {
                database.markRetryFailed(event.getMessage(), event.getUniqueId());

                Logger2.warn("Failed to retry the event");
            } else {
                // Update the previous event:
                previousEvent.setDeliveryConfirmation(event.getDeliveryConfirmation());

                // Process the event with the new delivery confirmation flag:
                processRequestEvent(previousEvent);
            }
        } else {
            database.retryEvent(event.getUniqueId());
        }
    }

    private void applyDatacenterRouting(final DatacenterRouting id, final int protocolId) {
        // A non-default backend topology counts as a custom server. Only then is the change time
        // reset, but the custom flag is stored either way.
        boolean customServer = !id.getBackendTopology().isDefault();

        AppSettings.setServerRedirectData(id);

        AppSettings.setServerApiVersion(protocolId);

        // Only reset the timer if not in default mode
        if (customServer) {
            AppSettings.setServerChangeTime(System.currentTimeMillis());
        }

        AppSettings.setCustomServer(customServer);

        // Notify UI about host change
        uiNotifier.notifyEventWithText(EventCodes.EventType.ServiceAddressChanged, null, -1);
    }

    private void processServiceRedirected(StateMachineEvents.ServiceRedirectedEvent event) {
      // Routing data is applied when present. Otherwise the host lists are applied, or reset when
      // the list is empty.
      if (event.getRedirectData() != null) {
        applyDatacenterRouting(event.getRedirectData(), event.getApiVersion());
      } else {
        applyServers(null,
                event.getServerHosts(),
                event.getLocalServerHosts(),
            event.getWebserverHosts(),
            null,
            event.getApiVersion()
        );
      }
    }

    private void applyServers(
        final String id,
        final List<String> servers,
        final List<?> rcsHost,
        final List<?> httpServer,
        final String platform,
        final int protocolVersion
    ) {
        // A non-empty server list is applied; a null or empty one resets the servers. In both
        // cases the change time is stamped and the custom-server flag set.
        if (servers != null && servers.size() > 0) {
            // Reset preferences with DebugCommands
            DebugCommands.applyServers(
                    id,
                    servers,
                    rcsHost,
                    httpServer,
                    platform,
                    protocolVersion
            );
        } else {
            // Reset preferences with DebugCommands
            DebugCommands.resetServers(
                    id,
                    servers,
                    rcsHost,
                    httpServer,
                    platform
            );
        }

        AppSettings.setServerChangeTime(System.currentTimeMillis());

        AppSettings.setCustomServer(true);

        // Notify UI about host change
        uiNotifier.notifyEventWithText(EventCodes.EventType.ServiceAddressChanged, null, -1);
    }

    private void processTaskProgress(final TaskProgressData event) {
      // FileProgress updates are not logged.
      if (event.state != TaskProgressData.State.FileProgress) {
        Logger2.debug("taskProgress state: " + event.state.toString() +
               ", type: " + event.type.toString() + ", dbKey: " + event.dbKey);
      }

      // Progress goes to the transport; FileSent and FinishedOk go to the database; other states
      // are ignored.
      switch (event.state) {
          case FileProgress:
              connectionHandler.reportProgress(event);
              break;

          case FileSent:
          case FinishedOk:
              database.onTaskProgress(event);
              break;

          default:
              break;
      }
    }

    private void processServiceRedirectData(final StateMachineEvents.ServiceRedirectDataEvent event) {
      // Stores the new redirect data and reports the address change to the UI.
      AppSettings.setServerRedirectData(event.getRedirectData());

      // Notify UI about host change
      uiNotifier.notifyEventWithText(EventCodes.EventType.ServiceAddressChanged, null, -1);
    }

    private void processUploadProgress(final StateMachineEvents.UploadProgressEvent event) {
        // The upload progress is copied into a FileProgress task entry, with the upload id as its
        // key, for the UI.
        final TaskProgressData event_ = new TaskProgressData(null,
                TaskProgressData.State.FileProgress,
                TaskProgressData.Type.FileUpload,
                null,
                null);

        event_.dbKey = String.valueOf(event.getUploadId());
        event_.progress = event.getUploadProgress();

        // Broadcast this only to the UI and not the database
        uiNotifier.onTaskProgress(event_);
    }

    private void processWrongCredentials(final StateMachineEvents.WrongUsernamePasswordEvent wrongUsernamePasswordEvent){
        List<String> args = null;
        // Type 1 sends the current and maximum attempt counts as strings; any other type sends
        // null arguments.
        if(wrongUsernamePasswordEvent.getType() == 1){
            args = new ArrayList<>();
            args.add(String.valueOf(wrongUsernamePasswordEvent.getCurrentLoginAttempts()));
            args.add(String.valueOf(wrongUsernamePasswordEvent.getMaxAllowedLoginAttempts()));
        }

        logout();
        uiNotifier.notifyEvent(EventCodes.EventType.InvalidCredentialsWithAttemptsInfo, -1, args);
    }

    private void reportLocation(Boolean enabled) {
        boolean permission = false;

        // Before Q, fine and coarse location are required; from Q on, background location is also
        // required.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context,
                            Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                permission = true;
            }
        } else {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context,
                            Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context,
                            Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                permission = true;
            }
        }

        if (permission) {
            final LocationReporter localLocationReporter = new LocationReporter();

            // The reporter is captured by the callback, which sends the fix only when a location
            // arrives.
            localLocationReporter.requestLocation(context, true,
                    (location, azimuth) -> onLocationFetched(localLocationReporter, location, azimuth));
        } else {
            // A missing permission is recorded. Notifications are cleared when the location
            // service is enabled.
            AppSettings.setBackgroundLocationPermissionDenied(Boolean.TRUE);
            if (AppSettings.isLocationServiceEnabled())
                uiNotifier.clearNotifications();
        }
    }

    private void updateAgenda(final boolean isPhone) {
        Logger2.debug("updateWithPhoneAgenda: " + isPhone);

        // The flag reaches the bridge as an extra map entry named updateWithPhoneAgenda.
        LegacyApiBridge.getInstance().syncContacts(null, null, new HashMap<String, Object>() {{
            put("updateWithPhoneAgenda", isPhone);
        }});
    }
  //endregion


  ////////////////////////////////////////////////////////////////////////////////////////////////////////
  // region Private Static Functions
  ///////////////////////////////////////////////////////////////////////////////////////////////////////

  private static void onLocationFetched(LocationReporter reporter, Location location, String azimuth) {
        // A null location sends nothing; a failed report is printed and dropped.
        if (location != null) {
            try {
                reporter.reportLocation(location);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
  // endregion


  ////////////////////////////////////////////////////////////////////////////////////////////////////////
  // region Private Functions
  ///////////////////////////////////////////////////////////////////////////////////////////////////////

  private void clearUserEmail() {
    // With the email empty, processDisconnect schedules no Reconnect and login stops early.
    credentials.userEmail = "";
  }

    private void clearAccount() {
        // Holds the same monitor as start, stop and dispatchRequest. If any step throws, the later
        // steps are skipped; the exception is only printed.
        synchronized (CoreConnectionService.this) {
            try {
                clearUserEmail();

                database.getDatabase().setProfileStatus(7);

                database.getDatabase().clearAccountData();
                database.getDatabase().clearSessionData();
                database.getDatabase().clearCache();
                // Emptying the map makes the next processLoggedIn reload the digests from
                // AppSettings.
                storedDigests.clear();

                FileUtils.deleteAccountFiles(context, database.getDatabase().getAttachmentsDir());

                if (connectionHandler != null) {
                    connectionHandler.setAutoReconnect(true);
                }

                // Passing -1 resets clients and server configuration through setServerApiVersion
                // and reports an address change.
                setServerApiVersion(-1);
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean loadCredentials() {
        // read registration data from the database:
        final Credentials registrationData = database.getCredentials();

        // Credentials are ready only with an email and at least a password hash or an auth token;
        // an email with neither fails.
        if ((registrationData == null) ||
            TextUtils.isEmpty(registrationData.userEmail) ||
                (TextUtils.isEmpty(registrationData.passwordHash) && TextUtils.isEmpty(registrationData.authToken)) // invalid_registration
        ) {
            Logger2.debug("reg account not ready");
            return false;
        }

        // The fields are copied into the current object, so holders of it see the new values.
        credentials.userEmail = registrationData.userEmail;
        credentials.userId = registrationData.userId;
        credentials.passwordHash = registrationData.passwordHash;
        credentials.connectionToken = registrationData.connectionToken;
        credentials.deviceToken = registrationData.deviceToken;
        credentials.tokenRegistrationDate = registrationData.tokenRegistrationDate;
        credentials.wbToken = registrationData.wbToken;
        credentials.authToken = registrationData.authToken;

        Logger2.debug("Registration data ready, userEmail: " + credentials.userEmail);
        Logger2.debug("deviceToken: " + credentials.deviceToken);
        if (!TextUtils.isEmpty(credentials.authToken)) {
            String authToken = credentials.authToken;
            // Only the first half of the auth token is logged.
            Logger2.debug("authToken: " + authToken.substring(0, authToken.length() / 2) + "...");
        }

        return true;
    }

  /**
     * Sends an event through the connection handler.
     *
     * @param event  the event to send
     */
  private int sendEvent(final ConfigurableEvent event) {
      // A null event returns 9 without sending. A transport result of -1 becomes 604 and drops the
      // connection; any other result becomes 0. Callers check the result with
      // ResponseCodes.isSuccess.
      if (event == null) {
          return 9;
      }

      LocationTracker.sendWithoutLocation(event);

      int status = (connectionHandler.postEvent(event) == -1) ? 604 : 0;
      if (!ResponseCodes.isSuccess(status) && (status == 604)) {
          disconnect(false);
      }

      return status;
    }

  private void loadDigests() {
    // Stored digests are merged over the current entries, so for the same topic the stored value
    // wins.
    storedDigests.putAll(AppSettings.getDigests());
  }

    private void updateDigests(final Map<String, String> digests) {
        if (digests != null) {
            // Each server digest is merged in parallel. The map is saved once, and only when at
            // least one merge stored something.
            final long startTime = System.currentTimeMillis();
            hasChanges.set(false);

            digests.entrySet().stream().parallel().forEach(entry ->
                    mergeDigest(entry));

            if (hasChanges.get()) {
                saveDigests();
            }
            Logger2.debug("Done in " + (System.currentTimeMillis() - startTime) + " ms " + "(" + digests.size() + " items)");
        }
    }

  private boolean storeDigest(final String topic, final String digest, boolean refreshImmediately) {
    // A digest must parse as a long; otherwise the exception propagates to the caller.
    final long receivedHashedTimestamp = Long.parseLong(digest);
    final long storedHashedTimestamp = getStoredDigest(topic);
    // The larger value wins: stored 100 and received 100 or 90 is rejected with false; received
    // 150 is stored and returns true.
    if (storedDigests.containsKey(topic) && (receivedHashedTimestamp <= storedHashedTimestamp)) {
        // the stored digest is already up to date
        return false;
    }

    storedDigests.put(topic, digest);
    // An accepted digest is written both as the topic digest and as the conversation digest.
    database.getDatabase().setTopicDigest(topic, digest);
    database.getDatabase().setConversationDigest(topic, digest);
    if (refreshImmediately) {
      saveDigests();
    }
    return true;
  }

  private void setStarted(boolean started) {
      // apply writes the preference asynchronously.
      preferences.edit()
      .putBoolean(startedPrefKey, started)
      .apply();
  }

  private void setState(final ConnectionState newState) {
    Logger2.debug("newState: " + newState);
    state = newState;
  }

  private void disconnect(boolean reconnect) {
    // Runs the disconnect inline on the current thread instead of queueing a DisconnectMessage.
    processDisconnect(new DisconnectMessage(reconnect));
  }

  private boolean isApiEvent(final BaseEvent event) {
      return event instanceof ApiPhpEvent
              || event instanceof ApiEvent
              || event instanceof ApiTrackedEvent
              || event instanceof ApiBufferEvent;
  }

  private boolean wasStarted() {
      // Defaults to false, so a first run is not treated as an unclean stop.
      return preferences.getBoolean(startedPrefKey, false);
  }

  private boolean shouldStayConnected() {
    Logger2.info("observerConnected: " + observerConnected +
               ", uiWantsToStayConnected: " + uiWantsToStayConnected +
               ", unresolvedIncomingCallInProgressId: " + ringingCallId +
               ", token: " + credentials.deviceToken);
    // True when no push token is known, or when an observer is connected and either the UI is in
    // front or a call is ringing. With a token and no observer it is false even during a call.
    return (uiWantsToStayConnected || ringingCallId != null) && observerConnected ||
        TextUtils.isEmpty(credentials.deviceToken);
  }

  private void startEventQueue() {
    Logger2.debug("Starting event queue");

    synchronized (threadLock) {
      // Does nothing when a thread already exists, so repeated calls share one consumer.
      if (eventThread == null) {
        eventThread = new Thread(this);
        eventThread.start();
      }
    }
  }

  private boolean isBasicEvent(final BaseEvent event) {
      return event instanceof BasicEvent;
  }

  private void mergeDigest(final Map.Entry entry) {
    // update digests
    final boolean didChange = storeDigest((String)entry.getKey(), (String)entry.getValue(), false);
    if (didChange) {
      hasChanges.set(true);
    }
  }

  private void stopEventQueue() {
    Logger2.debug("Stopping event queue");

    synchronized (threadLock) {
      if (eventThread != null) {
        try {
          // The interrupt ends the take in run; a join of 500 ms bounds the wait, and the
          // reference is dropped even if the thread is still alive.
          eventThread.interrupt();
          eventThread.join(500);
        } catch (final Exception e) {
          Logger2.warn("Exception while interrupting the runner thread: " + e.getLocalizedMessage());
        }

        if (eventThread.isAlive()) {
          Logger2.warn("Event queue thread is still alive");
        }

        eventThread = null;
      }
    }
  }

    private void login() {
        // skip login if connect is locked or we have no email
        if (connectLocked) {
            Logger2.debug("Connect locked, don't login");
            return;
        }

        Logger2.debug("email: " + credentials.userEmail);

        if (TextUtils.isEmpty(credentials.userEmail)) {
            Logger2.debug("No user email, disconnecting if needed.");

            // With no email, credentials are reloaded; only when that fails does it disconnect.
            // Either way this call does not log in.
            if (!loadCredentials()) {
                disconnect(false);
            }

            return;
        }

        // The token stored in the database is used for the new login.
        credentials.connectionToken = database.getStoredToken();

        // Reset the connection from scratch:
        if (connectionHandler != null) {
          // The connection is reset before retries are cancelled, so a queued retry cannot fire
          // into the old connection.
          connectionHandler.connect();
        }
        // Cancel the reconnect timers:
        alarms.cancelRetries();

        // With no network, the disconnect passes true, which schedules no Reconnect.
        if (!connectionHandler.isOnline()) {
            Logger2.debug("NetworkDown: Wait until the network is up. Nothing to do");
            disconnect(true);
            return;
        }

        if (TextUtils.isEmpty(credentials.userEmail)) {
          Logger2.debug("No credentials set! Waiting...");
          disconnect(false);
          return;
        }

        // Profile status 2 tells the UI that linking is being retried.
        if (database.getDatabase().getStatus() == 2) {
          Logger2.info("Sending retry notification");
          uiNotifier.notifyEventWithText(EventCodes.EventType.RetryingLinkAccount, null, -1);
        }

        // Try to reconnect:
        connectionHandler.login(credentials);
    }

  private void updateBackgroundDisconnection() {
      // The alarm is stopped while the connection must stay up, and started only when not already
      // running, so an alarm in progress keeps its original time.
      if (shouldStayConnected()) {
          alarms.stopAlarm(AlarmScheduler.AlarmType.BackgroundDisconnection);
      } else if (!alarms.isAlarmActive(AlarmScheduler.AlarmType.BackgroundDisconnection)) {
          alarms.startAlarm(AlarmScheduler.AlarmType.BackgroundDisconnection);
      }
  }

    private void saveDigests() {
        // The whole map is written to AppSettings as one JSON object of topic to digest.
        AppSettings.setDigests(new JSONObject(storedDigests).toString());
    }

    private void processActivityPaused(final ActivityPausedMessage event) {

        Logger2.debug("token: " + credentials.deviceToken + ", bckgrndAlarm: " + alarms
                    .isAlarmActive(AlarmScheduler.AlarmType.BackgroundDisconnection)
                    +
                    ", curState: " + state);

        // A pause starts the background disconnect only when none is running and a push token
        // exists.
        if (!alarms.isAlarmActive(AlarmScheduler.AlarmType.BackgroundDisconnection) &&
                !TextUtils.isEmpty(credentials.deviceToken) &&
                event.getPaused()) {
            // Start the timer to drop the connection
            alarms.startAlarm(AlarmScheduler.AlarmType.BackgroundDisconnection);
        }

        uiWantsToStayConnected = (!event.getPaused());
    }

    private void processActivityResumed(final BaseEvent event) {
      Logger2.debug("token: " + credentials.deviceToken + ", BackgroundDisconnection: " + alarms
          .isAlarmActive(AlarmScheduler.AlarmType.BackgroundDisconnection)
                  +
                  ", curState: " + state);

        ActivityResumedMessage arm = (ActivityResumedMessage) event;
        // A resume stops a pending background disconnect and, when Disconnected, starts a
        // Reconnect alarm.
        if (alarms.isAlarmActive(AlarmScheduler.AlarmType.BackgroundDisconnection) && arm.getResumed()) {
            // This event undoes the background disconnection:
            alarms.stopAlarm(AlarmScheduler.AlarmType.BackgroundDisconnection);
        }

        if (state == ConnectionState.Disconnected && arm.getResumed()) {
            alarms.startAlarm(AlarmScheduler.AlarmType.Reconnect);
        }

        uiWantsToStayConnected = arm.getResumed();
    }

    private void processAlarm(final AlarmScheduler.AlarmType alarm) {
        Logger2.debug("processAlarm - alarm: " + alarm.toString());

        // Ensure that the alarm has arrived:
        if (!alarms.isAlarmActive(alarm)) {
            Logger2.debug("Why am I receiving this alarm!??");
        } else {
            // Clear from the alarms map:
            alarms.setAlarmActive(alarm, false);
        }

        switch (alarm) {
            case DatabaseClean:
                // The clean time is written before the maintenance task runs synchronously on the
                // event thread.
                preferences.edit()
                .putLong(dbCleanKey, System.currentTimeMillis())
                .apply();
                new DatabaseMaintenanceTask(database.getDatabase()).run();
                break;

            case InexactReConnection:
                // An inexact reconnection does nothing unless Disconnected, and arms a background
                // disconnect first when the connection need not stay up.
                if (state != ConnectionState.Disconnected) {
                    return;
                }

                // Start the background disconnection timer:
                if (!shouldStayConnected()) {
                    alarms.startAlarm(AlarmScheduler.AlarmType.BackgroundDisconnection);
                }

                // Try to reconnect:
                login();
                break;

            case BackgroundDisconnection:
                // Ignored while the connection must stay up; otherwise retries and the alarm stop
                // and the connection drops without reconnecting.
                if (shouldStayConnected()) {
                    // We should ignore this alarm from now on
                    return;
                }

                // Cancel any previous reconnect alarm:
                alarms.cancelRetries();
                alarms.stopAlarm(AlarmScheduler.AlarmType.BackgroundDisconnection);
                // Disconnect, without reconnecting:
                disconnect(false);
                break;

            case EventResponseTimeout:
                Logger2.warn("EventResponseTimeout: responseWaiting: " + responseWaiting);
                // Disconnects only when a response is still awaited and the state is Online.
                if (!responseWaiting) {
                    return;
                }

                switch (state) {
                    case Online:
                        // And disconnect the service:
                        disconnect(false);
                        break;

                    default:
                        break;
                }
                break;

            case Reconnect:
                switch (state) {
                    case Disconnected:
                        Logger2.debug("Reconnect: Alarm arrived in State: " + state);
                        // No email and no loadable credentials ends the alarm without a notice or
                        // a login.
                        if (TextUtils.isEmpty(credentials.userEmail) && !loadCredentials()) {
                            break;
                        } else if (database.getDatabase().getStatus() == 2) {
                            uiNotifier.notifyEventWithText(EventCodes.EventType.RetryingLinkAccount, null, -1);
                        } else {
                            uiNotifier.notifyEventWithText(EventCodes.EventType.Reconnecting, null, -1);
                        }

                        // Do not start a second login procedure (a started state machine is one in progress)
                        if (!LegacyApiBridge.isConnected()) {
                            // Try to reconnect:
                            login();
                        } else {
                            Logger2.debug("Already logging in");
                        }
                        break;

                    default:
                        Logger2.warn("Reconnect: Alarm arrived in wrong state!! State: " + state);
                        break;
                }
                break;

            case Start:
                switch (state) {
                    case Disconnected:
                        Logger2.debug("Start: Alarm arrived in State: " + state);
                        // start does nothing while the started flag is set.
                        start();
                        break;

                    default:
                        Logger2.warn("Start: Alarm arrived in wrong state!! State: " + state);
                        break;
                }
                break;

            case ObserverConnected:
                switch (state) {
                    // Online re-reports Online. Disconnected starts a Reconnect alarm unless one
                    // is active, then reports Offline.
                    case Online:
                        uiNotifier.notifyEventWithText(EventCodes.EventType.Online, null, -1);
                        break;

                    case Disconnected:
                        // start the timers for reconnection:
                        if (!alarms
                                .isAlarmActive(AlarmScheduler.AlarmType.Reconnect)) {
                            alarms.startAlarm(AlarmScheduler.AlarmType.Reconnect);
                        }

                        // Update UI for connection state change:
                        uiNotifier.notifyEventWithText(EventCodes.EventType.Offline, null, -1);
                        break;

                    default:
                        break;
                }
                break;

            default:
                break;
        }
    }

    private void processConnectivityChanged(final ConnectivityChangedMessage event) {
        boolean hasActivity = true;

        final boolean connectivity = event.getConnected();
        final boolean bIsFailOver = event.getFailOver();

        Logger2.debug("processConnectivityChanged - bConnectivity: " + connectivity + ", bIsFailOver: " + bIsFailOver);

        // Lost connectivity disconnects with the network-down flag, so no Reconnect is scheduled;
        // a failover disconnects without it.
        if (!connectivity) {
            disconnect(true);
            return;
        }

        if (bIsFailOver) {
            disconnect(false);
            return;
        }

        switch (state) {
            case Disconnected:
                try {
                    // A missing conversation and contact list, or a read error, decides whether
                    // the user counts as active.
                    hasActivity = database.getDatabase().hasConversations() || database.getDatabase().hasContacts();
                } catch (final Exception e) {
                    e.printStackTrace();
                }

                // When Disconnected, Reconnect is rescheduled unless the connection need not stay
                // up, no background disconnect is running and the user has no conversations or
                // contacts.
                if (!shouldStayConnected() && !alarms
                        .isAlarmActive(AlarmScheduler.AlarmType.BackgroundDisconnection) && !hasActivity) {
                    Logger2.debug("User has no activity!");
                } else {
                    Logger2.debug("Calling reconnect!");
                    Logger2.info("Calling login");

                    alarms.rescheduleAlarm(AlarmScheduler.AlarmType.Reconnect);
                }
                break;

            default:
                // Nothing to do
                break;
        }
    }

    private void refreshPendingEvents() {
        if (connectionHandler == null) {
            return;
        }

        // Asks for the pending count when Online; otherwise puts the transport in background mode.
        if (state == ConnectionState.Online) {
            connectionHandler.getPendingCount();
        } else {
            connectionHandler.setBackground(true);
        }
    }

  //endregion


  ////////////////////////////////////////////////////////////////////////////////////////////////////////
  // region Constructor
  ///////////////////////////////////////////////////////////////////////////////////////////////////////

    public CoreConnectionService(final ServiceClient connectionHandler,
                                 final Context context,
                                 final SharedPreferences preferences,
                                 final NotificationHandler uiNotifier,
                                 final ChatDataStore database,
                                 final UserSettings sessionPrefs) {
        // Stored in the static field before the pending tracker below is built with it.
        CoreConnectionService.database = database;
        // The settings object listens to data store events from construction on.
        database.setEventListener(sessionPrefs);

        this.context = context;
        this.connectionHandler = connectionHandler;
        this.preferences = preferences;
        this.alarms = new AlarmScheduler(context);
        this.sessionPrefs = sessionPrefs;
        this.eventQueue = new LinkedBlockingQueue<>();

        this.uiNotifier = uiNotifier;
        // The UI is told Offline before any connection is attempted.
        this.uiNotifier.notifyEventWithText(EventCodes.EventType.Offline, null, -1);

        this.pendingEvents = new RequestErrorHandler(CoreConnectionService.database, uiNotifier);

        // The session is blanked and the state set to Disconnected, the only state the later
        // branches accept for reconnecting.
        setSession("", "", false);
        setState(ConnectionState.Disconnected);
    }


}
