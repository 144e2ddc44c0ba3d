/*
 * Drives login to the server as a six-state machine fed by events from a Guava EventBus. A CONNECT
 * event supplies the credentials. The machine then gets a token through the generated API client
 * when none was given, opens the ConnectionManager connection, trades an encrypted challenge for a
 * session key, starts a session and ends in READY, where commands may be sent. Each handler reads
 * and writes the shared credential and session fields and returns the id of the next state.
 * Failures post typed events on the bus and mostly drop to IDLE with the token cleared, while
 * disconnects fall back to AUTHENTICATING.
 */
package com.renlenix.desktop.statemachine;

import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.buffers.JsonBuffer;
import com.renlenix.desktop.comms.v2API.generated.api.GeneratedApiClient;
import com.renlenix.desktop.comms.generated.events.InternalFailedEvent;
import com.renlenix.desktop.comms.generated.events.UpdatePasswordResponse;
import com.renlenix.desktop.comms.generated.events.GetSessionKeyRequest;
import com.renlenix.desktop.comms.generated.events.GetSessionKeyResponse;
import com.renlenix.desktop.comms.generated.events.GetUserTemporaryKeyResponse;
import com.renlenix.desktop.comms.generated.events.StartSessionRequest2;
import com.renlenix.desktop.comms.generated.events.EventAck;
import com.renlenix.desktop.comms.generated.events.StartSessionResponse2;
import com.renlenix.desktop.comms.generated.events.FailedEvent;
import com.renlenix.desktop.comms.generated.structs.CredentialUrl;
import com.renlenix.desktop.comms.protocol.AesGcmMessageCipher;
import com.renlenix.desktop.comms.protocol.ConnectionManager;
import com.renlenix.desktop.comms.protocol.ErrorCodes;
import com.renlenix.desktop.comms.protocol.KeepaliveSender;
import com.renlenix.desktop.comms.protocol.ServerConfig;
import com.renlenix.desktop.comms.v2API.generated.api.V2ApiEventParser;
import com.renlenix.desktop.comms.v2API.generated.events.GoOldOrNewOkDefaultR;
import com.renlenix.desktop.statemachine.StateMachineEvents.*;
import com.renlenix.desktop.utils.DeviceIdHelper;
import com.renlenix.desktop.utils.DisplayFormatUtils;
import com.renlenix.desktop.utils.HttpHelper;
import com.renlenix.desktop.utils.Logger2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LoginStateMachine extends StateMachine implements ServerSession {
    /**
     * State ids run from 0 to 5 in login order; isStarted counts every id above STATE_IDLE as
     * started, so IDLE must stay the lowest.
     */
    public final static int STATE_IDLE = 0;
    public final static int STATE_SELECT_AUTH = 1;
    public final static int STATE_AUTHENTICATING = 2;
    public final static int STATE_SESSION_SETUP = 3;
    public final static int STATE_SESSION_OPEN = 4;
    public final static int STATE_READY = 5;
    private EventBus eventBus;
    private ConnectionManager connectionManager;
    private KeepaliveSender keepaliveManager;
    /**
     * Both timestamps start empty and are sent in StartSessionRequest2, so callers must set them
     * through the ServerSession setters before the session-key reply arrives for them to take
     * effect.
     */
    private String activitySinceTimestamp = "";
    private String newsfeedTimestamp = "";
    /**
     * Counts failed temporary-key attempts in SELECT_AUTH; it goes back to 0 when a key reply
     * arrives or when the retries give up.
     */
    private int retryCount = 0;
    private GeneratedApiClient serverApi;
    private Logger2 logger = (com.renlenix.desktop.utils.Logger2.forClass(LoginStateMachine.class));
    /**
     * The credential fields below are filled from the ConnectEvent and read by later states; they
     * persist across state changes until the next CONNECT overwrites them.
     */
    private String email;
    private String password;
    private String accountId;
    /**
     * Key material for the challenge and session-key steps; a null or empty value at CONNECT sends
     * the machine through SELECT_AUTH to obtain one.
     */
    private String sessionToken;
    /**
     * Base64 form of the key derived in requestTemporaryKey, used to decrypt the temporary-key
     * reply.
     */
    private String encodedKey;
    private boolean migrationPending;
    private String sessionId;
    private int userId;
    private int platformId;
    private CredentialUrl userInfo;
    /**
     * Set when the connection reports CONNECTED; LoggedInEvent receives the milliseconds elapsed
     * since then.
     */
    private long loginStartMillis;
    private String locale;
    private boolean useDirectLogin;
    /**
     * IDLE: only CONNECT starts a login, DISCONNECTED stops the keepalive, and any other event is
     * ignored.
     */
    private StateHandler startHandler = new StateHandler(STATE_IDLE) {
        @Override
        public int handleEvent(BaseEvent event_in) {
            switch (event_in.getEventType()) {

                case StateMachineEvents.CONNECT: {
                    ConnectEvent request = (ConnectEvent) event_in;
                    // Copies the request into fields under the names used here: getVersion feeds
                    // userId, getDeviceType feeds platformId, getPushToken feeds locale,
                    // getActivationCode feeds accountId and getEncodedTk feeds sessionToken.
                    email = request.getUserName();
                    password = request.getUserPasswordHash();
                    accountId = request.getActivationCode();
                    migrationPending = request.isActivationFlag();
                    userId = request.getVersion();
                    platformId = request.getDeviceType();
                    sessionToken = request.getEncodedTk();
                    locale = request.getPushToken();

                    // Drops any derived key from an earlier login; requestTemporaryKey sets it
                    // again before it is needed.
                    encodedKey = null;
                    useDirectLogin = request.isAllowApiChange();

                    // Because of the short-circuit &&, the blocking HTTP check in isLegacyEmail
                    // runs only when the request allows an API change. When the server reports the
                    // address as not new, defaults are reloaded and an ApiVersionSwitchEvent
                    // carrying the original request is posted, and the machine stays IDLE.
                    if (useDirectLogin && isLegacyEmail(email)) {
                        ServerConfig.loadDefaults(true);
                        ServerConfig.resetToDefaults();
                        BaseEvent e = new ApiVersionSwitchEvent(true);
                        e.setRequest(request);
                        eventBus.post(e);
                        return this.stateId;
                    }

                    // Without a token a key is derived and a temporary key requested, whose reply
                    // SELECT_AUTH handles; with a token the connection opens directly and
                    // AUTHENTICATING waits for CONNECTED.
                    if (DisplayFormatUtils.isNullOrEmpty(sessionToken)) {
                        requestTemporaryKey();
                        return STATE_SELECT_AUTH;
                    } else {
                        connectIfNeeded();
                        return STATE_AUTHENTICATING;
                    }
                }

                case StateMachineEvents.DISCONNECTED:
                    keepaliveManager.stop();
                    return this.stateId;

                default:
                    break;
            }
            return this.stateId;
        }
    };
    /**
     * SELECT_AUTH: waits for the temporary-key reply or an internal failure; any other event
     * leaves the state unchanged.
     */
    private StateHandler authHandler = new StateHandler(STATE_SELECT_AUTH) {
        @Override
        public int handleEvent(BaseEvent event_in) {
            switch (event_in.getEventType()) {
                // The reply's encrypted token and IV are decrypted with the email, the password
                // hash and the key derived in requestTemporaryKey. If decryption yields null, the
                // earlier sessionToken is kept and the machine still connects.
                case 285212902: {
                    GetUserTemporaryKeyResponse response = (GetUserTemporaryKeyResponse) event_in;
                    AesGcmMessageCipher.Credentials2 credentials = new AesGcmMessageCipher.Credentials2();
                    credentials.email = email;
                    credentials.passwordHash = password;
                    credentials.base64Key = encodedKey;
                    String token = AesGcmMessageCipher.decryptToken(new AesGcmMessageCipher.EncryptedToken(response.getEncTk(), response.getIv()), credentials);
                    if (token != null)
                        sessionToken = token;

                    retryCount = 0;
                    connectIfNeeded();
                    return STATE_AUTHENTICATING;
                }

                case 301989893: {
                    InternalFailedEvent failedEvent = (InternalFailedEvent) event_in;
                    int code = failedEvent.getErrno();
                    // Attempt counts come from detail1 and detail2. If one fails to parse, the
                    // event is still posted with only the values set before the exception, and
                    // type 1 is set only when both parse.
                    if (code == 100014) {
                        WrongUsernamePasswordEvent e = new WrongUsernamePasswordEvent();
                        try {
                            e.setCurrentLoginAttempts(Integer.parseInt(failedEvent.getDetail1()));
                            e.setMaxAllowedLoginAttempts(Integer.parseInt(failedEvent.getDetail2()));
                            e.setType(1);
                        } catch (NumberFormatException ex) {
                            ex.printStackTrace();
                        }
                        eventBus.post(e);
                        return STATE_IDLE;
                    } else if (code == 100013) {
                        eventBus.post(new UserBlockedEvent(1));
                        return STATE_IDLE;
                    } else if (code == 5013) {
                        eventBus.post(new CompanyDisabledEvent());
                        return STATE_IDLE;
                    } else if (code == 100009) {
                        eventBus.post(new LicenseDisabledEvent());
                        return STATE_IDLE;
                    } else if (code == 100010) {
                        // Redirect: detail1 becomes the single primary host when detail4 holds no
                        // list; for example, an empty detail4 and a detail1 of "h1" give priHosts
                        // ["h1"]. The primary list is copied into newPriHosts, stored in
                        // ServerConfig with the other lists and announced on the bus, and then a
                        // fresh temporary key is requested.
                        String port = failedEvent.getDetail1();
                        ArrayList<String> secHosts = (ArrayList<String>) DisplayFormatUtils.parseJsonList(failedEvent.getDetail2());
                        ArrayList<String> secPorts = (ArrayList<String>) DisplayFormatUtils.parseJsonList(failedEvent.getDetail3());
                        List<String> priHosts = (List<String>) DisplayFormatUtils.parseJsonList(failedEvent.getDetail4());
                        ArrayList<String> newPriHosts;
                        if (priHosts != null && priHosts.size() > 0) {
                            newPriHosts = new ArrayList<String>(priHosts);
                        } else {
                            priHosts = new ArrayList<String>() {{
                                add(port);
                            }};
                            newPriHosts = new ArrayList<String>(priHosts);
                        }

                        ServerConfig.setEndpointLists(priHosts, secHosts, newPriHosts, secPorts, "https", ServerConfig.getServerApiVersion());
                        eventBus.post(new ServiceRedirectedEvent(priHosts, secHosts, newPriHosts, secPorts, "https", 0));

                        requestTemporaryKey();
                        return STATE_SELECT_AUTH;
                    }

                    // Each other failure counts once: attempts 1 to 10 request the key again,
                    // while the 11th posts GenericUnknownErrorEvent, resets the counter and
                    // returns to IDLE.
                    ++retryCount;
                    if (retryCount > 10) {
                        retryCount = 0;
                        eventBus.post(new GenericUnknownErrorEvent());
                        return STATE_IDLE;
                    }

                    requestTemporaryKey();
                }
                return STATE_SELECT_AUTH;

                default:
                    return this.stateId;
            }
        }
    };
    /**
     * AUTHENTICATING: waits for the connection; CONNECTED starts the session-key exchange, and
     * LOG_OUT drops the token and stops the connection.
     */
    private StateHandler imbAuthHandler = new StateHandler(STATE_AUTHENTICATING) {
        @Override
        public int handleEvent(BaseEvent event_in) {
            switch (event_in.getEventType()) {
                case StateMachineEvents.CONNECTED:
                    // The challenge is built from sessionToken with the arguments 32 and 1 and
                    // sent with the email and IV in a GetSessionKeyRequest; SESSION_SETUP handles
                    // the reply.
                    loginStartMillis = System.currentTimeMillis();
                    AesGcmMessageCipher.Credentials2 credentials = new AesGcmMessageCipher.Credentials2();
                    credentials.keyMaterial = sessionToken;
                    AesGcmMessageCipher.ChallengeResponse response = AesGcmMessageCipher.createChallenge(32, credentials, 1);
                    GetSessionKeyRequest msgKeyReq = new GetSessionKeyRequest(email, response.challenge, response.iV, "IMBAUTH_V1");
                    connectionManager.send(msgKeyReq);
                    return STATE_SESSION_SETUP;

                case StateMachineEvents.LOG_OUT:
                    sessionToken = null;
                    connectionManager.stop();
                    return STATE_IDLE;

                default:
                    break;
            }
            return this.stateId;
        }
    };
    /**
     * SESSION_SETUP: turns the session-key reply into a StartSessionRequest2, or maps a
     * FailedEvent code to an outcome.
     */
    private StateHandler authResponseHandler = new StateHandler(STATE_SESSION_SETUP) {
        @Override
        public int handleEvent(BaseEvent event_in) {
            switch (event_in.getEventType()) {
                // The session key is decrypted from the reply with sessionToken as key material; a
                // null result ends the login as a wrong username or password.
                case 318767105: {
                    AesGcmMessageCipher.Credentials2 credentials = new AesGcmMessageCipher.Credentials2();
                    credentials.keyMaterial = sessionToken;
                    GetSessionKeyResponse response = (GetSessionKeyResponse) event_in;
                    byte[] sessionKey = AesGcmMessageCipher.decryptKey(response.getCrypSeq(), response.getIV(), credentials);
                    if (null == sessionKey) {
                        logger.info("Invalid password");
                        eventBus.post(new WrongUsernamePasswordEvent());
                        connectionManager.stop();
                        return STATE_IDLE;
                    }

                    connectionManager.setSessionKey(sessionKey);

                    // The device UDID fills two request fields. The language is upper-cased with
                    // Locale.ENGLISH so the result doesn't depend on the default locale's case
                    // rules, e.g. "de" becomes "DE"; migrationPending is sent as 1 or 0.
                    String udid = DeviceIdHelper.getDeviceUdid();
                    StartSessionRequest2 msgNewSession = new StartSessionRequest2(
                            email, userId, accountId, new ArrayList<String>(), new ArrayList<String>(),
                            activitySinceTimestamp, newsfeedTimestamp, Locale.getDefault().getLanguage().toUpperCase(Locale.ENGLISH), 0.0, 0.0, locale, platformId, udid, udid, "", migrationPending ? 1 : 0);
                    connectionManager.send(msgNewSession);
                }
                return STATE_SESSION_OPEN;

                // Resets the host list and returns to AUTHENTICATING, where event CONNECTED restarts
                // the key exchange.
                case StateMachineEvents.DISCONNECTED:
                    connectionManager.resetHosts();
                    return STATE_AUTHENTICATING;

                case StateMachineEvents.LOG_OUT:
                    sessionToken = null;
                    connectionManager.stop();
                    return STATE_IDLE;

                // Credential, license, company, device and block codes post their event and stop
                // the connection, and all but 4022 and 9003 also clear the token. Code 1004
                // discards the token and fetches a new temporary key, 100010 redirects, and any
                // other code resets the hosts and disconnects.
                case 369098752: {
                    FailedEvent failedEvent = (FailedEvent) event_in;
                    int code = ErrorCodes.parseErrorCode(failedEvent.getErrorNumber());

                    if (code == 4022
                            || code == 9003) {
                        eventBus.post(new WrongUsernamePasswordEvent());
                        connectionManager.stop();
                        return STATE_IDLE;
                    } else if (code == 1004) {
                        sessionToken = null;
                        connectionManager.disconnect();
                        requestTemporaryKey();
                        return STATE_SELECT_AUTH;
                    } else if (code == 100009) {
                        eventBus.post(new LicenseDisabledEvent());
                        connectionManager.stop();
                        sessionToken = null;
                        return STATE_IDLE;
                    } else if (code == 5013) {
                        eventBus.post(new CompanyDisabledEvent());
                        connectionManager.stop();
                        sessionToken = null;
                        return STATE_IDLE;
                    } else if (code == 100008) {
                        eventBus.post(new DeviceBannedEvent());
                        connectionManager.stop();
                        sessionToken = null;
                        return STATE_IDLE;
                    } else if (code == 1001) {
                        // Attempt counts come from param1 and param2; a parse failure leaves the
                        // later count unset but the event is still posted.
                        WrongUsernamePasswordEvent e = new WrongUsernamePasswordEvent(1);

                        try {
                            e.setCurrentLoginAttempts(Integer.parseInt(failedEvent.getParam1()));
                            e.setMaxAllowedLoginAttempts(Integer.parseInt(failedEvent.getParam2()));
                        } catch (NumberFormatException ex) {
                            ex.printStackTrace();
                        }

                        eventBus.post(e);
                        connectionManager.stop();
                        sessionToken = null;
                        return STATE_IDLE;
                    } else if (code == 100013) {
                        eventBus.post(new UserBlockedEvent(1));
                        connectionManager.stop();
                        sessionToken = null;
                        return STATE_IDLE;
                    } else if (code == 100010) {
                        // The host in param1 is passed for both host arguments, with ports from
                        // param2 and web ports from param3. The connection is stopped first
                        // because connectIfNeeded starts only a manager that is not running.
                        String host = failedEvent.getParam1();
                        ArrayList<String> ports = (ArrayList<String>) DisplayFormatUtils.parseJsonList(failedEvent.getParam2());
                        ArrayList<String> webPorts = (ArrayList<String>) DisplayFormatUtils.parseJsonList(failedEvent.getParam3());

                        ServerConfig.setLegacyEndpointLists(host, ports, host, webPorts, "https", ServerConfig.getServerApiVersion());
                        eventBus.post(new ServiceRedirectedEvent(host, ports, host, webPorts, "https", 0));
                        connectionManager.stop();

                        connectIfNeeded();
                        return STATE_AUTHENTICATING;
                    }

                    // Any other code is treated as transient, and the key exchange restarts once
                    // the connection comes back.
                    connectionManager.resetHosts();
                    connectionManager.disconnect();
                    return STATE_AUTHENTICATING;
                }

                default:
                    return this.stateId;
            }
        }
    };
    /**
     * SESSION_OPEN: waits for the StartSessionResponse2 that completes login.
     */
    private StateHandler sessionReadyHandler = new StateHandler(STATE_SESSION_OPEN) {
        @Override
        public int handleEvent(BaseEvent event_in) {
            switch (event_in.getEventType()) {
                case 318767113: {
                    // Cleared once a session starts, so a reconnect later in this login sends 0 in
                    // its StartSessionRequest2.
                    if (migrationPending)
                        migrationPending = false;

                    StartSessionResponse2 response = (StartSessionResponse2) event_in;
                    sessionId = response.getSessionId();
                    userInfo = response.getStorageAccessData();
                    logger.info("Session id received");
                    connectionManager.setSessionId(sessionId);
                    keepaliveManager.startImmediately(new Void[0]);
                    // LoggedInEvent carries the credentials, the token, the account id and the
                    // login time measured from loginStartMillis, along with the response's data.
                    eventBus.post(new LoggedInEvent(
                            email,
                            password,
                            sessionId,
                            response.getUnreadUnicastMessageDataList(),
                            response.getR1NotificationDataList(),
                            response.getR2NotificationDataList(),
                            response.getOwnProfile(),
                            userInfo,
                            response.getCurrSessionDate(),
                            response.getLastSessionDate(),
                            response.getMaxUploadFileSizeMb(),
                            System.currentTimeMillis() - loginStartMillis,
                            response.getNewsFeedNotifications(),
                            sessionToken,
                            response.getTheme(),
                            response.getPinning(),
                            response.getUnrestrictFileDownloads(),
                            response.getCloudDirtyFlags(),
                            response.getLastInvalidTokenDate(),
                            response.getAgendaTimestamp(),
                            response.getAgendaMode(),
                            response.getDomains(),
                            accountId));
                    logger.info("Ready");
                }
                return STATE_READY;

                case StateMachineEvents.DISCONNECTED:
                    connectionManager.resetHosts();
                    return STATE_AUTHENTICATING;

                case StateMachineEvents.LOG_OUT:
                    sessionToken = null;
                    connectionManager.stop();
                    return STATE_IDLE;

                // The codes listed below end the login with a matching event, a stopped connection
                // and a cleared token; all others fall through to a host reset and reconnect.
                case 369098752: {
                    FailedEvent failedEvent = (FailedEvent) event_in;
                    int code = ErrorCodes.parseErrorCode(failedEvent.getErrorNumber());

                    if (code == 5010) {
                        eventBus.post(new InvalidActivationCodeEvent());
                        connectionManager.stop();
                        sessionToken = null;
                        return STATE_IDLE;
                    } else if (code == 5013) {
                        eventBus.post(new CompanyDisabledEvent());
                        connectionManager.stop();
                        sessionToken = null;
                        return STATE_IDLE;
                    } else if (code == 1010) {
                        eventBus.post(new DomainDisabledEvent());
                        connectionManager.stop();
                        sessionToken = null;
                        return STATE_IDLE;
                    } else if (code == 1011) {
                        eventBus.post(new RegistrationRequiredEvent());
                        connectionManager.stop();
                        sessionToken = null;
                        return STATE_IDLE;
                    } else if (code == 5008) {
                        eventBus.post(new OldVersionEvent());
                        connectionManager.stop();
                        sessionToken = null;
                        return STATE_IDLE;
                    } else if (code == 100003) {
                        eventBus.post(new ServiceMaintenanceEvent());
                        connectionManager.stop();
                        sessionToken = null;
                        return STATE_IDLE;
                    } else if (code == 100004) {
                        eventBus.post(new UserBlockedEvent());
                        connectionManager.stop();
                        sessionToken = null;
                        return STATE_IDLE;
                    } else if (code == 100005) {
                        eventBus.post(new DesktopVersionDisabledEvent());
                        connectionManager.stop();
                        sessionToken = null;
                        return STATE_IDLE;
                    }

                    connectionManager.resetHosts();
                    connectionManager.disconnect();
                    return STATE_AUTHENTICATING;
                }

                default:
                    return this.stateId;
            }
        }
    };
    /**
     * READY: the only state in which sendCommand forwards commands.
     */
    private StateHandler activeHandler = new StateHandler(STATE_READY) {
        @Override
        public int handleEvent(BaseEvent event_in) {
            switch (event_in.getEventType()) {
                case 285212844: {
                    UpdatePasswordResponse response = (UpdatePasswordResponse) event_in;
                    // After a password change, the stored hash is recomputed from the email and
                    // the response's value, so a later temporary-key request uses the new
                    // password; the cached derived key is dropped.
                    password = com.renlenix.desktop.utils.HashUtils.hashPassword(email, response.getUserPasswdMD5());
                    encodedKey = null;
                }
                return this.stateId;

                case StateMachineEvents.DISCONNECTED:
                    // Unlike the earlier states, a drop here stops the keepalive and does not
                    // reset the hosts before AUTHENTICATING waits for the next CONNECTED.
                    keepaliveManager.stop();
                    return STATE_AUTHENTICATING;

                case StateMachineEvents.LOG_OUT:
                    sessionToken = null;
                    connectionManager.stop();
                    return STATE_IDLE;

                default:
                    break;
            }

            // pushed events in this range are acknowledged to the server
            int type = event_in.getEventType();
            // The inclusive bounds cover 26 event types; each one that reaches READY and is not
            // matched above gets an EventAck.
            if (type >= 385875968 && type <= 385875993) {
                connectionManager.send(new EventAck());
                return this.stateId;
            }

            return this.stateId;
        }
    };

    public LoginStateMachine(ConnectionManager connectionManager_in, EventBus eventBus_in, KeepaliveSender keepaliveSender_in,
                             GeneratedApiClient serverApi_in) {
        // Registers each handler under its own state id, then subscribes to the bus last, after
        // all fields are assigned, so no event reaches a half-built machine.
        super(new ArrayList<>(), STATE_IDLE, false);
        states.put(startHandler.getStateId(), startHandler);
        states.put(authHandler.getStateId(), authHandler);
        states.put(imbAuthHandler.getStateId(), imbAuthHandler);
        states.put(authResponseHandler.getStateId(), authResponseHandler);
        states.put(sessionReadyHandler.getStateId(), sessionReadyHandler);
        states.put(activeHandler.getStateId(), activeHandler);
        connectionManager = connectionManager_in;
        keepaliveManager = keepaliveSender_in;
        serverApi = serverApi_in;
        eventBus = eventBus_in;
        eventBus.register(this);
    }

    private void connectIfNeeded() {
        // A running connection is left as it is; otherwise it starts with the server hosts and
        // ports, plus the local hosts and ports when ServerConfig has them.
        if (!connectionManager.isRunning()) {
            if (ServerConfig.hasLocalServerHosts()) {
                connectionManager.startImmediately(new List[]{ServerConfig.getServerHosts(), ServerConfig.getServerPorts(), ServerConfig.getLocalServerHosts(), ServerConfig.getLocalServerPorts()});
            } else {
                connectionManager.startImmediately(new List[]{ServerConfig.getServerHosts(), ServerConfig.getServerPorts()});
            }
        }
    }

    /**
     * Asks the first default web server, through a blocking HTTP GET, whether the address is new.
     * It returns true only when the reply parses to the expected response type and says not new;
     * any exception, including an empty host list, or any other reply gives false. A null address
     * is sent as the text "null".
     */
    public static boolean isLegacyEmail(String address) {
        try {
            String str = "https://" + ServerConfig.getDefaultWebserverHosts().get(0) + "/public-api/commands/command-api.php?command=goOldOrNew&email=" + URLEncoder.encode(String.valueOf(address), "UTF-8");
            String response = HttpHelper.fetchString(str, null);
            BaseEvent event = new V2ApiEventParser().parseEvent(new JsonBuffer(response));
            if (null != event && event.getEventType() == 536871115) {
                GoOldOrNewOkDefaultR responseEvent = (GoOldOrNewOkDefaultR) event;
                return !responseEvent.getData().isNew();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void requestTemporaryKey() {
        // Derives a key from the email and password hash between the Started and Finished events,
        // stores its Base64 form for decryption in SELECT_AUTH, and sends the challenge through
        // serverApi. If derivation returns null, the field keeps its previous value and the
        // challenge is built without a key.
        AesGcmMessageCipher.Credentials2 credentials = new AesGcmMessageCipher.Credentials2();
        credentials.email = email;
        credentials.passwordHash = password;

        eventBus.post(new StartedEncryptionKeyCalculationEvent());
        // This local array shadows the field, which is why the assignments below use
        // this.encodedKey.
        byte[] encodedKey = AesGcmMessageCipher.deriveKeyFromEmail(credentials.email, credentials.passwordHash);
        eventBus.post(new FinishedEncryptionKeyCalculationEvent());
        if (null != encodedKey) {
            try {
                this.encodedKey = new String(org.bouncycastle.util.encoders.Base64.encode(encodedKey), "UTF-8");
                credentials.base64Key = this.encodedKey;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // Get Temporary Key
        AesGcmMessageCipher.ChallengeResponse response = AesGcmMessageCipher.createChallenge(32, credentials, 0);
        serverApi.getUserTemporaryKey(credentials.email, response.challenge, response.iV);
    }

    @Override
    public AesGcmMessageCipher.Credentials2 buildContext() {
        // Builds a new object from the current email, password hash and token on each call.
        AesGcmMessageCipher.Credentials2 context = new AesGcmMessageCipher.Credentials2();
        context.email = email;
        context.passwordHash = password;
        context.keyMaterial = sessionToken;
        return context;
    }

    @Override
    public synchronized boolean sendCommand(ConfigurableEvent event_in) {
        if (isReady()) {
            connectionManager.send(event_in);
            return true;
        }

        return false;
    }

    @Override
    public boolean isReady() {
        return (getState() == STATE_READY);
    }

    @Override
    public String getLastError() {
        return null;
    }

    @Override
    public String getNewsfeedTimestamp() {
        return newsfeedTimestamp;
    }

    @Override
    public void dispose() {
        eventBus.unregister(this);
        serverApi = null;
    }

    @Override
    public synchronized int processEvent(BaseEvent event_in) {
        // Reads currentState before delegating, so the log line shows both the old and the new
        // state.
        int oldState = currentState;
        int state = super.processEvent(event_in);
        logger.info("prevState: " + oldState + ", state: " + state);
        return state;
    }

    public CredentialUrl getUserInfo() {
        // Storage access data from the last session start; null before the first one.
        return userInfo;
    }

    /**
     * Guava delivers every posted BaseEvent here, subclasses included, so events this machine
     * posts also pass through processEvent.
     */
    @Subscribe
    public void onEvent(BaseEvent event_in) {
        processEvent(event_in);
    }

    @Override
    public boolean isStarted() {
        // True in every state except IDLE.
        return getState() > STATE_IDLE;
    }

    @Override
    public void setActivitySinceTimestamp(String activitySinceTimestamp_in) {
        // Read only when SESSION_SETUP builds StartSessionRequest2, so a value set later reaches
        // only the next session start.
        activitySinceTimestamp = activitySinceTimestamp_in;
    }

    @Override
    public void setNewsfeedTimestamp(String newsfeedTimestamp_in) {
        newsfeedTimestamp = newsfeedTimestamp_in;
    }

    @Override
    public void setApiKey(String apiKey_in) {

    }

    @Override
    public String getActivitySinceTimestamp() {
        return activitySinceTimestamp;
    }

    @Override
    public String getSessionId() {
        // Null until SESSION_OPEN receives a StartSessionResponse2; logout does not clear it.
        return sessionId;
    }
}
