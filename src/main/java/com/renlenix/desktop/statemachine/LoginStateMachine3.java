/*
 * Runs the client login as a five-state machine fed by every BaseEvent on the event bus. CONNECT
 * starts the connection if needed and stores the credentials, and CONNECTED then sends a session
 * key request. The key response is decrypted with the password hash and a start-session request
 * follows. Its response stores the session id, starts the keepalive, posts a LoggedInEvent and
 * reaches STATE_CONNECTED, the only state in which sendCommand sends. Server errors either post a
 * specific event and stop the connection, returning to STATE_CONNECTING, or reset the hosts,
 * disconnect and wait in STATE_HANDSHAKE for the next CONNECTED.
 */
package com.renlenix.desktop.statemachine;

import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.generated.events.EventAck;
import com.renlenix.desktop.comms.generated.events.FailedEvent;
import com.renlenix.desktop.comms.generated.events.GetSessionKeyRequest;
import com.renlenix.desktop.comms.generated.events.GetSessionKeyResponse;
import com.renlenix.desktop.comms.generated.events.StartSessionRequest2;
import com.renlenix.desktop.comms.generated.events.StartSessionResponse2;
import com.renlenix.desktop.comms.generated.events.UpdatePasswordResponse;
import com.renlenix.desktop.comms.generated.structs.CredentialUrl;
import com.renlenix.desktop.comms.protocol.AesGcmMessageCipher;
import com.renlenix.desktop.comms.protocol.ConnectionManager;
import com.renlenix.desktop.comms.protocol.ErrorCodes;
import com.renlenix.desktop.comms.protocol.KeepaliveSender;
import com.renlenix.desktop.comms.protocol.ServerConfig;
import com.renlenix.desktop.utils.DeviceIdHelper;
import com.renlenix.desktop.utils.DisplayFormatUtils;
import com.renlenix.desktop.utils.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LoginStateMachine3 extends StateMachine implements ServerSession {

    /**
     * The handshake steps run in numeric order: CONNECTING 0, HANDSHAKE 1, LOGIN 2, SESSION 3,
     * CONNECTED 4; isStarted treats anything above 0 as started.
     */
    public static final int STATE_LOGIN         = 2;
    public static final int STATE_SESSION       = 3;
    public static final int STATE_CONNECTED     = 4;

    public static final int STATE_CONNECTING    = 0;
    public static final int STATE_HANDSHAKE     = 1;

    private Logger2                 logger;

    private ConnectionManager       connection;
    private KeepaliveSender         keepalive;
    private EventBus                eventBus;

    private String                  userName;
    /**
     * Password hash from the connect event, used to build the request token and to decrypt the
     * session key; an UpdatePasswordResponse in STATE_CONNECTED replaces it.
     */
    private String                  password;
    /**
     * Filled from the connect event's activation code; sent in StartSessionRequest2 and passed on
     * in the LoggedInEvent.
     */
    private String                  clientVersion;
    /**
     * Sent as 1 or 0 in the start-session request and cleared after the first successful session
     * response, so later start-session requests send 0.
     */
    private boolean                 newAccount;
    private String                  sessionId;
    /**
     * Holds the connect event's version, while platformId holds its device type; both go into
     * StartSessionRequest2.
     */
    private int                     deviceType;
    private int                     platformId;
    private CredentialUrl           session;

    /**
     * Sent in every start-session request and empty until the setters are called, so values must
     * be set before the session key response arrives.
     */
    private String                  activitySince = "";
    private String                  newsfeedSince = "";
    /**
     * Set when CONNECTED is handled in STATE_HANDSHAKE; the LoggedInEvent reports milliseconds
     * elapsed since then, so after a reconnect it covers only the last attempt.
     */
    private long                    loginStartTime;

    //STATE_CONNECTING
    private StateHandler connectingState = new StateHandler(STATE_CONNECTING) {

        @Override
        public int handleEvent(BaseEvent e) {

            switch (e.getEventType()) {

                // connect request
                case StateMachineEvents.CONNECT: {

                    // The connection is started only when it has no hosts yet; if it already has
                    // them, CONNECT just records the credentials. With local server hosts
                    // configured, four lists are passed (server hosts and ports, then local hosts
                    // and ports); otherwise only the server pair is passed.
                    if(connection.getHosts() == null) {

                        if(ServerConfig.hasLocalServerHosts()) {

                            connection.startImmediately(new List[]{
                                    ServerConfig.getServerHosts(),
                                    ServerConfig.getServerPorts(),
                                    ServerConfig.getLocalServerHosts(),
                                    ServerConfig.getLocalServerPorts()
                            });

                        } else {

                            connection.startImmediately(new List[]{
                                    ServerConfig.getServerHosts(),
                                    ServerConfig.getServerPorts()
                            });

                        }

                    }


                    // The connect event's fields are copied under different names, and later
                    // requests read only these fields, not the event.
                    StateMachineEvents.ConnectEvent event = (StateMachineEvents.ConnectEvent)e;

                    userName = event.getUserName();
                    password = event.getUserPasswordHash();

                    clientVersion = event.getActivationCode();
                    newAccount = event.isActivationFlag();
                    deviceType = event.getVersion();
                    platformId = event.getDeviceType();

                    return STATE_HANDSHAKE;

                }

                // disconnected
                case StateMachineEvents.DISCONNECTED: {

                    // A disconnect before any handshake only stops the keepalive and keeps
                    // STATE_CONNECTING.
                    keepalive.stop();
                    break;

                }

            }

            return getStateId();

        }

    };


    //STATE_HANDSHAKE
    private StateHandler handshakeState = new StateHandler(STATE_HANDSHAKE) {

        @Override
        public int handleEvent(BaseEvent e) {

            switch (e.getEventType()) {

                // connected
                case StateMachineEvents.CONNECTED: {

                    loginStartTime = System.currentTimeMillis();

                    // Sent on every CONNECTED handled here, so each reconnect repeats the full key
                    // exchange with the stored user name and password hash.
                    connection.send(new GetSessionKeyRequest(
                        userName,
                        AesGcmMessageCipher.createEncryptedToken(32, password),
                        null,
                        "GCM_AES_256"
                    ));

                    return STATE_LOGIN;

                }

                // stop
                case StateMachineEvents.LOG_OUT: {

                    // Logout stops the connection and returns to STATE_CONNECTING, where the next
                    // CONNECT supplies fresh credentials.
                    connection.stop();
                    return STATE_CONNECTING;

                }

            }

            return getStateId();

        }

    };


    //STATE_LOGIN
    private StateHandler loginState = new StateHandler(STATE_LOGIN) {

        @Override
        public int handleEvent(BaseEvent e) {

            switch (e.getEventType()) {

                // session key response
                case 318767105: {

                    GetSessionKeyResponse event = (GetSessionKeyResponse)e;

                    // A null key means the response could not be decrypted with the stored
                    // password hash; this is reported as a wrong username or password and ends the
                    // attempt.
                    byte[] sessionKey = AesGcmMessageCipher.decryptWithPasswordHash(event.getCrypSeq(), password);

                    if(sessionKey==null) {

                        logger.info("Invalid password");
                        eventBus.post(new StateMachineEvents.WrongUsernamePasswordEvent());
                        connection.stop();
                        return STATE_CONNECTING;

                    }

                    // The key is installed on the connection before the start-session request goes
                    // out.
                    connection.setSessionKey(sessionKey);

                    String deviceUdid = DeviceIdHelper.getDeviceUdid();

                    // The same device id fills two argument positions. The language argument is
                    // the default locale's language code upper-cased with Locale.ENGLISH, so
                    // default-locale case rules cannot change it; for example, a default of en_US
                    // sends EN.
                    connection.send(new StartSessionRequest2(
                            userName,
                            deviceType,
                            clientVersion,
                            new ArrayList<String>(),
                            new ArrayList<String>(),
                            activitySince,
                            newsfeedSince,
                            Locale.getDefault().getLanguage().toUpperCase(Locale.ENGLISH),
                            0.0,
                            0.0,
                            "",
                            platformId,
                            deviceUdid,
                            deviceUdid,
                            "",
                            newAccount ? 1 : 0
                    ));
                    return STATE_SESSION;
                }

                // request failed
                case 369098752: {

                    FailedEvent event = (FailedEvent)e;
                    // Error numbers are normalized by ErrorCodes.parseErrorCode before comparison;
                    // each terminal code below posts its own event, stops the connection and
                    // returns to STATE_CONNECTING.
                    int errorNumber = ErrorCodes.parseErrorCode(event.getErrorNumber());

                    if(errorNumber==4022 || errorNumber==9003) {
                        eventBus.post(new StateMachineEvents.WrongUsernamePasswordEvent());
                        connection.stop();
                        return STATE_CONNECTING;
                    }

                    if(errorNumber == 100009) {
                        eventBus.post(new StateMachineEvents.LicenseDisabledEvent());
                        connection.stop();
                        return STATE_CONNECTING;
                    }

                    if(errorNumber == 5013) {
                        eventBus.post(new StateMachineEvents.CompanyDisabledEvent());
                        connection.stop();
                        return STATE_CONNECTING;
                    }

                    if (errorNumber == 1001) {
                        StateMachineEvents.WrongUsernamePasswordEvent wrongPassword = new StateMachineEvents.WrongUsernamePasswordEvent(1);

                        try {
                            // The attempt counts come from the first two params. If either is not
                            // numeric, the stack trace is printed and the event is still posted,
                            // keeping any count already set.
                            wrongPassword.setCurrentLoginAttempts(Integer.parseInt(event.getParam1()));
                            wrongPassword.setMaxAllowedLoginAttempts(Integer.parseInt(event.getParam2()));
                        } catch (NumberFormatException e1) {
                            e1.printStackTrace();
                        }

                        eventBus.post(wrongPassword);
                        connection.stop();
                        return STATE_CONNECTING;
                    }


                    if (errorNumber == 100013) {

                        eventBus.post(new StateMachineEvents.UserBlockedEvent(1));
                        connection.stop();
                        return STATE_CONNECTING;

                    }

                    // service redirected to other endpoints
                    if(errorNumber == 100010) {

                        // param1 is the single host, and param2 and param3 are JSON lists of hosts
                        // and ports; the same host value fills both host positions of the stored
                        // config and of the posted event.
                        String host = event.getParam1();
                        ArrayList<String> hosts = (ArrayList<String>) DisplayFormatUtils.parseJsonList(event.getParam2());
                        ArrayList<String> ports = (ArrayList<String>) DisplayFormatUtils.parseJsonList(event.getParam3());

                        ServerConfig.setLegacyEndpointLists(host, hosts, host, ports, "https", ServerConfig.getServerApiVersion());
                        eventBus.post(new StateMachineEvents.ServiceRedirectedEvent(host, hosts, host, ports, "https", 0));
                        // The connection is stopped and restarted on the new endpoints read back
                        // from ServerConfig, and the state waits in STATE_HANDSHAKE for CONNECTED
                        // to resend the key request.
                        connection.stop();

                        if(ServerConfig.hasLocalServerHosts()) {

                            connection.startImmediately(new List[]{
                                    ServerConfig.getServerHosts(),
                                    ServerConfig.getServerPorts(),
                                    ServerConfig.getLocalServerHosts(),
                                    ServerConfig.getLocalServerPorts()
                            });

                        } else {

                            connection.startImmediately(new List[]{
                                    ServerConfig.getServerHosts(),
                                    ServerConfig.getServerPorts()
                            });

                        }

                        return STATE_HANDSHAKE;

                    }

                    // Any other error resets the hosts and drops the link; the stored credentials
                    // are reused when CONNECTED repeats the handshake.
                    connection.resetHosts();
                    connection.disconnect();
                    return STATE_HANDSHAKE;

                }

                // stop
                case StateMachineEvents.LOG_OUT: {

                    connection.stop();
                    return STATE_CONNECTING;

                }

                // disconnected
                case StateMachineEvents.DISCONNECTED: {

                    // A disconnect during login resets the hosts and returns to the handshake with
                    // the credentials intact.
                    connection.resetHosts();
                    return STATE_HANDSHAKE;

                }

            }

            return getStateId();

        }

    };

    //STATE_SESSION
    private StateHandler sessionState = new StateHandler(STATE_SESSION) {

        @Override
        public int handleEvent(BaseEvent e) {

            switch (e.getEventType()) {

                // stop
                case StateMachineEvents.LOG_OUT: {

                    connection.stop();
                    return STATE_CONNECTING;

                }

                // start session response
                case 318767113: {

                    if (newAccount)
                        newAccount = false;

                    StartSessionResponse2 event = (StartSessionResponse2)e;

                    // The session id and storage access data stay available through getSessionId
                    // and getSession after login.
                    sessionId = event.getSessionId();
                    session = event.getStorageAccessData();

                    logger.info("Session id: " + sessionId);

                    // The connection receives the session id before the keepalive starts and
                    // before the LoggedInEvent is posted.
                    connection.setSessionId(sessionId);

                    keepalive.startImmediately();

                    eventBus.post(new StateMachineEvents.LoggedInEvent(
                        userName,
                        password,
                        sessionId,
                        event.getUnreadUnicastMessageDataList(),
                        event.getR1NotificationDataList(),
                        event.getR2NotificationDataList(),
                        event.getOwnProfile(),
                        session,
                        event.getCurrSessionDate(),
                        event.getLastSessionDate(),
                        event.getMaxUploadFileSizeMb(),
                        System.currentTimeMillis() - loginStartTime,
                        event.getNewsFeedNotifications(),
                        null,
                        event.getTheme(),
                        event.getPinning(),
                        event.getUnrestrictFileDownloads(),
                        event.getCloudDirtyFlags(),
                        event.getLastInvalidTokenDate(),
                        event.getAgendaTimestamp(),
                        event.getAgendaMode(),
                        event.getDomains(),
                        clientVersion
                    ));

                    logger.info("Ready");

                    return STATE_CONNECTED;

                }

                // request failed
                case 369098752: {

                    // In this state each listed code posts its event and stops the connection; of
                    // these codes only 5013 is also handled during the key exchange.
                    FailedEvent event = (FailedEvent)e;
                    int errorNumber = ErrorCodes.parseErrorCode(event.getErrorNumber());

                    if (errorNumber == 5010) {

                        eventBus.post(new StateMachineEvents.InvalidActivationCodeEvent());
                        connection.stop();
                        return STATE_CONNECTING;

                    }

                    if (errorNumber == 5013) {

                        eventBus.post(new StateMachineEvents.CompanyDisabledEvent());
                        connection.stop();
                        return STATE_CONNECTING;

                    }

                    if (errorNumber == 1010) {

                        eventBus.post(new StateMachineEvents.DomainDisabledEvent());
                        connection.stop();
                        return STATE_CONNECTING;

                    }

                    if (errorNumber == 1011) {

                        eventBus.post(new StateMachineEvents.RegistrationRequiredEvent());
                        connection.stop();
                        return STATE_CONNECTING;

                    }

                    if (errorNumber == 5008) {

                        eventBus.post(new StateMachineEvents.OldVersionEvent());
                        connection.stop();
                        return STATE_CONNECTING;

                    }

                    if (errorNumber == 100003) {

                        eventBus.post(new StateMachineEvents.ServiceMaintenanceEvent());
                        connection.stop();
                        return STATE_CONNECTING;

                    }

                    if (errorNumber == 100004) {

                        eventBus.post(new StateMachineEvents.UserBlockedEvent());
                        connection.stop();
                        return STATE_CONNECTING;

                    }

                    if (errorNumber == 100005) {

                        eventBus.post(new StateMachineEvents.DesktopVersionDisabledEvent());
                        connection.stop();
                        return STATE_CONNECTING;

                    }

                    // Unlisted codes take the same reset-and-disconnect path as in STATE_LOGIN.
                    connection.resetHosts();
                    connection.disconnect();
                    return STATE_HANDSHAKE;

                }

                // disconnected
                case StateMachineEvents.DISCONNECTED: {

                    connection.resetHosts();
                    return STATE_HANDSHAKE;

                }

            }

            return getStateId();

        }

    };

    //STATE_CONNECTED
    private StateHandler connectedState = new StateHandler(LoginStateMachine3.STATE_CONNECTED) {

        @Override
        public int handleEvent(BaseEvent e) {

            switch (e.getEventType()) {

                // stop
                case StateMachineEvents.LOG_OUT: {

                    connection.stop();
                    return STATE_CONNECTING;

                }

                // disconnected
                case StateMachineEvents.DISCONNECTED: {

                    // Only the keepalive is stopped; unlike disconnects during login the hosts are
                    // not reset here, and the next CONNECTED restarts the key exchange.
                    keepalive.stop();
                    return STATE_HANDSHAKE;

                }

                // server notifications that must be acknowledged
                case 385875968:
                case 385875969:
                case 385875970:
                case 385875971:
                case 385875972:
                case 385875973:
                case 385875974:
                case 385875975:
                case 385875976:
                case 385875977:
                case 385875978:
                case 385875979:
                case 385875980:
                case 385875981:
                case 385875982:
                case 385875983:
                case 385875984:
                case 385875985:
                case 385875986:
                case 385875987:
                case 385875988:
                case 385875989:
                case 385875990:
                case 385875991:
                case 385875992:
                case 385875993: {

                    // Each event type in this list is answered with a bare EventAck, and the state
                    // is kept.
                    connection.send(new EventAck());
                    break;

                }

                // password updated
                case 285212844:
                    UpdatePasswordResponse event = (UpdatePasswordResponse) e;
                    // Keeps the stored hash current, so a handshake after a later disconnect uses
                    // the new password.
                    password = event.getUserPasswdMD5();
                    break;

            }

            return getStateId();

        }
    };

    public LoginStateMachine3(ConnectionManager connectionManager, EventBus eventBus, KeepaliveSender keepaliveManager) {

        // Passes 0, the value of STATE_CONNECTING.
        super(new ArrayList<>(), 0, false);
        logger = Logger2.forClass(LoginStateMachine3.class);

        states.put(connectingState.getStateId(), connectingState);
        states.put(handshakeState.getStateId(), handshakeState);
        states.put(loginState.getStateId(), loginState);
        states.put(sessionState.getStateId(), sessionState);
        states.put(connectedState.getStateId(), connectedState);

        connection = connectionManager;
        keepalive = keepaliveManager;
        this.eventBus = eventBus;
        // Registered at construction so onEvent receives bus events from the start; dispose undoes
        // this.
        eventBus.register(this);

    }

    /**
     * Sends only in STATE_CONNECTED and returns false otherwise, queuing nothing. Synchronized
     * with processEvent so the state cannot change between the check and the send.
     */
    @Override
    public synchronized boolean sendCommand(ConfigurableEvent command) {
        if(isReady()) {
            connection.send(command);
            return true;
        }
        return false;
    }


    @Override
    public synchronized int processEvent(BaseEvent e) {
        int prevState = currentState;
        int state = super.processEvent(e);
        // Logs the previous and new state as numbers for every event.
        logger.info("prevState: " + prevState + ", state: " + state);
        return state;
    }

    @Override
    public boolean isReady() {
        return getState()==LoginStateMachine3.STATE_CONNECTED;
    }

    @Override
    public String getLastError() {
        return null;
    }

    public CredentialUrl getSession() {
        return session;
    }

    @Override
    public AesGcmMessageCipher.Credentials2 buildContext() {
        return null;
    }

    /**
     * Every BaseEvent posted on the bus goes through processEvent; event types a state does not
     * handle leave it unchanged.
     */
    @Subscribe
    public void onEvent(BaseEvent event) {
        processEvent(event);
    }

    @Override
    public String getActivitySinceTimestamp() {
        return activitySince;
    }

    @Override
    public String getNewsfeedTimestamp() {
        return newsfeedSince;
    }

    @Override
    public void dispose() {
        eventBus.unregister(this);
    }

    @Override
    public void setApiKey(String apiKey) {
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public boolean isStarted() {
        // True in every state after STATE_CONNECTING, including the handshake states.
        return getState() > 0;
    }

    @Override
    public void setActivitySinceTimestamp(String activitySinceTimestamp) {
        activitySince = activitySinceTimestamp;
    }

    @Override
    public void setNewsfeedTimestamp(String newsfeedTimestamp) {
        newsfeedSince = newsfeedTimestamp;
    }

}
