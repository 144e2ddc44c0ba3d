/*
 * Stand-in for the messaging backend (no registry serves it): a local server for the app's comms
 * library, on loopback only. It owns the TCP event socket (EventServer), the plain-http command API
 * (WebServer) and the state (Store) the requests work on (Api).
 *
 * As a process:  mvn -q exec:java -Dexec.mainClass=stubs.server.StubServer -Dexec.args="..."
 *   --tcp PORT        event socket port (default 8080, 0 = any free port)
 *   --http PORT       web port (default 8085, 0 = any free port)
 *   --accounts FILE   accounts, one a line: EMAIL PASSWORD_HASH [NAME [LAST_NAME]] [auth_token=HEX] [two_factor]
 *                     (PASSWORD_HASH is the hash the client sends at login, see LoginStateMachine2;
 *                     "password=PLAIN" instead has the client's own HashUtils hash it)
 *   --user EMAIL:PASSWORD_HASH[:NAME[:LAST_NAME]]   one more account (repeatable)
 *   --two-factor EMAIL   that account's logins need a second-factor code, which is printed (repeatable)
 *   --setting EMAIL:KEY=VALUE   one of the account's own settings (repeatable), as SET_SETTINGS
 *                     sends them (e.g. synchronize_contacts=true); "setting:KEY=VALUE" on an
 *                     accounts line does the same
 * It prints its ports and the DatacenterRouting JSON that points the app at it.
 *
 * In-process (tests):  StubServer s = StubServer.start(0, 0); s.addAccount(...); ... s.stop();
 */
package stubs.server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public final class StubServer {
    final Store store = new Store();
    final Object lock = new Object();
    final Api api = new Api(this);
    private EventServer events;
    private WebServer web;
    private volatile boolean verbose;

    private StubServer() {}

    /** Starts both listeners on 127.0.0.1; a port of 0 takes any free port. */
    public static StubServer start(int tcpPort, int httpPort) throws IOException {
        StubServer s = new StubServer();
        s.events = new EventServer(s, tcpPort);
        try {
            s.web = new WebServer(s, httpPort);
        } catch (IOException e) {
            s.events.close();
            throw e;
        }
        return s;
    }

    /** As start(tcpPort, httpPort), then reads the accounts file. */
    public static StubServer start(int tcpPort, int httpPort, File accounts) throws IOException {
        StubServer s = start(tcpPort, httpPort);
        if (accounts != null) s.loadAccounts(accounts);
        return s;
    }

    public void stop() {
        events.close();
        web.close();
    }

    /** Drops the event socket and its connections, as a server going down; resume() brings it back. */
    public void pause() {
        events.goDown();
    }

    /** Takes connections again on the event socket's port, with the state it had. */
    public void resume() {
        events.down = false;
    }

    public int tcpPort() {
        return events.port();
    }

    public int httpPort() {
        return web.port();
    }

    public String host() {
        return "127.0.0.1";
    }

    /** http://127.0.0.1:PORT, the base of the command API. */
    public String webUrl() {
        return "http://" + host() + ":" + httpPort();
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    /**
     * Adds (or updates) an account. passwordHash is the value the client derives from the password
     * and sends in its ConnectEvent; the server derives the same password key from it. Returns the
     * account's sbcode.
     */
    public String addAccount(String email, String passwordHash, String name, String lastName) {
        synchronized (lock) {
            return store.addAccount(email, passwordHash, name, lastName).sbcode;
        }
    }

    /**
     * Adds an account by its plain password, hashed as the client's login screen hashes it
     * (com.renlenix.utils.HashUtils.hashPassword, which must be on the class path).
     */
    public String addAccountWithPassword(String email, String password, String name, String lastName) {
        String hash = ClientHashes.forLogin(email, password);
        if (hash == null) throw new IllegalStateException("The client's HashUtils.hashPassword is not available");
        return addAccount(email, hash, name, lastName);
    }

    /**
     * Invites the e-mail (as a company admin or a sign-up does): until the invited user completes
     * the profile, the invitation's password logs in to do so. Returns that password.
     */
    public String invite(String email) {
        synchronized (lock) {
            String password = store.invitations.get(email.toLowerCase());
            if (password == null) {
                password = Crypto.randomHex(6);
                store.invitations.put(email.toLowerCase(), password);
            }
            return password;
        }
    }

    /** The password of the e-mail's open invitation (what the invitation e-mail says), or null. */
    public String invitationPassword(String email) {
        synchronized (lock) {
            return store.invitations.get(email.toLowerCase());
        }
    }

    /** The new password the e-mail's last password reset gave (what the reset e-mail says), or null. */
    public String passwordResetPassword(String email) {
        synchronized (lock) {
            return store.passwordResets.get(email.toLowerCase());
        }
    }

    /** The code of the last validation SMS sent to the phone (what the SMS says), or null. */
    public String smsCodeFor(String phoneKey) {
        synchronized (lock) {
            return store.smsCodes.get(phoneKey);
        }
    }

    /** The phone a validation SMS confirmed for the account, or null. */
    public String phoneOf(String email) {
        synchronized (lock) {
            return store.byEmail(email).phoneKey;
        }
    }

    /**
     * Adds a GPS tracker: an account of user type GPS_TRACKER that logs in and reports its position
     * like a user, and shows it to [viewerEmails] with no end. Returns its sbcode.
     */
    public String addTracker(String email, String passwordHash, String name, String... viewerEmails) {
        synchronized (lock) {
            Store.Account t = store.addAccount(email, passwordHash, name, "");
            t.userType = "GPS_TRACKER";
            for (String viewer : viewerEmails) t.locationAccess.put(store.byEmail(viewer).sbcode, 0L);
            return t.sbcode;
        }
    }

    /** Lets the account log in by token (auth_token = this hex key) instead of a password challenge. */
    public void setAuthToken(String email, String hexKey) {
        synchronized (lock) {
            Store.Account a = store.byEmail(email);
            if (a == null) throw new IllegalArgumentException("No account " + email);
            a.authToken = hexKey;
        }
    }

    /** The account's logins need a second factor, a code the server makes, keeps and logs (twoFactorCode). */
    public void setTwoFactor(String email) {
        synchronized (lock) {
            Store.Account a = store.byEmail(email);
            if (a == null) throw new IllegalArgumentException("No account " + email);
            a.twoFactor = true;
        }
    }

    /** The second-factor code the account's login was sent (what the e-mail would say), or null. */
    public String twoFactorCode(String email) {
        synchronized (lock) {
            return store.byEmail(email).twoFactorCode;
        }
    }

    public String sbcodeOf(String email) {
        synchronized (lock) {
            Store.Account a = store.byEmail(email);
            return a == null ? null : a.sbcode;
        }
    }

    /**
     * A group ("G") or broadcast list ("B") the first account created, with the others as members;
     * returns its sbcode. It goes out typed as the client has it: CHAT_GROUP or DIFUSSION_LIST.
     */
    public String addGroup(String type, String name, String creatorEmail, String... memberEmails) {
        synchronized (lock) {
            Store.Group g = new Store.Group();
            g.sbcode = store.nextId("G");
            g.name = name;
            g.description = "";
            g.type = "B".equals(type) ? Store.BROADCAST_LIST : Store.CHAT_GROUP;
            g.creator = store.byEmail(creatorEmail).sbcode;
            g.members.add(g.creator);
            g.admins.add(g.creator);
            for (String email : memberEmails) g.members.add(store.byEmail(email).sbcode);
            g.picId = store.ownPicture(g.sbcode);
            store.groups.put(g.sbcode, g);
            return g.sbcode;
        }
    }

    /** Whether the message with this id was deleted for everyone. */
    public boolean isDeleted(String messageId) {
        synchronized (lock) {
            Store.Message m = store.messages.get(messageId);
            return m != null && m.deleted;
        }
    }

    /** The texts of the messages that the first account sent to the second, oldest first. */
    public java.util.List<String> textsSent(String fromEmail, String toEmail) {
        synchronized (lock) {
            String from = store.byEmail(fromEmail).sbcode, to = store.byEmail(toEmail).sbcode;
            java.util.List<String> texts = new java.util.ArrayList<>();
            for (Store.Message m : store.messages.values()) {
                if (from.equals(m.creator) && to.equals(m.target)) texts.add(m.text);
            }
            return texts;
        }
    }

    /** The group's members, admins, banned and invited users (sbcodes) and its name, by those keys; null if none. */
    public java.util.Map<String, java.util.Set<String>> groupOf(String sbcode) {
        synchronized (lock) {
            Store.Group g = store.groups.get(sbcode);
            if (g == null) return null;
            java.util.Map<String, java.util.Set<String>> out = new java.util.LinkedHashMap<>();
            out.put("members", new java.util.LinkedHashSet<>(g.members));
            out.put("admins", new java.util.LinkedHashSet<>(g.admins));
            out.put("banned", new java.util.LinkedHashSet<>(g.banned));
            out.put("invited", new java.util.LinkedHashSet<>(g.invited));
            out.put("name", java.util.Collections.singleton(g.name));
            out.put("type", java.util.Collections.singleton(g.type));
            return out;
        }
    }

    /**
     * A file in the account's drive, as an upload and REGISTER_ATTACHMENT leave it, in the named
     * collections of the account (created when new); its live channels are told the drive changed
     * (CLOUD_INFO_UPDATED). Returns the item's id.
     */
    public String addDriveFile(String email, String name, String mime, byte[] data, String... collections) {
        synchronized (lock) {
            Store.Account a = store.byEmail(email);
            Store.Blob b = new Store.Blob();
            b.data = data;
            b.mime = mime;
            b.md5 = Crypto.md5Hex(data);
            b.owner = a.sbcode;
            String s3Id = store.nextId("S");
            store.blobs.put(s3Id, b);
            Store.Attachment at = new Store.Attachment();
            at.id = store.nextId("A");
            at.s3Id = s3Id;
            at.owner = a.sbcode;
            at.mime = mime;
            at.name = name;
            // The app's type for a picture, an audio, a video or another file, and the name, as its upload registers them.
            at.type = mime.startsWith("image") ? "1" : mime.startsWith("audio") ? "2" : mime.startsWith("video") ? "3" : "10";
            at.tags = Json.obj("name", name);
            at.size = data.length;
            at.date = store.now();
            at.changed = at.date;
            for (String col : collections) at.collections.add(api.ownCollectionOrNew(a, col).id);
            store.attachments.put(at.id, at);
            api.notify(a, Api.N_CLOUD_INFO_UPDATED, null, null);
            return at.id;
        }
    }

    /** The account's collections by name, each with the names of the drive items in it, in order. */
    public java.util.Map<String, java.util.List<String>> collectionsOf(String email) {
        synchronized (lock) {
            Store.Account a = store.byEmail(email);
            java.util.Map<String, java.util.List<String>> out = new java.util.LinkedHashMap<>();
            for (Store.Collection c : store.collections.values()) {
                if (!a.sbcode.equals(c.owner)) continue;
                java.util.List<String> names = new java.util.ArrayList<>();
                for (Store.Attachment at : store.attachments.values()) {
                    if (!at.revoked && at.collections.contains(c.id)) names.add(at.name);
                }
                out.put(c.name, names);
            }
            return out;
        }
    }

    /** The account's profile as the server sends it (name, last_name, about, ...); null if none. */
    public java.util.Map<String, Object> profileOf(String email) {
        synchronized (lock) {
            return store.profile(store.byEmail(email));
        }
    }

    /** The sbcodes the account blocks; null if no such account. */
    public java.util.Set<String> blockedBy(String email) {
        synchronized (lock) {
            Store.Account a = store.byEmail(email);
            return a == null ? null : new java.util.LinkedHashSet<>(a.blocked);
        }
    }

    /** The sbcodes of the account's contacts (asked or made); null if no such account. */
    public java.util.Set<String> contactsOf(String email) {
        synchronized (lock) {
            Store.Account a = store.byEmail(email);
            return a == null ? null : new java.util.LinkedHashSet<>(a.contacts);
        }
    }

    /**
     * The DatacenterRouting the client keeps (AppSettings server redirect data, GET_TOPOLOGY reply):
     * one datacenter whose node is this server.
     */
    public String routingJson() {
        return Json.write(api.routing());
    }

    public void loadAccounts(File file) throws IOException {
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            List<String> words = new ArrayList<>();
            String token = null;
            boolean twoFactor = false;
            List<String> settings = new ArrayList<>();
            for (String w : line.split("\\s+")) {
                if (w.startsWith("auth_token=")) token = w.substring("auth_token=".length());
                else if (w.equals("two_factor")) twoFactor = true;
                else if (w.startsWith("setting:")) settings.add(w.substring("setting:".length()));
                else words.add(w);
            }
            if (words.size() < 2) throw new IOException("Bad account line: " + line);
            String name = words.size() > 2 ? words.get(2) : null;
            String lastName = words.size() > 3 ? words.get(3) : null;
            if (words.get(1).startsWith("password=")) {
                addAccountWithPassword(words.get(0), words.get(1).substring("password=".length()), name, lastName);
            } else {
                addAccount(words.get(0), words.get(1), name, lastName);
            }
            if (token != null) setAuthToken(words.get(0), token);
            if (twoFactor) setTwoFactor(words.get(0));
            for (String kv : settings) setUserSetting(words.get(0), kv);
        }
    }

    /**
     * Sets one of the account's own settings, as the client sends them in SET_SETTINGS'
     * other_user_settings (the keys of com.renlenix.utils.UserSettings, e.g. synchronize_contacts);
     * GET_SETTINGS returns them.
     */
    public void setUserSetting(String email, String key, Object value) {
        synchronized (lock) {
            Store.Account a = store.byEmail(email);
            Object sent = a.settings.get("other_user_settings");
            java.util.Map<String, Object> other = sent == null ? new java.util.LinkedHashMap<>() : Json.parseObject((String) sent);
            other.put(key, value);
            a.settings.put("other_user_settings", Json.write(other));
        }
    }

    /** One of the app's settings as its last SET_SETTINGS sent them (in other_channel_settings); null if none. */
    public Object userSettingOf(String email, String key) {
        synchronized (lock) {
            Object sent = store.byEmail(email).settings.get("other_channel_settings");
            return sent == null ? null : Json.parseObject((String) sent).get(key);
        }
    }

    /** KEY=VALUE as a setting: true and false are booleans, anything else text. */
    private void setUserSetting(String email, String keyValue) {
        String value = keyValue.substring(keyValue.indexOf('=') + 1);
        setUserSetting(email, keyValue.substring(0, keyValue.indexOf('=')),
                "true".equals(value) || "false".equals(value) ? (Object) Boolean.valueOf(value) : value);
    }

    void log(String text) {
        if (verbose) System.out.println("[stub-server] " + text);
    }

    public static void main(String[] args) throws Exception {
        int tcp = 8080;
        int http = 8085;
        File accounts = null;
        List<String> users = new ArrayList<>();
        List<String> twoFactor = new ArrayList<>();
        List<String> settings = new ArrayList<>();
        boolean verbose = false;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--tcp": tcp = Integer.parseInt(args[++i]); break;
                case "--http": http = Integer.parseInt(args[++i]); break;
                case "--accounts": accounts = new File(args[++i]); break;
                case "--user": users.add(args[++i]); break;
                case "--two-factor": twoFactor.add(args[++i]); break;
                case "--setting": settings.add(args[++i]); break;
                case "--verbose": verbose = true; break;
                default: throw new IllegalArgumentException("Unknown option " + args[i]);
            }
        }
        StubServer s = start(tcp, http, accounts);
        s.setVerbose(verbose);
        for (String u : users) {
            String[] p = u.split(":");
            s.addAccount(p[0], p[1], p.length > 2 ? p[2] : null, p.length > 3 ? p[3] : null);
        }
        for (String email : twoFactor) s.setTwoFactor(email);
        for (String kv : settings) s.setUserSetting(kv.substring(0, kv.indexOf(':')), kv.substring(kv.indexOf(':') + 1));
        System.out.println("stub server: tcp " + s.host() + ":" + s.tcpPort() + ", web " + s.webUrl());
        System.out.println("routing: " + s.routingJson());
        Thread.currentThread().join();
    }
}
