/*
 * Stand-in for the messaging backend (no registry serves it): the server's state (accounts,
 * channels, contacts, conversations, groups, drive, locations, calls) and the wire shapes the
 * client's models read (UserProfile, GroupInfo, Message2, SharedFile, ...). All access goes through
 * the owning StubServer's lock.
 */
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

final class Store {
    static final class Account {
        String email;
        String passwordHash;
        /** Hex key of token auth (auth_token), or null. */
        String authToken;
        /** Whether a login needs a second factor: the code the server makes and keeps (twoFactorCode). */
        boolean twoFactor;
        String twoFactorCode;
        int twoFactorFailures;
        String sbcode;
        String name = "";
        String lastName = "";
        String about = "";
        String picId;
        String status = "";
        /** "HUMAN", or "GPS_TRACKER" for a tracker device (StubServer.addTracker). */
        String userType = "HUMAN";
        /** The client's CTK: the raw AES key the session keys are wrapped with. */
        byte[] ctk;
        int failedLogins;
        final Set<String> contacts = new LinkedHashSet<>();
        /** Users who asked this one to become a contact. */
        final Set<String> incomingRequests = new LinkedHashSet<>();
        final Set<String> blocked = new LinkedHashSet<>();
        final Map<String, Object> settings = new LinkedHashMap<>();
        final Map<String, Object> outOfOffice = new LinkedHashMap<>();
        /** Users allowed to see this one's location, with the access's end (ms, 0 = none). */
        final Map<String, Long> locationAccess = new LinkedHashMap<>();
        final List<Map<String, Object>> trace = new ArrayList<>();
        final List<Map<String, Object>> notifications = new ArrayList<>();
        /** The news feed's items (NewContactNFI, ...), oldest first. */
        final List<Map<String, Object>> newsFeed = new ArrayList<>();
        final Map<String, Long> chatOpened = new LinkedHashMap<>();
        final List<Map<String, Object>> phoneLog = new ArrayList<>();
        final Map<String, Map<String, Object>> markers = new LinkedHashMap<>();
        String pushToken;
        String voipPushToken;
        /** The phone (country-national, "34-600111222") a validation SMS confirmed, or null. */
        String phoneKey;
    }

    static final class Channel {
        String id;
        String apiKey;
        String sessionId;
        Account account;
        String type;
        String version;
        long lastSessionStart;
        EventServer.Connection connection;
        boolean suspended;
    }

    static final String CHAT_GROUP = "CHAT_GROUP";
    static final String BROADCAST_LIST = "DIFUSSION_LIST";

    static final class Group {
        String sbcode;
        String name;
        String description;
        /** CHAT_GROUP or DIFUSSION_LIST (broadcast list), as the client sends and reads it. */
        String type;
        boolean isPublic;
        String creator;
        String picId;
        final Set<String> members = new LinkedHashSet<>();
        final Set<String> admins = new LinkedHashSet<>();
        final Set<String> banned = new LinkedHashSet<>();
        final Set<String> invited = new LinkedHashSet<>();
    }

    static final class Message {
        String id;
        String uniqueId;
        long date;
        String text;
        String creator;
        /** The conversation: the other user's sbcode for a one-to-one chat (stored per pair), or a group sbcode. */
        String target;
        boolean forward;
        boolean deleted;
        List<String> attachments = new ArrayList<>();
        List<String> mentionIds = new ArrayList<>();
        Map<String, Object> metadata;
        String parent;
        final Map<String, Long> reception = new LinkedHashMap<>();
        final Map<String, Long> read = new LinkedHashMap<>();
        final Map<String, String> likes = new LinkedHashMap<>();
        final Set<String> watchers = new LinkedHashSet<>();
        final List<String> comments = new ArrayList<>();
    }

    static final class Attachment {
        String id;
        String s3Id;
        String owner;
        String type;
        String mime;
        String name;
        long size;
        long date;
        /** Ids of the owner's collections the item is in (one item may be in several). */
        final java.util.Set<String> collections = new java.util.LinkedHashSet<>();
        /** When the item last changed (added, renamed, moved, revoked): its drive page changed then. */
        long changed;
        String group;
        boolean revoked;
        Map<String, Object> tags;
    }

    static final class Blob {
        byte[] data;
        String mime;
        String md5;
        String owner;
    }

    static final class Collection {
        String id;
        String name;
        String owner;
        String group;
        long date;
    }

    static final class Call {
        String id;
        String caller;
        String receiver;
        String status;
        boolean meet;
        long start;
        long end;
    }

    final Map<String, Account> accountsByEmail = new LinkedHashMap<>();
    /** Invitations not yet accepted: e-mail (lower case) -> the password the invitation e-mail gives. */
    final Map<String, String> invitations = new LinkedHashMap<>();
    /** The new password of each e-mail's last password reset (what the reset e-mail says). */
    final Map<String, String> passwordResets = new LinkedHashMap<>();
    /** The code of the last validation SMS sent to each phone. */
    final Map<String, String> smsCodes = new LinkedHashMap<>();
    /** Security tokens handed out for a sign-up (getSecurityToken), each good for one invitation request. */
    final Set<String> securityTokens = new LinkedHashSet<>();
    final Map<String, Account> accountsBySbcode = new LinkedHashMap<>();
    final Map<String, Channel> channelsByApiKey = new LinkedHashMap<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    final Map<String, Message> messages = new LinkedHashMap<>();
    final Map<String, Attachment> attachments = new LinkedHashMap<>();
    final Map<String, Blob> blobs = new LinkedHashMap<>();
    final Map<String, Collection> collections = new LinkedHashMap<>();
    final Map<String, Call> calls = new LinkedHashMap<>();
    final Map<String, byte[]> pictures = new LinkedHashMap<>();
    private final AtomicLong counter = new AtomicLong(System.currentTimeMillis());

    String nextId(String prefix) {
        return prefix + Long.toHexString(counter.incrementAndGet());
    }

    long now() {
        return System.currentTimeMillis();
    }

    Account addAccount(String email, String passwordHash, String name, String lastName) {
        Account a = accountsByEmail.get(email.toLowerCase());
        if (a == null) {
            a = new Account();
            a.email = email;
            a.sbcode = "U" + Crypto.sha256Hex(email.toLowerCase()).substring(0, 15);
            a.picId = ownPicture(a.sbcode);
            accountsByEmail.put(email.toLowerCase(), a);
            accountsBySbcode.put(a.sbcode, a);
        }
        a.passwordHash = passwordHash;
        if (name != null) a.name = name;
        if (lastName != null) a.lastName = lastName;
        return a;
    }

    Account byEmail(String email) {
        return email == null ? null : accountsByEmail.get(email.toLowerCase());
    }

    Account byEmailHash(String emailHash) {
        for (Account a : accountsByEmail.values()) {
            if (Crypto.sha256Hex(a.email).equalsIgnoreCase(emailHash)
                || Crypto.sha256Hex(a.email.toLowerCase()).equalsIgnoreCase(emailHash)) {
                return a;
            }
        }
        return null;
    }

    Account user(String sbcode) {
        return sbcode == null ? null : accountsBySbcode.get(sbcode);
    }

    List<Channel> channelsOf(Account a) {
        List<Channel> out = new ArrayList<>();
        for (Channel c : channelsByApiKey.values()) if (c.account == a) out.add(c);
        return out;
    }

    // ---- wire shapes ----

    String picUrl(String base, String picId, boolean xl) {
        return picId == null ? null : base + "/public-api/commands/command-api.php?command=getProfilePic&profile_pic=" + picId + (xl ? "&xl=ON" : "");
    }

    Map<String, Object> profile(Account a) {
        if (a == null) return null;
        // Every user belongs to a company, here the one of its e-mail domain; a user without a
        // picture has an empty picture id (the client's profiles take both as non-null).
        String domain = a.email.substring(a.email.indexOf('@') + 1);
        return Json.obj("sbcode", a.sbcode, "name", a.name, "last_name", a.lastName, "about", a.about,
                "email", a.email, "profile_pic_id", a.picId == null ? "" : a.picId, "status", a.status,
                "user_type", a.userType, "company_id", domain, "company_name", domain,
                "profile_hash", profileHash(a));
    }

    String profileHash(Account a) {
        return Crypto.md5Hex((a.sbcode + "|" + a.name + "|" + a.lastName + "|" + a.about + "|" + a.picId + "|" + a.status)
                .getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /**
     * The picture a new user or group has until one is set, since the client builds every
     * picture address from the profile_pic_id: a square in a colour of its own; returns its id.
     */
    String ownPicture(String sbcode) {
        byte[] data = square(sbcode);
        String id = Crypto.md5Hex(data);
        pictures.put(id, data);
        return id;
    }

    /** A 64 px PNG square in a colour drawn from [seed]. */
    static byte[] square(String seed) {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (seed.hashCode() & 0xBFBFBF);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    Map<String, Object> groupInfo(Group g) {
        if (g == null) return null;
        return Json.obj("sbcode", g.sbcode, "type", g.type, "name", g.name, "description", g.description,
                "profile_pic_id", g.picId, "public", g.isPublic ? "ON" : "OFF", "intercoms_allowed", "ON",
                "admin_ids", new ArrayList<>(g.admins), "profile_hash", groupHash(g));
    }

    String groupHash(Group g) {
        return Crypto.md5Hex((g.sbcode + "|" + g.name + "|" + g.description + "|" + g.picId + "|" + g.members + "|" + g.admins)
                .getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    Map<String, Object> sharedFile(Attachment at) {
        if (at == null) return null;
        return Json.obj("id", at.id, "size", at.size, "type", at.type, "mime_type", at.mime, "name", at.name,
                "user", profile(user(at.owner)), "tags", at.tags, "date", at.date,
                "revoked_by_owner", at.revoked ? "ON" : "OFF",
                "collection", at.collections.isEmpty() ? null : at.collections.iterator().next());
    }

    Map<String, Object> message(Message m) {
        if (m == null) return null;
        List<Object> files = new ArrayList<>();
        for (String id : m.attachments) {
            Map<String, Object> f = sharedFile(attachments.get(id));
            if (f != null) files.add(f);
        }
        Map<String, String> likes = m.likes;
        return Json.obj("id", m.id, "unique_id", m.uniqueId, "date", m.date, "text", m.deleted ? "" : m.text,
                "creator", profile(user(m.creator)), "sbcode", m.target, "attachments", files,
                "forward", m.forward ? "ON" : "OFF", "deleted", m.deleted ? "ON" : "OFF",
                "mention_ids", m.mentionIds, "metadata", m.metadata == null ? new LinkedHashMap<>() : m.metadata, "likes", likes.size(),
                "reactions", new LinkedHashMap<>(likes), "comments_num", m.comments.size(), "parent", m.parent,
                "liker_reg", new LinkedHashMap<>(likes), "watcher_ids", list(m.watchers), "mentions", mentionNames(m));
    }

    /** The mentioned users' names by sbcode, as a message's `mentions` names them. */
    private Map<String, Object> mentionNames(Message m) {
        Map<String, Object> out = new LinkedHashMap<>();
        if (m.mentionIds != null) {
            for (String code : m.mentionIds) {
                Account a = user(code);
                if (a != null) out.put(code, a.name);
            }
        }
        return out;
    }

    static List<Object> list(java.util.Collection<?> c) {
        return new ArrayList<>(c);
    }
}
