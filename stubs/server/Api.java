/*
 * Stand-in for the messaging backend (no registry serves it): what the server does for each v2
 * request of the client's comms library (v2API/generated/events), over the socket or the command
 * API. Every request gets a reply with its RequestId: OK with the data the client's model reads, or
 * ERROR {code, message, payload}. The licence check (VALIDATE_LICENSE) is always refused (code 28).
 */
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.server.Store.Account;
import stubs.server.Store.Attachment;
import stubs.server.Store.Call;
import stubs.server.Store.Channel;
import stubs.server.Store.Group;
import stubs.server.Store.Message;

final class Api {
    static final String DATACENTER = "local";

    /** An ERROR reply. */
    static final class Failure extends Exception {
        final int code;
        final String payload;

        Failure(int code, String message) {
            this(code, message, null);
        }

        Failure(int code, String message, String payload) {
            super(message);
            this.code = code;
            this.payload = payload;
        }
    }

    // error codes the client acts on (LoginStateMachine2, LicenseChecker)
    static final int E_REGISTRATION_REQUIRED = 2;
    static final int E_NOT_FOUND = 4;
    static final int E_NOT_ALLOWED = 6;
    static final int E_BLOCKED = 8;
    static final int E_WRONG_USER = 10;
    static final int E_TWO_FACTOR_INVALID = 11;
    static final int E_TWO_FACTOR_NEEDED = 48;
    static final int E_LAST_ADMIN = 15;
    static final int E_LICENSE = 28;
    static final int E_BAD_REQUEST = 3;
    static final int E_UNSUPPORTED = 99;

    // notifications
    static final int N_GROUP_INVITATION = 553648128;
    static final int N_CONTACT_MESSAGE = 553648129;
    static final int N_GROUP_MESSAGE = 553648130;
    static final int N_MESSAGE_COMMENT = 553648131;
    static final int N_AGENDA_REFRESH = 553648132;
    static final int N_PING = 553648142;
    static final int N_CHAT_METADATA = 553648143;
    static final int N_CONTACT_REQUEST = 553648145;
    static final int N_NEWSFEED_UPDATE = 553648144;
    static final int N_CONTACT_UNREQUEST = 553648146;
    static final int N_CHAT_READ = 553648147;
    static final int N_CHAT_RECEPTION = 553648148;
    static final int N_UPDATE_SELF_PROFILE = 553648151;
    static final int N_TYPING_REPORT = 553648152;
    static final int N_UPDATE_USER_SETTINGS = 553648153;
    static final int N_NOTIFICATION_REFRESH = 553648149;
    static final int N_CHAT_OPENED = 553648154;
    static final int N_CLOUD_INFO_UPDATED = 553648160;
    static final int N_PHONE_RING = 553648161;
    static final int N_PHONE_RING_ACK = 553648162;
    static final int N_PHONE_ABORTED = 553648163;
    static final int N_PHONE_REJECTED = 553648164;
    static final int N_PHONE_ACCEPTED = 553648165;
    static final int N_PHONE_ENDED = 553648166;
    static final int N_PHONE_LOG_UPDATED = 553648167;
    static final int N_PHONE_BUSY = 553648169;
    static final int N_MENTION_USER = 553648170;
    static final int N_LOCATION_UPDATE = 553648172;

    private static final Map<String, Integer> PHP_COMMANDS = new HashMap<>();
    static {
        PHP_COMMANDS.put("getUserCTK", 536870915);
        PHP_COMMANDS.put("acceptInvitation", 536870935);
        PHP_COMMANDS.put("updateProfilePic", 536871043);
        PHP_COMMANDS.put("getProfilePic", 536871046);
        PHP_COMMANDS.put("updateGroupProfilePic", 536871049);
        PHP_COMMANDS.put("passwordReset", 536871064);
        PHP_COMMANDS.put("reportUserLocation", 536871108);
        PHP_COMMANDS.put("goOldOrNew", 536871114);
        PHP_COMMANDS.put("getTopology", 536871120);
        PHP_COMMANDS.put("uploadEmailBook", 536871126);
        PHP_COMMANDS.put("uploadPhoneBook", 536871129);
        PHP_COMMANDS.put("getSecurityToken", 536871132);
        PHP_COMMANDS.put("requestSBInvitation", 536871135);
        PHP_COMMANDS.put("phoneValidationPull", 536871138);
        PHP_COMMANDS.put("phoneValidationPush", 536871141);
        PHP_COMMANDS.put("getPhoneCall", 536871252);
        PHP_COMMANDS.put("getAuthToken", 536871306);
        PHP_COMMANDS.put("getLinkPreview", 536871309);
        PHP_COMMANDS.put("testEventApiName", 536910233);
    }

    private final StubServer server;
    private final Store store;

    Api(StubServer server) {
        this.server = server;
        this.store = server.store;
    }

    // ------------------------------------------------------------------ transport

    void onSocketMessage(EventServer.Connection conn, Map<String, Object> msg) {
        int code = (int) Json.num(msg, "EventType", -1);
        int rid = (int) Json.num(msg, "RequestId", -1);
        server.log("socket <- " + Codes.name(code) + " " + Json.write(msg));
        Map<String, Object> reply;
        synchronized (server.lock) {
            try {
                if (code == 536870918) {
                    sessionKey(conn, code, rid, msg);
                    return;
                }
                Account me = conn.account;
                if (me == null || (conn.channel == null && code != 536870921)) {
                    reply = failedRequest(code, rid, "1004", "No session");
                } else {
                    reply = ok(code, rid, socketRequest(conn, me, code, msg));
                    // A group's conference details name the group beside the room, as the client matches them.
                    if (code == 536871246 && store.groups.containsKey(Json.str(msg, "locator"))) {
                        reply.put("metadata", Json.obj("group_id", Json.str(msg, "locator")));
                    }
                }
            } catch (Failure f) {
                reply = error(code, rid, f);
            } catch (RuntimeException e) {
                server.log("error in " + Codes.name(code) + ": " + e);
                reply = error(code, rid, new Failure(E_BAD_REQUEST, "Bad request: " + e.getMessage()));
            }
        }
        server.log("socket -> " + Json.write(reply));
        conn.send(reply);
        // Signed in: the client is told to read its settings again, which it does with GET_SETTINGS.
        if (code == 536870921 && conn.channel != null) {
            synchronized (server.lock) {
                notify(conn.account, N_NOTIFICATION_REFRESH, null, null);
            }
        }
    }

    void onDisconnected(EventServer.Connection conn) {
        synchronized (server.lock) {
            Channel c = conn.channel;
            if (c != null && c.connection == conn) c.connection = null;
        }
    }

    WebServer.Reply onHttpCommand(Map<String, Object> fields, Map<String, WebServer.Part> files) {
        String command = Json.str(fields, "command");
        server.log("http <- " + fields.keySet() + " command=" + command);
        Integer code = command == null ? null : PHP_COMMANDS.get(command);
        int rid = (int) Json.num(fields, "RequestId", -1);
        if (code == null) {
            if ("downloadAttachment".equals(command) || "downloadChatBackground".equals(command)) {
                synchronized (server.lock) {
                    return download(fields, command);
                }
            }
            Map<String, Object> r = Json.obj("command", command, "type", "ERROR", "subType", "Default",
                    "data", Json.obj("code", E_UNSUPPORTED, "message", "Unknown command " + command));
            return WebServer.Reply.json(r);
        }
        synchronized (server.lock) {
            try {
                if (code == 536871046) {
                    WebServer.Reply pic = profilePic(fields);
                    if (pic != null) return pic;
                }
                Map<String, Object> data = httpRequest(code, fields, files);
                Map<String, Object> r = ok(code, rid, data);
                r.put("command", command);
                return WebServer.Reply.json(byCommand(code, r));
            } catch (Failure f) {
                Map<String, Object> r = error(code, rid, f);
                r.put("command", command);
                return WebServer.Reply.json(byCommand(code, r));
            } catch (RuntimeException e) {
                Map<String, Object> r = error(code, rid, new Failure(E_BAD_REQUEST, "Bad request: " + e));
                r.put("command", command);
                return WebServer.Reply.json(r);
            }
        }
    }

    /** The phone validation replies, which the client reads by their command (it knows no event type of theirs). */
    private static Map<String, Object> byCommand(int code, Map<String, Object> reply) {
        if (code == 536871138 || code == 536871141) reply.remove("EventType");
        return reply;
    }

    private Map<String, Object> ok(int code, int rid, Map<String, Object> data) {
        Map<String, Object> r = Json.obj("EventType", Codes.ok(code), "RequestId", rid,
                "command", Codes.command(code), "type", "OK", "subType", "Default",
                "timestamp", String.valueOf(store.now()));
        if (data != null) r.put("data", data);
        return r;
    }

    private Map<String, Object> error(int code, int rid, Failure f) {
        return Json.obj("EventType", Codes.error(code), "RequestId", rid, "command", Codes.command(code),
                "type", "ERROR", "subType", "Default", "timestamp", String.valueOf(store.now()),
                "data", Json.obj("code", f.code, "message", f.getMessage(), "payload", f.payload));
    }

    private Map<String, Object> failedRequest(int code, int rid, String errno, String text) {
        return Json.obj("EventType", Codes.FAILED_REQUEST_NOTIFICATION, "RequestId", rid, "V1", errno, "V2", text,
                "V3", code);
    }

    /** Sends a notification to every live channel of the user, except the one given. */
    void notify(Account to, int code, Map<String, Object> data, EventServer.Connection except) {
        if (to == null) return;
        String id = store.nextId("N");
        Map<String, Object> n = Json.obj("EventType", code, "type", String.valueOf(code), "id", id,
                "timestamp", String.valueOf(store.now()), "persistent", "OFF", "data", data);
        for (Channel c : store.channelsOf(to)) {
            EventServer.Connection conn = c.connection;
            if (conn != null && conn != except && !c.suspended) {
                server.log("notify " + to.email + " " + Json.write(n));
                conn.send(n);
            }
        }
    }

    /** A notification the user also finds later with GET_NOTIFICATIONS until resolved. */
    private void notifyPersistent(Account to, int code, Map<String, Object> data) {
        String id = store.nextId("N");
        Map<String, Object> n = Json.obj("EventType", code, "type", String.valueOf(code), "id", id,
                "timestamp", String.valueOf(store.now()), "persistent", "ON", "data", data);
        to.notifications.add(n);
        for (Channel c : store.channelsOf(to)) {
            if (c.connection != null && !c.suspended) c.connection.send(n);
        }
    }

    // ------------------------------------------------------------------ login

    Map<String, Object> routing() {
        Map<String, Object> node = Json.obj("this_node_id", "node-1", "this_node_dc", DATACENTER,
                "sysnode_group", "local", "sysnode_internet_ip", server.host(),
                "sysnode_internal_local_ip", server.host(), "sysnode_external_local_ip", server.host(),
                "sysnode_internet_imnot_port", String.valueOf(server.tcpPort()),
                "sysnode_internet_http_port", String.valueOf(server.httpPort()),
                "sysnode_internet_https_port", String.valueOf(server.httpPort()));
        List<Object> nodes = new ArrayList<>();
        nodes.add(node);
        List<Object> dcs = new ArrayList<>();
        dcs.add(Json.obj("id", DATACENTER, "nodes", nodes));
        return Json.obj("backend_topology", Json.obj("name", "local", "is_hq", "ON", "default", true, "datacenters", dcs),
                "active_datacenter", DATACENTER);
    }

    private Map<String, Object> topology(Map<String, Object> f) throws Failure {
        Account a = store.byEmailHash(Json.str(f, "email_hash"));
        if (a == null && invitedByHash(Json.str(f, "email_hash")) == null) throw new Failure(E_WRONG_USER, "Unknown user");
        return routing();
    }

    private Map<String, Object> userCtk(Map<String, Object> f) throws Failure {
        Account a = store.byEmail(Json.str(f, "email"));
        if (a == null) {
            // An invited user logs in first with the invitation's password; the profile is then to complete.
            String invited = Json.str(f, "email") == null ? null : store.invitations.get(Json.str(f, "email").toLowerCase());
            if (invited != null) {
                try {
                    String email = Json.str(f, "email");
                    Crypto.decrypt(Crypto.passwordKey(email, ClientHashes.forLogin(email, invited)),
                            Crypto.unb64(Json.str(f, "iv")), Crypto.unb64(Json.str(f, "challenge")), null);
                } catch (Exception e) {
                    throw new Failure(E_WRONG_USER, "Wrong user name or password", "1");
                }
            }
            throw new Failure(E_REGISTRATION_REQUIRED, "Registration required");
        }
        String token = Json.str(f, "auth_token");
        byte[] key;
        try {
            if (token != null && !token.isEmpty()) {
                if (a.authToken == null || !a.authToken.equalsIgnoreCase(token)) {
                    a.failedLogins++;
                    throw new Failure(E_WRONG_USER, "Wrong token", String.valueOf(a.failedLogins));
                }
                key = Crypto.fromHex(token);
            } else {
                key = Crypto.passwordKey(a.email, a.passwordHash);
                // the challenge is random bytes under the password key: it opens only with the right one
                Crypto.decrypt(key, Crypto.unb64(Json.str(f, "iv")), Crypto.unb64(Json.str(f, "challenge")), null);
            }
        } catch (Failure e) {
            throw e;
        } catch (Exception e) {
            a.failedLogins++;
            throw new Failure(E_WRONG_USER, "Wrong user name or password", String.valueOf(a.failedLogins));
        }
        a.failedLogins = 0;
        if (a.ctk == null) a.ctk = Crypto.random(32);
        byte[] iv = Crypto.random(Crypto.IV_SIZE);
        byte[] enc;
        try {
            enc = Crypto.encrypt(key, iv, a.ctk, null);
        } catch (Exception e) {
            throw new Failure(E_BAD_REQUEST, "Key error");
        }
        Map<String, Object> r = routing();
        r.put("ctk", Crypto.b64(enc));
        r.put("iv", Crypto.b64(iv));
        r.put("user_profile", store.profile(a));
        return r;
    }

    private void sessionKey(EventServer.Connection conn, int code, int rid, Map<String, Object> msg) throws Failure {
        Account a = store.byEmail(Json.str(msg, "userEmail"));
        if (a == null) throw new Failure(E_WRONG_USER, "Unknown user");
        if (a.ctk == null) {
            conn.send(failedRequest(code, rid, "1004", "Invalid CTK"));
            return;
        }
        try {
            Crypto.decrypt(a.ctk, Crypto.unb64(Json.str(msg, "iV")), Crypto.unb64(Json.str(msg, "challenge")), null);
        } catch (Exception e) {
            conn.send(failedRequest(code, rid, "1004", "Invalid CTK"));
            return;
        }
        byte[] sessionKey = Crypto.random(32);
        byte[] iv = Crypto.random(Crypto.IV_SIZE);
        Map<String, Object> data;
        try {
            data = Json.obj("crypSeq", Crypto.b64(Crypto.encrypt(a.ctk, iv, sessionKey, null)), "iv", Crypto.b64(iv));
        } catch (Exception e) {
            throw new Failure(E_BAD_REQUEST, "Key error");
        }
        conn.account = a;
        conn.channel = null;
        conn.send(ok(code, rid, data));
        conn.sessionKey = sessionKey;
    }

    private Map<String, Object> activateChannel(EventServer.Connection conn, Account me, Map<String, Object> f)
            throws Failure {
        if (me.twoFactor) {
            // Code 48 (with where the code went, as the client's ContactMessage) until the login
            // carries the code, made once and kept, as the e-mail would carry it; 11 for a wrong one
            // (with the failed attempts).
            String code = Json.str(f, "two_factor_code");
            if (code == null || me.twoFactorCode == null) {
                if (me.twoFactorCode == null) me.twoFactorCode = String.format("%06d", new java.security.SecureRandom().nextInt(1000000));
                System.out.println("[stub-server] two-factor code for " + me.email + ": " + me.twoFactorCode);
                throw new Failure(E_TWO_FACTOR_NEEDED, "Two-factor code sent",
                        Json.write(Json.obj("email", Json.obj("email", me.email, "success", true))));
            }
            if (!code.equals(me.twoFactorCode)) {
                me.twoFactorFailures++;
                throw new Failure(E_TWO_FACTOR_INVALID, "Wrong two-factor code", String.valueOf(me.twoFactorFailures));
            }
            me.twoFactorFailures = 0;
        }
        String deviceId = Json.str(f, "id");
        Channel c = null;
        for (Channel x : store.channelsOf(me)) if (x.id != null && x.id.equals(deviceId)) c = x;
        if (c == null) {
            c = new Channel();
            c.id = deviceId == null ? store.nextId("C") : deviceId;
            c.account = me;
            c.apiKey = Crypto.randomHex(16);
            store.channelsByApiKey.put(c.apiKey, c);
        }
        c.sessionId = Crypto.randomHex(16);
        c.type = Json.str(f, "type");
        c.version = Json.str(f, "version");
        c.suspended = false;
        if (Json.str(f, "push_token") != null) me.pushToken = Json.str(f, "push_token");
        if (Json.str(f, "voip_push_token") != null) me.voipPushToken = Json.str(f, "voip_push_token");
        long previous = c.lastSessionStart;
        c.lastSessionStart = store.now();
        if (c.connection != null && c.connection != conn) c.connection.close();
        c.connection = conn;
        conn.channel = c;
        // The chats with messages for the user since this device's last session, which the app reads.
        Set<String> active = new LinkedHashSet<>();
        for (Message m : store.messages.values()) {
            Group g = store.groups.get(m.target);
            boolean mine = g != null ? g.members.contains(me.sbcode) : me.sbcode.equals(m.target);
            if (mine && m.date > previous && !me.sbcode.equals(m.creator)) active.add(g != null ? g.sbcode : m.creator);
        }
        return Json.obj("channel_id", c.id, "session_id", c.sessionId, "api_key", c.apiKey,
                "activity_report", new ArrayList<>(active),
                "last_session_start", String.valueOf(previous), "max_upload_mb", "100",
                "agenda_hash", agendaHash(me), "notifications", new ArrayList<>(me.notifications),
                "news_feed", new ArrayList<>(me.newsFeed), "location_services_mode", "ON", "certificate_pinning", "OFF",
                "download_button", "ON", "phone_service", "ON", "email_matching", "OFF", "phone_matching", "OFF",
                "chats_last_time_open", chatsOpened(me), "password_security", "LOW_SECURITY",
                "policy_md5", Json.str(companyPolicy(), "profile_hash"));
    }

    /**
     * The policy of the user's company (the same for every company here): what this server does,
     * with the hash of its values, which the channel's policy_md5 repeats so that the client asks
     * again only when it changes. Phone validation is offered (its SMS codes go to the log).
     */
    private Map<String, Object> companyPolicy() {
        Map<String, Object> p = Json.obj("download_button", "ON", "certificate_pinning", "OFF", "max_upload_mb", "100",
                "password_security", "LOW_SECURITY", "location_services_mode", "ON", "phone_service", "ON",
                "email_matching", "OFF", "phone_matching", "OFF", "user_cloud_size_mb", "1024", "filtration_control_mode", "OFF",
                "intercoms_allowed", "ON", "group_creation", "ON", "message_deletes", "ON", "meeting_service", "ON",
                "user_biometric_control", "OPTIONAL", "phone_validation", "OPTIONAL",
                "phone_prefix_whitelist", new ArrayList<>());
        p.put("profile_hash", Crypto.md5Hex(Json.write(p).getBytes(StandardCharsets.UTF_8)));
        return p;
    }

    private Map<String, Object> chatsOpened(Account me) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, Long> e : me.chatOpened.entrySet()) m.put(e.getKey(), String.valueOf(e.getValue()));
        return m;
    }

    // ------------------------------------------------------------------ socket requests

    private Map<String, Object> socketRequest(EventServer.Connection conn, Account me, int code, Map<String, Object> f)
            throws Failure {
        switch (Codes.name(code)) {
            case "ACTIVATE_CHANNEL": return activateChannel(conn, me, f);
            case "KEEP_ALIVE":
            case "ACK":
            case "CHECK_ON_IM_BOX":
            case "CHECK_ON_NEWS_FEED":
                return null;
            case "VALIDATE_LICENSE":
                throw new Failure(E_LICENSE, "Licence not valid");
            case "SET_CHANNEL_TOKEN": {
                String t = Json.str(f, "new_token");
                if ("VOIP_PUSH".equals(Json.str(f, "type"))) me.voipPushToken = t; else me.pushToken = t;
                return null;
            }
            case "UPDATE_CHANNEL_BY_TOKEN": {
                if (Json.str(f, "old_token") != null && Json.str(f, "old_token").equals(me.pushToken)) {
                    me.pushToken = Json.str(f, "new_token");
                }
                return null;
            }
            case "FREE_CHANNEL": {
                Channel c = conn.channel;
                store.channelsByApiKey.remove(c.apiKey);
                conn.channel = null;
                return null;
            }
            case "SUSPEND_CHANNEL": conn.channel.suspended = true; return null;
            case "GET_COMPANY_POLICY": return Json.obj("policy", companyPolicy());
            // the company's service info (terms, logo, contact phone and e-mail, flags): none here
            case "GET_COMPANY_TAGS": return Json.obj("tags", Json.obj());
            case "GET_SETTINGS": return settings(me);
            case "SET_SETTINGS": {
                for (Map.Entry<String, Object> e : f.entrySet()) {
                    if (!e.getKey().equals("EventType") && !e.getKey().equals("RequestId") && e.getValue() != null) {
                        me.settings.put(e.getKey(), e.getValue());
                    }
                }
                notify(me, N_UPDATE_USER_SETTINGS, settings(me), conn);
                return null;
            }
            case "SET_OUT_OF_THE_OFFICE":
                me.outOfOffice.put("status", Json.str(f, "status"));
                me.outOfOffice.put("reply", Json.str(f, "reply"));
                return settings(me);
            case "GET_NEWS_FEED": {
                long from = Long.parseLong(Json.str(f, "from_time_ms") == null ? "0" : Json.str(f, "from_time_ms"));
                List<Object> entries = new ArrayList<>();
                for (Map<String, Object> item : me.newsFeed) {
                    if (Long.parseLong((String) item.get("time")) > from) entries.add(item);
                }
                return Json.obj("entries", entries);
            }
            case "GET_NOTIFICATIONS": return Json.obj("notifications", new ArrayList<>(me.notifications));
            case "RESOLVE_NOTIFICATION": {
                String id = Json.str(f, "notification");
                boolean removed = me.notifications.removeIf(n -> id != null && id.equals(n.get("id")));
                if (!removed) throw new Failure(E_NOT_FOUND, "No such notification");
                return null;
            }
            case "UPDATE_PASSWORD": return updatePassword(me, f);
            // profiles and contacts
            case "GET_PROFILE": return getProfile(me, Json.str(f, "sbcode"));
            case "UPDATE_USER_PROFILE": {
                if (Json.str(f, "name") != null) me.name = Json.str(f, "name");
                if (Json.str(f, "last_name") != null) me.lastName = Json.str(f, "last_name");
                if (Json.str(f, "about") != null) me.about = Json.str(f, "about");
                Map<String, Object> p = Json.obj("user_profile", store.profile(me));
                notify(me, N_UPDATE_SELF_PROFILE, p, conn);
                for (String c : me.contacts) notify(store.user(c), N_AGENDA_REFRESH, null, null);
                return p;
            }
            case "GET_AGENDA": return agenda(me, f);
            case "LIST_USER_CONTACTS": {
                Account u = Json.str(f, "user") == null ? me : store.user(Json.str(f, "user"));
                if (u == null) throw new Failure(E_NOT_FOUND, "No such user");
                if (u != me && !u.contacts.contains(me.sbcode)) throw new Failure(E_NOT_ALLOWED, "Not a contact");
                List<Object> out = new ArrayList<>();
                for (String c : u.contacts) out.add(store.profile(store.user(c)));
                return Json.obj("profiles", out);
            }
            case "REQUEST_CONTACT": return requestContact(me, f);
            case "BLOCK_USER": {
                Account u = userArg(f, "user");
                if ("ON".equals(Json.str(f, "action"))) me.blocked.add(u.sbcode); else me.blocked.remove(u.sbcode);
                return null;
            }
            case "SEARCH": return search(me, Json.str(f, "term"));
            case "PING_USER": {
                Account u = userArg(f, "user");
                notify(u, N_PING, Json.obj("sender", store.profile(me), "recipient", store.profile(u)), null);
                return null;
            }
            case "GET_MENTIONABLES": {
                List<Object> out = new ArrayList<>();
                Group g = store.groups.get(Json.str(f, "sbcode"));
                if (g != null) {
                    for (String m : g.members) {
                        Account u = store.user(m);
                        // The short user entries the client reads (BasicUserInfo).
                        if (!m.equals(me.sbcode)) out.add(Json.obj("id", u.sbcode, "full_name", (u.name + " " + u.lastName).trim(),
                                "profile_pic_id", u.picId == null ? "" : u.picId));
                    }
                }
                return Json.obj("mentionables", out);
            }
            // messages
            case "SEND_MESSAGE": return sendMessage(conn, me, f, false);
            case "FORWARD_MESSAGE": return forwardMessage(conn, me, f);
            case "READ_MESSAGES": return readMessages(me, f);
            case "GET_MESSAGE": return Json.obj("message_profile", store.message(visibleMessage(me, Json.str(f, "message"))));
            case "GET_MESSAGE_AUDIT": return messageAudit(me, f);
            case "MARK_MESSAGE_AS": return markMessages(me, f);
            case "MARK_CHAT_AS_OPEN": {
                String other = Json.str(f, "sbcode");
                long t = store.now();
                me.chatOpened.put(other, t);
                Account u = store.user(other);
                if (u != null) notify(u, N_CHAT_OPENED, Json.obj("sbcode", me.sbcode, "timestamp", String.valueOf(t)), null);
                notify(me, N_CHAT_OPENED, Json.obj("sbcode", other, "timestamp", String.valueOf(t)), conn);
                return Json.obj("timestamp", String.valueOf(t));
            }
            case "GET_CONTACT_CHAT_AUDIT": return chatAudit(me, Json.str(f, "user"));
            case "REPORT_TYPING": {
                String target = Json.str(f, "sbcode");
                Map<String, Object> d = Json.obj("value", "ON".equals(Json.str(f, "value")) ? "ON" : "OFF",
                        "origin", store.profile(me));
                Group g = store.groups.get(target);
                if (g != null) {
                    d.put("context", store.groupInfo(g));
                    for (String m : g.members) if (!m.equals(me.sbcode)) notify(store.user(m), N_TYPING_REPORT, d, null);
                } else {
                    notify(userArg(f, "sbcode"), N_TYPING_REPORT, d, null);
                }
                return null;
            }
            case "DELETE_MESSAGE_2": {
                Message m = visibleMessage(me, Json.str(f, "message"));
                Group g = store.groups.get(m.target);
                if (!m.creator.equals(me.sbcode) && (g == null || !g.admins.contains(me.sbcode))) {
                    throw new Failure(E_NOT_ALLOWED, "Not the author");
                }
                m.deleted = true;
                // The client's MESSAGE_DELETED_INFO notice: who deleted which message in which chat.
                Map<String, Object> d = Json.obj("type", "MESSAGE_DELETED_INFO", "id", store.nextId("D"),
                        "timestamp", String.valueOf(store.now()), "active_subject", store.profile(me),
                        "pasive_subject", store.message(m), "context", g != null ? Json.obj("sbcode", g.sbcode)
                                : Json.obj("user_1", Json.obj("sbcode", m.creator), "user_2", Json.obj("sbcode", m.target)));
                for (Account a : participants(m)) notify(a, N_CHAT_METADATA, d, null);
                return null;
            }
            case "LIKE_MESSAGE": {
                Message m = visibleMessage(me, Json.str(f, "message"));
                String v = Json.str(f, "value");
                if (v == null || v.isEmpty() || "OFF".equals(v)) m.likes.remove(me.sbcode); else m.likes.put(me.sbcode, v);
                // No notice: the client has no chat-metadata type for a like (MessageParser); the others read
                // the reactions with GET_MESSAGE_REACTIONS.
                return Json.obj("message", store.message(m));
            }
            case "GET_MESSAGE_REACTIONS": {
                Message m = visibleMessage(me, Json.str(f, "message"));
                List<Object> out = new ArrayList<>();
                for (Map.Entry<String, String> e : m.likes.entrySet()) {
                    out.add(Json.obj("profile", store.profile(store.user(e.getKey())), "reaction", e.getValue()));
                }
                return Json.obj("message_profile", store.message(m), "user_reactions", out);
            }
            case "WATCH_MESSAGE": {
                Message m = visibleMessage(me, Json.str(f, "message"));
                if ("ON".equals(Json.str(f, "action"))) m.watchers.add(me.sbcode); else m.watchers.remove(me.sbcode);
                return null;
            }
            case "GET_MESSAGE_WATCHERS": {
                Message m = visibleMessage(me, Json.str(f, "message"));
                List<Object> out = new ArrayList<>();
                for (String w : m.watchers) out.add(store.profile(store.user(w)));
                return Json.obj("message_profile", store.message(m), "watchers", out);
            }
            case "COMMENT_MESSAGE": return comment(conn, me, f);
            case "READ_COMMENTS": {
                Message m = visibleMessage(me, Json.str(f, "message"));
                List<Object> out = new ArrayList<>();
                for (String id : m.comments) out.add(store.message(store.messages.get(id)));
                // No metadata events in comment threads here, so `metadatas` is empty.
                return Json.obj("message", store.message(m), "comments", out, "metadatas", new ArrayList<Object>());
            }
            // groups
            case "CREATE_GROUP": return createGroup(me, f);
            case "UPDATE_GROUP_PROFILE": {
                Group g = adminGroup(me, f);
                if (Json.str(f, "name") != null) g.name = Json.str(f, "name");
                if (Json.str(f, "description") != null) g.description = Json.str(f, "description");
                for (String m : g.members) notify(store.user(m), N_AGENDA_REFRESH, null, null);
                return Json.obj("group_profile", store.groupInfo(g));
            }
            case "INVITE_USER_TO_GROUP": {
                Group g = memberGroup(me, f);
                Account u = userArg(f, "user");
                if (g.banned.contains(u.sbcode)) throw new Failure(E_NOT_ALLOWED, "User banned from the group");
                if (Store.BROADCAST_LIST.equals(g.type) || !g.isPublic) {
                    if (!g.admins.contains(me.sbcode)) throw new Failure(E_NOT_ALLOWED, "Not an admin");
                }
                g.invited.add(u.sbcode);
                if (Store.BROADCAST_LIST.equals(g.type)) {
                    g.members.add(u.sbcode);
                    notify(u, N_AGENDA_REFRESH, null, null);
                } else {
                    notifyPersistent(u, N_GROUP_INVITATION, Json.obj("active_subject", store.profile(me),
                            "context", store.groupInfo(g)));
                }
                return null;
            }
            case "JOIN_GROUP": {
                Group g = groupArg(f, "group");
                if (g.banned.contains(me.sbcode)) throw new Failure(E_NOT_ALLOWED, "Banned");
                if (!g.isPublic && !g.invited.contains(me.sbcode)) throw new Failure(E_NOT_ALLOWED, "Not invited");
                g.invited.remove(me.sbcode);
                g.members.add(me.sbcode);
                for (String m : g.members) notify(store.user(m), N_AGENDA_REFRESH, null, null);
                return Json.obj("group", store.groupInfo(g));
            }
            case "LEAVE_GROUP": {
                Group g = memberGroup(me, f);
                if (g.admins.equals(Collections.singleton(me.sbcode)) && g.members.size() > 1) {
                    throw new Failure(E_LAST_ADMIN, "The last admin picks a new admin first");
                }
                g.members.remove(me.sbcode);
                g.admins.remove(me.sbcode);
                for (String m : g.members) notify(store.user(m), N_AGENDA_REFRESH, null, null);
                return null;
            }
            case "LIST_GROUP_MEMBERS": {
                Group g = memberGroup(me, f);
                return Json.obj("members", profiles(g.members));
            }
            case "LIST_GROUP_ADMINS": {
                Group g = memberGroup(me, f);
                return Json.obj("admins", profiles(g.admins), "creator", store.profile(store.user(g.creator)));
            }
            case "LIST_GROUP_BANNED": {
                Group g = adminGroup(me, f);
                return Json.obj("banned", profiles(g.banned));
            }
            case "MAKE_GROUP_ADMIN": {
                Group g = adminGroup(me, f);
                Account u = userArg(f, "user");
                if (!g.members.contains(u.sbcode)) throw new Failure(E_NOT_FOUND, "Not a member");
                if ("ON".equals(Json.str(f, "action"))) g.admins.add(u.sbcode);
                else if (g.admins.size() > 1) g.admins.remove(u.sbcode);
                else throw new Failure(E_NOT_ALLOWED, "The last admin stays");
                for (String m : g.members) notify(store.user(m), N_AGENDA_REFRESH, null, null);
                return null;
            }
            case "SET_USER_BANNED": {
                Group g = adminGroup(me, f);
                Account u = userArg(f, "user");
                if ("ON".equals(Json.str(f, "action"))) {
                    if (u == me) throw new Failure(E_NOT_ALLOWED, "Cannot ban oneself");
                    g.banned.add(u.sbcode);
                    g.members.remove(u.sbcode);
                    g.admins.remove(u.sbcode);
                } else {
                    g.banned.remove(u.sbcode);
                }
                notify(u, N_AGENDA_REFRESH, null, null);
                return null;
            }
            // location
            case "GIVE_ACCESS_TO_LL": {
                Account u = userArg(f, "sbcode");
                if ("ON".equals(Json.str(f, "mode"))) {
                    long ttl = Json.num(f, "ttl", 0);
                    me.locationAccess.put(u.sbcode, ttl > 0 ? store.now() + ttl * 1000L : 0L);
                    if (Json.str(f, "latitude") != null) {
                        addLocation(me, Json.str(f, "latitude"), Json.str(f, "longitude"), null, null);
                    }
                    if ("ON".equals(Json.str(f, "notify")) && !me.trace.isEmpty()) {
                        notify(u, N_LOCATION_UPDATE, me.trace.get(me.trace.size() - 1), null);
                    }
                } else {
                    me.locationAccess.remove(u.sbcode);
                }
                return null;
            }
            case "GET_USERS_LL": {
                // Who shows me where they are (users and trackers), each at their last position,
                // nearest first when the request gives mine; and I myself while I show it to the
                // requested user.
                List<Object> out = new ArrayList<>();
                String only = Json.str(f, "sbcode");
                String lat = Json.str(f, "latitude"), lon = Json.str(f, "longitude");
                for (Account a : store.accountsBySbcode.values()) {
                    Account viewer = a == me ? store.user(only) : me;
                    if (viewer == null || a.trace.isEmpty()) continue;
                    if (a != me && only != null && !only.isEmpty() && !only.equals(a.sbcode) && !"GPS_TRACKER".equals(a.userType)) continue;
                    if (!hasLocationAccess(a, viewer)) continue;
                    Map<String, Object> p = a.trace.get(a.trace.size() - 1);
                    Long until = a.locationAccess.get(viewer.sbcode);
                    Map<String, Object> u = Json.obj("id", a.sbcode, "latitude", p.get("latitude"), "longitude",
                            p.get("longitude"), "timestamp_ms", p.get("timestamp"), "user", store.profile(a),
                            "email", a.email, "expiry", until, "reachable", "ON", "battery_level", p.get("battery_level"),
                            "altitude_m", p.get("altitude_m"), "ppic_url", store.picUrl(server.webUrl(), a.picId, false));
                    if (lat != null && lon != null) {
                        u.put("meters", String.valueOf(Math.round(meters(Double.parseDouble(lat), Double.parseDouble(lon),
                                Double.parseDouble((String) p.get("latitude")), Double.parseDouble((String) p.get("longitude"))))));
                    }
                    out.add(u);
                }
                out.sort((x, y) -> Double.compare(Json.num((Map<String, Object>) x, "meters", 0),
                        Json.num((Map<String, Object>) y, "meters", 0)));
                return Json.obj("results", out, "markers", markers(me));
            }
            case "GET_USER_LL_TRACE": {
                // The user's positions from "from" (ms) up to "to" (ms, or now), the newest
                // "limit", keyed by their time.
                Account u = Json.str(f, "user") == null ? me : userArg(f, "user");
                if (u != me && !hasLocationAccess(u, me)) throw new Failure(E_NOT_ALLOWED, "No access");
                long from = Json.num(f, "from", 0);
                long to = Json.str(f, "to") == null || Json.str(f, "to").isEmpty() ? Long.MAX_VALUE : Json.num(f, "to", 0);
                int limit = (int) Json.num(f, "limit", 0);
                List<Map<String, Object>> in = new ArrayList<>();
                for (Map<String, Object> p : u.trace) {
                    long t = Json.num(p, "timestamp", 0);
                    if (t >= from && t <= to) in.add(p);
                }
                if (limit > 0 && in.size() > limit) in = in.subList(in.size() - limit, in.size());
                Map<String, Object> trace = new java.util.LinkedHashMap<>();
                for (Map<String, Object> p : in) {
                    trace.put(String.valueOf(p.get("timestamp")), Json.obj("lat", p.get("latitude"), "lng", p.get("longitude")));
                }
                return Json.obj("trace", trace);
            }
            case "ADD_LACE_MARKER": {
                String id = Json.str(f, "marker_id") != null ? Json.str(f, "marker_id") : store.nextId("K");
                me.markers.put(id, Json.obj("id", id, "name", Json.str(f, "name"), "collection", Json.str(f, "collection"),
                        "latitude", Json.str(f, "latitude"), "longitude", Json.str(f, "longitude"), "creator", me.sbcode));
                return Json.obj("markers", markers(me));
            }
            case "REMOVE_LACE_MARKER": {
                if (me.markers.remove(Json.str(f, "id")) == null) throw new Failure(E_NOT_FOUND, "No such marker");
                return Json.obj("markers", markers(me));
            }
            // drive
            case "GET_S3_CREDENTIALS": return s3Credentials(me, f);
            case "GET_MULTIPLE_S3_CREDENTIALS": {
                List<Object> out = new ArrayList<>();
                for (String o : Json.strings(f, "objects")) {
                    Map<String, Object> obj = o.startsWith("{") ? Json.parseObject(o) : Json.obj("md5", o);
                    out.add(s3Credentials(me, obj));
                }
                return Json.obj("credentials", out);
            }
            case "REGISTER_ATTACHMENT": return registerAttachment(me, f);
            case "READ_CLOUD": return readCloud(me, null, f);
            case "READ_GROUP_CLOUD": return readCloud(me, memberGroup(me, f), f);
            case "SYNC_CLOUD": return syncCloud(me, f);
            case "CLOUD_COLLECTION_ACTION": return collectionAction(me, f);
            case "CLOUD_ATTACHMENT_ACTION": return attachmentAction(me, f);
            // calls
            case "CALL_RING": return callRing(me, f);
            case "CALL_UPDATE_STATUS": return callStatus(me, f);
            case "GET_PHONE_LOG": {
                return Json.obj("phone_log", new ArrayList<>(me.phoneLog), "last_update", String.valueOf(store.now()));
            }
            case "CHECK_ON_PHONE_LOG": return null;
            case "GET_MULTI_CONFERENCE_DETAILS": {
                String key = Json.str(f, "locator");
                // A one-to-one chat's room is the pair's: each side names the other.
                if (store.accountsBySbcode.containsKey(key)) {
                    key = me.sbcode.compareTo(key) < 0 ? me.sbcode + key : key + me.sbcode;
                }
                String room = "room-" + Crypto.sha256Hex(String.valueOf(key)).substring(0, 12);
                return Json.obj("room_id", room, "call_id", room, "room_name", room,
                        "server_url", server.host(), "server_port", String.valueOf(server.httpPort()));
            }
            case "CREATE_MEET_WEB_ROOM": {
                String room = store.nextId("R");
                Call c = new Call();
                c.id = room;
                c.caller = me.sbcode;
                c.meet = true;
                c.status = "CREATED";
                c.start = store.now();
                store.calls.put(room, c);
                return Json.obj("url", server.webUrl() + "/public-api/meet/join.php?token=" + room,
                        "pin", String.valueOf(100000 + Math.abs(room.hashCode() % 900000)));
            }
            case "GEO_FROM_COORDINATES": {
                // The only places this server knows are its users' named markers: the point's
                // address is the name of the nearest one within PLACE_RADIUS_M.
                double lat = Double.parseDouble(Json.str(f, "latitude")), lon = Double.parseDouble(Json.str(f, "longitude"));
                String name = null;
                double best = PLACE_RADIUS_M;
                for (Account a : store.accountsBySbcode.values()) {
                    for (Map<String, Object> m : a.markers.values()) {
                        double d = meters(lat, lon, Double.parseDouble(Json.str(m, "latitude")), Double.parseDouble(Json.str(m, "longitude")));
                        if (d <= best) {
                            best = d;
                            name = Json.str(m, "name");
                        }
                    }
                }
                if (name == null) throw new Failure(E_NOT_FOUND, "No known place there");
                return Json.obj("address", name);
            }
            case "GEO_FROM_ADDRESS": {
                // As GEO_FROM_COORDINATES: the places are the users' named markers, those whose
                // name holds the text asked for.
                String text = Json.str(f, "address") == null ? "" : Json.str(f, "address").toLowerCase(java.util.Locale.ROOT);
                List<Object> out = new ArrayList<>();
                for (Account a : store.accountsBySbcode.values()) {
                    for (Map<String, Object> m : a.markers.values()) {
                        String name = Json.str(m, "name");
                        if (name != null && name.toLowerCase(java.util.Locale.ROOT).contains(text)) {
                            out.add(Json.obj("full_address", name, "latitude", Json.str(m, "latitude"),
                                    "longitude", Json.str(m, "longitude")));
                        }
                    }
                }
                return Json.obj("results", out);
            }
            case "REPORT_APP_ISSUE":
                server.log("app issue from " + me.email + ": " + Json.str(f, "type") + " " + Json.str(f, "descr"));
                return null;
            default:
                throw new Failure(E_UNSUPPORTED, "This is not available on this server");
        }
    }

    // ------------------------------------------------------------------ http requests

    private Map<String, Object> httpRequest(int code, Map<String, Object> f, Map<String, WebServer.Part> files)
            throws Failure {
        switch (code) {
            case 536871120: return topology(f);
            case 536870915: return userCtk(f);
            case 536871114: { // goOldOrNew
                return Json.obj("is_new", store.byEmail(Json.str(f, "email")) != null ? "ON" : "OFF");
            }
            case 536871064: { // passwordReset: the account gets a new password, which the reset e-mail carries
                Account a = store.byEmailHash(Json.str(f, "email_hash"));
                if (a == null) throw new Failure(E_WRONG_USER, "Unknown user");
                String password = Crypto.randomHex(6);
                String hash = ClientHashes.forLogin(a.email, password);
                if (hash == null) throw new Failure(E_UNSUPPORTED, "The client's password hash is not available");
                a.passwordHash = hash;
                a.failedLogins = 0;
                store.passwordResets.put(a.email.toLowerCase(), password);
                return null;
            }
            // The sign-up comes before any login: no channel.
            case 536871132: { // getSecurityToken
                String token = Crypto.randomHex(16);
                store.securityTokens.add(token);
                return Json.obj("token", token);
            }
            case 536871135: return requestInvitation(f);
            case 536870935: return acceptInvitation(f);
            default:
                break;
        }
        Account me = channelUser(f);
        switch (code) {
            case 536871043: { // updateProfilePic
                me.picId = storePicture(f, files);
                notify(me, N_UPDATE_SELF_PROFILE, Json.obj("user_profile", store.profile(me)), null);
                for (String c : me.contacts) notify(store.user(c), N_AGENDA_REFRESH, null, null);
                return Json.obj("pic_profile", picture(me.picId));
            }
            case 536871049: { // updateGroupProfilePic
                Group g = adminGroup(me, f);
                g.picId = storePicture(f, files);
                for (String m : g.members) notify(store.user(m), N_AGENDA_REFRESH, null, null);
                return Json.obj("pic_profile", picture(g.picId));
            }
            case 536871046: throw new Failure(E_NOT_FOUND, "No such picture");
            case 536871108: { // reportUserLocation
                addLocation(me, Json.str(f, "latitude"), Json.str(f, "longitude"), Json.str(f, "battery_level"),
                        Json.str(f, "altitude_m"));
                return null;
            }
            case 536871126:
            case 536871129: { // uploadEmailBook / uploadPhoneBook: known e-mails become matches
                List<Object> found = new ArrayList<>();
                for (String entry : Json.strings(f, "book")) {
                    Account a = store.byEmail(entry);
                    if (a == null) a = store.byEmailHash(entry);
                    if (a != null && a != me) found.add(store.profile(a));
                }
                return Json.obj("profiles", found);
            }
            case 536871252: { // getPhoneCall
                Call c = store.calls.get(Json.str(f, "phone_call"));
                if (c == null) throw new Failure(E_NOT_FOUND, "No such call");
                return phoneCallEvent(c);
            }
            case 536871309: return linkPreview(Json.str(f, "url")); // getLinkPreview
            case 536871138: { // phoneValidationPull: the SMS with a new code, which the output stands in for (even without --verbose)
                String sms = String.format("%06d", new java.security.SecureRandom().nextInt(1000000));
                store.smsCodes.put(Json.str(f, "phone_key"), sms);
                System.out.println("[stub-server] sms to " + Json.str(f, "phone_key") + ": code " + sms);
                return null;
            }
            case 536871141: { // phoneValidationPush: the number and the code the SMS gave
                String phone = Json.str(f, "phone_key");
                if (phone == null || !java.util.Objects.equals(store.smsCodes.get(phone), Json.str(f, "phone_token"))) {
                    throw new Failure(E_NOT_ALLOWED, "Wrong code");
                }
                store.smsCodes.remove(phone);
                me.phoneKey = phone;
                return null;
            }
            default:
                throw new Failure(E_UNSUPPORTED, "This is not available on this server");
        }
    }

    /**
     * requestSBInvitation: a sign-up for an e-mail with a token from getSecurityToken. The
     * invitation's password, which the invitation e-mail would carry, is what the user logs in
     * with first (StubServer.invitationPassword stands for reading that e-mail).
     */
    private Map<String, Object> requestInvitation(Map<String, Object> f) throws Failure {
        String email = Json.str(f, "email");
        if (email == null || !store.securityTokens.remove(Json.str(f, "token"))) throw new Failure(E_BAD_REQUEST, "Invalid security token");
        if (store.byEmail(email) != null) throw new Failure(E_NOT_ALLOWED, "The user already exists");
        server.invite(email);
        return Json.obj("email", email);
    }

    /**
     * acceptInvitation: the invited user completes the profile; the invitation's password
     * (mnemo_password) opens it, and the account is made with the new password.
     */
    private Map<String, Object> acceptInvitation(Map<String, Object> f) throws Failure {
        String email = Json.str(f, "email");
        String invited = email == null ? null : store.invitations.get(email.toLowerCase());
        if (invited == null || !invited.equals(Json.str(f, "mnemo_password"))) {
            throw new Failure(E_WRONG_USER, "Wrong user name or password", "1");
        }
        String password = Json.str(f, "new_password");
        if (password == null || password.isEmpty()) throw new Failure(E_BAD_REQUEST, "Empty password");
        String hash = ClientHashes.forLogin(email, password);
        if (hash == null) throw new Failure(E_UNSUPPORTED, "The client's password hash is not available");
        Account a = store.addAccount(email, hash, Json.str(f, "name"), Json.str(f, "last_name"));
        if (Json.str(f, "about") != null) a.about = Json.str(f, "about");
        store.invitations.remove(email.toLowerCase());
        return Json.obj("user_profile", store.profile(a));
    }

    private String invitedByHash(String emailHash) {
        for (String email : store.invitations.keySet()) {
            if (Crypto.sha256Hex(email).equalsIgnoreCase(emailHash)) return email;
        }
        return null;
    }

    private Account channelUser(Map<String, Object> f) throws Failure {
        Channel c = store.channelsByApiKey.get(Json.str(f, "channel"));
        if (c == null) throw new Failure(E_WRONG_USER, "Unknown channel");
        return c.account;
    }

    private WebServer.Reply profilePic(Map<String, Object> f) {
        Account owner = Json.str(f, "user") == null ? null : store.user(Json.str(f, "user"));
        byte[] data = store.pictures.get(owner != null ? owner.picId : Json.str(f, "profile_pic"));
        return data == null ? null : WebServer.Reply.bytes(data, data.length > 0 && data[0] == (byte) 0x89 ? "image/png" : "image/jpeg");
    }

    private WebServer.Reply download(Map<String, Object> f, String command) {
        if (store.channelsByApiKey.get(Json.str(f, "channel")) == null) return WebServer.Reply.status(403);
        if ("downloadChatBackground".equals(command)) return WebServer.Reply.status(404);
        Attachment at = store.attachments.get(Json.str(f, "attachment"));
        Store.Blob b = at == null ? null : store.blobs.get(at.s3Id);
        if (b == null || at.revoked) return WebServer.Reply.status(404);
        return WebServer.Reply.bytes(b.data, b.mime);
    }

    WebServer.Reply onStorageUpload(Map<String, Object> f, Map<String, WebServer.Part> files) {
        synchronized (server.lock) {
            String key = Json.str(f, "key");
            WebServer.Part file = files.get("file");
            Store.Blob b = key == null ? null : store.blobs.get(key);
            if (b == null || file == null) return WebServer.Reply.status(400);
            b.data = file.data;
            if (file.contentType != null) b.mime = file.contentType;
            b.md5 = Crypto.md5Hex(file.data);
            WebServer.Reply r = WebServer.Reply.status(204);
            return r;
        }
    }

    WebServer.Reply onStorageDownload(String s3Id) {
        synchronized (server.lock) {
            Store.Blob b = store.blobs.get(s3Id);
            if (b == null || b.data == null) return WebServer.Reply.status(404);
            return WebServer.Reply.bytes(b.data, b.mime);
        }
    }

    // ------------------------------------------------------------------ helpers of the jobs

    private Account userArg(Map<String, Object> f, String key) throws Failure {
        Account a = store.user(Json.str(f, key));
        if (a == null) throw new Failure(E_NOT_FOUND, "No such user");
        return a;
    }

    private Group groupArg(Map<String, Object> f, String key) throws Failure {
        Group g = store.groups.get(Json.str(f, key));
        if (g == null) throw new Failure(E_NOT_FOUND, "No such group");
        return g;
    }

    private Group memberGroup(Account me, Map<String, Object> f) throws Failure {
        Group g = groupArg(f, "group");
        if (!g.members.contains(me.sbcode)) throw new Failure(E_NOT_ALLOWED, "Not a member");
        return g;
    }

    private Group adminGroup(Account me, Map<String, Object> f) throws Failure {
        Group g = memberGroup(me, f);
        if (!g.admins.contains(me.sbcode)) throw new Failure(E_NOT_ALLOWED, "Not an admin");
        return g;
    }

    private List<Object> profiles(Set<String> sbcodes) {
        List<Object> out = new ArrayList<>();
        for (String s : sbcodes) out.add(store.profile(store.user(s)));
        return out;
    }

    private Map<String, Object> settings(Account me) {
        Map<String, Object> s = new LinkedHashMap<>(me.settings);
        s.put("out_of_the_office", new LinkedHashMap<>(me.outOfOffice));
        // As the client reads them back: the user's and the channel's settings as SET_SETTINGS sent them.
        s.put("user_settings", Json.obj("group_notifs", me.settings.get("group_notifs"), "unicast_notifs", me.settings.get("unicast_notifs"),
                "comment_notifs", me.settings.get("comment_notifs"), "ixnolin_campaigns", me.settings.get("ixnolin_campaigns"),
                "muted_sbcodes", me.settings.get("muted_sbcodes"), "other_settings", me.settings.get("other_user_settings"),
                "list_contacts", me.settings.get("list_contacts")));
        s.put("channel_settings", Json.obj("group_sound", me.settings.get("group_sound"), "unicast_sound", me.settings.get("unicast_sound"),
                "other_settings", me.settings.get("other_channel_settings")));
        s.put("out_of_office", new LinkedHashMap<>(me.outOfOffice));
        s.put("schedule", Json.obj());
        return s;
    }

    private Map<String, Object> updatePassword(Account me, Map<String, Object> f) throws Failure {
        String password = Json.str(f, "password");
        if (password == null || password.isEmpty()) throw new Failure(E_BAD_REQUEST, "Empty password");
        // the client goes on with HashUtils.hashPassword(email, HashUtils.hashString(password))
        String hash = ClientHashes.afterPasswordUpdate(me.email, password);
        if (hash == null) throw new Failure(E_UNSUPPORTED, "The client's password hash is not available");
        me.passwordHash = hash;
        return null;
    }

    private Map<String, Object> getProfile(Account me, String sbcode) throws Failure {
        Account u = store.user(sbcode);
        if (u != null) {
            return Json.obj("user_profile", store.profile(u), "user_context", Json.obj(
                    "outgoing_user", me.contacts.contains(u.sbcode) || u.incomingRequests.contains(me.sbcode) ? "ON" : "OFF",
                    "incoming_user", u.contacts.contains(me.sbcode) || me.incomingRequests.contains(u.sbcode) ? "ON" : "OFF",
                    "is_reachable", u.blocked.contains(me.sbcode) ? "OFF" : "ON",
                    "is_blocked", me.blocked.contains(u.sbcode) ? "ON" : "OFF",
                    "is_blocking", u.blocked.contains(me.sbcode) ? "ON" : "OFF"));
        }
        Group g = store.groups.get(sbcode);
        if (g != null) {
            return Json.obj("group_profile", store.groupInfo(g), "group_context", Json.obj(
                    "creator_profile", store.profile(store.user(g.creator)), "members_num", g.members.size(),
                    "already_member", g.members.contains(me.sbcode) ? "ON" : "OFF"));
        }
        throw new Failure(E_NOT_FOUND, "No such profile");
    }

    private String agendaHash(Account me) {
        StringBuilder sb = new StringBuilder();
        for (String c : me.contacts) sb.append(store.profileHash(store.user(c)));
        for (Group g : store.groups.values()) if (g.members.contains(me.sbcode)) sb.append(store.groupHash(g));
        return Crypto.md5Hex(sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    private Map<String, Object> agenda(Account me, Map<String, Object> f) {
        Map<String, Object> ch = Json.map(f, "contacts_hashes");
        Map<String, Object> gh = Json.map(f, "groups_hashes");
        if (ch == null) ch = new HashMap<>();
        if (gh == null) gh = new HashMap<>();
        List<Object> contacts = new ArrayList<>();
        List<Object> groups = new ArrayList<>();
        List<Object> deletes = new ArrayList<>();
        for (String c : me.contacts) {
            Account a = store.user(c);
            if (!store.profileHash(a).equals(ch.get(c))) contacts.add(store.profile(a));
        }
        for (Group g : store.groups.values()) {
            if (g.members.contains(me.sbcode) && !store.groupHash(g).equals(gh.get(g.sbcode))) groups.add(store.groupInfo(g));
        }
        for (String k : ch.keySet()) if (!me.contacts.contains(k)) deletes.add(k);
        for (String k : gh.keySet()) {
            Group g = store.groups.get(k);
            if (g == null || !g.members.contains(me.sbcode)) deletes.add(k);
        }
        return Json.obj("contacts", contacts, "groups", groups, "deletes", deletes, "agenda_hash", agendaHash(me));
    }

    private Map<String, Object> requestContact(Account me, Map<String, Object> f) throws Failure {
        Account u = userArg(f, "sbcode");
        if (u == me) throw new Failure(E_NOT_ALLOWED, "Cannot add oneself");
        if ("ON".equals(Json.str(f, "action"))) {
            if (u.blocked.contains(me.sbcode)) throw new Failure(E_BLOCKED, "Blocked");
            if (me.incomingRequests.remove(u.sbcode) || u.contacts.contains(me.sbcode)) {
                // the other side asked first: both become contacts
                me.contacts.add(u.sbcode);
                u.contacts.add(me.sbcode);
                u.incomingRequests.remove(me.sbcode);
                notify(u, N_AGENDA_REFRESH, null, null);
                notify(me, N_AGENDA_REFRESH, null, null);
                addNewContactItem(u, me);
                addNewContactItem(me, u);
            } else if (!me.contacts.contains(u.sbcode)) {
                u.incomingRequests.add(me.sbcode);
                me.contacts.add(u.sbcode);
                notifyPersistent(u, N_CONTACT_REQUEST, Json.obj("active_subject", store.profile(me)));
            }
        } else {
            me.contacts.remove(u.sbcode);
            u.incomingRequests.remove(me.sbcode);
            me.incomingRequests.remove(u.sbcode);
            notify(u, N_CONTACT_UNREQUEST, Json.obj("user_profile", store.profile(me)), null);
        }
        return Json.obj("contacts", me.contacts.contains(u.sbcode) && u.contacts.contains(me.sbcode) ? "ON" : "OFF");
    }

    /** Puts "[contact] is now a contact" in [to]'s news feed and tells [to]'s channels. */
    private void addNewContactItem(Account to, Account contact) {
        to.newsFeed.add(Json.obj("key", store.nextId("NF"), "type", "NewContactNFI", "time", String.valueOf(store.now()),
                "entity", store.profile(contact)));
        notify(to, N_NEWSFEED_UPDATE, null, null);
    }

    private Map<String, Object> search(Account me, String term) {
        String t = term == null ? "" : term.toLowerCase();
        List<Object> users = new ArrayList<>();
        List<Object> groups = new ArrayList<>();
        List<Object> trackers = new ArrayList<>();
        for (Account a : store.accountsBySbcode.values()) {
            if (a == me) continue;
            String hay = (a.name + " " + a.lastName + " " + a.email).toLowerCase();
            if (!t.isEmpty() && hay.contains(t)) ("GPS_TRACKER".equals(a.userType) ? trackers : users).add(store.profile(a));
        }
        for (Group g : store.groups.values()) {
            if ((g.isPublic || g.members.contains(me.sbcode)) && !t.isEmpty() && String.valueOf(g.name).toLowerCase().contains(t)) {
                groups.add(store.groupInfo(g));
            }
        }
        return Json.obj("users", users, "groups", groups, "apps", new ArrayList<>(), "gps_trackers", trackers,
                "ip_webcams", new ArrayList<>());
    }

    /** The users a message concerns: both sides of a chat, or the group's members. */
    private List<Account> participants(Message m) {
        List<Account> out = new ArrayList<>();
        Group g = store.groups.get(m.target);
        if (g != null) {
            for (String s : g.members) out.add(store.user(s));
        } else {
            out.add(store.user(m.creator));
            if (!m.target.equals(m.creator)) out.add(store.user(m.target));
        }
        return out;
    }

    private Message visibleMessage(Account me, String id) throws Failure {
        Message m = store.messages.get(id);
        if (m == null) throw new Failure(E_NOT_FOUND, "No such message");
        Group g = store.groups.get(m.target);
        boolean visible = g != null ? g.members.contains(me.sbcode) : me.sbcode.equals(m.creator) || me.sbcode.equals(m.target);
        if (!visible) throw new Failure(E_NOT_FOUND, "No such message");
        return m;
    }

    private Map<String, Object> sendMessage(EventServer.Connection conn, Account me, Map<String, Object> f, boolean forward)
            throws Failure {
        String target = Json.str(f, "sbcode");
        String uniqueId = Json.str(f, "unique_id");
        if (uniqueId != null) {
            for (Message m : store.messages.values()) {
                if (uniqueId.equals(m.uniqueId) && me.sbcode.equals(m.creator) && target != null && target.equals(m.target)) {
                    return Json.obj("message_profile", store.message(m)); // a resend of a delivered message
                }
            }
        }
        Group g = store.groups.get(target);
        Account to = store.user(target);
        if (g == null && to == null) throw new Failure(E_NOT_FOUND, "No such recipient");
        if (g != null) {
            if (!g.members.contains(me.sbcode)) throw new Failure(E_NOT_ALLOWED, "Not a member");
            if (Store.BROADCAST_LIST.equals(g.type) && !g.admins.contains(me.sbcode)) throw new Failure(E_NOT_ALLOWED, "Broadcast lists take admins' messages only");
        } else if (to.blocked.contains(me.sbcode)) {
            throw new Failure(E_BLOCKED, "Blocked by the recipient");
        }
        Message m = new Message();
        // 32 characters, as the server's ids: the client's delete sends an id's last 32.
        m.id = String.format("%32s", store.nextId("M")).replace(' ', '0');
        m.uniqueId = uniqueId;
        m.date = store.now();
        m.text = Json.str(f, "text");
        m.creator = me.sbcode;
        m.target = target;
        m.forward = forward;
        m.attachments = Json.strings(f, "attachments");
        m.mentionIds = Json.strings(f, "mention_ids");
        m.metadata = Json.map(f, "metadata");
        store.messages.put(m.id, m);
        deliver(conn, me, m);
        return Json.obj("message_profile", store.message(m));
    }

    /** The page at the url (fetched here): its title, description and image, from its og: tags or its title. */
    private static Map<String, Object> linkPreview(String url) throws Failure {
        String page;
        try {
            java.net.URLConnection c = new java.net.URL(url).openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(5000);
            try (java.io.InputStream in = c.getInputStream()) {
                page = new String(in.readNBytes(512 * 1024), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new Failure(E_NOT_FOUND, "No page at " + url);
        }
        String title = meta(page, "og:title");
        if (title == null) {
            java.util.regex.Matcher t = java.util.regex.Pattern.compile("(?is)<title[^>]*>(.*?)</title>").matcher(page);
            title = t.find() ? t.group(1).trim() : url;
        }
        String description = meta(page, "og:description");
        return Json.obj("url", url, "title", title, "description", description != null ? description : meta(page, "description"),
                "image", meta(page, "og:image"));
    }

    /** The content of the page's meta tag whose property or name is [key], or null. */
    private static String meta(String page, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?is)<meta[^>]+(?:property|name)=[\"']"
                + java.util.regex.Pattern.quote(key) + "[\"'][^>]*content=[\"']([^\"']*)[\"']").matcher(page);
        return m.find() ? m.group(1) : null;
    }

    private void deliver(EventServer.Connection conn, Account me, Message m) {
        Group g = store.groups.get(m.target);
        Map<String, Object> msg = store.message(m);
        if (g != null) {
            Map<String, Object> d = Json.obj("message", msg, "recipient", store.groupInfo(g));
            for (String s : g.members) notify(store.user(s), N_GROUP_MESSAGE, d, conn);
            for (String s : m.mentionIds) {
                if (g.members.contains(s) && !s.equals(me.sbcode)) {
                    notify(store.user(s), N_MENTION_USER, Json.obj("message", msg, "sender", store.profile(me),
                            "recipient", store.profile(store.user(s))), null);
                }
            }
        } else {
            Account to = store.user(m.target);
            Map<String, Object> d = Json.obj("message", msg, "recipient", store.profile(to), "sender", store.profile(me));
            notify(to, N_CONTACT_MESSAGE, d, null);
            if (to != me) notify(me, N_CONTACT_MESSAGE, d, conn);
        }
    }

    private Map<String, Object> forwardMessage(EventServer.Connection conn, Account me, Map<String, Object> f) throws Failure {
        Message orig = visibleMessage(me, Json.str(f, "message"));
        Map<String, Object> req = new LinkedHashMap<>(f);
        req.put("text", orig.text);
        req.put("attachments", new ArrayList<Object>(orig.attachments));
        req.put("metadata", orig.metadata);
        return sendMessage(conn, me, req, true);
    }

    private Map<String, Object> readMessages(Account me, Map<String, Object> f) throws Failure {
        String other = Json.str(f, "sbcode");
        Group g = store.groups.get(other);
        if (g != null && !g.members.contains(me.sbcode) && !g.isPublic) throw new Failure(E_NOT_ALLOWED, "Not a member");
        if (g == null && store.user(other) == null) throw new Failure(E_NOT_FOUND, "No such chat");
        List<Message> all = new ArrayList<>();
        for (Message m : store.messages.values()) {
            if (m.parent != null) continue;
            boolean in = g != null ? other.equals(m.target)
                    : (me.sbcode.equals(m.creator) && other.equals(m.target)) || (other.equals(m.creator) && me.sbcode.equals(m.target));
            if (in) all.add(m);
        }
        all.sort(Comparator.comparingLong((Message m) -> m.date).thenComparing(m -> m.id));
        long from = bound(Json.str(f, "from"), Long.MIN_VALUE);
        long to = bound(Json.str(f, "to"), Long.MAX_VALUE);
        String dir = Json.str(f, "dir");
        boolean older = dir == null || dir.toLowerCase().startsWith("o") || dir.toLowerCase().startsWith("b")
                || dir.startsWith("-") || dir.toLowerCase().startsWith("p") || dir.toLowerCase().startsWith("d");
        int limit = (int) Json.num(f, "limit", 50);
        if (limit <= 0) limit = 50;
        List<Message> picked = new ArrayList<>();
        if (older) {
            long upper = Json.str(f, "from") == null || Json.str(f, "from").isEmpty() ? Long.MAX_VALUE : from;
            long lower = Json.str(f, "to") == null || Json.str(f, "to").isEmpty() ? Long.MIN_VALUE : to;
            for (int i = all.size() - 1; i >= 0 && picked.size() < limit; i--) {
                Message m = all.get(i);
                if (m.date <= upper && m.date >= lower && !String.valueOf(m.id).equals(Json.str(f, "from"))) picked.add(m);
            }
            Collections.reverse(picked);
        } else {
            for (Message m : all) {
                if (picked.size() >= limit) break;
                if (m.date >= from && m.date <= to && !String.valueOf(m.id).equals(Json.str(f, "from"))) picked.add(m);
            }
        }
        List<Object> out = new ArrayList<>();
        for (Message m : picked) out.add(store.message(m));
        // The store keeps no chat metadata events apart from the messages: none to list.
        return Json.obj("sbcode", other, "messages", out, "metadatas", new ArrayList<Object>());
    }

    /** A message id or a time in ms. */
    private long bound(String v, long def) {
        if (v == null || v.isEmpty()) return def;
        Message m = store.messages.get(v);
        if (m != null) return m.date;
        try {
            return Long.parseLong(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private Map<String, Object> markMessages(Account me, Map<String, Object> f) throws Failure {
        List<String> ids = Json.strings(f, "message_ids");
        List<String> actions = Json.strings(f, "actions");
        List<String> doneIds = new ArrayList<>();
        List<String> doneActions = new ArrayList<>();
        Map<String, List<String>> readBySender = new LinkedHashMap<>();
        Map<String, List<String>> receivedBySender = new LinkedHashMap<>();
        long now = store.now();
        for (int i = 0; i < ids.size(); i++) {
            Message m;
            try {
                m = visibleMessage(me, ids.get(i));
            } catch (Failure e) {
                continue;
            }
            String action = i < actions.size() ? actions.get(i) : (actions.isEmpty() ? "read" : actions.get(actions.size() - 1));
            boolean read = "read".equalsIgnoreCase(action) || "R".equals(action) || "2".equals(action);
            if (read) {
                m.read.putIfAbsent(me.sbcode, now);
                m.reception.putIfAbsent(me.sbcode, now);
                readBySender.computeIfAbsent(m.creator, k -> new ArrayList<>()).add(m.id);
            } else {
                m.reception.putIfAbsent(me.sbcode, now);
                receivedBySender.computeIfAbsent(m.creator, k -> new ArrayList<>()).add(m.id);
            }
            doneIds.add(m.id);
            doneActions.add(read ? "read" : "reception");
        }
        for (Map.Entry<String, List<String>> e : receivedBySender.entrySet()) {
            if (e.getKey().equals(me.sbcode)) continue;
            notify(store.user(e.getKey()), N_CHAT_RECEPTION, Json.obj("active_subject", store.profile(me), "user", store.profile(me),
                    "sbcode", me.sbcode, "message_ids", e.getValue(), "action", "reception",
                    "timestamp", String.valueOf(now)), null);
        }
        for (Map.Entry<String, List<String>> e : readBySender.entrySet()) {
            if (e.getKey().equals(me.sbcode)) continue;
            notify(store.user(e.getKey()), N_CHAT_READ, Json.obj("active_subject", store.profile(me), "user", store.profile(me),
                    "sbcode", me.sbcode, "message_ids", e.getValue(), "action", "read",
                    "timestamp", String.valueOf(now)), null);
        }
        return Json.obj("ids", doneIds, "actions", doneActions);
    }

    private Map<String, Object> chatAudit(Account me, String other) throws Failure {
        if (store.user(other) == null && store.groups.get(other) == null) throw new Failure(E_NOT_FOUND, "No such chat");
        long lastRead = 0, lastReadMsg = 0, lastRec = 0, lastRecMsg = 0;
        for (Message m : store.messages.values()) {
            if (!me.sbcode.equals(m.creator) || !other.equals(m.target)) continue;
            for (Long t : m.read.values()) if (t >= lastRead) { lastRead = t; lastReadMsg = m.date; }
            for (Long t : m.reception.values()) if (t >= lastRec) { lastRec = t; lastRecMsg = m.date; }
        }
        return Json.obj("audit", Json.obj(
                "read", Json.obj("message_time", lastReadMsg, "action_time", lastRead),
                "reception", Json.obj("message_time", lastRecMsg, "action_time", lastRec)));
    }

    private Map<String, Object> messageAudit(Account me, Map<String, Object> f) throws Failure {
        Message m = visibleMessage(me, Json.str(f, "message"));
        return Json.obj("message_profile", store.message(m), "read", stamps(m.read), "reception", stamps(m.reception),
                "send", stamps(Collections.singletonMap(m.creator, m.date)));
    }

    private List<Object> stamps(Map<String, Long> byUser) {
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, Long> e : byUser.entrySet()) {
            out.add(Json.obj("user", store.profile(store.user(e.getKey())), "timestamp", String.valueOf(e.getValue())));
        }
        return out;
    }

    private Map<String, Object> comment(EventServer.Connection conn, Account me, Map<String, Object> f) throws Failure {
        Message parent = visibleMessage(me, Json.str(f, "message"));
        Message c = new Message();
        c.id = store.nextId("M");
        c.uniqueId = Json.str(f, "unique_id");
        c.date = store.now();
        c.text = Json.str(f, "text");
        c.creator = me.sbcode;
        c.target = parent.target;
        c.parent = parent.id;
        c.attachments = Json.strings(f, "attachments");
        c.mentionIds = Json.strings(f, "mention_ids");
        c.metadata = Json.map(f, "metadata");
        store.messages.put(c.id, c);
        parent.comments.add(c.id);
        Map<String, Object> d = Json.obj("creator", store.profile(me), "message", store.message(parent),
                "comment", store.message(c), "context", new ArrayList<>(parent.watchers));
        Set<Account> to = new LinkedHashSet<>(participants(parent));
        for (String w : parent.watchers) to.add(store.user(w));
        for (Account a : to) notify(a, N_MESSAGE_COMMENT, d, conn);
        // The reply names the commented message and the stored comment, as the notification does.
        return d;
    }

    private Map<String, Object> createGroup(Account me, Map<String, Object> f) throws Failure {
        String name = Json.str(f, "name");
        if (name == null || name.trim().isEmpty()) throw new Failure(E_BAD_REQUEST, "A group needs a name");
        Group g = new Group();
        g.sbcode = store.nextId("G");
        g.name = name;
        g.description = Json.str(f, "description");
        g.type = Json.str(f, "type") == null ? Store.CHAT_GROUP : Json.str(f, "type");
        g.isPublic = "ON".equals(Json.str(f, "public"));
        g.creator = me.sbcode;
        g.members.add(me.sbcode);
        g.admins.add(me.sbcode);
        g.picId = store.ownPicture(g.sbcode);
        store.groups.put(g.sbcode, g);
        return Json.obj("sbcode", g.sbcode, "group_profile", store.groupInfo(g));
    }

    private String storePicture(Map<String, Object> f, Map<String, WebServer.Part> files) throws Failure {
        byte[] data;
        if (files.get("pic_b64") != null) {
            String text = new String(files.get("pic_b64").data, StandardCharsets.US_ASCII);
            data = decodePicture(text, files.get("pic_b64").data);
        } else if (Json.str(f, "pic_b64") != null) {
            data = decodePicture(Json.str(f, "pic_b64"), null);
        } else {
            throw new Failure(E_BAD_REQUEST, "No picture");
        }
        String id = Crypto.md5Hex(data);
        store.pictures.put(id, data);
        return id;
    }

    private byte[] decodePicture(String text, byte[] raw) throws Failure {
        try {
            return Crypto.unb64(text);
        } catch (IllegalArgumentException e) {
            if (raw != null) return raw;
            throw new Failure(E_BAD_REQUEST, "Picture is not base64");
        }
    }

    private Map<String, Object> picture(String id) {
        return Json.obj("id", id, "pic_256px_url", store.picUrl(server.webUrl(), id, false),
                "pic_512px_url", store.picUrl(server.webUrl(), id, true));
    }

    private void addLocation(Account me, String lat, String lon, String battery, String altitude) {
        long now = store.now();
        // Each position of a trace has a time of its own (traces are keyed by it).
        if (!me.trace.isEmpty()) now = Math.max(now, Json.num(me.trace.get(me.trace.size() - 1), "timestamp", 0) + 1);
        Map<String, Object> p = Json.obj("active_subject", store.profile(me), "context", me.sbcode, "latitude", lat,
                "longitude", lon, "timestamp", String.valueOf(now), "battery_level", battery, "altitude_m", altitude);
        me.trace.add(p);
        for (Map.Entry<String, Long> e : me.locationAccess.entrySet()) {
            if (e.getValue() == 0 || e.getValue() > now) notify(store.user(e.getKey()), N_LOCATION_UPDATE, p, null);
        }
    }

    /** How far (m) from a named marker GEO_FROM_COORDINATES still gives its name. */
    private static final double PLACE_RADIUS_M = 200;

    /** Great-circle distance in metres. */
    private static double meters(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private boolean hasLocationAccess(Account owner, Account viewer) {
        Long until = owner.locationAccess.get(viewer.sbcode);
        return until != null && (until == 0 || until > store.now());
    }

    private List<Object> markers(Account me) {
        return new ArrayList<>(me.markers.values());
    }

    private Map<String, Object> s3Credentials(Account me, Map<String, Object> f) {
        Store.Blob b = new Store.Blob();
        b.mime = Json.str(f, "mime_type");
        b.md5 = Json.str(f, "md5");
        b.owner = me.sbcode;
        String s3Id = store.nextId("S");
        store.blobs.put(s3Id, b);
        return Json.obj("s3id", s3Id,
                "attributes", Json.obj("action", server.webUrl() + "/storage/upload", "method", "POST",
                        "enctype", "multipart/form-data", "url", server.webUrl() + "/storage/upload"),
                "inputs", Json.obj("key", s3Id, "acl", "private", "Policy", Crypto.b64(s3Id.getBytes(StandardCharsets.US_ASCII))));
    }

    private Map<String, Object> registerAttachment(Account me, Map<String, Object> f) throws Failure {
        String s3Id = Json.str(f, "s3_id");
        Store.Blob b = store.blobs.get(s3Id);
        if (b == null || !me.sbcode.equals(b.owner)) throw new Failure(E_NOT_FOUND, "No such upload");
        if (b.data == null) throw new Failure(E_BAD_REQUEST, "Nothing uploaded for " + s3Id);
        Attachment at = new Attachment();
        at.id = store.nextId("A");
        at.s3Id = s3Id;
        at.owner = me.sbcode;
        at.type = Json.str(f, "type");
        at.mime = b.mime;
        at.size = b.data.length;
        at.date = store.now();
        at.changed = at.date;
        at.tags = Json.map(f, "tags");
        if (at.tags != null && at.tags.get("name") != null) at.name = String.valueOf(at.tags.get("name"));
        // A paragraph, quote or title (types 5-7) is uploaded as its text, which its tags carry as the title shown.
        if ("5".equals(at.type) || "6".equals(at.type) || "7".equals(at.type)) {
            at.tags = at.tags == null ? new LinkedHashMap<>() : new LinkedHashMap<>(at.tags);
            at.tags.put("title", new String(b.data, StandardCharsets.UTF_8));
        }
        store.attachments.put(at.id, at);
        return Json.obj("attachment_profile", store.sharedFile(at));
    }

    private Map<String, Object> collection(Store.Collection c) {
        int n = 0;
        long size = 0;
        for (Attachment at : store.attachments.values()) {
            if (!at.revoked && at.collections.contains(c.id)) {
                n++;
                size += at.size;
            }
        }
        return Json.obj("id", c.id, "name", c.name, "owner", c.owner, "group", c.group, "date", c.date, "items_num", n,
                "items", n, "size", (int) (size / (1024 * 1024)));
    }

    /**
     * The user's drive as the app keeps it: 64 pages of items (an item once per collection it is
     * in, named by the collection's name; a page is fixed by the item's id), the pages changed
     * since last_sync (all of them without one), the collections and the storage use.
     */
    private Map<String, Object> syncCloud(Account me, Map<String, Object> f) {
        long since = Json.num(f, "last_sync", -1);
        List<List<Object>> pages = new ArrayList<>();
        long[] changed = new long[64];
        for (int p = 0; p < 64; p++) pages.add(new ArrayList<>());
        long used = 0;
        for (Attachment at : store.attachments.values()) {
            if (!me.sbcode.equals(at.owner) || at.group != null) continue;
            int p = Math.floorMod(at.id.hashCode(), 64);
            changed[p] = Math.max(changed[p], at.changed);
            if (at.revoked) continue;
            used += at.size;
            List<String> names = new ArrayList<>();
            for (String id : at.collections) {
                Store.Collection c = store.collections.get(id);
                if (c != null) names.add(c.name);
            }
            if (names.isEmpty()) names.add(null);
            String mime = at.mime == null ? "" : at.mime;
            String category = mime.startsWith("image") ? "IMAGE" : mime.startsWith("video") ? "VIDEO"
                    : mime.startsWith("audio") ? "AUDIO" : "FILE";
            for (String name : names) {
                pages.get(p).add(Json.obj("attachment_id", at.id, "inclusion_time", String.valueOf(at.date),
                        "category", category, "collection", name, "name", at.name, "size", String.valueOf(at.size),
                        "mime_type", at.mime, "page", String.valueOf(p)));
            }
        }
        Map<String, Object> cloudPages = new java.util.LinkedHashMap<>();
        List<Object> updated = new ArrayList<>();
        for (int p = 0; p < 64; p++) {
            cloudPages.put(String.valueOf(p), pages.get(p));
            if (since < 0 || changed[p] >= since) updated.add(String.valueOf(p));
        }
        // Every drive has its two standing collections, "default" and "uploads", listed first.
        List<Object> cols = new ArrayList<>();
        cols.add(collection(ownCollectionOrNew(me, "default")));
        cols.add(collection(ownCollectionOrNew(me, "uploads")));
        for (Store.Collection c : store.collections.values()) {
            if (me.sbcode.equals(c.owner) && c.group == null && !STANDING.contains(c.name)) cols.add(collection(c));
        }
        return Json.obj("collections", cols, "cloud_pages", cloudPages, "updated_pages", updated,
                "new_sync_time", String.valueOf(store.now()), "storage_used_mb", String.valueOf(used / (1024 * 1024)),
                "storage_granted_mb", "1024");
    }

    private Map<String, Object> readCloud(Account me, Group g, Map<String, Object> f) {
        String col = Json.str(f, "collection");
        String category = Json.str(f, "category");
        int size = (int) Json.num(f, "page_size", 0);
        List<Object> cols = new ArrayList<>();
        for (Store.Collection c : store.collections.values()) {
            boolean mine = g == null ? me.sbcode.equals(c.owner) && c.group == null : g.sbcode.equals(c.group);
            if (mine) cols.add(collection(c));
        }
        List<Attachment> items = new ArrayList<>();
        for (Attachment at : store.attachments.values()) {
            boolean mine = g == null ? me.sbcode.equals(at.owner) && at.group == null : g.sbcode.equals(at.group);
            if (!mine || at.revoked) continue;
            if (col != null && !col.isEmpty() && !at.collections.contains(col)) continue;
            if (category != null && !category.isEmpty() && at.type != null && !category.equalsIgnoreCase(at.type)) continue;
            items.add(at);
        }
        boolean oldest = "ASC".equalsIgnoreCase(Json.str(f, "sort_mode")) || "OLDEST".equalsIgnoreCase(Json.str(f, "sort_mode"));
        items.sort(Comparator.comparingLong((Attachment a) -> a.date));
        if (!oldest) Collections.reverse(items);
        List<Object> out = new ArrayList<>();
        String from = Json.str(f, "from");
        boolean started = from == null || from.isEmpty();
        for (Attachment at : items) {
            if (!started) {
                if (at.id.equals(from)) started = true;
                continue;
            }
            if (size > 0 && out.size() >= size) break;
            out.add(store.sharedFile(at));
        }
        return Json.obj("collections", cols, "items", out);
    }

    private Map<String, Object> collectionAction(Account me, Map<String, Object> f) throws Failure {
        String action = String.valueOf(Json.str(f, "action")).toLowerCase();
        String id = Json.str(f, "collection");
        Store.Collection c = ownCollection(me, id);
        switch (action) {
            case "add_collection":
            case "create":
            case "add":
            case "new":
                c = new Store.Collection();
                c.id = store.nextId("D");
                c.name = id;
                c.owner = me.sbcode;
                c.date = store.now();
                store.collections.put(c.id, c);
                break;
            case "del_collection":
            case "delete":
            case "remove":
                if (c == null || !me.sbcode.equals(c.owner)) throw new Failure(E_NOT_FOUND, "No such collection");
                if (STANDING.contains(c.name)) throw new Failure(E_NOT_ALLOWED, "A standing collection");
                store.collections.remove(c.id);
                for (Attachment at : store.attachments.values()) {
                    if (at.collections.remove(c.id)) at.changed = store.now();
                }
                break;
            default:
                throw new Failure(E_BAD_REQUEST, "Unknown action " + action);
        }
        notify(me, N_CLOUD_INFO_UPDATED, null, null);
        return null;
    }

    /** The user's own collection named (the app's way) or with this id; null when none. */
    private Store.Collection ownCollection(Account me, String nameOrId) {
        Store.Collection c = store.collections.get(nameOrId);
        if (c != null) return c;
        for (Store.Collection o : store.collections.values()) {
            if (me.sbcode.equals(o.owner) && o.group == null && o.name.equals(nameOrId)) return o;
        }
        return null;
    }

    /** The collections every drive has; they are not deleted. */
    static final List<String> STANDING = java.util.Arrays.asList("default", "uploads");

    /** The user's own collection with this name, created when it has none. */
    Store.Collection ownCollectionOrNew(Account me, String name) {
        Store.Collection c = ownCollection(me, name);
        if (c == null) {
            c = new Store.Collection();
            c.id = store.nextId("D");
            c.name = name;
            c.owner = me.sbcode;
            c.date = store.now();
            store.collections.put(c.id, c);
        }
        return c;
    }

    private Map<String, Object> attachmentAction(Account me, Map<String, Object> f) throws Failure {
        String attachment = Json.str(f, "attachment");
        // REN_ITEM without an item renames the named collection (the collection screen's rename).
        if ((attachment == null || attachment.isEmpty()) && "ren_item".equalsIgnoreCase(Json.str(f, "action"))) {
            Store.Collection c = ownCollection(me, Json.str(f, "collection"));
            String name = Json.str(f, "new_name");
            if (c == null) throw new Failure(E_NOT_FOUND, "No such collection");
            if (STANDING.contains(c.name) || name == null || name.isEmpty() || ownCollection(me, name) != null) throw new Failure(E_NOT_ALLOWED, "Not renamed");
            c.name = name;
            for (Attachment a : store.attachments.values()) {
                if (a.collections.contains(c.id)) a.changed = store.now();
            }
            notify(me, N_CLOUD_INFO_UPDATED, null, null);
            return Json.obj("collection", collection(c));
        }
        Attachment at = store.attachments.get(attachment);
        if (at == null || !me.sbcode.equals(at.owner)) throw new Failure(E_NOT_FOUND, "No such attachment");
        String action = String.valueOf(Json.str(f, "action")).toLowerCase();
        switch (action) {
            case "add_item": {
                // The app names the collection; one it does not have yet is created.
                String name = Json.str(f, "collection");
                if (name == null || name.isEmpty()) break;
                at.collections.add(ownCollectionOrNew(me, name).id);
                break;
            }
            case "del_item": {
                // Out of the named collection; without one, out of the drive.
                String name = Json.str(f, "collection");
                if (name == null || name.isEmpty()) {
                    at.revoked = true;
                } else {
                    Store.Collection c = ownCollection(me, name);
                    if (c == null || !at.collections.remove(c.id)) throw new Failure(E_NOT_FOUND, "Not in " + name);
                }
                break;
            }
            case "ren_item": at.name = Json.str(f, "new_name"); break;
            case "revoke_item": at.revoked = true; break;
            case "add":
            case "move": {
                String col = Json.str(f, "collection");
                if (col != null && !col.isEmpty() && !store.collections.containsKey(col)) throw new Failure(E_NOT_FOUND, "No such collection");
                if ("move".equals(action)) at.collections.clear();
                if (col != null && !col.isEmpty()) at.collections.add(col);
                break;
            }
            case "remove": at.collections.clear(); break;
            case "rename": at.name = Json.str(f, "new_name"); break;
            case "delete":
            case "revoke": at.revoked = true; break;
            default: throw new Failure(E_BAD_REQUEST, "Unknown action " + action);
        }
        at.changed = store.now();
        notify(me, N_CLOUD_INFO_UPDATED, null, null);
        return Json.obj("attachment_profile", store.sharedFile(at));
    }

    private Map<String, Object> callProfile(Call c) {
        return Json.obj("id", c.id, "call_id", c.id, "room_id", c.id, "server_url", server.host(), "server_port",
                String.valueOf(server.httpPort()), "timestamp", String.valueOf(c.start), "caller", store.profile(store.user(c.caller)),
                "receiver", store.profile(store.user(c.receiver)), "status", c.status, "start", c.start, "end", c.end);
    }

    /** The call as the client's PhoneCallEvent reads it (ring, status and getPhoneCall replies). */
    private Map<String, Object> phoneCallEvent(Call c) {
        return Json.obj("phonecall_profile", callProfile(c), "expired", c.end > 0 ? "ON" : "OFF");
    }

    private Map<String, Object> callRing(Account me, Map<String, Object> f) throws Failure {
        Account to = userArg(f, "receiver");
        if (to.blocked.contains(me.sbcode)) throw new Failure(E_BLOCKED, "Blocked");
        Call c = new Call();
        c.id = store.nextId("P");
        c.caller = me.sbcode;
        c.receiver = to.sbcode;
        c.status = "RINGING";
        c.start = store.now();
        store.calls.put(c.id, c);
        boolean busy = false;
        for (Call other : store.calls.values()) {
            if (other != c && other.end == 0 && !other.meet && ("ACCEPTED".equals(other.status) || "IN_PROGRESS".equals(other.status))
                && (to.sbcode.equals(other.caller) || to.sbcode.equals(other.receiver))) busy = true;
        }
        if (busy) {
            c.status = "BUSY";
            c.end = store.now();
            notify(me, N_PHONE_BUSY, Json.obj("active_subject", store.profile(to), "call_id", c.id, "room_id", c.id,
                    "server_url", server.host(), "server_port", String.valueOf(server.httpPort())), null);
        } else {
            notify(to, N_PHONE_RING, Json.obj("caller", store.profile(me), "call_id", c.id, "room_id", c.id,
                    "server_url", server.host(), "server_port", String.valueOf(server.httpPort())), null);
        }
        logCall(c);
        return phoneCallEvent(c);
    }

    private Map<String, Object> callStatus(Account me, Map<String, Object> f) throws Failure {
        Call c = store.calls.get(Json.str(f, "call"));
        if (c == null || (!me.sbcode.equals(c.caller) && !me.sbcode.equals(c.receiver))) throw new Failure(E_NOT_FOUND, "No such call");
        String status = String.valueOf(Json.str(f, "status")).toUpperCase();
        Account other = store.user(me.sbcode.equals(c.caller) ? c.receiver : c.caller);
        Map<String, Object> room = Json.obj("call_id", c.id, "room_id", c.id, "server_url", server.host(),
                "server_port", String.valueOf(server.httpPort()));
        c.status = status;
        switch (status) {
            case "RINGING": room.put("receiver", store.profile(me)); notify(other, N_PHONE_RING_ACK, room, null); break;
            // The answer (the client sends IN_PROGRESS): the caller is told, and the callee's devices by the echo.
            case "IN_PROGRESS":
            case "ACCEPTED": room.put("receiver", store.profile(me)); notify(other, N_PHONE_ACCEPTED, room, null); notify(me, N_PHONE_ACCEPTED, room, null); break;
            case "REJECTED": c.end = store.now(); room.put("active_subject", store.profile(me)); notify(other, N_PHONE_REJECTED, room, null); break;
            case "ABORTED": c.end = store.now(); room.put("active_subject", store.profile(me)); notify(other, N_PHONE_ABORTED, room, null); missedCall(c); break;
            case "BUSY": c.end = store.now(); room.put("active_subject", store.profile(me)); notify(other, N_PHONE_BUSY, room, null); break;
            default: c.end = store.now(); room.put("active_subject", store.profile(me)); notify(other, N_PHONE_ENDED, room, null); break;
        }
        logCall(c);
        return phoneCallEvent(c);
    }

    /** A call the caller gave up before an answer: both chats get the missed-call notice (MEET_MISSED_CALL). */
    private void missedCall(Call c) {
        Map<String, Object> d = Json.obj("type", "MEET_MISSED_CALL", "id", store.nextId("M"), "timestamp", String.valueOf(store.now()),
                "active_subject", store.profile(store.user(c.caller)), "pasive_subject", store.profile(store.user(c.receiver)));
        for (String u : new String[] {c.caller, c.receiver}) notify(store.user(u), N_CHAT_METADATA, d, null);
    }

    private void logCall(Call c) {
        Map<String, Object> entry = callProfile(c);
        for (Account a : new Account[] {store.user(c.caller), store.user(c.receiver)}) {
            if (a == null) continue;
            a.phoneLog.removeIf(e -> c.id.equals(e.get("call_id")));
            a.phoneLog.add(entry);
            notify(a, N_PHONE_LOG_UPDATED, Json.obj("last_update", String.valueOf(store.now())), null);
        }
    }
}
