/*
 * Runs the client login handshake as a state machine. It moves from idle through a topology
 * lookup, a user-key request, the server connection, a session-key exchange and channel
 * activation, and ends in a ready state. Events from a Guava EventBus enter through
 * onEventReceived, which passes them to the global machine from ServerConfig and then to
 * processEvent; the anonymous StateHandler for the current state id returns the next state id. All
 * handlers share the credential, key and routing fields. A three-slot timestamp queue delays each
 * API request until the oldest of the last three is nine seconds old.
 */
package com.renlenix.desktop.statemachine;

import app.messages.ApiConfig;
import app.messages.DatacenterRouting;
import app.messages.ErrorResponse;
import app.messages.UserProfile;

import com.google.common.collect.EvictingQueue;
import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.buffers.JsonBuffer;
import com.renlenix.desktop.comms.generated.structs.CredentialUrl;
import com.renlenix.desktop.comms.protocol.AesGcmMessageCipher;
import com.renlenix.desktop.comms.protocol.AesGcmMessageCipher.ChallengeResponse;
import com.renlenix.desktop.comms.protocol.AesGcmMessageCipher.Credentials2;
import com.renlenix.desktop.comms.protocol.AesGcmMessageCipher.EncryptedToken;
import com.renlenix.desktop.comms.protocol.ConnectionManager;
import com.renlenix.desktop.comms.protocol.ErrorCodes;
import com.renlenix.desktop.comms.protocol.KeepaliveMonitor;
import com.renlenix.desktop.comms.protocol.ServerConfig;
import com.renlenix.desktop.comms.v2API.generated.api.ApiEventFactory;
import com.renlenix.desktop.comms.v2API.generated.api.GeneratedApiClient;
import com.renlenix.desktop.comms.v2API.generated.events.AckMessage;
import com.renlenix.desktop.comms.v2API.generated.events.ActivateChannel;
import com.renlenix.desktop.comms.v2API.generated.events.ActivateChannelErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.ActivateChannelOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.CheckOnIxnoLinErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.CheckOnIxnoLinRedirectDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.FailedRequestNotification;
import com.renlenix.desktop.comms.v2API.generated.events.GetAgendaErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.GetAgendaRedirectDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.GetContactChatAuditErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.GetContactChatAuditRedirectDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.GetMessageErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.GetMessageRedirectDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.GetProfileErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.GetProfileRedirectDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.GetSessionKeyErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.GetSessionKeyOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.GetSessionKeyRedirectDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.GetTopologyErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.GetTopologyOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.GetUserCTKErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.GetUserCTKOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.GetUserCTKRedirectDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.GetUserCtkResponse;
import com.renlenix.desktop.comms.v2API.generated.events.MarkChatAsOpenErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.MarkChatAsOpenRedirectDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.MarkMessageAsErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.MarkMessageAsRedirectDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.ReadMessagesErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.ReadMessagesRedirectDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.SendMessageErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.SendMessageRedirectDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.GetSessionKeyRequest;
import com.renlenix.desktop.comms.v2API.generated.events.UpdatePasswordOkDefaultR;
import com.renlenix.desktop.statemachine.StateMachineEvents.ChannelBlockedEvent;
import com.renlenix.desktop.statemachine.StateMachineEvents.ChannelLimitReachedEvent;
import com.renlenix.desktop.statemachine.StateMachineEvents.ConnectEvent;
import com.renlenix.desktop.statemachine.StateMachineEvents.DesktopVersionDisabledEvent;
import com.renlenix.desktop.statemachine.StateMachineEvents.FatalLoginErrorEvent;
import com.renlenix.desktop.statemachine.StateMachineEvents.GenericUnknownErrorEvent;
import com.renlenix.desktop.statemachine.StateMachineEvents.InvalidActivationCodeEvent;
import com.renlenix.desktop.statemachine.StateMachineEvents.InvalidChannelTypeEvent;
import com.renlenix.desktop.statemachine.StateMachineEvents.InvalidTwoFactorAuthCodeEvent;
import com.renlenix.desktop.statemachine.StateMachineEvents.LicenseDisabledEvent;
import com.renlenix.desktop.statemachine.StateMachineEvents.LoggedInEvent;
import com.renlenix.desktop.statemachine.StateMachineEvents.MoronRedirectionEvent;
import com.renlenix.desktop.statemachine.StateMachineEvents.PhoneValidationMandatoryEvent;
import com.renlenix.desktop.statemachine.StateMachineEvents.RegistrationRequiredEvent;
import com.renlenix.desktop.statemachine.StateMachineEvents.RemoteWipeEvent;
import com.renlenix.desktop.statemachine.StateMachineEvents.ServiceRedirectedEvent;
import com.renlenix.desktop.statemachine.StateMachineEvents.TwoFactorAuthCodeSentEvent;
import com.renlenix.desktop.statemachine.StateMachineEvents.UserBlockedEvent;
import com.renlenix.desktop.statemachine.StateMachineEvents.WrongUsernamePasswordEvent;
import com.renlenix.desktop.utils.DisplayFormatUtils;
import com.renlenix.desktop.utils.HashUtils;
import com.renlenix.desktop.utils.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements ServerSession so other code can send commands through it and read session values;
 * state changes and command sends are both synchronized on the instance.
 */
public class LoginStateMachine2 extends StateMachine implements ServerSession
{
    /**
     * requestTimestamps holds the last three request times, so a new topology or user-key request
     * waits until the oldest of them is this many milliseconds old: at most three requests start
     * within any nine-second span.
     */
    private static final int RATE_LIMIT_WINDOW_MS = 9 * 1000;
    /**
     * checkLoginErrorLimit ends the login only when the error count reaches this value, so with
     * Integer.MAX_VALUE the retry paths are taken for that many failures before
     * FatalLoginErrorEvent is posted.
     */
    private static final int MAX_LOGIN_ERRORS = Integer.MAX_VALUE;
    // constants
    public static final int STATE_IDLE = 0; // Idle state

    /**
     * Each id is the key of one anonymous handler in states, and the handler field names differ
     * from the ids: connectingState serves STATE_IDLE, authState serves STATE_CONNECTING and
     * requestErrorState serves STATE_READY.
     */
    public static final int STATE_TOPOLOGY = 1; // Topology state

    public static final int STATE_USER_CTK = 2; // UserCtk state

    public static final int STATE_CONNECTING = 3; // Auth / Server connect state

    public static final int STATE_SESSION_KEY = 4; // Get session key state

    public static final int STATE_ACTIVATE_CHANNEL = 5; // Activate channel state

    /**
     * Only in this state does isReady return true and sendCommand forward commands, and only its
     * handler answers server notifications with acknowledgements.
     */
    public static final int STATE_READY = 6; // Logged in state

    // flags
    private boolean isLinkedDevice;

    /**
     * Copied from the connect event and sent as a decimal string in ActivateChannel.
     */
    private int protocolVersion;

    /**
     * Sent in ActivateChannel as a decimal string; setActivitySinceTimestamp sets it and stores 0
     * for input that can't be parsed.
     */
    private long activitySince;

    private long newsfeedTimestamp;

    /**
     * Filled from the activation reply, overwritten by setApiKey and returned by getLastError.
     */
    private String apiKey;

    // strings
    private String sessionId;

    /**
     * Key material used to build the session-key challenge and to decrypt its reply; it comes from
     * the connect event or from the decrypted user-CTK token, and most paths back to STATE_IDLE
     * set it to null together with redirectData.
     */
    private String sessionKey;

    private String userName;

    /**
     * Holds the hash from the connect event, not the typed password; the STATE_READY handler
     * replaces it after a successful password update.
     */
    private String password;

    private String authToken;

    private String channelToken;

    private String deviceToken;

    private String deviceName;

    private String clientId;

    private String clientSecret;

    private String deviceId;

    private String locale;

    private String agendaId;

    /**
     * When set, user-CTK requests use token authentication instead of a challenge derived from the
     * password hash.
     */
    private String tokenCredential;

    /**
     * Routing data for the datacenter; when it is null on connect, the machine first asks for
     * topology.
     */
    private DatacenterRouting redirectData;

    /**
     * Profile from the user-CTK reply, passed on in LoggedInEvent.
     */
    private UserProfile channelInfo;

    /**
     * Set from isManageTk of the connect event; when true, a missing or rejected session key leads
     * to fetching a new one instead of reporting a wrong user name or password.
     */
    private boolean retryAllowed;

    // states
    private StateHandler connectingState;

    private StateHandler topologyState;

    private StateHandler userCtkState;

    private StateHandler authState;

    private StateHandler sessionKeyState;

    private StateHandler activateChannelState;

    private StateHandler requestErrorState;

    private ConnectionManager connectionManager;

    private KeepaliveMonitor keepaliveManager;

    private GeneratedApiClient serverApi;

    // event bus
    private EventBus eventBus;

    private String region;

    private Logger2 logger = Logger2.forClass(LoginStateMachine2.class);

    /**
     * Start times of the last three sent API requests, oldest at the head.
     */
    private EvictingQueue<Long> requestTimestamps;

    /**
     * Errors counted since the last CONNECT or successful activation; compared with
     * MAX_LOGIN_ERRORS.
     */
    private int loginErrorCount;

    private CredentialUrl connectionInfo;

    /**
     * Set when the connection comes up; LoggedInEvent gets the milliseconds from it to activation.
     */
    private long lastRequestTime;

    /**
     * Returns the stored value as a decimal string, so an unset or unparsable timestamp reads as
     * "0".
     */
    @Override
    public String getNewsfeedTimestamp()
    {
        return String.valueOf(this.newsfeedTimestamp);
    }

    /**
     * True in every state from STATE_TOPOLOGY to STATE_READY, since all those ids are above
     * STATE_IDLE.
     */
    @Override
    public boolean isStarted()
    {
        return getState() > STATE_IDLE;
    }

    /**
     * Shared reaction to a topology or redirect reply. The connection is stopped first, so a later
     * connectWithDelay starts a new one against the new routing. Data with a backend topology
     * posts ServiceRedirectedEvent and then requests either the user key (redirect enabled) or the
     * topology again. Anything else counts as an unknown error and ends in STATE_IDLE with key and
     * routing cleared.
     */
    private int handleRedirect(DatacenterRouting redirectData)
    {
        this.connectionManager.stop();
        if (redirectData != null && redirectData.getBackendTopology() != null)
        {
            postEvent(new ServiceRedirectedEvent(redirectData, 1));
            // The returned state must match the request just scheduled, because only that state's
            // handler reads its reply.
            if (ServerConfig.isRedirectEnabled())
            {
                scheduleAuthentication();
                return STATE_USER_CTK;
            }
            else
            {
                scheduleRetry();
                return STATE_TOPOLOGY;
            }
        }
        else
        {
            postEvent(new GenericUnknownErrorEvent());
            this.sessionKey = null;
            this.redirectData = null;
            return STATE_IDLE;
        }
    }

    /**
     * Schedules a user-CTK request after the rate-limit delay; the log line appears only when the
     * delay is above zero.
     */
    private void scheduleAuthentication()
    {
        long delay = computeRateLimitDelay();
        if (delay > 0)
            logger.error("Must wait for request " + delay + " ms");

        scheduleAuthRequest(delay);
    }

    /**
     * Builds credentials from the stored user name, password hash and token, picks the challenge
     * and fires getUserCTK on a one-shot Timer. The delay is raised to at least 1000, so even an
     * unthrottled request waits: a computed 0 becomes 1000, while 5000 stays 5000.
     */
    private void scheduleAuthRequest(long delay)
    {
        logger.error("delay: " + delay);
        long delay2 = delay < 1000 ? 1000 : delay;
        // Client and credentials are captured in final locals now, so the timer thread uses them
        // as they were when the request was scheduled, even after dispose clears serverApi.
        final GeneratedApiClient apiClient = this.serverApi;
        final Credentials2 credentials = new Credentials2();
        credentials.email = this.userName;
        credentials.passwordHash = this.password;

        Credentials2 credentials2 = credentials;
        ChallengeResponse challengeResponse = null;
        credentials.rawKey = this.tokenCredential;
        // Without a token the challenge is derived from the credentials. With a token, a fixed
        // pair of constant strings takes the place of challenge and IV, and the token itself
        // travels as rawKey.
        if (credentials2.rawKey == null)
        {
            logger.info("Password auth");
            challengeResponse = AesGcmMessageCipher.createChallenge(32, credentials, 0);
        }
        else
        {
            logger.info("Token auth");
            challengeResponse = new ChallengeResponse("ZW1wdHk=", "ZW1wdHk=");
        }
        final ChallengeResponse challengeCopy = challengeResponse;
        // Each request gets its own Timer, and run cancels it after the single task so its
        // background thread ends.
        final Timer timer = new Timer() { };
        timer.schedule(new TimerTask()
        {
            public void run()
            {
                apiClient.getUserCTK(credentials.email, challengeCopy == null ? null : challengeCopy.challenge,
                        challengeCopy == null ? null : challengeCopy.iV, credentials.rawKey, true, region);

                // The time is recorded when the request is actually sent, so the rate-limit window
                // counts from send time, not from scheduling time.
                recordRequestTime();
                timer.cancel();
            }
        }, delay2);
    }

    /**
     * Same rate limiting as scheduleAuthentication, but the delayed request is a topology lookup.
     */
    private void scheduleRetry()
    {
        long delay = computeRateLimitDelay();
        if (delay > 0)
            logger.error("Must wait for request " + delay + " ms");

        scheduleHeartbeat(delay);
    }

    /**
     * Sends getTopology with the HashUtils.sha256Hex value of the user name after at least 1000,
     * and records the send time like scheduleAuthRequest. The hash is computed when the timer
     * fires, from userName at that moment.
     */
    private void scheduleHeartbeat(long delay)
    {
        this.logger.error("delay: " + delay);
        delay = delay < 1000 ? 1000 : delay;

        final GeneratedApiClient apiClient = this.serverApi;
        final Timer timer = new Timer() { };
        timer.schedule(new TimerTask()
        {
            public void run()
            {
                apiClient.getTopology(HashUtils.sha256Hex(userName));
                recordRequestTime();
                timer.cancel();
            }
        }, delay);
    }

    /**
     * Returns how long a new request must wait so it starts at least RATE_LIMIT_WINDOW_MS after
     * the oldest of the last three. Example: a head 4000 ms old gives 9000 - 4000 = 5000; a head
     * older than nine seconds, or one of the initial 0 entries, gives a negative value that is
     * clamped to 0. The constructor fills the queue, so peek() is never null here. The lock is
     * shared with recordRequestTime on timer threads.
     */
    private synchronized long computeRateLimitDelay()
    {
        // number of milliseconds elapsed between the oldest request
        // and now
        long diff2 = System.currentTimeMillis() - this.requestTimestamps.peek();
        // amount of time we need to wait, if any, to avoid violating
        // the rate limit constraint
        long delay = RATE_LIMIT_WINDOW_MS - diff2;
        delay = Math.max(0, delay);
        logger.error("buffer: " + this.requestTimestamps + ", head: " + this.requestTimestamps.peek() +
                         ", delay: " + delay);
        return delay;
    }

    /**
     * Leaves a running manager untouched, so repeated calls during a handshake don't restart it.
     * The local host and port lists are added after the main ones only when ServerConfig has local
     * hosts. start2 gets the delay unchanged: 0 for an immediate start, 500 from reconnectSoon.
     */
    private void connectWithDelay(int delay)
    {
        if (!this.connectionManager.isRunning())
        {
            if (ServerConfig.hasLocalServerHosts())
            {
                List[] params = { ServerConfig.getServerHosts(), ServerConfig.getServerPorts(),
                  ServerConfig.getLocalServerHosts(), ServerConfig.getLocalServerPorts() };
                this.connectionManager.start2(delay, params);
            }
            else
            {
                List[] params = { ServerConfig.getServerHosts(), ServerConfig.getServerPorts() };
                this.connectionManager.start2(delay, params);
            }
        }
    }

    /**
     * Counts one more error and reports whether the limit is reached. On true it has already
     * stopped the connection and posted FatalLoginErrorEvent, and callers then clear key and
     * routing and return STATE_IDLE; on false the caller retries. The event goes through
     * postEvent, whose posted_by mark stops onEventReceived from handing it back to this machine.
     */
    private boolean checkLoginErrorLimit()
    {
        this.loginErrorCount += 1;
        logger.error("loginErrors: " + this.loginErrorCount);
        if (this.loginErrorCount >= MAX_LOGIN_ERRORS)
        {
            if (this.connectionManager.isRunning())
                this.connectionManager.stop();
            postEvent(new FatalLoginErrorEvent());
            return true;
        }
        return false;
    }

    /**
     * Builds one anonymous handler per state id, registers them in states, then stores the
     * collaborators and subscribes to the bus. The handlers read the collaborator fields only when
     * an event arrives, so assigning them after the handlers is enough. The timestamp queue starts
     * with three zeros, so the first three requests only wait the one-second minimum.
     */
    public LoginStateMachine2(
      ConnectionManager connectionManager, EventBus eventBus,
      KeepaliveMonitor keepaliveManager, GeneratedApiClient serverApi)
    {
        super(new ArrayList<>(), STATE_IDLE, false);

        // STATE_IDLE handler: only CONNECT starts a login, DISCONNECTED stops the keepalive, and
        // every other event leaves the machine idle.
        this.connectingState = new StateHandler(STATE_IDLE)
        {
            @Override
            public int handleEvent(BaseEvent event)
            {
                switch (event.getEventType())
                {
                    // Copies every connect parameter into the fields later requests use, and
                    // resets the error count so each new login starts with a full error budget.
                    case StateMachineEvents.CONNECT:
                        ConnectEvent connectEvent = (ConnectEvent) event;
                        userName = connectEvent.getUserName();
                        password = connectEvent.getUserPasswordHash();
                        protocolVersion = connectEvent.getVersion();
                        region = connectEvent.getStrClientVersion();
                        deviceName = connectEvent.getClientType();
                        clientId = connectEvent.getLanguage();
                        clientSecret = connectEvent.getPushToken();
                        deviceId = connectEvent.getDeviceId();
                        locale = connectEvent.getLegacyDeviceId();
                        authToken = connectEvent.getActivationCode();
                        isLinkedDevice = connectEvent.isActivationFlag();
                        sessionKey = connectEvent.getEncodedTk();
                        loginErrorCount = 0;
                        redirectData = connectEvent.getRedirectData();
                        agendaId = connectEvent.getDeviceDescription();
                        deviceToken = connectEvent.getTwoFactorAuthCode();
                        channelToken = connectEvent.getVoipToken();
                        retryAllowed = connectEvent.isManageTk();
                        tokenCredential = connectEvent.getAuthToken();
                        // Without routing data the first step is a topology lookup; its reply
                        // supplies redirectData and leads on to the user-key request.
                        if (redirectData == null)
                        {
                            scheduleRetry();
                            return STATE_TOPOLOGY;
                        }
                        // With routing but no stored key, a new key is fetched only when
                        // retryAllowed; otherwise the missing key is reported as a wrong user name
                        // or password. With both present the connection opens at once, and the key
                        // exchange starts on CONNECTED.
                        if (DisplayFormatUtils.isNullOrEmpty(sessionKey))
                        {
                            if (retryAllowed)
                            {
                                if (ServerConfig.isRedirectEnabled())
                                {
                                    scheduleAuthentication();
                                    return STATE_USER_CTK;
                                }
                                scheduleRetry();
                                return STATE_TOPOLOGY;
                            }
                            postEvent(new WrongUsernamePasswordEvent());
                            return STATE_IDLE;
                        }
                        connectWithDelay(0);
                        return STATE_CONNECTING;
                    // No break or return: control falls out of the switch and the machine stays
                    // idle.
                    case StateMachineEvents.DISCONNECTED:
                        LoginStateMachine2.this.keepaliveManager.stop();
                }
                return this.stateId;
            }
        };

        // STATE_TOPOLOGY handler, waiting for the reply to getTopology.
        this.topologyState = new StateHandler(1)
        {
            @Override
            public int handleEvent(BaseEvent event)
            {
                switch (event.getEventType())
                {
                    // Both failure event types count as login errors; below the limit a generic
                    // error is shown and the topology request is scheduled again under the rate
                    // limit.
                    case 301989893:
                    case 369098752: // failed request
                        if (!checkLoginErrorLimit())
                        {
                            postEvent(new GenericUnknownErrorEvent());
                            scheduleRetry();
                            return STATE_TOPOLOGY;
                        }
                        sessionKey = null;
                        redirectData = null;
                        return STATE_IDLE;
                    case 536871121:
                        // redirectData is stored before handleRedirect so the user-key step and
                        // LoggedInEvent can see it; handleRedirect clears it again if the data has
                        // no backend topology.
                        GetTopologyOkDefaultR topologyOk = (GetTopologyOkDefaultR) event;
                        redirectData = topologyOk.getData();
                        return handleRedirect(topologyOk.getData());
                    case 536871122:
                        GetTopologyErrorDefaultR topologyError = (GetTopologyErrorDefaultR) event;
                        // Codes 10 and 40 end the login with their own event and no retry; all
                        // other codes go through the error limit like a failed request.
                        switch (topologyError.getData().getCode())
                        {
                            case 10:
                                postEvent(new WrongUsernamePasswordEvent());
                                sessionKey = null;
                                redirectData = null;
                                return STATE_IDLE;
                            case 40:
                                postEvent(new MoronRedirectionEvent(topologyError.getData().getPayload()));
                                sessionKey = null;
                                redirectData = null;
                                return STATE_IDLE;
                        }
                        if (!checkLoginErrorLimit())
                        {
                            postEvent(new GenericUnknownErrorEvent());
                            scheduleRetry();
                            return STATE_TOPOLOGY;
                        }
                        sessionKey = null;
                        redirectData = null;
                        return STATE_IDLE;
                }
                return this.stateId;
            }
        };

        // STATE_USER_CTK handler, waiting for the getUserCTK reply; LOG_OUT and FATAL_LOGIN_ERROR
        // abandon the login from here.
        this.userCtkState = new StateHandler(2)
        {
            @Override
            public int handleEvent(BaseEvent event)
            {
                switch (event.getEventType())
                {
                    case StateMachineEvents.LOG_OUT:
                    case StateMachineEvents.FATAL_LOGIN_ERROR:
                        sessionKey = null;
                        redirectData = null;
                        return STATE_IDLE;

                    case 301989893:
                    case 369098752: // failed request
                        if (!checkLoginErrorLimit())
                        {
                            // Only failures whose event is a GetUserCtkResponse schedule a new
                            // request; other failed-request events leave the state as it is,
                            // though checkLoginErrorLimit has already counted them.
                            if (event instanceof GetUserCtkResponse)
                            {
                                postEvent(new GenericUnknownErrorEvent());
                                if (ServerConfig.isRedirectEnabled())
                                {
                                    scheduleAuthentication();
                                    return STATE_USER_CTK;
                                }
                                scheduleRetry();
                                return STATE_TOPOLOGY;
                            }
                            return this.stateId;
                        }
                        else
                        {
                            sessionKey = null;
                            redirectData = null;
                            return STATE_IDLE;
                        }

                    case 536870916:
                        GetUserCTKOkDefaultR userCtkOk = (GetUserCTKOkDefaultR) event;
                        Credentials2 credentials = new Credentials2();
                        credentials.email = userName;
                        credentials.passwordHash = password;
                        credentials.rawKey = tokenCredential;
                        EncryptedToken token = new EncryptedToken(userCtkOk.getData().getToken(),
                        userCtkOk.getData().getInitVector());
                        // The token in the reply is decrypted with the same user name, password
                        // hash and token used for the request; a null result ends the login with a
                        // generic error.
                        String decryptedToken = AesGcmMessageCipher.decryptToken(token, credentials);
                        if (decryptedToken != null)
                        {
                            // On success the decrypted token becomes sessionKey, and routing is
                            // rebuilt from the reply's topology and datacenter before the server
                            // connection opens.
                            sessionKey = decryptedToken;
                            channelInfo = userCtkOk.getData().getProfile();
                            redirectData =
                            new DatacenterRouting(userCtkOk.getData().getTopology(),
                            userCtkOk.getData().getDatacenter());
                            connectWithDelay(0);
                            return STATE_CONNECTING;
                        }
                        postEvent(new GenericUnknownErrorEvent());
                        sessionKey = null;
                        redirectData = null;
                        return STATE_IDLE;

                    case 536870917:
                        GetUserCTKErrorDefaultR userCtkError = (GetUserCTKErrorDefaultR) event;
                        // Codes 2, 9, 10, 28 and 40 end the login with a specific event; any other
                        // code is retried while under the error limit, through the user key if
                        // redirects are enabled or through topology otherwise.
                        switch (userCtkError.getData().getCode())
                        {
                            case 2:
                                postEvent(new RegistrationRequiredEvent());
                                sessionKey = null;
                                redirectData = null;
                                return STATE_IDLE;
                            case 9:
                                postEvent(new WrongUsernamePasswordEvent(1));
                                sessionKey = null;
                                redirectData = null;
                                return STATE_IDLE;
                            case 10:
                                // A numeric payload is read as the current attempt count: payload
                                // "3" yields an event with current attempts 3, maximum -1 and type
                                // 1. A non-numeric payload is printed, and the event is still
                                // posted without those values set.
                                if (!DisplayFormatUtils.isNullOrEmpty(userCtkError.getData().getPayload()))
                                {
                                    WrongUsernamePasswordEvent event2 = new WrongUsernamePasswordEvent();
                                    try
                                    {
                                        int currentLoginAttempts = Integer.parseInt(userCtkError.getData().getPayload());
                                        event2.setCurrentLoginAttempts(currentLoginAttempts);
                                        event2.setMaxAllowedLoginAttempts(-1);
                                        event2.setType(1);
                                    }
                                    catch (NumberFormatException e)
                                    {
                                        e.printStackTrace();
                                    }
                                    postEvent(event2);
                                }
                                else
                                {
                                    postEvent(new WrongUsernamePasswordEvent());
                                }
                                sessionKey = null;
                                redirectData = null;
                                return STATE_IDLE;
                            case 28:
                                postEvent(new LicenseDisabledEvent());
                                sessionKey = null;
                                redirectData = null;
                                return STATE_IDLE;
                            case 40:
                                postEvent(new MoronRedirectionEvent(userCtkError.getData().getPayload()));
                                sessionKey = null;
                                redirectData = null;
                                return STATE_IDLE;
                        }
                        if (!checkLoginErrorLimit())
                        {
                            postEvent(new GenericUnknownErrorEvent());
                            if (ServerConfig.isRedirectEnabled())
                            {
                                scheduleAuthentication();
                                return STATE_USER_CTK;
                            }
                            scheduleRetry();
                            return STATE_TOPOLOGY;
                        }
                        sessionKey = null;
                        redirectData = null;
                        return STATE_IDLE;

                    case 536870924:
                        GetUserCTKRedirectDefaultR userCtkRedirect = (GetUserCTKRedirectDefaultR) event;
                        return handleRedirect(userCtkRedirect.getData());
                }
                return this.stateId;
            }
        };

        // STATE_CONNECTING handler: it waits for the CONNECTED event and then starts the
        // session-key exchange.
        this.authState = new StateHandler(3)
        {
            @Override
            public int handleEvent(BaseEvent event)
            {
                switch (event.getEventType())
                {
                    case StateMachineEvents.LOG_OUT:
                    case StateMachineEvents.FATAL_LOGIN_ERROR:
                        sessionKey = null;
                        redirectData = null;
                        LoginStateMachine2.this.connectionManager.stop();
                        return STATE_IDLE;
                    case StateMachineEvents.CONNECTED:
                        // Starts the login timing; the elapsed time up to channel activation goes
                        // into LoggedInEvent.
                        lastRequestTime = System.currentTimeMillis();
                        Credentials2 credentials = new Credentials2();
                        // Only key material is set, unlike the user-CTK request, so this challenge
                        // is built from sessionKey alone.
                        credentials.keyMaterial = sessionKey;

                        ChallengeResponse challengeResponse =
                          AesGcmMessageCipher.createChallenge(32, credentials, 1);

                        LoginStateMachine2.this.connectionManager.send(new GetSessionKeyRequest(userName,
                                                                           challengeResponse.challenge,
                                                                           challengeResponse.iV, "IMBAUTH_V2"));
                        return STATE_SESSION_KEY;
                    case StateMachineEvents.DISCONNECTED:
                        // The manager is stopped first because connectWithDelay does nothing while
                        // it is running. With redirects enabled it restarts after 500; otherwise
                        // the login falls back to a topology lookup.
                        LoginStateMachine2.this.connectionManager.stop();
                        if (ServerConfig.isRedirectEnabled())
                        {
                            reconnectSoon();
                            return STATE_CONNECTING;
                        }
                        scheduleRetry();
                        return STATE_TOPOLOGY;
                }
                return this.stateId;
            }
        };

        // STATE_SESSION_KEY handler, waiting for the reply to GetSessionKeyRequest.
        this.sessionKeyState = new StateHandler(4)
        {
            @Override
            public int handleEvent(BaseEvent event)
            {
                switch (event.getEventType())
                {
                    // Only the keepalive is stopped, and the state is kept.
                    case StateMachineEvents.DISCONNECTED:
                        LoginStateMachine2.this.keepaliveManager.stop();
                        return this.stateId;
                    // This failure type reconnects without reading any error code, unlike the
                    // failed-request case below.
                    case 301989893:
                        if (!checkLoginErrorLimit())
                        {
                            LoginStateMachine2.this.connectionManager.stop();
                            if (ServerConfig.isRedirectEnabled())
                            {
                                reconnectSoon();
                                return STATE_CONNECTING;
                            }
                            scheduleRetry();
                            return STATE_TOPOLOGY;
                        }
                        sessionKey = null;
                        redirectData = null;
                        return STATE_IDLE;
                    case 369098752: // failed request
                        FailedRequestNotification request = (FailedRequestNotification) event;
                        if (!checkLoginErrorLimit())
                        {
                            // Error 1004 drops the stored key. With retryAllowed a new one is
                            // fetched through the user-CTK or topology path; otherwise a
                            // wrong-credentials event is posted. Any other parsed code just
                            // reconnects after 500.
                            int errorCode = ErrorCodes.parseErrorCode(request.getErrnun());
                            if (errorCode == 1004)
                            {
                                sessionKey = null;
                                redirectData = null;
                                LoginStateMachine2.this.connectionManager.stop();
                                if (retryAllowed)
                                {
                                    if (ServerConfig.isRedirectEnabled())
                                    {
                                        scheduleAuthentication();
                                        return STATE_USER_CTK;
                                    }
                                    scheduleRetry();
                                    return STATE_TOPOLOGY;
                                }
                                postEvent(new WrongUsernamePasswordEvent());
                                return STATE_IDLE;
                            }
                            LoginStateMachine2.this.connectionManager.stop();
                            reconnectSoon();
                            return STATE_CONNECTING;
                        }
                        sessionKey = null;
                        redirectData = null;
                        return STATE_IDLE;
                    case StateMachineEvents.LOG_OUT:
                    case StateMachineEvents.FATAL_LOGIN_ERROR:
                        sessionKey = null;
                        redirectData = null;
                        LoginStateMachine2.this.connectionManager.stop();
                        return STATE_IDLE;
                    case 536870919:
                        GetSessionKeyOkDefaultR keyOk = (GetSessionKeyOkDefaultR) event;
                        Credentials2 credentials = new Credentials2();
                        credentials.keyMaterial = sessionKey;
                        // The reply is decrypted with sessionKey; a null result is reported as a
                        // wrong user name or password and ends the login with the connection
                        // stopped.
                        byte[] decryptKey =
                          AesGcmMessageCipher.decryptKey(keyOk.getData().getCrypSeq(),
                                                         keyOk.getData().getIv(), credentials);
                        if (decryptKey == null)
                        {
                            logger.info("Invalid password");
                            postEvent(new WrongUsernamePasswordEvent());
                            sessionKey = null;
                            redirectData = null;
                            LoginStateMachine2.this.connectionManager.stop();
                            return STATE_IDLE;
                        }
                        // The decrypted key is set on the connection manager before
                        // ActivateChannel goes out, which is the first request sent after the
                        // exchange.
                        LoginStateMachine2.this.connectionManager.setSessionKey(decryptKey);

                        // Most activation parameters come straight from the connect event;
                        // activitySince is whatever setActivitySinceTimestamp last stored, 0 by
                        // default.
                        LoginStateMachine2.this.connectionManager.send(
                          new ActivateChannel(deviceId, "", null, -1, deviceName,
                                              String.valueOf(protocolVersion),
                                              String.valueOf(activitySince), clientId,
                                              clientSecret, authToken, isLinkedDevice, locale,
                                              null,
                                              agendaId, deviceToken, channelToken));

                        return STATE_ACTIVATE_CHANNEL;
                    case 536870920:
                        GetSessionKeyErrorDefaultR keyError = (GetSessionKeyErrorDefaultR) event;
                        if (!checkLoginErrorLimit())
                        {
                            // Code 10 discards key and routing and starts over with topology.
                            // Other codes show a generic error and call disconnect, not stop,
                            // while staying in STATE_CONNECTING.
                            if (keyError.getData().getCode() == 10)
                            {
                                sessionKey = null;
                                redirectData = null;
                                LoginStateMachine2.this.connectionManager.stop();
                                scheduleRetry();
                                return STATE_TOPOLOGY;
                            }
                            postEvent(new GenericUnknownErrorEvent());
                            LoginStateMachine2.this.connectionManager.disconnect();
                            return STATE_CONNECTING;
                        }
                        sessionKey = null;
                        redirectData = null;
                        return STATE_IDLE;
                    case 536936456:
                        GetSessionKeyRedirectDefaultR keyRedirect = (GetSessionKeyRedirectDefaultR) event;
                        return handleRedirect(keyRedirect.getData());
                }
                return this.stateId;
            }
        };

        // STATE_ACTIVATE_CHANNEL handler, waiting for the ActivateChannel reply.
        this.activateChannelState = new StateHandler(5)
        {
            @Override
            public int handleEvent(BaseEvent event)
            {
                switch (event.getEventType())
                {
                    case StateMachineEvents.DISCONNECTED:
                        LoginStateMachine2.this.keepaliveManager.stop();
                        // With redirects enabled the manager keeps running and only its host list
                        // is reset before returning to STATE_CONNECTING; otherwise it is stopped
                        // and topology is requested again.
                        if (ServerConfig.isRedirectEnabled())
                        {
                            LoginStateMachine2.this.connectionManager.resetHosts();
                            return STATE_CONNECTING;
                        }
                        LoginStateMachine2.this.connectionManager.stop();
                        scheduleRetry();
                        return STATE_TOPOLOGY;
                    case 301989893:
                        if (!checkLoginErrorLimit())
                        {
                            LoginStateMachine2.this.connectionManager.stop();
                            if (ServerConfig.isRedirectEnabled())
                            {
                                reconnectSoon();
                                return STATE_CONNECTING;
                            }
                            scheduleRetry();
                            return STATE_TOPOLOGY;
                        }
                        sessionKey = null;
                        redirectData = null;
                        return STATE_IDLE;
                    case 369098752: // failed request
                        if (!checkLoginErrorLimit())
                        {
                            LoginStateMachine2.this.connectionManager.stop();
                            if (ServerConfig.isRedirectEnabled())
                            {
                                reconnectSoon();
                                return STATE_CONNECTING;
                            }
                            scheduleRetry();
                            return STATE_TOPOLOGY;
                        }
                        sessionKey = null;
                        redirectData = null;
                        return STATE_IDLE;
                    case StateMachineEvents.LOG_OUT:
                    case StateMachineEvents.FATAL_LOGIN_ERROR:
                        sessionKey = null;
                        redirectData = null;
                        LoginStateMachine2.this.connectionManager.stop();
                        return STATE_IDLE;
                    case 536870922:
                        ActivateChannelOkDefaultR activateOk = (ActivateChannelOkDefaultR) event;
                        // The channel id becomes the session id for the connection manager and for
                        // getSessionId. The keepalive starts only if it is not already running, so
                        // activation after a reconnect doesn't start it a second time.
                        sessionId = activateOk.getData().getChannelId();
                        apiKey = activateOk.getData().getApiKey();
                        logger.info("Session id received");
                        LoginStateMachine2.this.connectionManager.setSessionId(sessionId);
                        if (!LoginStateMachine2.this.keepaliveManager.isRunning())
                            LoginStateMachine2.this.keepaliveManager.startImmediately(new Void[0]);
                        // Carries the credentials, keys and routing gathered in earlier states,
                        // plus the milliseconds since CONNECTED: connected at 1000 and activated
                        // at 1800 gives 800.
                        postEvent(new LoggedInEvent(userName, password, sessionId,
                                                    System.currentTimeMillis() - lastRequestTime,
                                                    activateOk.getTimestamp(), activateOk.getData(), channelInfo,
                                                    sessionKey, authToken, tokenCredential,
                                                    redirectData));
                        logger.info("Ready");
                        // A successful login resets the error budget, matching the reset on
                        // CONNECT.
                        loginErrorCount = 0;
                        return STATE_READY;
                    case 536870923:
                        ActivateChannelErrorDefaultR activateError = (ActivateChannelErrorDefaultR) event;
                        // Each listed code ends the login with its own event, clears key and
                        // routing and stops the connection; unlisted codes fall through to the
                        // error-limit retry below.
                        switch (activateError.getData().getCode())
                        {
                            case 8:
                                postEvent(new UserBlockedEvent());
                                sessionKey = null;
                                redirectData = null;
                                LoginStateMachine2.this.connectionManager.stop();
                                return STATE_IDLE;
                            case 11:
                                postEvent(new InvalidTwoFactorAuthCodeEvent());
                                sessionKey = null;
                                redirectData = null;
                                LoginStateMachine2.this.connectionManager.stop();
                                return STATE_IDLE;
                            case 12:
                                postEvent(
                                  new InvalidChannelTypeEvent(activateError.getData().getPayload()));
                                sessionKey = null;
                                redirectData = null;
                                LoginStateMachine2.this.connectionManager.stop();
                                return STATE_IDLE;
                            case 14:
                                postEvent(new DesktopVersionDisabledEvent());
                                sessionKey = null;
                                redirectData = null;
                                LoginStateMachine2.this.connectionManager.stop();
                                return STATE_IDLE;
                            case 29:
                                postEvent(new RemoteWipeEvent());
                                sessionKey = null;
                                redirectData = null;
                                LoginStateMachine2.this.connectionManager.stop();
                                return STATE_IDLE;
                            case 32:
                                postEvent(new InvalidActivationCodeEvent());
                                sessionKey = null;
                                redirectData = null;
                                LoginStateMachine2.this.connectionManager.stop();
                                return STATE_IDLE;
                            case 41:
                                // A payload that can't be parsed into ApiConfig is printed, and
                                // the event is posted with null.
                                ApiConfig apiConfig = null;
                                try
                                {
                                    apiConfig = new ApiConfig(new JsonBuffer(activateError.getData().getPayload()));
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }

                                postEvent(new PhoneValidationMandatoryEvent(apiConfig));
                                sessionKey = null;
                                redirectData = null;
                                LoginStateMachine2.this.connectionManager.stop();
                                return STATE_IDLE;
                            case 42:
                                postEvent(new ChannelBlockedEvent(activateError.getData().getPayload()));
                                sessionKey = null;
                                redirectData = null;
                                LoginStateMachine2.this.connectionManager.stop();
                                return STATE_IDLE;
                            case 47:
                                postEvent(new ChannelLimitReachedEvent());
                                sessionKey = null;
                                redirectData = null;
                                LoginStateMachine2.this.connectionManager.stop();
                                return STATE_IDLE;
                            case 48:
                                postEvent(new TwoFactorAuthCodeSentEvent());
                                sessionKey = null;
                                redirectData = null;
                                LoginStateMachine2.this.connectionManager.stop();
                                return STATE_IDLE;
                        }
                        // Unknown activation errors count against the limit; below it the
                        // connection restarts after 500 with redirects enabled, or the login goes
                        // back to topology.
                        if (!checkLoginErrorLimit())
                        {
                            postEvent(new GenericUnknownErrorEvent());
                            LoginStateMachine2.this.connectionManager.stop();
                            if (ServerConfig.isRedirectEnabled())
                            {
                                reconnectSoon();
                                return STATE_CONNECTING;
                            }
                            scheduleRetry();
                            return STATE_TOPOLOGY;
                        }

                        sessionKey = null;
                        redirectData = null;
                        LoginStateMachine2.this.connectionManager.stop();
                        return STATE_IDLE;
                }
                return this.stateId;
            }
        };

        // STATE_READY handler: it keeps the session running, answers server notifications and
        // turns error or redirect replies to ordinary requests into state changes.
        this.requestErrorState = new StateHandler(6)
        {
            @Override
            public int handleEvent(BaseEvent event)
            {
                switch (event.getEventType())
                {
                    // Only LOG_OUT leaves the ready state on request; FATAL_LOGIN_ERROR has no
                    // case here and keeps the state.
                    case StateMachineEvents.LOG_OUT:
                        sessionKey = null;
                        redirectData = null;
                        LoginStateMachine2.this.connectionManager.stop();
                        return STATE_IDLE;
                    case StateMachineEvents.DISCONNECTED:
                        // The keepalive stops and the machine returns to STATE_CONNECTING, where
                        // the next CONNECTED event repeats the session-key exchange with the
                        // stored sessionKey.
                        LoginStateMachine2.this.keepaliveManager.stop();
                        return STATE_CONNECTING;

                    case 536870927:
                        // Redirect replies to profile, agenda, message and chat requests go
                        // through handleRedirect, which stops the connection and restarts at the
                        // user-key or topology step; error replies go through handleError below.
                        GetProfileErrorDefaultR profileError = (GetProfileErrorDefaultR) event;
                        return handleError(profileError.getData());
                    case 536936463:
                        GetProfileRedirectDefaultR profileRedirect = (GetProfileRedirectDefaultR) event;
                        return handleRedirect(profileRedirect.getData());
                    case 536936466:
                        GetAgendaRedirectDefaultR agendaRedirect = (GetAgendaRedirectDefaultR) event;
                        return handleRedirect(agendaRedirect.getData());
                    case 536870930:
                        GetAgendaErrorDefaultR agendaError = (GetAgendaErrorDefaultR) event;
                        return handleError(agendaError.getData());
                    case 536936482:
                        CheckOnIxnoLinRedirectDefaultR ixnoLinRedirect = (CheckOnIxnoLinRedirectDefaultR) event;
                        return handleRedirect(ixnoLinRedirect.getData());
                    case 536870946:
                        CheckOnIxnoLinErrorDefaultR ixnoLinError = (CheckOnIxnoLinErrorDefaultR) event;
                        return handleError(ixnoLinError.getData());
                    case 536936471:
                        SendMessageRedirectDefaultR sendRedirect = (SendMessageRedirectDefaultR) event;
                        return handleRedirect(sendRedirect.getData());
                    case 536871191:
                        SendMessageErrorDefaultR sendError = (SendMessageErrorDefaultR) event;
                        return handleError(sendError.getData());
                    case 536936548:
                        ReadMessagesRedirectDefaultR readRedirect = (ReadMessagesRedirectDefaultR) event;
                        return handleRedirect(readRedirect.getData());
                    case 536871012:
                        ReadMessagesErrorDefaultR readError = (ReadMessagesErrorDefaultR) event;
                        return handleError(readError.getData());
                    case 536936506:
                        GetMessageRedirectDefaultR getRedirect = (GetMessageRedirectDefaultR) event;
                        return handleRedirect(getRedirect.getData());
                    case 536870970:
                        GetMessageErrorDefaultR getError = (GetMessageErrorDefaultR) event;
                        return handleError(getError.getData());
                    case 536936599:
                        GetContactChatAuditRedirectDefaultR auditRedirect = (GetContactChatAuditRedirectDefaultR) event;
                        return handleRedirect(auditRedirect.getData());
                    case 536871063:
                        GetContactChatAuditErrorDefaultR auditError = (GetContactChatAuditErrorDefaultR) event;
                        return handleError(auditError.getData());
                    case 536936539:
                        MarkMessageAsRedirectDefaultR markRedirect = (MarkMessageAsRedirectDefaultR) event;
                        return handleRedirect(markRedirect.getData());
                    case 536871003:
                        MarkMessageAsErrorDefaultR markError = (MarkMessageAsErrorDefaultR) event;
                        return handleError(markError.getData());
                    case 536936643:
                        MarkChatAsOpenRedirectDefaultR openRedirect = (MarkChatAsOpenRedirectDefaultR) event;
                        return handleRedirect(openRedirect.getData());
                    case 536871107:
                        MarkChatAsOpenErrorDefaultR openError = (MarkChatAsOpenErrorDefaultR) event;
                        return handleError(openError.getData());
                    case 536871023:
                        UpdatePasswordOkDefaultR updateOk = (UpdatePasswordOkDefaultR) event;
                        // The stored hash is recomputed from the user name and the new password in
                        // the request, so later user-key requests use the changed password; the
                        // state stays STATE_READY.
                        password = HashUtils.hashPassword(userName,
                                HashUtils.hashString(updateOk.getRequest().getPassword()));
                        break;

                    // incoming notifications that are acknowledged to the server
                    case 553648128:
                    case 553648129:
                    case 553648130:
                    case 553648131:
                    case 553648132:
                    case 553648142:
                    case 553648143:
                    case 553648144:
                    case 553648145:
                    case 553648146:
                    case 553648147:
                    case 553648148:
                    case 553648149:
                    case 553648150:
                    case 553648151:
                    case 553648152:
                    case 553648153:
                    case 553648154:
                    case 553648155:
                    case 553648156:
                    case 553648157:
                    case 553648158:
                    case 553648159:
                    case 553648160:
                    case 553648161:
                    case 553648162:
                    case 553648163:
                    case 553648164:
                    case 553648165:
                    case 553648166:
                    case 553648167:
                    case 553648168:
                    case 553648169:
                    case 553648170:
                    case 553648171:
                    case 553648172:
                    case 553648173:
                        // Every listed notification type gets the same AckMessage, built with no
                        // arguments, and the break keeps the state unchanged.
                        LoginStateMachine2.this.connectionManager.send(new AckMessage());
                        break;
                }
                return this.stateId;
            }

            // Only two error codes have an effect: code 0 with one exact message disconnects while
            // staying ready, and code 32 ends the session with InvalidActivationCodeEvent. Every
            // other code is ignored.
            protected int handleError(ErrorResponse errorData)
            {
                switch (errorData.getCode())
                {
                    case 0:
                        // The message must match exactly; code 0 with any other text does nothing.
                        if ("Property channel is not a valid Channel".equals(errorData.getMessage()))
                        {
                            LoginStateMachine2.this.connectionManager.disconnect();
                            break;
                        }
                        break;
                    case 32:
                        postEvent(new InvalidActivationCodeEvent());
                        sessionKey = null;
                        redirectData = null;
                        LoginStateMachine2.this.connectionManager.stop();
                        return STATE_IDLE;
                }

                return this.stateId;
            }
        };

        // Each handler is keyed by the id it was constructed with.
        states.put(this.connectingState.getStateId(), this.connectingState);
        states.put(this.topologyState.getStateId(), this.topologyState);
        states.put(this.userCtkState.getStateId(), this.userCtkState);
        states.put(this.authState.getStateId(), this.authState);
        states.put(this.sessionKeyState.getStateId(), this.sessionKeyState);
        states.put(this.activateChannelState.getStateId(), this.activateChannelState);
        states.put(this.requestErrorState.getStateId(), this.requestErrorState);
        this.connectionManager = connectionManager;
        // The parser is set before the bus subscription, so incoming messages become the generated
        // event types that the handlers switch on and cast to.
        this.connectionManager.setParser(new ApiEventFactory());
        this.keepaliveManager = keepaliveManager;
        this.serverApi = serverApi;
        this.eventBus = eventBus;
        // From here on, onEventReceived receives every BaseEvent posted on this bus.
        this.eventBus.register(this);
        // create request times buffer
        this.requestTimestamps = EvictingQueue.create(3);
        // Three zeros make the head 0, so the first delays computed come out as 0.
        for (int i = 0; i < 3; i++)
            this.requestTimestamps.add(0L);
    }

    /**
     * Bus entry point. Events marked with this class name in posted_by are skipped, because
     * postEvent already gave them to the global machine and this machine doesn't react to its own
     * events. Other events go to the global state machine first and then to this one. Exceptions
     * are printed and not rethrown.
     */
    @Subscribe
    public void onEventReceived(BaseEvent event)
    {
        try
        {
            String postedBy = LoginStateMachine2.class.toString();
            if (!postedBy.equals(event.getUserInfoValue("posted_by")))
            {
                ServerConfig.getStateMachine().processEvent(event);
                processEvent(event);
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Marks the event with this class name, gives it to the global state machine, then posts it on
     * the bus. The mark makes onEventReceived skip the bus copy, so the global machine sees the
     * event once.
     */
    public void postEvent(BaseEvent event)
    {
        String postedBy = LoginStateMachine2.class.toString();
        event.setUserInfoValue("posted_by", postedBy);
        ServerConfig.getStateMachine().processEvent(event);
        this.eventBus.post(event);
    }

    /**
     * Bundles the current user name, password hash and session key, read at call time, so after a
     * failed login the key part may be null.
     */
    @Override
    public Credentials2 buildContext()
    {
        Credentials2 credentials = new Credentials2();
        credentials.email = this.userName;
        credentials.passwordHash = this.password;
        credentials.keyMaterial = this.sessionKey;
        return credentials;
    }

    /**
     * Sends only in STATE_READY and returns false otherwise, with nothing queued for later. It
     * shares the instance lock with processEvent, so a command can't go out in the middle of a
     * state change.
     */
    @Override
    public synchronized boolean sendCommand(ConfigurableEvent config)
    {
        if (isReady())
        {
            this.connectionManager.send(config);
            return true;
        }
        return false;
    }

    /**
     * Stops bus delivery and drops the API client and keepalive references; timers already
     * scheduled still call the client they captured.
     */
    @Override
    public void dispose()
    {
        this.eventBus.unregister(this);
        this.serverApi = null;
        this.keepaliveManager = null;
    }

    /**
     * Synchronized so concurrent deliveries are applied one at a time; logs the state before and
     * after each event.
     */
    @Override
    public synchronized int processEvent(BaseEvent event)
    {
        int prevState = this.currentState;
        int newState = super.processEvent(event);
        this.logger.info("prevState: " + prevState + ", state: " + newState);
        return newState;
    }

    /**
     * Non-numeric or null input stores 0, which is then sent in the next ActivateChannel.
     */
    @Override
    public void setActivitySinceTimestamp(String timestamp)
    {
        try
        {
            this.activitySince = Long.valueOf(timestamp).longValue();
        }
        catch (NumberFormatException e)
        {
            this.activitySince = 0L;
        }
    }

    /**
     * Same parsing as setActivitySinceTimestamp: anything that isn't a valid long stores 0.
     */
    @Override
    public void setNewsfeedTimestamp(String timestamp)
    {
        try
        {
            this.newsfeedTimestamp = Long.valueOf(timestamp);
        }
        catch (NumberFormatException e)
        {
            this.newsfeedTimestamp = 0L;
        }
    }

    /**
     * Called on timer threads when a request is sent. Adding to the full three-slot queue evicts
     * the oldest time and moves the head that computeRateLimitDelay reads; both methods use the
     * same lock.
     */
    private synchronized void recordRequestTime()
    {
        this.requestTimestamps.add(Long.valueOf(System.currentTimeMillis()));
    }

    /**
     * Callers stop the manager first, because connectWithDelay ignores the call while the manager
     * is running.
     */
    private void reconnectSoon()
    {
        connectWithDelay(500);
    }

    @Override
    public boolean isReady()
    {
        return (getState() == STATE_READY);
    }

    /**
     * Returns the apiKey field from channel activation or setApiKey; null before either.
     */
    @Override
    public String getLastError()
    {
        return this.apiKey;
    }

    @Override
    public void setApiKey(String value)
    {
        this.apiKey = value;
    }

    /**
     * Decimal string of activitySince; "0" if it was never set or the input couldn't be parsed.
     */
    @Override
    public String getActivitySinceTimestamp()
    {
        return String.valueOf(this.activitySince);
    }

    /**
     * Null until the first successful channel activation.
     */
    @Override
    public String getSessionId()
    {
        return this.sessionId;
    }

    public CredentialUrl getConnectionInfo()
    {
        return this.connectionInfo;
    }
}
