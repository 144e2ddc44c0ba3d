package com.renlenix.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.messages.Command;

import com.renlenix.application.RenleNixApplication;
import com.renlenix.spotbroslib.R;
import com.renlenix.utils.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.messages.Command;

/**
 * The app's access to its own provider (RenleNixContract): the signed-in profile, settings,
 * contacts and groups, with the in-memory contact and group cache in front of the last two.
 * ChatDataStore is its SessionListener: it hears when the stored session changes.
 */
public class ChatDatabase {

    public interface SessionListener {
        void onSessionChanged(String newSession);
    }

    private final ContentResolver contentResolver;
    private final SessionListener sessionListener;
    private final ContactGroupCache contactGroupCache = new ContactGroupCache();

    public ChatDatabase(ContentResolver contentResolver, SessionListener sessionListener) {
        this.contentResolver = contentResolver;
        this.sessionListener = sessionListener;
    }

    /** The contact and group cache the repositories read through. */
    public ContactGroupCache getDataSource() {
        return contactGroupCache;
    }

    public ContactGroupCache getContactGroupCache() {
        return contactGroupCache;
    }

    public ContactGroupCache getUserCache() {
        return contactGroupCache;
    }

    /** The cached contacts, by sbcode. */
    public Map<String, UserCacheData> getAllMyFriends() {
        return contactGroupCache.getUserMap();
    }

    /** The cached groups and spots, by sbcode. */
    public Map<String, GroupCacheData> getExistingGroupSpotCacheSet() {
        return contactGroupCache.getGroupMap();
    }

    public Map<String, GroupCacheData> getGroupCache() {
        return contactGroupCache.getGroupMap();
    }

    public GroupCacheData getGroupCache(String groupSbCode) {
        return getGroupCacheData(groupSbCode);
    }

    public GroupCacheData getGroupCacheData(String groupSbCode) {
        GroupCacheData group = contactGroupCache.getGroup(groupSbCode);
        return group != null ? group : contactGroupCache.loadGroup(groupSbCode, contentResolver);
    }

    public UserCacheData getUserCacheData(String sbCode) {
        UserCacheData user = contactGroupCache.getUser(sbCode);
        return user != null ? user : contactGroupCache.loadUser(sbCode, contentResolver);
    }

    /**
     * True when sbCode is neither a stored contact nor a stored group or spot: its chat can be read
     * but is not one the account takes part in.
     */
    public boolean isReceiveOnly(String sbCode) {
        return getUserCacheData(sbCode) == null && getGroupCacheData(sbCode) == null;
    }

    /**
     * The sbcodes a contact list leaves out for a chat: its ids are the group's members, its
     * sbcodes the members and the users banned from it. Empty for a chat that is no group.
     */
    public Exclusions getExclusions(String chatSbCode) {
        GroupCacheData group = chatSbCode != null ? getGroupCacheData(chatSbCode) : null;
        List<String> members = group != null ? group.getMembers() : new ArrayList<>();
        List<String> sbCodes = new ArrayList<>(members);
        if (group != null) {
            sbCodes.addAll(group.getBannedSbCodes());
        }
        return new Exclusions(members, sbCodes);
    }

    public static class Exclusions {
        private final List<String> excludedIds;
        private final List<String> excludedSbcodes;

        public Exclusions(List<String> excludedIds, List<String> excludedSbcodes) {
            this.excludedIds = excludedIds;
            this.excludedSbcodes = excludedSbcodes;
        }

        public List<String> getExcludedIds() {
            return excludedIds;
        }

        public List<String> getExcludedSbcodes() {
            return excludedSbcodes;
        }
    }

    /** Whether a chat's sbcode is made of the digits 0-9 only. */
    public boolean isNumbers09Only(String sbCode) {
        return sbCode != null && sbCode.matches("[0-9]+");
    }

    /** The stored profile picture hash of a contact or group, or null when none is stored. */
    public String fetchPicMd5(String sbCode) {
        Cursor cursor = contentResolver.query(RenleNixContract.ProfilePics.contentUri,
                new String[]{RenleNixContract.ProfilePics.profilePicMd5Column},
                RenleNixContract.ProfilePics.sbCodeColumn + " = ?", new String[]{sbCode}, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Marks the messages others sent in the chat up to upTo as read (the own ones keep the read
     * state their receipts give them); with resetCounters the chat's unread counters go back to
     * zero as well.
     */
    public void markChatAsRead(String chatSbCode, long upTo, boolean resetCounters) {
        ContentValues messageValues = new ContentValues();
        messageValues.put(RenleNixContract.ConversationMsgs.readColumn, 1);
        contentResolver.update(RenleNixContract.ConversationMsgs.baseUri, messageValues,
                RenleNixContract.ConversationMsgs.chatSbCodeColumn + " = ? AND "
                        + RenleNixContract.ConversationMsgs.createdDateColumn + " <= ? AND "
                        + RenleNixContract.ConversationMsgs.ownMessageColumn + " = 0",
                new String[]{chatSbCode, String.valueOf(upTo)});
        if (resetCounters) {
            ContentValues chatValues = new ContentValues();
            chatValues.put(RenleNixContract.Conversations.unreadMsgNumColumn, 0);
            chatValues.put(RenleNixContract.Conversations.notOwnUnreadMsgNumColumn, 0);
            contentResolver.update(RenleNixContract.Conversations.baseUri, chatValues,
                    RenleNixContract.Conversations.sbCodeColumn + " = ?", new String[]{chatSbCode});
        }
    }

    /** Deletes the stored message messageId of the conversation row chatId; true when a row went. */
    public boolean deleteMessage2(String messageId, long chatId) {
        int deleted = contentResolver.delete(RenleNixContract.ConversationMsgs.baseUri,
                RenleNixContract.ConversationMsgs.messageIdColumn + " = ? AND "
                        + RenleNixContract.ConversationMsgs.chatIdColumn + " = ?",
                new String[]{messageId, String.valueOf(chatId)});
        return deleted > 0;
    }

    /**
     * Updates the conversation row of sbCode: in use, last received and last message dates,
     * preview text, unread count, status and attachments of the last message. -666 (and a null
     * text) leaves a value as it is.
     */
    public void updateConversation(String sbCode, int inUse, long lastRecvMsgDate, long lastMsgDate,
                                   String previewText, int unreadMsgNum, int statusLastMsg,
                                   String attachmentListLastMsg) {
        ContentValues values = conversationValues(inUse, lastRecvMsgDate, lastMsgDate, previewText, null,
                unreadMsgNum, statusLastMsg, attachmentListLastMsg);
        if (values.size() > 0) {
            contentResolver.update(RenleNixContract.Conversations.baseUri, values,
                    RenleNixContract.Conversations.sbCodeColumn + " = ?", new String[]{sbCode});
        }
    }

    /** Sets the conversation's pending-messages mark (its get-messages column) once its messages are synced. */
    public void markSynced(String chatSbCode, String getMessages) {
        ContentValues values = new ContentValues();
        values.put(RenleNixContract.Conversations.getMessagesColumn, getMessages);
        contentResolver.update(RenleNixContract.Conversations.baseUri, values,
                RenleNixContract.Conversations.sbCodeColumn + " = ?", new String[]{chatSbCode});
    }

    /** The news feed entries not yet notified. */
    public int getPendingNewsfeedCount() {
        Cursor cursor = contentResolver.query(RenleNixContract.NewsfeedItems.contentUri,
                new String[]{RenleNixContract.NewsfeedItems._ID},
                RenleNixContract.NewsfeedItems.notifiedColumn + " != ?",
                new String[]{String.valueOf(RenleNixContract.NewsfeedItems.notifiedTrue)}, null);
        if (cursor == null) {
            return 0;
        }
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    /** The row id of the news feed entry whose payload names uniqueId, or null when there is none. */
    public Long findNewsfeedId(String uniqueId) {
        Cursor cursor = contentResolver.query(RenleNixContract.NewsfeedItems.contentUri,
                new String[]{RenleNixContract.NewsfeedItems._ID},
                RenleNixContract.NewsfeedItems.payloadColumn + " LIKE ?",
                new String[]{"%" + uniqueId + "%"}, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** Sets the notified flag of the news feed entry id. */
    public void setNewsfeedNotified(long id, boolean notified) {
        ContentValues values = new ContentValues();
        values.put(RenleNixContract.NewsfeedItems.notifiedColumn, notified
                ? RenleNixContract.NewsfeedItems.notifiedTrue : RenleNixContract.NewsfeedItems.notifiedFalse);
        contentResolver.update(RenleNixContract.NewsfeedItems.contentUri, values,
                RenleNixContract.NewsfeedItems._ID + " = ?", new String[]{String.valueOf(id)});
    }

    /** Tells the news feed's observers that its entries changed, so it reads them again. */
    public void refreshNewsfeed() {
        contentResolver.notifyChange(RenleNixContract.NewsfeedItems.contentUri, null);
    }

    /** The first and last name of a contact, or "" when the contact is not stored. */
    public String getContactName(String sbCode) {
        Cursor cursor = contentResolver.query(RenleNixContract.Contacts.contentUri,
                new String[]{RenleNixContract.Contacts.nameColumn, RenleNixContract.Contacts.lastNameColumn},
                RenleNixContract.Contacts.sbCodeColumn + " = ?", new String[]{sbCode}, null);
        if (cursor == null) {
            return "";
        }
        try {
            if (!cursor.moveToFirst()) {
                return "";
            }
            String name = cursor.getString(0) == null ? "" : cursor.getString(0);
            String lastName = cursor.getString(1) == null ? "" : cursor.getString(1);
            return (name + " " + lastName).trim();
        } finally {
            cursor.close();
        }
    }

    /** The name of a group or spot, or "" when it is not stored. */
    public String getGroupDisplayName(String groupSbCode) {
        Cursor cursor = contentResolver.query(RenleNixContract.GroupSpot.contentUri,
                new String[]{RenleNixContract.GroupSpot.gsNameColumn},
                RenleNixContract.GroupSpot.gsSbCodeColumn + " = ?", new String[]{groupSbCode}, null);
        if (cursor == null) {
            return "";
        }
        try {
            return cursor.moveToFirst() && cursor.getString(0) != null ? cursor.getString(0) : "";
        } finally {
            cursor.close();
        }
    }

    /** The name to show for a chat code: the contact's, else the group's, else the code itself. */
    public String getDisplayName(String sbCode) {
        String name = getContactName(sbCode);
        if (name.isEmpty()) {
            name = getGroupDisplayName(sbCode);
        }
        return name.isEmpty() ? sbCode : name;
    }

    /** When the chat's messages were last read, from its conversation row; 0 when none is stored. */
    public long getConversationLastReadDate(String chatSbCode) {
        Cursor cursor = contentResolver.query(RenleNixContract.Conversations.baseUri,
                new String[]{RenleNixContract.Conversations.lastReadDateColumn},
                RenleNixContract.Conversations.sbCodeColumn + " = ?", new String[]{chatSbCode}, null);
        if (cursor == null) {
            return 0;
        }
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /** The signed-in user's sbcode, from the profile row; null before the first registration. */
    public String getOwnSbCode() {
        Cursor cursor = queryBootstrapRow();
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(RenleNixContract.Profile.sbCodeIndex) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * The state of the stored account from the profile row's status column (2: link from the
     * stored credentials, 6: being set up, 7: needs activation, 8: client too old, 9: storage
     * unreadable, 10: link before register); 0 when there is no profile row.
     */
    public int getStatus() {
        Cursor cursor = queryBootstrapRow();
        if (cursor == null) {
            return 0;
        }
        try {
            return cursor.moveToFirst() ? cursor.getInt(RenleNixContract.Profile.statusIndex) : 0;
        } finally {
            cursor.close();
        }
    }

    public int getStatusCode() {
        return getStatus();
    }

    public int getLoginState() {
        return getStatus();
    }

    public boolean isSyncStateSix() {
        return getStatus() == 6;
    }

    public void setProfileStatus(int status) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(RenleNixContract.Profile.statusColumn, status);
        contentResolver.update(RenleNixContract.Profile.contentUri, values, null, null);
    }

    /** One column of the profile row as text; null when there is no profile row. */
    private String queryProfileString(String column) {
        Cursor cursor = contentResolver.query(RenleNixContract.Profile.contentUri,
                new String[]{column}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    private boolean updateProfileColumn(String column, String value) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(column, value);
        return contentResolver.update(RenleNixContract.Profile.contentUri, values, null, null) > 0;
    }

    private boolean updateProfileColumn(String column, int value) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(column, value);
        return contentResolver.update(RenleNixContract.Profile.contentUri, values, null, null) > 0;
    }

    public String getActivationCode() {
        return queryProfileString(RenleNixContract.Profile.activationCodeColumn);
    }

    public String getAgendaTimestamp() {
        return queryProfileString(RenleNixContract.Profile.agendaTimestampColumn);
    }

    public void setAgendaTimestamp(String agendaTimestamp) {
        updateProfileColumn(RenleNixContract.Profile.agendaTimestampColumn, agendaTimestamp);
    }

    public String getAgendaMode() {
        return queryProfileString(RenleNixContract.Profile.agendaModeColumn);
    }

    public void setAgendaMode(String agendaMode) {
        updateProfileColumn(RenleNixContract.Profile.agendaModeColumn, agendaMode);
    }

    public String getEmailBookDigest() {
        return queryProfileString(RenleNixContract.Profile.emailBookDigestColumn);
    }

    public String getPhoneBookDigest() {
        return queryProfileString(RenleNixContract.Profile.phoneBookDigestColumn);
    }

    /** The start of the last session, in milliseconds, as text. */
    public String getLastSessionDate() {
        return queryProfileString(RenleNixContract.Profile.lastSessionDateColumn);
    }

    /** Sets the point the next sync starts from (the last session date); "0" syncs everything. */
    public void updateLastSync(String timestamp) {
        updateProfileColumn(RenleNixContract.Profile.lastSessionDateColumn, timestamp);
    }

    /** The last session date in milliseconds; 0 when none is stored or it is not a number. */
    public long getLastSyncTimestamp() {
        String date = getLastSessionDate();
        try {
            return date == null ? 0 : Long.parseLong(date);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getStoredEmail() {
        return queryProfileString(RenleNixContract.Profile.emailColumn);
    }

    public void setStoredEmail(String email) {
        updateProfileColumn(RenleNixContract.Profile.emailColumn, email);
    }

    public String getToken() {
        return queryProfileString(RenleNixContract.Profile.tkColumn);
    }

    public boolean setEmailValidated(boolean emailValidated) {
        return updateProfileColumn(RenleNixContract.Profile.emailValidatedColumn, emailValidated ? 1 : 0);
    }

    public boolean setEmailbookUploaded(boolean emailbookUploaded) {
        return updateProfileColumn(RenleNixContract.Profile.emailbookUploadedColumn, emailbookUploaded ? 1 : 0);
    }

    public void setProfilePasswordHash(String passwordHash) {
        updateProfileColumn(RenleNixContract.Profile.passwordHashColumn, passwordHash);
    }

    public void setAuthToken(String authToken) {
        updateProfileColumn(RenleNixContract.Profile.authTokenColumn, authToken);
    }

    /** True once a login linked the stored account, until a logout. */
    public boolean isAccountLinked() {
        return AppSettings.isAccountLinked();
    }

    public void setAccountLinked(boolean linked) {
        AppSettings.setAccountLinked(linked);
    }

    /**
     * Links the stored account to the given credentials: the profile row takes the username,
     * login password hash (or, for a token login, the auth token) and status (2: link from the stored credentials). Returns the number of
     * profile rows written, 1 when it succeeded.
     */
    public int linkAccount(String username, String passwordHash, String authToken, int status) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(RenleNixContract.Profile.emailColumn, username);
        values.put(RenleNixContract.Profile.passwordHashColumn, passwordHash);
        values.put(RenleNixContract.Profile.authTokenColumn, authToken);
        values.put(RenleNixContract.Profile.statusColumn, status);
        int rows = contentResolver.update(RenleNixContract.Profile.contentUri, values, null, null);
        if (rows == 0 && contentResolver.insert(RenleNixContract.Profile.contentUri, values) != null) {
            rows = 1;
        }
        return rows;
    }

    /**
     * Writes the profile the user typed before registering into the profile row (inserted when
     * there is none): names, email, the password hash and the saved credentials hash, phone,
     * country number (a null one leaves the stored number), gender and about text.
     */
    public void updateLocalProfile(String name, String lastName, String email, String passwordHash,
                                   String savedPasswordHash, String phone, Integer countryCode,
                                   String gender, String aboutMe) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(RenleNixContract.Profile.nameColumn, name);
        values.put(RenleNixContract.Profile.lastNameColumn, lastName);
        values.put(RenleNixContract.Profile.emailColumn, email);
        values.put(RenleNixContract.Profile.passwordColumn, passwordHash);
        values.put(RenleNixContract.Profile.passwordHashColumn, savedPasswordHash);
        values.put(RenleNixContract.Profile.phoneKeyColumn, phone);
        if (countryCode != null) {
            values.put(RenleNixContract.Profile.countryCodeColumn, countryCode);
        }
        values.put(RenleNixContract.Profile.genderColumn, gender);
        values.put(RenleNixContract.Profile.aboutMeColumn, aboutMe);
        if (contentResolver.update(RenleNixContract.Profile.contentUri, values, null, null) == 0) {
            contentResolver.insert(RenleNixContract.Profile.contentUri, values);
        }
    }

    /** Stores the credentials in the profile row without linking the account. */
    public void saveCredentials(String username, String passwordHash, String authCode) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(RenleNixContract.Profile.emailColumn, username);
        values.put(RenleNixContract.Profile.passwordHashColumn, passwordHash);
        values.put(RenleNixContract.Profile.authTokenColumn, authCode);
        contentResolver.update(RenleNixContract.Profile.contentUri, values, null, null);
    }

    /**
     * Clears the linked flag before a new login; with relink the profile status becomes 2, so the
     * stored credentials are linked again. False when there is no profile row to reset.
     */
    public boolean resetLinkFlags(boolean relink) {
        setAccountLinked(false);
        if (!relink) {
            return true;
        }
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(RenleNixContract.Profile.statusColumn, 2);
        return contentResolver.update(RenleNixContract.Profile.contentUri, values, null, null) > 0;
    }

    /**
     * Deletes the stored account (the profile row with the given id, every profile row for -1)
     * and clears the linked flag. Returns the number of rows deleted.
     */
    public int deleteAccount(int profileId) {
        setAccountLinked(false);
        if (profileId == -1) {
            return contentResolver.delete(RenleNixContract.Profile.contentUri, null, null);
        }
        return contentResolver.delete(RenleNixContract.Profile.contentUri,
                android.provider.BaseColumns._ID + " = ?", new String[]{String.valueOf(profileId)});
    }

    /** The stored profile picture hash of a user or group; null when none is stored. */
    public String getProfilePicHash(String sbCode) {
        Cursor cursor = contentResolver.query(RenleNixContract.ProfilePics.contentUri,
                new String[]{RenleNixContract.ProfilePics.profilePicMd5Column},
                RenleNixContract.ProfilePics.sbCodeColumn + " = ?", new String[]{sbCode}, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** Deletes the generic cache entries saved more than the given number of days ago. */
    public int deleteExpiredCache(double days) {
        long limit = System.currentTimeMillis() - (long) (days * 24 * 60 * 60 * 1000);
        return contentResolver.delete(RenleNixContract.GenericCache.contentUri,
                RenleNixContract.GenericCache.timestampColumn + " < ?", new String[]{String.valueOf(limit)});
    }

    /** The settings row, in RenleNixContract.Settings2.projection order. */
    public Cursor queryBootstrapMeta() {
        return contentResolver.query(RenleNixContract.Settings2.contentUri,
                RenleNixContract.Settings2.projection, null, null, null);
    }

    /** The profile row, in RenleNixContract.Profile.projection order. */
    public Cursor queryBootstrapRow() {
        return contentResolver.query(RenleNixContract.Profile.contentUri,
                RenleNixContract.Profile.projection, null, null, null);
    }

    /** Tells the lists showing this conversation that it changed, so they read it again. */
    public void refreshConversation(String sbCode) {
        contentResolver.notifyChange(android.net.Uri.withAppendedPath(RenleNixContract.Conversations.baseUri, sbCode), null);
    }

    /** Tells the lists showing the conversations that they changed. */
    public void notifyChanged() {
        contentResolver.notifyChange(RenleNixContract.Conversations.baseUri, null);
    }

    /** The country calling code stored with the account; null when none is stored. */
    public String getCountryCode() {
        return queryProfileString(RenleNixContract.Profile.countryCodeColumn);
    }

    /** True when the managed (MDM) login is switched on. */
    public boolean isManagedConfigEnabled() {
        return Boolean.TRUE.equals(AppSettings.isManagedMdmLogin());
    }

    /** True while no login has linked the stored account, so a managed configuration may still apply. */
    public boolean isManagedConfigPending() {
        return !isAccountLinked();
    }

    /**
     * Stores the account being set up: the e-mail, and the password hash and sbcode when given,
     * with the profile status (see getStatus). Adds the profile row when there is none.
     */
    public void saveAccount(String email, String passwordHash, String sbCode, int status) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(RenleNixContract.Profile.emailColumn, email);
        if (passwordHash != null) {
            values.put(RenleNixContract.Profile.passwordHashColumn, passwordHash);
        }
        if (sbCode != null) {
            values.put(RenleNixContract.Profile.sbCodeColumn, sbCode);
        }
        values.put(RenleNixContract.Profile.statusColumn, status);
        if (contentResolver.update(RenleNixContract.Profile.contentUri, values, null, null) == 0) {
            contentResolver.insert(RenleNixContract.Profile.contentUri, values);
        }
    }

    /** The date of the newest message received (not sent by the user) in a chat; -1 when none. */
    public long getLastRecvMsgDate(String chatSbCode) {
        return queryLong(RenleNixContract.ConversationMsgs.baseUri, "MAX(" + RenleNixContract.ConversationMsgs.createdDateColumn + ")",
                RenleNixContract.ConversationMsgs.chatSbCodeColumn + " = ? AND " + RenleNixContract.ConversationMsgs.ownMessageColumn + " = 0",
                new String[]{chatSbCode}, null, -1);
    }

    /** How many messages from others a chat received after the given date (ms, as text). */
    public int countUnreadMessages(String chatSbCode, String sinceDate) {
        return (int) queryLong(RenleNixContract.ConversationMsgs.baseUri, "COUNT(*)",
                RenleNixContract.ConversationMsgs.chatSbCodeColumn + " = ? AND " + RenleNixContract.ConversationMsgs.ownMessageColumn + " = 0 AND "
                        + RenleNixContract.ConversationMsgs.createdDateColumn + " > ?",
                new String[]{chatSbCode, sinceDate}, null, 0);
    }

    /** The picture id (md5) of a contact's avatar; null when the contact or its picture is unknown. */
    public String getContactAvatarId(String sbCode) {
        UserCacheData user = getUserCacheData(sbCode);
        return user != null ? user.getProfilePicMd5() : null;
    }

    /** The picture id (md5) of a group's avatar; null when the group or its picture is unknown. */
    public String getGroupAvatarId(String sbCode) {
        GroupCacheData group = getGroupCacheData(sbCode);
        return group != null ? group.getPicMd5() : null;
    }

    /** Tells the data store that the stored session changed. */
    void notifySessionChanged(String newSession) {
        if (sessionListener != null) {
            sessionListener.onSessionChanged(newSession);
        }
    }

    /**
     * The line a chat shows for an event message (group changes, deletions, pings, location
     * sharing...). The command carries the event type and the names ChatDataStore put in its
     * params: the subject first, then, when there is one, the user who acted on it (for BAN and
     * UNBAN the acting user comes first when present). An unknown type gives "".
     */
    public static String getMetadataMessageText(Command command) {
        Context context = RenleNixApplication.getAppContext();
        if (command == null || command.getType() == null || context == null) {
            return "";
        }
        List<String> params = command.getParams();
        String first = param(params, 0);
        String second = param(params, 1);
        boolean two = params != null && params.size() > 1;
        switch (command.getType()) {
            case "BAN":
                return two ? context.getString(R.string.metadata_ban_by, first, second)
                        : context.getString(R.string.metadata_ban, first);
            case "UNBAN":
                return two ? context.getString(R.string.metadata_unban_by, first, second)
                        : context.getString(R.string.metadata_unban, first);
            case "JOIN":
                return two ? context.getString(R.string.metadata_join_by, first, second)
                        : context.getString(R.string.metadata_join, first);
            case "LEAVE":
                return two ? context.getString(R.string.metadata_leave_by, first, second)
                        : context.getString(R.string.metadata_leave, first);
            case "MAKE_ADMIN":
                return two ? context.getString(R.string.metadata_make_admin_by, first, second)
                        : context.getString(R.string.metadata_make_admin, first);
            case "DEL_ADMIN":
                return two ? context.getString(R.string.metadata_del_admin_by, first, second)
                        : context.getString(R.string.metadata_del_admin, first);
            case "PPIC_UPDATE":
                return context.getString(R.string.metadata_ppic_update, first);
            case "NAME_UPDATE":
                return context.getString(R.string.metadata_name_update, first);
            case "DESC_UPDATE":
                return context.getString(R.string.metadata_desc_update, first);
            case "MESSAGE_DELETED_ENTRY":
            case "MESSAGE_DELETED_INFO":
                return context.getString(R.string.metadata_message_deleted, first);
            case "GROUP_CREATED":
                return context.getString(R.string.metadata_group_created, first);
            case "PING":
                return context.getString(R.string.metadata_ping, first);
            case "JOINS_MEETING_ROOM":
                return context.getString(R.string.metadata_joins_meeting_room, first);
            case "MEET_MISSED_CALL":
                return context.getString(R.string.metadata_missed_call, first);
            case "STARTED_SHARING_LL":
                return context.getString(R.string.metadata_started_sharing_location, first);
            case "STOPPED_SHARING_LL":
                return context.getString(R.string.metadata_stopped_sharing_location, first);
            default:
                return "";
        }
    }

    private static String param(List<String> params, int index) {
        return params != null && params.size() > index && params.get(index) != null ? params.get(index) : "";
    }

    // ---- Members the data store (ChatDataStore) calls, kept together here ----

    private boolean exists(android.net.Uri uri, String column, String value) {
        Cursor cursor = contentResolver.query(uri, new String[]{column}, column + " = ?", new String[]{value}, null);
        if (cursor == null) {
            return false;
        }
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    private String queryString(android.net.Uri uri, String column, String where, String[] args, String order) {
        Cursor cursor = contentResolver.query(uri, new String[]{column}, where, args, order);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** Deletes every notification sent by the given user or group; true when any was deleted. */
    /** Drops a rejected invitation: the stored notifications from that group or user. */
    public boolean rejectInvite(String sbCode) {
        return deleteNotificationsFrom(sbCode);
    }

    public boolean deleteNotificationsFrom(String fromSbCode) {
        return contentResolver.delete(RenleNixContract.Notifications.contentUri,
                RenleNixContract.Notifications.fromSbCodeColumn + " = ?", new String[]{fromSbCode}) > 0;
    }

    /** Deletes the notification entries of a sender (the same rows as deleteNotificationsFrom). */
    public int deleteNotificationEntries(String fromSbCode) {
        return contentResolver.delete(RenleNixContract.Notifications.contentUri,
                RenleNixContract.Notifications.fromSbCodeColumn + " = ?", new String[]{fromSbCode});
    }

    /** Deletes one notification by its row id. */
    public int deleteNotification(long rowId) {
        return contentResolver.delete(RenleNixContract.Notifications.contentUri,
                RenleNixContract.Notifications._ID + " = ?", new String[]{String.valueOf(rowId)});
    }

    /** Deletes the notifications stored under a server notification id. */
    public int deleteNotificationById(String notificationId) {
        return contentResolver.delete(RenleNixContract.Notifications.contentUri,
                RenleNixContract.Notifications.notificationIdColumn + " = ?", new String[]{notificationId});
    }

    /** Marks the stored message with the given row id as failed (status -1). */
    public int markMessageFailed(String chatSbCode, long rowId) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(RenleNixContract.ConversationMsgs.statusColumn, -1);
        return contentResolver.update(RenleNixContract.ConversationMsgs.baseUri, values,
                RenleNixContract.ConversationMsgs._ID + " = ?", new String[]{String.valueOf(rowId)});
    }

    /** Marks the stored message with the given unique id as failed (status -1). */
    public int markMessageFailedByUniqueId(String uniqueId, String chatSbCode) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(RenleNixContract.ConversationMsgs.statusColumn, -1);
        return contentResolver.update(RenleNixContract.ConversationMsgs.baseUri, values,
                RenleNixContract.ConversationMsgs.uniqueIdColumn + " = ?", new String[]{uniqueId});
    }

    /** Sets the status of a conversation's last message (-1 failed, 1 sent, 2 pending). */
    public int setMessageStatus(String sbCode, int status) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(RenleNixContract.Conversations.statusLastMsgColumn, status);
        return contentResolver.update(RenleNixContract.Conversations.baseUri, values,
                RenleNixContract.Conversations.sbCodeColumn + " = ?", new String[]{sbCode});
    }

    /** Inserts a batch of message rows of one chat; returns how many were inserted. */
    public int insertMessages(String chatSbCode, android.content.ContentValues[] values, boolean notify) {
        if (values == null || values.length == 0) {
            return 0;
        }
        return contentResolver.bulkInsert(RenleNixContract.ConversationMsgs.baseUri, values);
    }

    public int bulkInsert(android.net.Uri uri, android.content.ContentValues[] values) {
        if (values == null || values.length == 0) {
            return 0;
        }
        return contentResolver.bulkInsert(uri, values);
    }

    /** Inserts the rows in chunks of 500; returns how many were inserted. */
    public int bulkInsertChunked(android.net.Uri uri, android.content.ContentValues[] values) {
        int inserted = 0;
        for (int start = 0; values != null && start < values.length; start += 500) {
            android.content.ContentValues[] chunk = java.util.Arrays.copyOfRange(values, start, Math.min(values.length, start + 500));
            inserted += contentResolver.bulkInsert(uri, chunk);
        }
        return inserted;
    }

    /** Copies the newest stored message of a chat into the conversation's preview columns. */
    public void updateLastMessagePreview(String sbCode) {
        Cursor cursor = contentResolver.query(RenleNixContract.ConversationMsgs.baseUri,
                new String[]{RenleNixContract.ConversationMsgs.messageColumn, RenleNixContract.ConversationMsgs.createdDateColumn,
                        RenleNixContract.ConversationMsgs.statusColumn, RenleNixContract.ConversationMsgs.ownMessageColumn,
                        RenleNixContract.ConversationMsgs.attatchmentListColumn},
                RenleNixContract.ConversationMsgs.chatSbCodeColumn + " = ?", new String[]{sbCode},
                RenleNixContract.ConversationMsgs.createdDateColumn + " DESC LIMIT 1");
        android.content.ContentValues values = new android.content.ContentValues();
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    values.put(RenleNixContract.Conversations.previewTextColumn, cursor.getString(0));
                    values.put(RenleNixContract.Conversations.lastMsgDateColumn, cursor.getString(1));
                    values.put(RenleNixContract.Conversations.statusLastMsgColumn, cursor.getInt(2));
                    values.put(RenleNixContract.Conversations.isOwnMessageColumn, cursor.getInt(3));
                    values.put(RenleNixContract.Conversations.attachmentListLastMsgColumn, cursor.getString(4));
                }
            } finally {
                cursor.close();
            }
        }
        if (values.size() == 0) {
            values.putNull(RenleNixContract.Conversations.previewTextColumn);
        }
        contentResolver.update(RenleNixContract.Conversations.baseUri, values,
                RenleNixContract.Conversations.sbCodeColumn + " = ?", new String[]{sbCode});
    }

    /** Stores a request to be sent again after a reconnection, keyed by its type and identifier. */
    public void storeEvent(com.renlenix.desktop.comms.base.BaseEvent event, String identifier) {
        try {
            android.content.ContentValues values = new android.content.ContentValues();
            values.put(RenleNixContract.PendingRequest.eventTypeColumn, event.getEventType());
            values.put(RenleNixContract.PendingRequest.eventIdentifierColumn, identifier);
            values.put(RenleNixContract.PendingRequest.eventJsonColumn,
                    event.serializeToString(new com.renlenix.desktop.comms.buffers.JsonBuffer()));
            if (event.getUserInfo() != null) {
                values.put(RenleNixContract.PendingRequest.eventUserInfoColumn,
                        new org.json.JSONObject(event.getUserInfo()).toString());
            }
            removePendingRequest(event.getEventType(), identifier);
            contentResolver.insert(RenleNixContract.PendingRequest.contentUri, values);
        } catch (Exception e) {
            Logger2.error("storeEvent failed: " + e.getMessage());
        }
    }

    /** The stored requests of one event type, rebuilt from their JSON (database id = row id). */
    @SuppressWarnings("unchecked")
    public <T extends com.renlenix.desktop.comms.base.BaseEvent> java.util.List<T> getPendingEvents(int eventType) {
        java.util.List<T> events = new java.util.ArrayList<>();
        Cursor cursor = contentResolver.query(RenleNixContract.PendingRequest.contentUri,
                new String[]{RenleNixContract.PendingRequest._ID, RenleNixContract.PendingRequest.eventJsonColumn,
                        RenleNixContract.PendingRequest.eventUserInfoColumn, RenleNixContract.PendingRequest.eventIdentifierColumn},
                RenleNixContract.PendingRequest.eventTypeColumn + " = ?", new String[]{String.valueOf(eventType)}, null);
        if (cursor == null) {
            return events;
        }
        com.renlenix.desktop.comms.base.EventFactory factory = eventType >= 536870912
                ? new com.renlenix.desktop.comms.v2API.generated.api.ApiEventFactory()
                : new com.renlenix.desktop.comms.generated.api.EventFactory();
        try {
            while (cursor.moveToNext()) {
                try {
                    com.renlenix.desktop.comms.base.BaseEvent event =
                            factory.parseEvent(new com.renlenix.desktop.comms.buffers.JsonBuffer(cursor.getString(1)));
                    event.setDatabaseId(cursor.getLong(0));
                    if (cursor.getString(2) != null) {
                        org.json.JSONObject info = new org.json.JSONObject(cursor.getString(2));
                        java.util.Iterator<String> keys = info.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            event.setUserInfoValue(key, info.get(key));
                        }
                    }
                    events.add((T) event);
                } catch (Exception e) {
                    Logger2.error("Pending event " + cursor.getString(3) + " unreadable: " + e.getMessage());
                }
            }
        } finally {
            cursor.close();
        }
        return events;
    }

    /** Removes the stored request of the given type and identifier. */
    public int removePendingRequest(int eventType, String identifier) {
        return contentResolver.delete(RenleNixContract.PendingRequest.contentUri,
                RenleNixContract.PendingRequest.eventTypeColumn + " = ? AND "
                        + RenleNixContract.PendingRequest.eventIdentifierColumn + " = ?",
                new String[]{String.valueOf(eventType), identifier});
    }

    public int clearPendingEvent(int eventType, String identifier) {
        return removePendingRequest(eventType, identifier);
    }

    public int deletePendingEvent(int eventType, String identifier) {
        return removePendingRequest(eventType, identifier);
    }

    /** The conversations with messages of others not yet read (sbcode and count among the columns). */
    public Cursor queryActiveConversations() {
        return contentResolver.query(RenleNixContract.Conversations.baseUri, RenleNixContract.Conversations.projection,
                RenleNixContract.Conversations.notOwnUnreadMsgNumColumn + " > 0", null, null);
    }

    /**
     * True when the chat mentioned the user after it was last read: such a chat is notified even
     * when its pushes are off.
     */
    public boolean isAlwaysNotified(String sbCode) {
        Cursor cursor = contentResolver.query(RenleNixContract.Conversations.baseUri,
                new String[]{RenleNixContract.Conversations.lastMentionDateColumn, RenleNixContract.Conversations.lastReadDateColumn},
                RenleNixContract.Conversations.sbCodeColumn + " = ?", new String[]{sbCode}, null);
        if (cursor == null) {
            return false;
        }
        try {
            if (!cursor.moveToFirst() || cursor.isNull(0)) {
                return false;
            }
            long mentionDate = Long.parseLong(cursor.getString(0));
            long readDate = cursor.isNull(1) ? 0 : Long.parseLong(cursor.getString(1));
            return mentionDate > readDate;
        } catch (NumberFormatException e) {
            return false;
        } finally {
            cursor.close();
        }
    }

    /** The stored conversation of one chat, in RenleNixContract.Conversations.projection order. */
    public Cursor queryConversationByCode(String sbCode) {
        return queryChatCursor(sbCode);
    }

    /** How many news-feed items (messages with new comments) have not been notified yet. */
    public int getCachedItemCount() {
        return (int) queryLong(RenleNixContract.NewsfeedItems.contentUri, "COUNT(*)",
                RenleNixContract.NewsfeedItems.notifiedColumn + " != ?",
                new String[]{String.valueOf(RenleNixContract.NewsfeedItems.notifiedTrue)}, null, 0);
    }

    /** The agenda mode the server names ("ALL", "OWN"); agendaModeUnset for anything else. */
    public static RenleNixContract.Profile.ProfileAgendaMode parseAgendaMode(String mode) {
        if ("ALL".equalsIgnoreCase(mode)) {
            return RenleNixContract.Profile.ProfileAgendaMode.agendaModeAll;
        }
        if ("OWN".equalsIgnoreCase(mode)) {
            return RenleNixContract.Profile.ProfileAgendaMode.agendaModeOwn;
        }
        return RenleNixContract.Profile.ProfileAgendaMode.agendaModeUnset;
    }

    /** The ACL mode the server names first in its domain list ("ACL", "OPEN", "CLOSED"). */
    public static RenleNixContract.Profile.ProfileAclMode parseAclMode(String mode) {
        if ("ACL".equalsIgnoreCase(mode)) {
            return RenleNixContract.Profile.ProfileAclMode.ACLModeACL;
        }
        if ("OPEN".equalsIgnoreCase(mode)) {
            return RenleNixContract.Profile.ProfileAclMode.ACLModeOpen;
        }
        if ("CLOSED".equalsIgnoreCase(mode)) {
            return RenleNixContract.Profile.ProfileAclMode.ACLModeClosed;
        }
        return RenleNixContract.Profile.ProfileAclMode.ACLModeUnset;
    }

    /** The stored ACL mode (kept as its ordinal); ACLModeUnset when none is stored. */
    public RenleNixContract.Profile.ProfileAclMode getAclMode() {
        String value = queryProfileString(RenleNixContract.Profile.aclModeColumn);
        RenleNixContract.Profile.ProfileAclMode[] modes = RenleNixContract.Profile.ProfileAclMode.values();
        try {
            int ordinal = value == null ? 0 : Integer.parseInt(value);
            return ordinal >= 0 && ordinal < modes.length ? modes[ordinal] : RenleNixContract.Profile.ProfileAclMode.ACLModeUnset;
        } catch (NumberFormatException e) {
            return RenleNixContract.Profile.ProfileAclMode.ACLModeUnset;
        }
    }

    public void setAclMode(RenleNixContract.Profile.ProfileAclMode mode) {
        updateProfileColumn(RenleNixContract.Profile.aclModeColumn, mode.ordinal());
    }

    /** The stored ACL domains (a JSON array); empty when none are stored. */
    public java.util.List<String> getDomains() {
        java.util.List<String> domains = new java.util.ArrayList<>();
        String value = queryProfileString(RenleNixContract.Profile.aclDomainsColumn);
        if (value == null) {
            return domains;
        }
        try {
            org.json.JSONArray array = new org.json.JSONArray(value);
            for (int i = 0; i < array.length(); i++) {
                domains.add(array.optString(i));
            }
        } catch (org.json.JSONException e) {
            Logger2.error("ACL domains unreadable: " + e.getMessage());
        }
        return domains;
    }

    public void setDomains(java.util.List<String> domains) {
        updateProfileColumn(RenleNixContract.Profile.aclDomainsColumn, new org.json.JSONArray(domains).toString());
    }

    public void setFirstName(String name) {
        updateProfileColumn(RenleNixContract.Profile.nameColumn, name);
    }

    public void setLastName(String lastName) {
        updateProfileColumn(RenleNixContract.Profile.lastNameColumn, lastName);
    }

    /** The token the session logs in with again (the profile's tk). */
    public void setSessionToken(String token) {
        updateProfileColumn(RenleNixContract.Profile.tkColumn, token);
    }

    private com.renlenix.desktop.comms.generated.structs.CredentialUrl storageAccessData;

    /** Stores the storage access data of the session (kept serialized in the profile row). */
    public void setCredentialUrl(com.renlenix.desktop.comms.generated.structs.CredentialUrl credentialUrl) {
        storageAccessData = credentialUrl;
        try {
            updateProfileColumn(RenleNixContract.Profile.storageDataColumn,
                    credentialUrl == null ? null : credentialUrl.serialize(new com.renlenix.desktop.comms.buffers.JsonBuffer()));
        } catch (Exception e) {
            Logger2.error("storage data not stored: " + e.getMessage());
        }
    }

    /** The storage access data of the session; the same instance until the next setCredentialUrl. */
    public com.renlenix.desktop.comms.generated.structs.CredentialUrl getStorageAccessData() {
        if (storageAccessData == null) {
            String stored = queryProfileString(RenleNixContract.Profile.storageDataColumn);
            if (stored != null) {
                try {
                    storageAccessData = new com.renlenix.desktop.comms.generated.structs.CredentialUrl(
                            new com.renlenix.desktop.comms.buffers.JsonBuffer(stored));
                } catch (Exception e) {
                    Logger2.error("storage data unreadable: " + e.getMessage());
                }
            }
        }
        return storageAccessData;
    }

    /** Stores the storage access data already serialized (after its URL was changed in place). */
    public void setStorageAccessJson(String storageAccessJson) {
        updateProfileColumn(RenleNixContract.Profile.storageDataColumn, storageAccessJson);
    }

    public boolean hasConversations() {
        return queryLong(RenleNixContract.Conversations.baseUri, "COUNT(*)", null, null, null, 0) > 0;
    }

    public boolean hasContacts() {
        return queryLong(RenleNixContract.Contacts.contentUri, "COUNT(*)", null, null, null, 0) > 0;
    }

    /** A request the server refused is not sent again: its stored copy goes. */
    public int markFailed(int eventType, String identifier) {
        return removePendingRequest(eventType, identifier);
    }

    /** A delivered request needs no re-send: its stored copy goes. */
    public int markDelivered(int eventType, String identifier) {
        return removePendingRequest(eventType, identifier);
    }

    /** True when the user is a stored contact. */
    public boolean isContact(String sbCode) {
        return exists(RenleNixContract.Contacts.contentUri, RenleNixContract.Contacts.sbCodeColumn, sbCode);
    }

    /** True when the signed-in user belongs to the group or spot (it is stored). */
    public boolean isGroupMember(String groupSbCode) {
        return exists(RenleNixContract.GroupSpot.contentUri, RenleNixContract.GroupSpot.gsSbCodeColumn, groupSbCode);
    }

    public boolean hasGroupSpot(String groupSbCode) {
        return isGroupMember(groupSbCode);
    }

    public boolean isGroup(String sbCode) {
        return isGroupMember(sbCode);
    }

    /** True when the contact or group is in the in-memory cache. */
    public boolean isUserCached(String sbCode) {
        return contactGroupCache.getUserMap().containsKey(sbCode) || contactGroupCache.getGroupMap().containsKey(sbCode);
    }

    /** True when a message with this unique id is stored. */
    public boolean hasMessage(String uniqueId) {
        return exists(RenleNixContract.ConversationMsgs.baseUri, RenleNixContract.ConversationMsgs.uniqueIdColumn, uniqueId);
    }

    /** Deletes a group or spot with its conversation; true when the group was stored. */
    public boolean deleteGroupSpot(String groupSbCode) {
        int deleted = contentResolver.delete(RenleNixContract.GroupSpot.contentUri,
                RenleNixContract.GroupSpot.gsSbCodeColumn + " = ?", new String[]{groupSbCode});
        contentResolver.delete(RenleNixContract.Conversations.baseUri,
                RenleNixContract.Conversations.sbCodeColumn + " = ?", new String[]{groupSbCode});
        contactGroupCache.getGroupMap().remove(groupSbCode);
        return deleted > 0;
    }

    public boolean removeGroup(String groupSbCode) {
        return deleteGroupSpot(groupSbCode);
    }

    /** The name of a group or spot; null when it is not stored. */
    public String getGroupTitle(String groupSbCode) {
        return queryString(RenleNixContract.GroupSpot.contentUri, RenleNixContract.GroupSpot.gsNameColumn,
                RenleNixContract.GroupSpot.gsSbCodeColumn + " = ?", new String[]{groupSbCode}, null);
    }

    /** The access flag of a group or spot ("1": private); null when it is not stored. */
    public String getPrivateFlag(String groupSbCode) {
        return queryString(RenleNixContract.GroupSpot.contentUri, RenleNixContract.GroupSpot.gsAccessColumn,
                RenleNixContract.GroupSpot.gsSbCodeColumn + " = ?", new String[]{groupSbCode}, null);
    }

    /** Marks the messages of a chat created up to the given time as read. */
    public int markMessagesRead(String chatSbCode, long timestamp) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(RenleNixContract.ConversationMsgs.readColumn, 1);
        return contentResolver.update(RenleNixContract.ConversationMsgs.baseUri, values,
                RenleNixContract.ConversationMsgs.chatSbCodeColumn + " = ? AND "
                        + RenleNixContract.ConversationMsgs.createdDateColumn + " <= ?",
                new String[]{chatSbCode, String.valueOf(timestamp)});
    }

    public int markMessagesRead(String chatSbCode, Long timestamp) {
        return markMessagesRead(chatSbCode, timestamp == null ? System.currentTimeMillis() : timestamp.longValue());
    }

    /** Sets the time the user last read a conversation. */
    public boolean setConversationLastReadDate(String sbCode, long timestamp) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(RenleNixContract.Conversations.lastReadDateColumn, timestamp);
        return contentResolver.update(RenleNixContract.Conversations.baseUri, values,
                RenleNixContract.Conversations.sbCodeColumn + " = ?", new String[]{sbCode}) > 0;
    }

    public boolean setConversationLastReadDate(String sbCode, String timestamp) {
        return setConversationLastReadDate(sbCode, Long.parseLong(timestamp));
    }

    /** Deletes every stored message of a chat. */
    public int deleteChatMessages(String chatSbCode) {
        return contentResolver.delete(RenleNixContract.ConversationMsgs.baseUri,
                RenleNixContract.ConversationMsgs.chatSbCodeColumn + " = ?", new String[]{chatSbCode});
    }

    public int clearMessages(String chatSbCode) {
        return deleteChatMessages(chatSbCode);
    }

    /** Deletes a conversation row (its messages stay). */
    public int removeConversation(String sbCode) {
        return contentResolver.delete(RenleNixContract.Conversations.baseUri,
                RenleNixContract.Conversations.sbCodeColumn + " = ?", new String[]{sbCode});
    }

    /** Deletes a conversation with its messages. */
    public int deleteConversationData(String sbCode) {
        deleteChatMessages(sbCode);
        return removeConversation(sbCode);
    }

    public int clearChatData(String sbCode) {
        return deleteConversationData(sbCode);
    }

    /** True when a conversation row exists for the chat. */
    public boolean hasConversation(String sbCode) {
        return exists(RenleNixContract.Conversations.baseUri, RenleNixContract.Conversations.sbCodeColumn, sbCode);
    }

    /** Deletes a stored contact. */
    public int deleteContact(String sbCode) {
        contactGroupCache.getUserMap().remove(sbCode);
        return contentResolver.delete(RenleNixContract.Contacts.contentUri,
                RenleNixContract.Contacts.sbCodeColumn + " = ?", new String[]{sbCode});
    }

    public boolean clearContact(String sbCode) {
        return deleteContact(sbCode) > 0;
    }

    /** Sets the stored type of a contact. */
    public boolean updateContactType(String sbCode, int contactType) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(RenleNixContract.Contacts.contactTypeColumn, contactType);
        return contentResolver.update(RenleNixContract.Contacts.contentUri, values,
                RenleNixContract.Contacts.sbCodeColumn + " = ?", new String[]{sbCode}) > 0;
    }

    /** Stores the profile picture hash of a user or group. */
    public boolean setContactPicMd5(String sbCode, String md5) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(RenleNixContract.ProfilePics.profilePicMd5Column, md5);
        if (contentResolver.update(RenleNixContract.ProfilePics.contentUri, values,
                RenleNixContract.ProfilePics.sbCodeColumn + " = ?", new String[]{sbCode}) == 0) {
            values.put(RenleNixContract.ProfilePics.sbCodeColumn, sbCode);
            return contentResolver.insert(RenleNixContract.ProfilePics.contentUri, values) != null;
        }
        return true;
    }

    public void updateProfilePicMd5(String sbCode, String md5) {
        setContactPicMd5(sbCode, md5);
    }

    /** Stores the phone book digest of the last upload. */
    public boolean updatePhoneBookDigest(String digest) {
        return updateProfileColumn(RenleNixContract.Profile.phoneBookDigestColumn, digest);
    }

    /** Stores the email book digest of the last upload. */
    public boolean updateEmailBookDigest(String digest) {
        return updateProfileColumn(RenleNixContract.Profile.emailBookDigestColumn, digest);
    }

    public void updateEmail(String email) {
        updateProfileColumn(RenleNixContract.Profile.emailColumn, email);
    }

    /** The chat code under which the newsfeed is kept among the conversations. */
    public static final String NEWSFEED_CHAT_KEY = "NEWSFEED";

    private int update(android.net.Uri uri, android.content.ContentValues values, String column, String value) {
        return contentResolver.update(uri, values, column + " = ?", new String[]{value});
    }

    private long queryLong(android.net.Uri uri, String column, String where, String[] args, String order, long fallback) {
        Cursor cursor = contentResolver.query(uri, new String[]{column}, where, args, order);
        if (cursor == null) {
            return fallback;
        }
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : fallback;
        } finally {
            cursor.close();
        }
    }

    /** The codes of a list written as 'a','b' (sqlEscapeString of each code, comma-joined). */
    private static String[] splitQuotedList(String list) {
        java.util.List<String> codes = new java.util.ArrayList<>();
        if (list != null) {
            for (String part : list.split(",")) {
                String code = part.trim();
                if (code.length() >= 2 && code.startsWith("'") && code.endsWith("'")) {
                    code = code.substring(1, code.length() - 1).replace("''", "'");
                }
                if (!code.isEmpty()) {
                    codes.add(code);
                }
            }
        }
        return codes.toArray(new String[0]);
    }

    private static String placeholders(int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append(i == 0 ? "?" : ",?");
        }
        return builder.toString();
    }

    // Watched messages: -1 not stored, 0 watch requested, 1 watched, 2 unwatch requested, 3 unwatched.

    public int getWatchState(String messageId) {
        return (int) queryLong(RenleNixContract.WatchedMessages.contentUri, RenleNixContract.WatchedMessages.watchStatusColumn,
                RenleNixContract.WatchedMessages.messageIdColumn + " = ?", new String[]{messageId}, null, -1);
    }

    private void setWatchState(String messageId, int state) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(RenleNixContract.WatchedMessages.watchStatusColumn, state);
        if (update(RenleNixContract.WatchedMessages.contentUri, values, RenleNixContract.WatchedMessages.messageIdColumn, messageId) == 0) {
            values.put(RenleNixContract.WatchedMessages.messageIdColumn, messageId);
            contentResolver.insert(RenleNixContract.WatchedMessages.contentUri, values);
        }
    }

    public void addWatch(String messageId) {
        setWatchState(messageId, 0);
    }

    public void confirmWatch(String messageId) {
        setWatchState(messageId, 1);
    }

    public void removeWatch(String messageId) {
        setWatchState(messageId, 2);
    }

    public void confirmUnwatch(String messageId) {
        setWatchState(messageId, 3);
    }

    /** Stores a report of a message until the server confirms it. */
    public void insertMessageReport(String reportId, String messageId, String incidenceType, String incidenceDesc,
                                    String suedSbCode, String contextSbCode) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(RenleNixContract.MessageReports.reportIdColumn, reportId);
        values.put(RenleNixContract.MessageReports.messageIdColumn, messageId);
        values.put(RenleNixContract.MessageReports.incidenceTypeColumn, incidenceType);
        values.put(RenleNixContract.MessageReports.incidenceDescColumn, incidenceDesc);
        values.put(RenleNixContract.MessageReports.suedSbCodeColumn, suedSbCode);
        values.put(RenleNixContract.MessageReports.contextSbCodeColumn, contextSbCode);
        contentResolver.insert(RenleNixContract.MessageReports.contentUri, values);
    }

    public int deleteReport(String reportId) {
        return contentResolver.delete(RenleNixContract.MessageReports.contentUri,
                RenleNixContract.MessageReports.reportIdColumn + " = ?", new String[]{reportId});
    }

    /** Deletes a pending SB mail comment once the server took it. */
    public int deletePendingComment(String commentUniqueId) {
        return contentResolver.delete(RenleNixContract.SBMailPendingComments.contentUri,
                RenleNixContract.SBMailPendingComments.commentUniqueIdColumn + " = ?", new String[]{commentUniqueId});
    }

    public int deletePendingComments(String messageId) {
        return contentResolver.delete(RenleNixContract.SBMailPendingComments.contentUri,
                RenleNixContract.SBMailPendingComments.messageIdColumn + " = ?", new String[]{messageId});
    }

    /** The row id of a chat's conversation; -1 when there is none. */
    public long getConversationId(String sbCode) {
        return queryLong(RenleNixContract.Conversations.baseUri, RenleNixContract.Conversations._ID,
                RenleNixContract.Conversations.sbCodeColumn + " = ?", new String[]{sbCode}, null, -1);
    }

    private void insertConversationRow(String sbCode, boolean own) {
        long now = System.currentTimeMillis();
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(RenleNixContract.Conversations.sbCodeColumn, sbCode);
        values.put(RenleNixContract.Conversations.inUseColumn, 1);
        values.put(RenleNixContract.Conversations.lastMsgDateColumn, now);
        values.put(RenleNixContract.Conversations.isOwnMessageColumn, own ? 1 : 0);
        if (!own) {
            values.put(RenleNixContract.Conversations.lastRecvMsgDateColumn, now);
        }
        contentResolver.insert(RenleNixContract.Conversations.baseUri, values);
    }

    public void insertSentConversation(String sbCode) {
        insertConversationRow(sbCode, true);
    }

    public void insertReceivedConversation(String sbCode) {
        insertConversationRow(sbCode, false);
    }

    public boolean isKnownChat(String sbCode) {
        return hasConversation(sbCode);
    }

    /** The date of the last message received in a chat; 0 when none. */
    public long getConversationLastRecvDate(String sbCode) {
        return queryLong(RenleNixContract.Conversations.baseUri, RenleNixContract.Conversations.lastRecvMsgDateColumn,
                RenleNixContract.Conversations.sbCodeColumn + " = ?", new String[]{sbCode}, null, 0);
    }

    /** The date of the newest message over all conversations; 0 when none. */
    public long getLastMsgDate() {
        return queryLong(RenleNixContract.Conversations.baseUri, "MAX(" + RenleNixContract.Conversations.lastMsgDateColumn + ")",
                null, null, null, 0);
    }

    private boolean restrictedFileAccess;
    private int maxUploadFileSize;

    /** Whether the company policy keeps files from being saved, as the login reported it. */
    public void setRestrictedFileAccess(boolean restricted) {
        restrictedFileAccess = restricted;
    }

    public boolean isRestrictedFileAccess() {
        return restrictedFileAccess;
    }

    /** The largest upload the server accepts, in MB, as the login reported it. */
    public void setMaxUploadFileSize(int sizeMb) {
        maxUploadFileSize = sizeMb;
    }

    public int getMaxUploadFileSize() {
        return maxUploadFileSize;
    }

    /** Stores the digest of a group topic in its group row. */
    public void setTopicDigest(String topic, String digest) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(RenleNixContract.GroupSpot.gsHashColumn, digest);
        update(RenleNixContract.GroupSpot.contentUri, values, RenleNixContract.GroupSpot.gsSbCodeColumn, topic);
    }

    /** Stores the digest of a one-to-one topic in its contact row. */
    public void setConversationDigest(String topic, String digest) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(RenleNixContract.Contacts.hashColumn, digest);
        update(RenleNixContract.Contacts.contentUri, values, RenleNixContract.Contacts.sbCodeColumn, topic);
    }

    /** Deletes the account's contacts, groups, conversations, messages and notifications; the account is no longer linked. */
    public void clearAccountData() {
        contentResolver.delete(RenleNixContract.ConversationMsgs.baseUri, null, null);
        contentResolver.delete(RenleNixContract.Conversations.baseUri, null, null);
        contentResolver.delete(RenleNixContract.GroupSpot.contentUri, null, null);
        contentResolver.delete(RenleNixContract.Contacts.contentUri, null, null);
        contentResolver.delete(RenleNixContract.Notifications.contentUri, null, null);
        setAccountLinked(false);
    }

    /** Forgets the session and auth tokens stored in the profile row. */
    public void clearSessionData() {
        android.content.ContentValues values = new android.content.ContentValues();
        values.putNull(RenleNixContract.Profile.tkColumn);
        values.putNull(RenleNixContract.Profile.authTokenColumn);
        contentResolver.update(RenleNixContract.Profile.contentUri, values, null, null);
        storageAccessData = null;
    }

    /** The stored request with the given identifier, rebuilt from its JSON; null when none is stored. */
    public com.renlenix.desktop.comms.base.BaseEvent getPendingEvent(String identifier) {
        Cursor cursor = contentResolver.query(RenleNixContract.PendingRequest.contentUri,
                new String[]{RenleNixContract.PendingRequest._ID, RenleNixContract.PendingRequest.eventJsonColumn,
                        RenleNixContract.PendingRequest.eventTypeColumn},
                RenleNixContract.PendingRequest.eventIdentifierColumn + " = ?", new String[]{identifier}, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            com.renlenix.desktop.comms.base.EventFactory factory = cursor.getInt(2) >= 536870912
                    ? new com.renlenix.desktop.comms.v2API.generated.api.ApiEventFactory()
                    : new com.renlenix.desktop.comms.generated.api.EventFactory();
            com.renlenix.desktop.comms.base.BaseEvent event =
                    factory.parseEvent(new com.renlenix.desktop.comms.buffers.JsonBuffer(cursor.getString(1)));
            event.setDatabaseId(cursor.getLong(0));
            return event;
        } catch (Exception e) {
            Logger2.error("Pending event " + identifier + " unreadable: " + e.getMessage());
            return null;
        } finally {
            cursor.close();
        }
    }

    /** Deletes the cached profile pictures and attachment records. */
    public void clearCache() {
        contentResolver.delete(RenleNixContract.ProfilePics.contentUri, null, null);
        contentResolver.delete(RenleNixContract.Attachments.contentUri, null, null);
    }

    public void setConversationLastMentionDate(String sbCode, String timestamp) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(RenleNixContract.Conversations.lastMentionDateColumn, timestamp);
        update(RenleNixContract.Conversations.baseUri, values, RenleNixContract.Conversations.sbCodeColumn, sbCode);
    }

    /** Marks conversations not in the given list ('a','b') and holding no message as no longer in use. */
    public int clearConversationsInUseExcept(String sbCodes) {
        String[] codes = splitQuotedList(sbCodes);
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(RenleNixContract.Conversations.inUseColumn, 0);
        String noMessage = "IFNULL(" + RenleNixContract.Conversations.lastMsgDateColumn + ", 0) <= 0";
        return contentResolver.update(RenleNixContract.Conversations.baseUri, values,
                codes.length == 0 ? noMessage : RenleNixContract.Conversations.sbCodeColumn + " NOT IN (" + placeholders(codes.length) + ") AND " + noMessage,
                codes.length == 0 ? null : codes);
    }

    /** Deletes the contacts not in the given list ('a','b'); the profiles kept of non-contacts (type -1) stay. */
    public int deleteContactsNotIn(String sbCodes) {
        String[] codes = splitQuotedList(sbCodes);
        String contact = "IFNULL(" + RenleNixContract.Contacts.contactTypeColumn + ", 0) != -1";
        return contentResolver.delete(RenleNixContract.Contacts.contentUri,
                codes.length == 0 ? contact : RenleNixContract.Contacts.sbCodeColumn + " NOT IN (" + placeholders(codes.length) + ") AND " + contact,
                codes.length == 0 ? null : codes);
    }

    /** Deletes the groups and spots not in the given list ('a','b'). */
    public int deleteGroupSpotsExcept(String sbCodes) {
        String[] codes = splitQuotedList(sbCodes);
        return contentResolver.delete(RenleNixContract.GroupSpot.contentUri,
                codes.length == 0 ? null : RenleNixContract.GroupSpot.gsSbCodeColumn + " NOT IN (" + placeholders(codes.length) + ")",
                codes.length == 0 ? null : codes);
    }

    /** True when the code is muted in the settings' muted list. */
    public boolean isMuted(String sbCode) {
        Cursor cursor = contentResolver.query(RenleNixContract.Settings2.contentUri,
                new String[]{RenleNixContract.Settings2.mutedSbcodesJsonColumn}, null, null, null);
        if (cursor == null) {
            return false;
        }
        try {
            if (!cursor.moveToFirst() || cursor.getString(0) == null) {
                return false;
            }
            org.json.JSONObject muted = new org.json.JSONObject(cursor.getString(0));
            return "0".equals(muted.optString(sbCode, null));
        } catch (org.json.JSONException e) {
            return false;
        } finally {
            cursor.close();
        }
    }

    public String getStoredPhone() {
        return queryProfileString(RenleNixContract.Profile.phoneKeyColumn);
    }

    public void updateOwnPhoneKey(String phoneKey) {
        updateProfileColumn(RenleNixContract.Profile.phoneKeyColumn, phoneKey);
    }

    public boolean setDeviceToken(String token) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(RenleNixContract.Profile.deviceTokenColumn, token);
        values.put(RenleNixContract.Profile.tokenRegDateColumn, System.currentTimeMillis());
        return contentResolver.update(RenleNixContract.Profile.contentUri, values, null, null) > 0;
    }

    /** Writes the signed-in user's own profile fields. */
    public void updateProfileFull(String name, String lastName, String gender, String dob, String about, String phoneKey) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(RenleNixContract.Profile.nameColumn, name);
        values.put(RenleNixContract.Profile.lastNameColumn, lastName);
        values.put(RenleNixContract.Profile.genderColumn, gender);
        values.put(RenleNixContract.Profile.dobColumn, dob);
        values.put(RenleNixContract.Profile.aboutMeColumn, about);
        if (phoneKey != null && !phoneKey.isEmpty()) {
            values.put(RenleNixContract.Profile.phoneKeyColumn, phoneKey);
        }
        contentResolver.update(RenleNixContract.Profile.contentUri, values, null, null);
    }

    public void updateProfile(String name, String lastName, String gender, String dob, String about, String sbCode, String phoneKey) {
        updateProfileFull(name, lastName, gender, dob, about, phoneKey);
        if (sbCode != null) {
            updateProfileColumn(RenleNixContract.Profile.sbCodeColumn, sbCode);
        }
    }

    // Contacts status of the profile row: 1 synced, 2 being synced.

    public boolean isContactsSynced() {
        return "1".equals(queryProfileString(RenleNixContract.Profile.contactsStatusColumn));
    }

    public void setContactsSynced() {
        updateProfileColumn(RenleNixContract.Profile.contactsStatusColumn, 1);
    }

    public void setContactsStatusTwo() {
        updateProfileColumn(RenleNixContract.Profile.contactsStatusColumn, 2);
    }

    /** The row id of the newest notification from a user or group; -1 when there is none. */
    public long getNotificationIdFrom(String fromSbCode) {
        return queryLong(RenleNixContract.Notifications.contentUri, RenleNixContract.Notifications._ID,
                RenleNixContract.Notifications.fromSbCodeColumn + " = ?", new String[]{fromSbCode},
                RenleNixContract.Notifications.notificationDateColumn + " DESC", -1);
    }

    /** True when a contact request from the user is stored. */
    public boolean isContactRequestPending(String fromSbCode) {
        return queryLong(RenleNixContract.Notifications.contentUri, RenleNixContract.Notifications._ID,
                RenleNixContract.Notifications.fromSbCodeColumn + " = ? AND " + RenleNixContract.Notifications.newFriendReqColumn + " = ?",
                new String[]{fromSbCode, "1"}, null, -1) != -1;
    }

    /** The stored notifications, oldest first (Notifications.projection order); only unread ones when asked. */
    public Cursor queryNotifications(boolean unreadOnly) {
        return contentResolver.query(RenleNixContract.Notifications.contentUri, RenleNixContract.Notifications.projection,
                unreadOnly ? RenleNixContract.Notifications.notifStatusColumn + " = ?" : null,
                unreadOnly ? new String[]{String.valueOf(RenleNixContract.Notifications.statusUnread)} : null,
                RenleNixContract.Notifications.notificationDateOrder);
    }

    /** Shows (stores) or clears a notification of the given type for a chat. */
    public boolean updateNotificationFlag(String chatSbCode, int type, boolean visible) {
        String where = RenleNixContract.Notifications.fromSbCodeColumn + " = ? AND " + RenleNixContract.Notifications.notificationTypeColumn + " = ?";
        String[] args = {chatSbCode, String.valueOf(type)};
        if (!visible) {
            return contentResolver.delete(RenleNixContract.Notifications.contentUri, where, args) > 0;
        }
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(RenleNixContract.Notifications.notificationDateColumn, System.currentTimeMillis());
        values.put(RenleNixContract.Notifications.notifStatusColumn, RenleNixContract.Notifications.statusUnread);
        if (contentResolver.update(RenleNixContract.Notifications.contentUri, values, where, args) > 0) {
            return true;
        }
        values.put(RenleNixContract.Notifications.fromSbCodeColumn, chatSbCode);
        values.put(RenleNixContract.Notifications.notificationTypeColumn, type);
        return contentResolver.insert(RenleNixContract.Notifications.contentUri, values) != null;
    }

    public boolean isGroupConversation(String sbCode) {
        return isGroupMember(sbCode);
    }

    /** True when the code is a stored contact or group. */
    public boolean isSbCodeKnown(String sbCode) {
        return isContact(sbCode) || isGroupMember(sbCode);
    }

    public GroupCacheData getGroupData(String groupSbCode) {
        return getGroupCacheData(groupSbCode);
    }

    /** Empties the contact and group cache; it fills again from the provider on demand. */
    public void resetCache() {
        contactGroupCache.clear();
    }

    // Messages

    /** The stored messages of the user still waiting to be sent (status 2), oldest first. */
    public Cursor queryUnsentMessages() {
        return contentResolver.query(RenleNixContract.ConversationMsgs.baseUri, RenleNixContract.ConversationMsgs.projection,
                RenleNixContract.ConversationMsgs.ownMessageColumn + " = ? AND " + RenleNixContract.ConversationMsgs.statusColumn + " = ?",
                new String[]{"1", "2"}, RenleNixContract.ConversationMsgs.createdDateColumn + " ASC");
    }

    public Cursor queryMessageRecord(String rowId) {
        return contentResolver.query(RenleNixContract.ConversationMsgs.baseUri, RenleNixContract.ConversationMsgs.projection,
                RenleNixContract.ConversationMsgs._ID + " = ?", new String[]{rowId}, null);
    }

    public Cursor queryMessageByRawId(String rawMessageId) {
        return contentResolver.query(RenleNixContract.ConversationMsgs.baseUri, RenleNixContract.ConversationMsgs.projection,
                RenleNixContract.ConversationMsgs.rawMessageIdColumn + " = ?", new String[]{rawMessageId}, null);
    }

    /** The attachments of a stored message (by the message's row id). */
    public Cursor queryAttachments(long messageRowId) {
        return contentResolver.query(RenleNixContract.Attachments.contentUri, null,
                RenleNixContract.Attachments._ID + " IN (SELECT " + RenleNixContract.AttachmentsMsgsRel.attachRowIdColumn
                        + " FROM " + RenleNixContract.AttachmentsMsgsRel.table + " WHERE "
                        + RenleNixContract.AttachmentsMsgsRel.messageIdColumn + " = ?)",
                new String[]{String.valueOf(messageRowId)}, null);
    }

    public Cursor queryChatCursor(String sbCode) {
        return contentResolver.query(RenleNixContract.Conversations.baseUri, RenleNixContract.Conversations.projection,
                RenleNixContract.Conversations.sbCodeColumn + " = ?", new String[]{sbCode}, null);
    }

    /** The conversations that hold at least one stored message. */
    public Cursor queryConversationsWithMessages() {
        return contentResolver.query(RenleNixContract.Conversations.baseUri, RenleNixContract.Conversations.projection,
                RenleNixContract.Conversations.sbCodeColumn + " IN (SELECT DISTINCT " + RenleNixContract.ConversationMsgs.chatSbCodeColumn
                        + " FROM " + RenleNixContract.ConversationMsgs.table + ")", null, null);
    }

    /** The status of a stored message by its unique id; -1 when it is not stored. */
    public int getMessageStatus(String uniqueId) {
        return (int) queryLong(RenleNixContract.ConversationMsgs.baseUri, RenleNixContract.ConversationMsgs.statusColumn,
                RenleNixContract.ConversationMsgs.uniqueIdColumn + " = ?", new String[]{uniqueId}, null, -1);
    }

    public int setSendState(String uniqueId, int status) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(RenleNixContract.ConversationMsgs.statusColumn, status);
        return update(RenleNixContract.ConversationMsgs.baseUri, values, RenleNixContract.ConversationMsgs.uniqueIdColumn, uniqueId);
    }

    /** Marks a chat's pending messages (status 2) as sent (1); true when any was. */
    public boolean markChatMessagesSent(String chatSbCode) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(RenleNixContract.ConversationMsgs.statusColumn, 1);
        return contentResolver.update(RenleNixContract.ConversationMsgs.baseUri, values,
                RenleNixContract.ConversationMsgs.chatSbCodeColumn + " = ? AND " + RenleNixContract.ConversationMsgs.statusColumn + " = ?",
                new String[]{chatSbCode, "2"}) > 0;
    }

    /** Sets the comment count of a message (by unique id); offset 1 adds to the stored count. */
    public int updateMessageComments(String uniqueId, int comments, int offset) {
        int count = comments;
        if (offset != 0) {
            count += (int) queryLong(RenleNixContract.ConversationMsgs.baseUri, RenleNixContract.ConversationMsgs.commentNumberColumn,
                    RenleNixContract.ConversationMsgs.uniqueIdColumn + " = ?", new String[]{uniqueId}, null, 0);
        }
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(RenleNixContract.ConversationMsgs.commentNumberColumn, count);
        return update(RenleNixContract.ConversationMsgs.baseUri, values, RenleNixContract.ConversationMsgs.uniqueIdColumn, uniqueId);
    }

    public int updateMessageComments(String uniqueId, Integer comments, int offset) {
        return updateMessageComments(uniqueId, comments == null ? 0 : comments.intValue(), offset);
    }

    /** Sets a message's attachments back to not sent; true when the message is stored. */
    public boolean resetAttachStatusByUniqueId(String uniqueId) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(RenleNixContract.ConversationMsgs.attachStatusColumn, 0);
        return update(RenleNixContract.ConversationMsgs.baseUri, values, RenleNixContract.ConversationMsgs.uniqueIdColumn, uniqueId) > 0;
    }

    public int updateAttachmentSendStatus(String attachmentRowId, int sendStatus) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(RenleNixContract.Attachments.sendStatusColumn, sendStatus);
        return update(RenleNixContract.Attachments.contentUri, values, RenleNixContract.Attachments._ID, attachmentRowId);
    }

    // Comments

    public int markCommentSent(String commentUniqueId, String commentDate) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(RenleNixContract.Comments.statusColumn, 1);
        values.put(RenleNixContract.Comments.createdDateColumn, commentDate);
        return update(RenleNixContract.Comments.contentUri, values, RenleNixContract.Comments.commentUniqueIdColumn, commentUniqueId);
    }

    public int markCommentError(String commentUniqueId) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(RenleNixContract.Comments.statusColumn, -1);
        return update(RenleNixContract.Comments.contentUri, values, RenleNixContract.Comments.commentUniqueIdColumn, commentUniqueId);
    }

    // Newsfeed items

    public boolean saveNewsfeedItem(String key, int type, long timestamp, String payload, int notified) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(RenleNixContract.NewsfeedItems.typeColumn, type);
        values.put(RenleNixContract.NewsfeedItems.timestampColumn, timestamp);
        values.put(RenleNixContract.NewsfeedItems.payloadColumn, payload);
        values.put(RenleNixContract.NewsfeedItems.notifiedColumn, notified);
        if (update(RenleNixContract.NewsfeedItems.contentUri, values, RenleNixContract.NewsfeedItems.keyColumn, key) > 0) {
            return true;
        }
        values.put(RenleNixContract.NewsfeedItems.keyColumn, key);
        return contentResolver.insert(RenleNixContract.NewsfeedItems.contentUri, values) != null;
    }

    public String getNewsfeedValue(String key) {
        return queryString(RenleNixContract.NewsfeedItems.contentUri, RenleNixContract.NewsfeedItems.payloadColumn,
                RenleNixContract.NewsfeedItems.keyColumn + " = ?", new String[]{key}, null);
    }

    public boolean isNewsfeedItemNotified(String key) {
        return queryLong(RenleNixContract.NewsfeedItems.contentUri, RenleNixContract.NewsfeedItems.notifiedColumn,
                RenleNixContract.NewsfeedItems.keyColumn + " = ?", new String[]{key}, null,
                RenleNixContract.NewsfeedItems.notifiedUnset) == RenleNixContract.NewsfeedItems.notifiedTrue;
    }

    /** Marks the newsfeed items up to the given time as notified. */
    public int markNewsfeedNotifiedUntil(long timestamp) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(RenleNixContract.NewsfeedItems.notifiedColumn, RenleNixContract.NewsfeedItems.notifiedTrue);
        return contentResolver.update(RenleNixContract.NewsfeedItems.contentUri, values,
                RenleNixContract.NewsfeedItems.timestampColumn + " <= ?", new String[]{String.valueOf(timestamp)});
    }

    public long getLastNewsfeedTimestamp() {
        return queryLong(RenleNixContract.NewsfeedItems.contentUri, "MAX(" + RenleNixContract.NewsfeedItems.timestampColumn + ")",
                null, null, null, 0);
    }

    public int deleteNewsfeedItem(String key) {
        return contentResolver.delete(RenleNixContract.NewsfeedItems.contentUri,
                RenleNixContract.NewsfeedItems.keyColumn + " = ?", new String[]{key});
    }

    /** Deletes the newsfeed items older than the newest keep ones; returns how many went. */
    public int trimNewsfeed(int keep) {
        Cursor cursor = contentResolver.query(RenleNixContract.NewsfeedItems.contentUri,
                new String[]{RenleNixContract.NewsfeedItems.timestampColumn}, null, null,
                RenleNixContract.NewsfeedItems.timestampColumn + " DESC");
        if (cursor == null) {
            return 0;
        }
        long oldestKept;
        try {
            if (!cursor.moveToPosition(keep - 1)) {
                return 0;
            }
            oldestKept = cursor.getLong(0);
        } finally {
            cursor.close();
        }
        return contentResolver.delete(RenleNixContract.NewsfeedItems.contentUri,
                RenleNixContract.NewsfeedItems.timestampColumn + " < ?", new String[]{String.valueOf(oldestKept)});
    }

    private static String toJsonList(java.util.List<String> codes) {
        return codes == null ? null : new org.json.JSONArray(codes).toString();
    }

    private boolean upsert(android.net.Uri uri, String keyColumn, String key, android.content.ContentValues values) {
        if (update(uri, values, keyColumn, key) > 0) {
            return true;
        }
        values.put(keyColumn, key);
        return contentResolver.insert(uri, values) != null;
    }

    /**
     * Stores a contact (inserted, or updated when stored): its names, gender, rating, contact
     * type, phone key, about text, company, visual id, app url, profile hash, last phone login and
     * user type. The picture hash goes to the profile pictures; searchable also stores the
     * normalized name and about text.
     */
    public boolean saveContact(String sbCode, String name, String lastName, String gender, String profilePicMd5,
                               String rating, int contactType, String phoneKey, String about, boolean searchable,
                               String companyName, String companyId, String companyVisualId, String emailMd5,
                               String appUrl, String hash, String lastPhoneLogin, String userType) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(RenleNixContract.Contacts.nameColumn, name);
        values.put(RenleNixContract.Contacts.lastNameColumn, lastName);
        values.put(RenleNixContract.Contacts.genderColumn, gender);
        values.put(RenleNixContract.Contacts.ratingColumn, rating);
        values.put(RenleNixContract.Contacts.contactTypeColumn, contactType);
        values.put(RenleNixContract.Contacts.phoneKeyColumn, phoneKey);
        values.put(RenleNixContract.Contacts.aboutMeColumn, about);
        values.put(RenleNixContract.Contacts.companyNameColumn, companyName);
        values.put(RenleNixContract.Contacts.companyIdColumn, companyId);
        values.put(RenleNixContract.Contacts.companyVisualIdColumn, companyVisualId);
        values.put(RenleNixContract.Contacts.appUrlColumn, appUrl);
        values.put(RenleNixContract.Contacts.hashColumn, hash);
        values.put(RenleNixContract.Contacts.lastPhoneLoginColumn, lastPhoneLogin);
        values.put(RenleNixContract.Contacts.userTypeColumn, userType);
        if (searchable) {
            values.put(RenleNixContract.Contacts.searchableNormalizedNameColumn,
                    com.renlenix.utils.TextNormalizer.normalize((name == null ? "" : name) + " " + (lastName == null ? "" : lastName)));
            values.put(RenleNixContract.Contacts.searchableNormalizedAboutColumn,
                    com.renlenix.utils.TextNormalizer.normalize(about == null ? "" : about));
        }
        boolean saved = upsert(RenleNixContract.Contacts.contentUri, RenleNixContract.Contacts.sbCodeColumn, sbCode, values);
        if (profilePicMd5 != null) {
            setContactPicMd5(sbCode, profilePicMd5);
        }
        contactGroupCache.removeUser(sbCode);
        return saved;
    }

    /** Updates a stored contact's names and picture hash (null leaves a field as it is). */
    public boolean updateContact(String sbCode, String name, String lastName, String profilePicMd5) {
        android.content.ContentValues values = new android.content.ContentValues();
        if (name != null) {
            values.put(RenleNixContract.Contacts.nameColumn, name);
        }
        if (lastName != null) {
            values.put(RenleNixContract.Contacts.lastNameColumn, lastName);
        }
        boolean updated = values.size() == 0
                || update(RenleNixContract.Contacts.contentUri, values, RenleNixContract.Contacts.sbCodeColumn, sbCode) > 0;
        if (profilePicMd5 != null) {
            setContactPicMd5(sbCode, profilePicMd5);
        }
        contactGroupCache.removeUser(sbCode);
        return updated;
    }

    /**
     * Stores a group or spot (inserted, or updated when stored); the ban and admin lists are kept
     * as JSON arrays. searchable also stores the normalized name and description.
     */
    public boolean saveGroup(String sbCode, String creatorSbCode, String name, String description, String type,
                             String profilePicMd5, String mode, String scope, java.util.List<String> banSbCodes,
                             java.util.List<String> adminSbCodes, String access, boolean searchable) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(RenleNixContract.GroupSpot.gsCreatorSbCodeColumn, creatorSbCode);
        values.put(RenleNixContract.GroupSpot.gsNameColumn, name);
        values.put(RenleNixContract.GroupSpot.gsDescColumn, description);
        values.put(RenleNixContract.GroupSpot.gsTypeColumn, type);
        values.put(RenleNixContract.GroupSpot.gsModeColumn, mode);
        values.put(RenleNixContract.GroupSpot.gsScopeColumn, scope);
        values.put(RenleNixContract.GroupSpot.gsAccessColumn, access);
        if (banSbCodes != null) {
            values.put(RenleNixContract.GroupSpot.gsBanSbCodeListColumn, toJsonList(banSbCodes));
        }
        if (adminSbCodes != null) {
            values.put(RenleNixContract.GroupSpot.gsAdminSbCodeListColumn, toJsonList(adminSbCodes));
        }
        if (searchable) {
            values.put(RenleNixContract.GroupSpot.gsSearchableNormalizedNameColumn,
                    com.renlenix.utils.TextNormalizer.normalize(name == null ? "" : name));
            values.put(RenleNixContract.GroupSpot.gsSearchableNormalizedDescriptionColumn,
                    com.renlenix.utils.TextNormalizer.normalize(description == null ? "" : description));
        }
        boolean saved = upsert(RenleNixContract.GroupSpot.contentUri, RenleNixContract.GroupSpot.gsSbCodeColumn, sbCode, values);
        if (profilePicMd5 != null) {
            setContactPicMd5(sbCode, profilePicMd5);
        }
        contactGroupCache.removeGroup(sbCode);
        return saved;
    }

    /** Stores a group profile received from the server. */
    public boolean saveGroupProfile(com.renlenix.desktop.comms.generated.structs.ChannelSettings group) {
        return saveGroup(group.getSbCode(), group.getCreatorSbCode(), group.getName(), group.getDescription(), group.getType(),
                group.getProfilePicMd5(), group.getMode(), group.getScope(), group.getBanSbCodeList(),
                group.getAdminSbCodeList(), group.getAccess(), true);
    }

    /** Stores a group's changed admin list. */
    public boolean recordAdminChange(com.renlenix.desktop.comms.generated.structs.ChannelSettings group) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(RenleNixContract.GroupSpot.gsAdminSbCodeListColumn, toJsonList(group.getAdminSbCodeList()));
        contactGroupCache.removeGroup(group.getSbCode());
        return update(RenleNixContract.GroupSpot.contentUri, values, RenleNixContract.GroupSpot.gsSbCodeColumn, group.getSbCode()) > 0;
    }

    /** Stores a profile picture (by its hash). */
    public boolean saveProfilePic(String profilePicMd5, byte[] imageData) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(RenleNixContract.ProfilePics.imageDataColumn, imageData);
        values.put(RenleNixContract.ProfilePics.timeStampColumn, System.currentTimeMillis());
        return update(RenleNixContract.ProfilePics.contentUri, values, RenleNixContract.ProfilePics.profilePicMd5Column, profilePicMd5) > 0;
    }

    /** Deletes one message of a chat by its message id. */
    public int deleteChatMessage(String chatSbCode, String messageId, boolean notify) {
        return contentResolver.delete(RenleNixContract.ConversationMsgs.baseUri,
                RenleNixContract.ConversationMsgs.chatSbCodeColumn + " = ? AND " + RenleNixContract.ConversationMsgs.messageIdColumn + " = ?",
                new String[]{chatSbCode, messageId});
    }

    /** Reloads every stored contact into the cache. */
    public void refreshAll() {
        contactGroupCache.loadAllUsers(true, contentResolver);
    }

    /** True while the contacts are being synced (contacts status 2). */
    public boolean isSyncing() {
        return "2".equals(queryProfileString(RenleNixContract.Profile.contactsStatusColumn));
    }

    /** Stores whether the connection is up; true when the profile row took it. */
    public boolean updateStatus(boolean connected) {
        return updateProfileColumn(RenleNixContract.Profile.connectionStatusColumn, connected ? 1 : 0);
    }

    /** True when any request waits to be sent again. */
    public boolean hasPending() {
        return queryLong(RenleNixContract.PendingRequest.contentUri, RenleNixContract.PendingRequest._ID, null, null, null, -1) != -1;
    }

    /** The registration (profile) row, in RenleNixContract.Profile.projection order. */
    public Cursor queryRegistration(boolean all) {
        return queryBootstrapRow();
    }

    /** The SB mail comments still waiting to be sent, oldest first. */
    public Cursor queryUnsentCommentMessages() {
        return contentResolver.query(RenleNixContract.SBMailPendingComments.contentUri, null, null, null,
                RenleNixContract.SBMailPendingComments.commentDateColumn + " ASC");
    }

    // Settings row: downloadPending (flagOne) and pendingUpload (flagTwo).

    public RenleNixContract.Flags getPendingSettingsFlags() {
        Cursor cursor = contentResolver.query(RenleNixContract.Settings2.contentUri,
                new String[]{RenleNixContract.Settings2.downloadPendingColumn, RenleNixContract.Settings2.pendingUploadColumn},
                null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            RenleNixContract.Flags flags = new RenleNixContract.Flags();
            flags.flagOne = cursor.getInt(0) != 0;
            flags.flagTwo = cursor.getInt(1) != 0;
            return flags;
        } finally {
            cursor.close();
        }
    }

    private int updateSettingsColumn(String column, int value) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(column, value);
        return contentResolver.update(RenleNixContract.Settings2.contentUri, values, null, null);
    }

    public int markSettingsSynced(int downloadPending) {
        return updateSettingsColumn(RenleNixContract.Settings2.downloadPendingColumn, downloadPending);
    }

    public int markSettingsUploaded(int pendingUpload) {
        return updateSettingsColumn(RenleNixContract.Settings2.pendingUploadColumn, pendingUpload);
    }

    /** Stores the muted-codes map (JSON, code -> "0" muted / "1" not) of the settings row. */
    public int setMutedSbcodes(String mutedSbcodesJson) {
        ContentValues values = new ContentValues();
        values.put(RenleNixContract.Settings2.mutedSbcodesJsonColumn, mutedSbcodesJson);
        return contentResolver.update(RenleNixContract.Settings2.contentUri, values, null, null);
    }

    /**
     * Stores the user's settings as downloaded: misc, general and per-code settings and the
     * schedule go into the settings JSON; push settings, rating filter and contact list privacy
     * into their columns. A null text or a -1 number leaves that column as it is.
     */
    public void saveAllSettings(String miscSettings, List<com.renlenix.desktop.comms.generated.structs.GeneralSetting> generalSettings,
                                Map<String, String> sbCodeSettings, String pushNotifJson, int shoutRatingFilter,
                                int contactListPrivacyLevel, String scheduleStart, String scheduleEnd) {
        Map<String, Object> json = new java.util.HashMap<>();
        json.put("misc", miscSettings);
        json.put("general", generalSettings);
        json.put("sbCodes", sbCodeSettings);
        json.put("scheduleStart", scheduleStart);
        json.put("scheduleEnd", scheduleEnd);
        ContentValues values = new ContentValues();
        values.put(RenleNixContract.Settings2.jsonColumn, new com.google.gson.Gson().toJson(json));
        if (pushNotifJson != null) {
            values.put(RenleNixContract.Settings2.pushNotifJsonColumn, pushNotifJson);
        }
        if (shoutRatingFilter != -1) {
            values.put(RenleNixContract.Settings2.shoutRatingFilterColumn, shoutRatingFilter);
        }
        if (contactListPrivacyLevel != -1) {
            values.put(RenleNixContract.Settings2.contactListPrivacyLevelColumn, contactListPrivacyLevel);
        }
        if (contentResolver.update(RenleNixContract.Settings2.contentUri, values, null, null) == 0) {
            contentResolver.insert(RenleNixContract.Settings2.contentUri, values);
        }
    }

    /**
     * Stores a group's notification (its invitation) as the requests screen reads it (type 7): the
     * group's name, picture hash and notification id; returns its row id, -1 on failure.
     */
    public long insertRecord(String fromSbCode, String userName, long date, String profilePicMd5, String notificationId) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(RenleNixContract.Notifications.fromSbCodeColumn, fromSbCode);
        values.put(RenleNixContract.Notifications.notificationTypeColumn, 7);
        values.put(RenleNixContract.Notifications.userNameColumn, userName);
        values.put(RenleNixContract.Notifications.notificationDateColumn, date);
        values.put(RenleNixContract.Notifications.profilePicMd5Column, profilePicMd5);
        values.put(RenleNixContract.Notifications.notificationIdColumn, notificationId);
        values.put(RenleNixContract.Notifications.notifStatusColumn, RenleNixContract.Notifications.statusUnread);
        android.net.Uri uri = contentResolver.insert(RenleNixContract.Notifications.contentUri, values);
        return uri == null ? -1 : android.content.ContentUris.parseId(uri);
    }

    /** Stores an incoming contact request as a notification; returns its row id, -1 on failure. */
    public long insertMessageAndGetId(String fromSbCode, String userName, String userLastName, String userGender, long date,
                                      String companyName, String profilePicMd5, String notificationId) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(RenleNixContract.Notifications.fromSbCodeColumn, fromSbCode);
        values.put(RenleNixContract.Notifications.notificationTypeColumn, 2);
        values.put(RenleNixContract.Notifications.userNameColumn, userName);
        values.put(RenleNixContract.Notifications.userLastNameColumn, userLastName);
        values.put(RenleNixContract.Notifications.userGenderColumn, userGender);
        values.put(RenleNixContract.Notifications.notificationDateColumn, date);
        values.put(RenleNixContract.Notifications.companyNameColumn, companyName);
        values.put(RenleNixContract.Notifications.profilePicMd5Column, profilePicMd5);
        values.put(RenleNixContract.Notifications.notificationIdColumn, notificationId);
        values.put(RenleNixContract.Notifications.newFriendReqColumn, 1);
        values.put(RenleNixContract.Notifications.notifStatusColumn, RenleNixContract.Notifications.statusUnread);
        android.net.Uri uri = contentResolver.insert(RenleNixContract.Notifications.contentUri, values);
        return uri == null ? -1 : android.content.ContentUris.parseId(uri);
    }

    /** Stores a contact with no hash or last login (see saveContact). */
    public boolean updateRecordWithDefaults(String sbCode, String name, String lastName, String gender, String profilePicMd5,
                                            String rating, int contactType, String phoneKey, String about, boolean searchable,
                                            String companyName, String companyId, String companyVisualId, String emailMd5, String appUrl) {
        // A type of -1 (not known here, as for a group message's sender) keeps a stored user's type, user type and about.
        UserCacheData stored = contactType == -1 && isContact(sbCode) ? getUserCacheData(sbCode) : null;
        return saveContact(sbCode, name, lastName, gender, profilePicMd5, rating,
                stored != null ? stored.getStatus() : contactType, phoneKey,
                stored != null && about == null ? stored.getDescription() : about, searchable,
                companyName, companyId, companyVisualId, emailMd5, appUrl, null, null,
                stored != null ? stored.getUserType() : null);
    }

    /**
     * Takes a user's or group's picture hash when it differs from the stored one; true when it
     * changed (the cached picture is then stale).
     */
    public boolean applyIfAccepted(String sbCode, String profilePicMd5) {
        if (profilePicMd5 == null) {
            return false;
        }
        if (profilePicMd5.equals(getProfilePicHash(sbCode))) {
            return false;
        }
        return setContactPicMd5(sbCode, profilePicMd5);
    }

    /** Sets a conversation's preview text, last message status and attachment list. */
    public int updateConversationPreview(String sbCode, String previewText, int status, String attachmentList) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(RenleNixContract.Conversations.previewTextColumn, previewText);
        values.put(RenleNixContract.Conversations.statusLastMsgColumn, status);
        values.put(RenleNixContract.Conversations.attachmentListLastMsgColumn, attachmentList);
        return update(RenleNixContract.Conversations.baseUri, values, RenleNixContract.Conversations.sbCodeColumn, sbCode);
    }

    private int updateMessageRow(String chatSbCode, String uniqueId, String column, String value) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(column, value);
        return contentResolver.update(RenleNixContract.ConversationMsgs.baseUri, values,
                RenleNixContract.ConversationMsgs.chatSbCodeColumn + " = ? AND " + RenleNixContract.ConversationMsgs.uniqueIdColumn + " = ?",
                new String[]{chatSbCode, uniqueId});
    }

    /** Stores the attachment list (JSON) of a chat's message. */
    public int updateAttachments(String chatSbCode, String uniqueId, String attachmentsJson) {
        return updateMessageRow(chatSbCode, uniqueId, RenleNixContract.ConversationMsgs.attatchmentListColumn, attachmentsJson);
    }

    /** Stores the metadata (mentions map, JSON) of a chat's message. */
    public int updateAttachmentMetadata(String chatSbCode, String uniqueId, String metadataJson) {
        return updateMessageRow(chatSbCode, uniqueId, RenleNixContract.ConversationMsgs.attachmentMetadataColumn, metadataJson);
    }

    /** Stores the tags (mentioned codes, JSON list) of a chat's message. */
    public int updateAttachmentTags(String chatSbCode, String uniqueId, String tagsJson) {
        return updateMessageRow(chatSbCode, uniqueId, RenleNixContract.ConversationMsgs.attachmentTagsColumn, tagsJson);
    }

    /** Stores the attachment preview data of a chat's message. */
    public int updateAttachmentPreview(String uniqueId, String previewData, String chatSbCode) {
        return updateMessageRow(chatSbCode, uniqueId, RenleNixContract.ConversationMsgs.attachmentPreviewDataColumn, previewData);
    }

    private int updateOwnMessage(long rowId, String messageId, Long timestamp, boolean pending) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(RenleNixContract.ConversationMsgs.messageIdColumn, messageId);
        if (timestamp != null) {
            values.put(RenleNixContract.ConversationMsgs.createdDateColumn, timestamp);
        }
        values.put(RenleNixContract.ConversationMsgs.statusColumn, pending ? 2 : 1);
        values.put(RenleNixContract.ConversationMsgs.isPendingColumn, pending ? 1 : 0);
        return contentResolver.update(RenleNixContract.ConversationMsgs.baseUri, values,
                RenleNixContract.ConversationMsgs._ID + " = ?", new String[]{String.valueOf(rowId)});
    }

    /** Stores the server's id and date of a sent own message (row id); it is sent (status 1). */
    public int updateSentMessage(String chatSbCode, long rowId, String messageId, Long timestamp, boolean wasSent) {
        return updateOwnMessage(rowId, messageId, timestamp, false);
    }

    /** Stores the id and date of an own message still waiting to be sent (status 2). */
    public int updatePendingMessage(String chatSbCode, long rowId, String messageId, Long timestamp, boolean wasSent) {
        return updateOwnMessage(rowId, messageId, timestamp, true);
    }

    /** Marks an own message (by unique id) as waiting to be sent again. */
    public int markMessagePending(String uniqueId, String chatSbCode) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(RenleNixContract.ConversationMsgs.statusColumn, 2);
        values.put(RenleNixContract.ConversationMsgs.isPendingColumn, 1);
        return update(RenleNixContract.ConversationMsgs.baseUri, values, RenleNixContract.ConversationMsgs.uniqueIdColumn, uniqueId);
    }

    /** The watch and unwatch requests not yet confirmed (watch states 0 and 2). */
    public java.util.List<com.renlenix.desktop.comms.base.ConfigurableEvent> getUnsentWatchEvents() {
        java.util.List<com.renlenix.desktop.comms.base.ConfigurableEvent> events = new java.util.ArrayList<>();
        Cursor cursor = contentResolver.query(RenleNixContract.WatchedMessages.contentUri,
                new String[]{RenleNixContract.WatchedMessages.messageIdColumn, RenleNixContract.WatchedMessages.watchStatusColumn},
                RenleNixContract.WatchedMessages.watchStatusColumn + " IN (?, ?)", new String[]{"0", "2"}, null);
        if (cursor == null) {
            return events;
        }
        try {
            while (cursor.moveToNext()) {
                events.add(cursor.getInt(1) == 0
                        ? new com.renlenix.desktop.comms.generated.events.WatchMessageRequest(cursor.getString(0))
                        : new com.renlenix.desktop.comms.generated.events.UnwatchMessageRequest(cursor.getString(0)));
            }
        } finally {
            cursor.close();
        }
        return events;
    }

    /** The stored message reports, to be sent again. */
    public java.util.List<com.renlenix.desktop.comms.base.ConfigurableEvent> getUnsentMessageReports() {
        java.util.List<com.renlenix.desktop.comms.base.ConfigurableEvent> events = new java.util.ArrayList<>();
        Cursor cursor = contentResolver.query(RenleNixContract.MessageReports.contentUri,
                new String[]{RenleNixContract.MessageReports.reportIdColumn, RenleNixContract.MessageReports.messageIdColumn,
                        RenleNixContract.MessageReports.incidenceDescColumn, RenleNixContract.MessageReports.incidenceTypeColumn,
                        RenleNixContract.MessageReports.contextSbCodeColumn, RenleNixContract.MessageReports.suedSbCodeColumn},
                null, null, null);
        if (cursor == null) {
            return events;
        }
        try {
            while (cursor.moveToNext()) {
                events.add(new com.renlenix.desktop.comms.generated.events.ReportContentRequest(cursor.getString(0), cursor.getString(1),
                        cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5)));
            }
        } finally {
            cursor.close();
        }
        return events;
    }

    private int setMessageRead(long rowId, boolean read) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(RenleNixContract.ConversationMsgs.readColumn, read ? 1 : 0);
        return contentResolver.update(RenleNixContract.ConversationMsgs.baseUri, values,
                RenleNixContract.ConversationMsgs._ID + " = ?", new String[]{String.valueOf(rowId)});
    }

    /** Marks a stored message (by row id) as read. */
    public int markMessageRead(String chatSbCode, long rowId, String messageId, Long timestamp, boolean notify) {
        return setMessageRead(rowId, true);
    }

    /** Marks a stored message (by row id) as unread. */
    public int markMessageUnread(String chatSbCode, long rowId, String messageId, Long timestamp, boolean notify) {
        return setMessageRead(rowId, false);
    }

    /** The stored type of a group or spot ("G" group, "S" spot); null when it is not stored. */
    public String getConversationTypeCode(String sbCode) {
        return queryString(RenleNixContract.GroupSpot.contentUri, RenleNixContract.GroupSpot.gsTypeColumn,
                RenleNixContract.GroupSpot.gsSbCodeColumn + " = ?", new String[]{sbCode}, null);
    }

    public String getGroupConvType(String sbCode) {
        return getConversationTypeCode(sbCode);
    }

    /** Stores the signed-in user's sbcode in the profile row. */
    public boolean saveUserProfile(String sbCode) {
        return updateProfileColumn(RenleNixContract.Profile.sbCodeColumn, sbCode);
    }

    /** Deletes the newsfeed items of one type. */
    public int deleteItemsByType(String userId, int type, boolean notify) {
        return contentResolver.delete(RenleNixContract.NewsfeedItems.contentUri,
                RenleNixContract.NewsfeedItems.typeColumn + " = ?", new String[]{String.valueOf(type)});
    }

    /** Deletes the newsfeed items older than the given sequence (timestamp); returns how many, as text. */
    public String formatDeletedCount(String oldestSequence) {
        return String.valueOf(contentResolver.delete(RenleNixContract.NewsfeedItems.contentUri,
                RenleNixContract.NewsfeedItems.timestampColumn + " < ?", new String[]{oldestSequence}));
    }

    /** Sets the start of the next sync (the last session date) to the given time. */
    public void setRecvTimestamp(long epochDate) {
        updateLastSync(String.valueOf(epochDate));
    }

    /** True when the provider behind the store can be reached. */
    public boolean isOpen() {
        android.content.ContentProviderClient client = contentResolver.acquireContentProviderClient(RenleNixContract.Profile.contentUri);
        if (client == null) {
            return false;
        }
        client.release();
        return true;
    }

    /** The stored account's credentials from the profile row; null when there is no profile row. */
    public Credentials getCredentials() {
        Cursor cursor = contentResolver.query(RenleNixContract.Profile.contentUri,
                new String[]{RenleNixContract.Profile.sbCodeColumn, RenleNixContract.Profile.nameColumn,
                        RenleNixContract.Profile.emailColumn, RenleNixContract.Profile.passwordColumn,
                        RenleNixContract.Profile.passwordHashColumn, RenleNixContract.Profile.activationCodeColumn,
                        RenleNixContract.Profile.deviceTokenColumn, RenleNixContract.Profile.tokenRegDateColumn,
                        RenleNixContract.Profile.authTokenColumn, RenleNixContract.Profile.tkColumn},
                null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            Credentials credentials = new Credentials();
            credentials.userId = cursor.getString(0);
            credentials.userName = cursor.getString(1);
            credentials.userEmail = cursor.getString(2);
            credentials.password = cursor.getString(3);
            credentials.passwordHash = cursor.getString(4);
            credentials.activationCode = cursor.getString(5);
            credentials.deviceToken = cursor.getString(6);
            credentials.tokenRegistrationDate = cursor.isNull(7) ? 0 : cursor.getLong(7);
            credentials.authToken = cursor.getString(8);
            credentials.tk = cursor.getString(9);
            return credentials;
        } finally {
            cursor.close();
        }
    }

    /**
     * Queues an own contact request (type 2) or group join request (type 8) among the
     * notifications until the server answers it; returns its row id, -1 on failure.
     */
    public long queueSendContact(String sbCode, boolean group) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(RenleNixContract.Notifications.fromSbCodeColumn, sbCode);
        values.put(RenleNixContract.Notifications.notificationTypeColumn, group ? 8 : 2);
        values.put(RenleNixContract.Notifications.notificationDateColumn, System.currentTimeMillis());
        values.put(RenleNixContract.Notifications.newFriendReqColumn, 0);
        values.put(RenleNixContract.Notifications.notifStatusColumn, RenleNixContract.Notifications.statusUnread);
        android.net.Uri uri = contentResolver.insert(RenleNixContract.Notifications.contentUri, values);
        return uri == null ? -1 : android.content.ContentUris.parseId(uri);
    }

    /** The queued own contact and join requests (Notifications.projection order), oldest first. */
    public Cursor queryPendingSpotRequests() {
        return contentResolver.query(RenleNixContract.Notifications.contentUri, RenleNixContract.Notifications.projection,
                RenleNixContract.Notifications.notificationTypeColumn + " IN (?, ?) AND "
                        + RenleNixContract.Notifications.newFriendReqColumn + " = ?",
                new String[]{"2", "8", "0"}, RenleNixContract.Notifications.notificationDateOrder);
    }

    /** Queues an own SB mail comment until the server takes it; returns its row id, -1 on failure. */
    public long getEventTime(com.renlenix.desktop.comms.generated.events.CommentMessage comment) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(RenleNixContract.SBMailPendingComments.messageIdColumn, comment.getSbMessageId());
        values.put(RenleNixContract.SBMailPendingComments.commentTextColumn, comment.getComment());
        values.put(RenleNixContract.SBMailPendingComments.commentStateColumn, 0);
        values.put(RenleNixContract.SBMailPendingComments.commentUniqueIdColumn, comment.getCommentUniqueId());
        values.put(RenleNixContract.SBMailPendingComments.commentDateColumn, comment.getCommentDate());
        android.net.Uri uri = contentResolver.insert(RenleNixContract.SBMailPendingComments.contentUri, values);
        return uri == null ? -1 : android.content.ContentUris.parseId(uri);
    }

    /** The cloud table's data and timestamp columns for an attachment type (1 image, 2 audio, 3 video, 10 file, else all). */
    private static String[] cloudColumns(int itemsType) {
        switch (itemsType) {
            case 1:
                return new String[]{RenleNixContract.CloudTable.dataImageItemsColumn, RenleNixContract.CloudTable.timeStampImageItemsColumn};
            case 2:
                return new String[]{RenleNixContract.CloudTable.dataAudioItemsColumn, RenleNixContract.CloudTable.timeStampAudioItemsColumn};
            case 3:
                return new String[]{RenleNixContract.CloudTable.dataVideoItemsColumn, RenleNixContract.CloudTable.timeStampVideoItemsColumn};
            case 10:
                return new String[]{RenleNixContract.CloudTable.dataFileItemsColumn, RenleNixContract.CloudTable.timeStampFileItemsColumn};
            default:
                return new String[]{RenleNixContract.CloudTable.dataAllItemsColumn, RenleNixContract.CloudTable.timeStampAllItemsColumn};
        }
    }

    /** Whether the chat has a cloud: its cloud items have been stored. */
    public boolean hasSpotCloud(String sbCode) {
        return getCloudInfoLong(sbCode, 0) > 0;
    }

    /** When a user's cloud items of a type were last stored; 0 when never. */
    public long getCloudInfoLong(String sbCode, int itemsType) {
        return queryLong(RenleNixContract.CloudTable.contentUri, cloudColumns(itemsType)[1],
                RenleNixContract.CloudTable.sbCodeColumn + " = ?", new String[]{sbCode}, null, 0);
    }

    /** Stores a user's cloud items of a type (JSON) with their update time. */
    public boolean setCloudInfo(String sbCode, int itemsType, String itemsJson, long lastUpdate) {
        String[] columns = cloudColumns(itemsType);
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(columns[0], itemsJson);
        values.put(columns[1], lastUpdate);
        values.put(RenleNixContract.CloudTable.lastUpdateTimeColumn, System.currentTimeMillis());
        return upsert(RenleNixContract.CloudTable.contentUri, RenleNixContract.CloudTable.sbCodeColumn, sbCode, values);
    }

    /** Keeps one cached discover section: the given event data and its time replace the stored one. */
    public void replaceDiscoverEntry(String eventData, long time) {
        contentResolver.delete(RenleNixContract.DiscoverTable.contentUri, null, null);
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(RenleNixContract.DiscoverTable.eventDataColumn, eventData);
        values.put(RenleNixContract.DiscoverTable.lastUpdateTimeColumn, time);
        contentResolver.insert(RenleNixContract.DiscoverTable.contentUri, values);
    }

    /**
     * Reads the profile row and returns it as JSON (column name to value); with nonNullOnly the
     * empty columns are left out. Null when there is no profile row.
     */
    public String getProfileJson(boolean nonNullOnly) {
        Cursor cursor = queryBootstrapRow();
        if (cursor == null) {
            return null;
        }
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            org.json.JSONObject json = new org.json.JSONObject();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                if (cursor.isNull(i)) {
                    if (!nonNullOnly) {
                        json.put(cursor.getColumnName(i), org.json.JSONObject.NULL);
                    }
                } else if (cursor.getType(i) != Cursor.FIELD_TYPE_BLOB) {
                    json.put(cursor.getColumnName(i), cursor.getString(i));
                }
            }
            return json.toString();
        } catch (org.json.JSONException e) {
            return null;
        } finally {
            cursor.close();
        }
    }

    /** The event line of a message's metadata command (see getMetadataMessageText); "" when it has none. */
    private static String metadataText(com.renlenix.desktop.comms.generated.structs.ChatMessage message) {
        if (message == null || message.getSbmMetadata() == null || message.getSbmMetadata().isEmpty()) {
            return "";
        }
        try {
            return getMetadataMessageText(new Command(new com.renlenix.desktop.comms.buffers.JsonBuffer(message.getSbmMetadata())));
        } catch (Exception e) {
            return "";
        }
    }

    /** True when the message is an event message with a line to show (then it goes out as a push). */
    public static boolean isPushAllowed(com.renlenix.desktop.comms.generated.structs.ChatMessage message) {
        return !metadataText(message).isEmpty();
    }

    /** The text of a push for the message: its event line, else its own text. */
    public static String getPushPayload(com.renlenix.desktop.comms.generated.structs.ChatMessage message) {
        String text = metadataText(message);
        return text.isEmpty() ? message.getMessageText() : text;
    }

    /** True while the contacts are being updated (contacts status 2). */
    public boolean isContactsUpdatePending() {
        return isSyncing();
    }

    /** True while the contacts are being updated together with the phonebook (contacts status 3). */
    public boolean isPhonebookContactsUpdatePending() {
        return "3".equals(queryProfileString(RenleNixContract.Profile.contactsStatusColumn));
    }

    /** Stores the type ("G" group, "S" spot) of a stored group or spot. */
    public int updateConversationType(String sbCode, String type) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(RenleNixContract.GroupSpot.gsTypeColumn, type);
        return contentResolver.update(RenleNixContract.GroupSpot.contentUri, values,
                RenleNixContract.GroupSpot.gsSbCodeColumn + " = ?", new String[]{sbCode});
    }

    /** Points the stored attachments cached under one file md5 at another; true when any row changed. */
    public boolean updateAttachmentMd5(String oldMd5, String newMd5) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(RenleNixContract.Attachments.fileMd5Column, newMd5);
        return contentResolver.update(RenleNixContract.Attachments.contentUri, values,
                RenleNixContract.Attachments.fileMd5Column + " = ?", new String[]{oldMd5}) > 0;
    }

    /** The directory downloaded attachments are kept in, under the app's files. */
    public String getAttachmentsDir() {
        java.io.File dir = new java.io.File(RenleNixApplication.getAppContext().getFilesDir(), "attachments");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** True when the generic cache holds an entry under key. */
    public boolean isPresent(String key) {
        return exists(RenleNixContract.GenericCache.contentUri, RenleNixContract.GenericCache.identifierColumn, key);
    }

    public boolean hasEntry(String key) {
        return isPresent(key);
    }

    /** The metadata text a deleted message or comment is left with: a MESSAGE_DELETED_ENTRY command naming who deleted it. */
    private static String deletedEntryMetadata(String deletedBy) throws Exception {
        List<String> params = new java.util.ArrayList<>();
        params.add(deletedBy);
        return new Command("MESSAGE_DELETED_ENTRY", params).serialize(new com.renlenix.desktop.comms.buffers.JsonBuffer());
    }

    /** Turns the stored message with the given unique id into a metadata message (type 9) telling who deleted it; returns the rows changed. */
    public int markMessageDeleted(String uniqueId, String deletedBy) {
        android.content.ContentValues values = new android.content.ContentValues();
        try {
            values.put(RenleNixContract.ConversationMsgs.extraTwoColumn, deletedEntryMetadata(deletedBy));
        } catch (Exception e) {
            Logger2.error("markMessageDeleted: " + e.getMessage());
            return 0;
        }
        values.put(RenleNixContract.ConversationMsgs.messageTypeColumn, 9);
        values.put(RenleNixContract.ConversationMsgs.messageColumn, "");
        return contentResolver.update(RenleNixContract.ConversationMsgs.baseUri, values,
                RenleNixContract.ConversationMsgs.uniqueIdColumn + " = ?", new String[]{uniqueId});
    }

    /** Empties the stored comment with the given unique id and leaves the metadata telling who deleted it; returns the rows changed. */
    public int markCommentAsDeleted(String uniqueId, String deletedBy) {
        android.content.ContentValues values = new android.content.ContentValues();
        try {
            values.put(RenleNixContract.Comments.metadataColumn, deletedEntryMetadata(deletedBy));
        } catch (Exception e) {
            Logger2.error("markCommentAsDeleted: " + e.getMessage());
            return 0;
        }
        values.put(RenleNixContract.Comments.commentTextColumn, "");
        return contentResolver.update(RenleNixContract.Comments.contentUri, values,
                RenleNixContract.Comments.commentUniqueIdColumn + " = ?", new String[]{uniqueId});
    }

    // The conversation's type ("C" contact, "G" group, "S" spot, "N" none, "U" unknown; the codes
    // RenleNixContract.Conversations declares) is kept in its extraTwo column, where the chats list
    // and the notifications read it.

    /** The conversation row values; -666 (and a null text) leaves a value out. */
    private static ContentValues conversationValues(int inUse, long lastRecvMsgDate, long lastMsgDate, String previewText,
                                                    String type, int unreadMsgNum, int statusLastMsg, String attachmentListLastMsg) {
        ContentValues values = new ContentValues();
        if (inUse != -666) {
            values.put(RenleNixContract.Conversations.inUseColumn, inUse);
        }
        if (lastRecvMsgDate != -666L) {
            values.put(RenleNixContract.Conversations.lastRecvMsgDateColumn, lastRecvMsgDate);
        }
        if (lastMsgDate != -666L) {
            values.put(RenleNixContract.Conversations.lastMsgDateColumn, lastMsgDate);
        }
        if (previewText != null) {
            values.put(RenleNixContract.Conversations.previewTextColumn, previewText);
        }
        if (type != null) {
            values.put(RenleNixContract.Conversations.extraTwoColumn, type);
        }
        if (unreadMsgNum != -666) {
            values.put(RenleNixContract.Conversations.unreadMsgNumColumn, unreadMsgNum);
        }
        if (statusLastMsg != -666) {
            values.put(RenleNixContract.Conversations.statusLastMsgColumn, statusLastMsg);
        }
        if (attachmentListLastMsg != null) {
            values.put(RenleNixContract.Conversations.attachmentListLastMsgColumn, attachmentListLastMsg);
        }
        return values;
    }

    /** Updates the conversation row of sbCode and, when type is given, its type. -666 (and a null text) leaves a value as it is. */
    public void updateConversation(String sbCode, int inUse, long lastRecvMsgDate, long lastMsgDate,
                                   String previewText, int unreadMsgNum, String type) {
        ContentValues values = conversationValues(inUse, lastRecvMsgDate, lastMsgDate, previewText, type, unreadMsgNum, -666, null);
        if (values.size() > 0) {
            contentResolver.update(RenleNixContract.Conversations.baseUri, values,
                    RenleNixContract.Conversations.sbCodeColumn + " = ?", new String[]{sbCode});
        }
    }

    /** Inserts a conversation row; returns its uri, or null when it could not be stored. */
    public android.net.Uri insertConversation(String sbCode, long lastRecvMsgDate, long lastMsgDate, boolean inUse,
                                              String previewText, String type, int unreadMsgNum, int statusLastMsg,
                                              String attachmentListLastMsg) {
        ContentValues values = conversationValues(inUse ? 1 : 0, lastRecvMsgDate, lastMsgDate, previewText, type,
                unreadMsgNum, statusLastMsg, attachmentListLastMsg);
        values.put(RenleNixContract.Conversations.sbCodeColumn, sbCode);
        return contentResolver.insert(RenleNixContract.Conversations.baseUri, values);
    }

    /** Updates the conversation row of sbCode, or inserts it (in use) when there is none. */
    public void insertOrUpdateConversation(String sbCode, long lastRecvMsgDate, long lastMsgDate, String previewText,
                                           String type, int unreadMsgNum, int statusLastMsg, String attachmentListLastMsg) {
        ContentValues values = conversationValues(-666, lastRecvMsgDate, lastMsgDate, previewText, type,
                unreadMsgNum, statusLastMsg, attachmentListLastMsg);
        int updated = values.size() == 0 ? 0 : contentResolver.update(RenleNixContract.Conversations.baseUri, values,
                RenleNixContract.Conversations.sbCodeColumn + " = ?", new String[]{sbCode});
        if (updated == 0 && !exists(RenleNixContract.Conversations.baseUri, RenleNixContract.Conversations.sbCodeColumn, sbCode)) {
            values.put(RenleNixContract.Conversations.sbCodeColumn, sbCode);
            values.put(RenleNixContract.Conversations.inUseColumn, 1);
            contentResolver.insert(RenleNixContract.Conversations.baseUri, values);
        }
    }

    /**
     * Marks the conversation of sbCode for a message download: in use, its get-messages mark, last
     * message date, preview, unread count and type; the row is inserted when there is none.
     */
    public void updateConversationSync(String sbCode, int inUse, int getMessages, long lastMsgDate, String previewText,
                                       int unreadMsgNum, String type) {
        ContentValues values = conversationValues(inUse, -666L, lastMsgDate, previewText, type, unreadMsgNum, -666, null);
        values.put(RenleNixContract.Conversations.getMessagesColumn, getMessages);
        int updated = contentResolver.update(RenleNixContract.Conversations.baseUri, values,
                RenleNixContract.Conversations.sbCodeColumn + " = ?", new String[]{sbCode});
        if (updated == 0) {
            values.put(RenleNixContract.Conversations.sbCodeColumn, sbCode);
            contentResolver.insert(RenleNixContract.Conversations.baseUri, values);
        }
    }

    /**
     * Stores a ping of the chat chatSbCode as a metadata message (type 9) carrying a PING command
     * that names the pinged user: the chat's contact for an own ping, the signed-in user for a
     * received one. Returns the new row's uri, or null when it could not be stored.
     */
    public android.net.Uri insertMessage(String fromSbCode, String chatSbCode, String uniqueId, Long date, int unread, boolean own) {
        List<String> params = new java.util.ArrayList<>();
        params.add(getDisplayName(own ? chatSbCode : getOwnSbCode()));
        ContentValues values = new ContentValues();
        try {
            values.put(RenleNixContract.ConversationMsgs.extraTwoColumn,
                    new Command("PING", params).serialize(new com.renlenix.desktop.comms.buffers.JsonBuffer()));
        } catch (Exception e) {
            Logger2.error("insertMessage (ping): " + e.getMessage());
            return null;
        }
        long when = date != null ? date : System.currentTimeMillis();
        values.put(RenleNixContract.ConversationMsgs.sbCodeColumn, fromSbCode);
        values.put(RenleNixContract.ConversationMsgs.chatSbCodeColumn, chatSbCode);
        values.put(RenleNixContract.ConversationMsgs.uniqueIdColumn, uniqueId);
        values.put(RenleNixContract.ConversationMsgs.messageColumn, "");
        values.put(RenleNixContract.ConversationMsgs.createdDateColumn, when);
        values.put(RenleNixContract.ConversationMsgs.messageTypeColumn, 9);
        values.put(RenleNixContract.ConversationMsgs.ownMessageColumn, own ? 1 : 0);
        values.put(RenleNixContract.ConversationMsgs.readColumn, unread == 1 ? 0 : 1);
        values.put(RenleNixContract.ConversationMsgs.statusColumn, own ? 2 : 1);
        return contentResolver.insert(RenleNixContract.ConversationMsgs.baseUri, values);
    }

    /** Marks the own ping stored under rowId as sent (status 1) at the server's ping date. */
    public int recordPingResponse(String chatSbCode, long rowId, Long pingDate, boolean online) {
        ContentValues values = new ContentValues();
        values.put(RenleNixContract.ConversationMsgs.statusColumn, 1);
        if (pingDate != null) {
            values.put(RenleNixContract.ConversationMsgs.createdDateColumn, pingDate);
        }
        return contentResolver.update(RenleNixContract.ConversationMsgs.baseUri, values,
                RenleNixContract.ConversationMsgs._ID + " = ? AND " + RenleNixContract.ConversationMsgs.chatSbCodeColumn + " = ?",
                new String[]{String.valueOf(rowId), chatSbCode});
    }

    // Followed apps: one Apps row per app, its details as JSON.

    /** True when a followed app with the given sbcode is stored (its JSON's appSBCode, as followApp writes it). */
    public boolean isAppFollowed(String appSbCode) {
        return queryString(RenleNixContract.Apps.contentUri, RenleNixContract.Apps._ID,
                RenleNixContract.Apps.jsonColumn + " LIKE ?", new String[]{"%\"appSBCode\":" + org.json.JSONObject.quote(appSbCode) + "%"}, null) != null;
    }

    /** Stores a followed app; returns its row uri, or null when it could not be stored. */
    public android.net.Uri followApp(com.renlenix.desktop.comms.generated.structs.AppDetails app) {
        ContentValues values = new ContentValues();
        try {
            values.put(RenleNixContract.Apps.jsonColumn, app.serialize(new com.renlenix.desktop.comms.buffers.JsonBuffer()));
        } catch (Exception e) {
            Logger2.error("followApp: " + e.getMessage());
            return null;
        }
        values.put(RenleNixContract.Apps.timeStampColumn, System.currentTimeMillis());
        return contentResolver.insert(RenleNixContract.Apps.contentUri, values);
    }

    /** Deletes the stored followed app with the given sbcode (its JSON's appSBCode); returns the rows deleted. */
    public int unfollowApp(String appSbCode) {
        return contentResolver.delete(RenleNixContract.Apps.contentUri,
                RenleNixContract.Apps.jsonColumn + " LIKE ?", new String[]{"%\"appSBCode\":" + org.json.JSONObject.quote(appSbCode) + "%"});
    }

    /** The chat code (column 0) of every stored message. */
    public Cursor queryAllRecords() {
        return contentResolver.query(RenleNixContract.ConversationMsgs.baseUri,
                new String[]{RenleNixContract.ConversationMsgs.chatSbCodeColumn}, null, null, null);
    }

    /**
     * Gives the conversations stored with an unknown (or no) type the type their code has now:
     * "C" for a stored contact, else the stored group's or spot's type.
     */
    public void fixUnknownConversations() {
        Cursor cursor = contentResolver.query(RenleNixContract.Conversations.baseUri,
                new String[]{RenleNixContract.Conversations.sbCodeColumn},
                RenleNixContract.Conversations.extraTwoColumn + " IS NULL OR " + RenleNixContract.Conversations.extraTwoColumn + " = ?",
                new String[]{RenleNixContract.Conversations.unknownCode}, null);
        if (cursor == null) {
            return;
        }
        List<String> codes = new java.util.ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                codes.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        for (String sbCode : codes) {
            String type = exists(RenleNixContract.Contacts.contentUri, RenleNixContract.Contacts.sbCodeColumn, sbCode)
                    ? RenleNixContract.Conversations.contactCode : getConversationTypeCode(sbCode);
            if (type != null) {
                ContentValues values = new ContentValues();
                values.put(RenleNixContract.Conversations.extraTwoColumn, type);
                contentResolver.update(RenleNixContract.Conversations.baseUri, values,
                        RenleNixContract.Conversations.sbCodeColumn + " = ?", new String[]{sbCode});
            }
        }
    }

    /** Stores the company's service info (terms and logo urls, contacts, flags) in the settings row; returns the rows changed. */
    public int insertStruct(com.renlenix.desktop.comms.generated.structs.AppInfo2 info) {
        ContentValues values = new ContentValues();
        try {
            values.put(RenleNixContract.Settings2.companySettingsJsonColumn,
                    info.writeTo(new com.renlenix.desktop.comms.buffers.JsonBuffer()));
        } catch (Exception e) {
            Logger2.error("insertStruct: " + e.getMessage());
            return 0;
        }
        // The settings row is added when the company's info comes before any settings.
        int rows = contentResolver.update(RenleNixContract.Settings2.contentUri, values, null, null);
        if (rows == 0 && contentResolver.insert(RenleNixContract.Settings2.contentUri, values) != null) {
            rows = 1;
        }
        return rows;
    }

    /** The flags of the stored company service info; null when none is stored. */
    public String getFlagsJson() throws Exception {
        String json = queryString(RenleNixContract.Settings2.contentUri, RenleNixContract.Settings2.companySettingsJsonColumn,
                null, null, null);
        return json == null ? null
                : new com.renlenix.desktop.comms.generated.structs.AppInfo2(new com.renlenix.desktop.comms.buffers.JsonBuffer(json)).getFlags();
    }

    /**
     * Stores an own comment being sent (status 2, pending) on the message of the request, with its
     * attachments and mentions as JSON arrays; returns its row uri, or null when it could not be stored.
     */
    public android.net.Uri insertComment(app.messages.Comment comment,
                                         com.renlenix.desktop.comms.v2API.generated.events.CommentMessageEvent request) {
        ContentValues values = new ContentValues();
        values.put(RenleNixContract.Comments.commentMsgIdColumn, request.getMessageId());
        if (comment.getCreator() != null) {
            values.put(RenleNixContract.Comments.sbCodeCreatorColumn, comment.getCreator().getSbCode());
        }
        values.put(RenleNixContract.Comments.commentUniqueIdColumn, comment.getUniqueId());
        values.put(RenleNixContract.Comments.commentTextColumn, comment.getText());
        values.put(RenleNixContract.Comments.createdDateColumn, request.getDate());
        values.put(RenleNixContract.Comments.statusColumn, 2);
        values.put(RenleNixContract.Comments.isOwnCommentColumn, 1);
        values.put(RenleNixContract.Comments.isForwardedCommentColumn, comment.isForward() ? 1 : 0);
        if (request.getAttachments() != null) {
            values.put(RenleNixContract.Comments.attachmentListColumn, toJsonList(request.getAttachments()));
        }
        if (request.getMentionIds() != null) {
            values.put(RenleNixContract.Comments.mentionsColumn, toJsonList(request.getMentionIds()));
        }
        if (request.getMetadata() != null) {
            try {
                values.put(RenleNixContract.Comments.metadataColumn,
                        request.getMetadata().serialize(new com.renlenix.desktop.comms.buffers.JsonBuffer()));
            } catch (Exception e) {
                Logger2.error("insertComment: " + e.getMessage());
            }
        }
        return contentResolver.insert(RenleNixContract.Comments.contentUri, values);
    }

    /** Stores whether the messages received while away call for a notification at reconnection (1) or not (0). */
    public boolean setRecvState(int state) {
        return updateProfileColumn(RenleNixContract.Profile.notifAtReconnColumn, state);
    }

    /**
     * Stores an event (metadata) message of a chat: its command in the metadata column, its type
     * (9, or 8) as given; unread 1 leaves it unread. Returns the new row's uri, or null.
     */
    public android.net.Uri insertStructMessage(com.renlenix.desktop.comms.generated.structs.ChatMessage message, int unread) {
        ContentValues values = new ContentValues();
        values.put(RenleNixContract.ConversationMsgs.sbCodeColumn, message.getFromSbCode());
        values.put(RenleNixContract.ConversationMsgs.chatSbCodeColumn, message.getGsbCode());
        values.put(RenleNixContract.ConversationMsgs.uniqueIdColumn, message.getUniqueId());
        values.put(RenleNixContract.ConversationMsgs.messageIdColumn, message.getMessageId());
        values.put(RenleNixContract.ConversationMsgs.messageColumn, message.getMessageText());
        values.put(RenleNixContract.ConversationMsgs.extraTwoColumn, message.getSbmMetadata());
        long date;
        try {
            date = Long.parseLong(message.getMessageDate());
        } catch (NumberFormatException e) {
            date = System.currentTimeMillis();
        }
        values.put(RenleNixContract.ConversationMsgs.createdDateColumn, date);
        int type;
        try {
            type = Integer.parseInt(message.getMessageType());
        } catch (NumberFormatException e) {
            type = 9;
        }
        values.put(RenleNixContract.ConversationMsgs.messageTypeColumn, type);
        values.put(RenleNixContract.ConversationMsgs.ownMessageColumn, 0);
        values.put(RenleNixContract.ConversationMsgs.readColumn, unread == 1 ? 0 : 1);
        return contentResolver.insert(RenleNixContract.ConversationMsgs.baseUri, values);
    }

    // The phone log is cached in the generic cache as type 2, identifier "PHONE_LOG_ID" (as CallsRepository reads it).
    private static final int PHONE_LOG_CACHE_TYPE = 2;
    private static final String PHONE_LOG_CACHE_ID = "PHONE_LOG_ID";

    /** Caches the phone log; true when it was stored. */
    public boolean processContactEvent(app.messages.PhoneStatus phoneLog) {
        ContentValues values = new ContentValues();
        try {
            values.put(RenleNixContract.GenericCache.dataColumn, phoneLog.serialize(new com.renlenix.desktop.comms.buffers.JsonBuffer()));
        } catch (Exception e) {
            Logger2.error("processContactEvent: " + e.getMessage());
            return false;
        }
        values.put(RenleNixContract.GenericCache.timestampColumn, System.currentTimeMillis());
        String where = RenleNixContract.GenericCache.typeColumn + " = ? AND " + RenleNixContract.GenericCache.identifierColumn + " = ?";
        String[] args = {String.valueOf(PHONE_LOG_CACHE_TYPE), PHONE_LOG_CACHE_ID};
        if (contentResolver.update(RenleNixContract.GenericCache.contentUri, values, where, args) > 0) {
            return true;
        }
        values.put(RenleNixContract.GenericCache.typeColumn, PHONE_LOG_CACHE_TYPE);
        values.put(RenleNixContract.GenericCache.identifierColumn, PHONE_LOG_CACHE_ID);
        return contentResolver.insert(RenleNixContract.GenericCache.contentUri, values) != null;
    }

    /** Stores when the cached phone log was last checked; false when no phone log is cached. */
    public boolean setPhoneLogChecked(String lastCheck) {
        String json = queryString(RenleNixContract.GenericCache.contentUri, RenleNixContract.GenericCache.dataColumn,
                RenleNixContract.GenericCache.typeColumn + " = ? AND " + RenleNixContract.GenericCache.identifierColumn + " = ?",
                new String[]{String.valueOf(PHONE_LOG_CACHE_TYPE), PHONE_LOG_CACHE_ID}, null);
        if (json == null) {
            return false;
        }
        try {
            app.messages.PhoneStatus phoneLog = new app.messages.PhoneStatus(new com.renlenix.desktop.comms.buffers.JsonBuffer(json));
            phoneLog.setLastCheck(lastCheck);
            return processContactEvent(phoneLog);
        } catch (Exception e) {
            Logger2.error("setPhoneLogChecked: " + e.getMessage());
            return false;
        }
    }

    /** The user the stored auth token belongs to; null clears it. */
    public void setAuthTokenUser(String user) {
        updateProfileColumn(RenleNixContract.Profile.emailColumn, user);
    }

    /** The status of the stored auth token (2: linked, -1: cleared). */
    public void setAuthTokenStatus(int status) {
        updateProfileColumn(RenleNixContract.Profile.statusColumn, status);
    }

    /** Stores the send status of the attachment with the given MD5. */
    public boolean setAttachmentStatus(String attachmentMd5, int status) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(RenleNixContract.Attachments.sendStatusColumn, status);
        return contentResolver.update(RenleNixContract.Attachments.contentUri, values,
                RenleNixContract.Attachments.fileMd5Column + " = ?", new String[]{attachmentMd5}) > 0;
    }

    /** The code of the stored group with the given row id; null when there is none. */
    public String getGroupCode(String groupId) {
        Cursor cursor = contentResolver.query(RenleNixContract.GroupSpot.contentUri,
                new String[]{RenleNixContract.GroupSpot.gsSbCodeColumn},
                RenleNixContract.GroupSpot._ID + " = ?", new String[]{groupId}, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** The row id of the stored group with the given code (the inverse of getGroupCode); 0 when there is none. */
    public long getGroupId(String gsSbCode) {
        return queryLong(RenleNixContract.GroupSpot.contentUri, RenleNixContract.GroupSpot._ID,
                RenleNixContract.GroupSpot.gsSbCodeColumn + " = ?", new String[]{gsSbCode}, null, 0);
    }

    /** Marks a stored group as public (access flag "1") once it was promoted. */
    public boolean markGroupPromoted(String gsSbCode) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(RenleNixContract.GroupSpot.gsAccessColumn, "1");
        return contentResolver.update(RenleNixContract.GroupSpot.contentUri, values,
                RenleNixContract.GroupSpot.gsSbCodeColumn + " = ?", new String[]{gsSbCode}) > 0;
    }

    /** Stores the upload state of the attachment with the given MD5. */
    public boolean setUploadState(String attachmentMd5, int state) {
        return setAttachmentStatus(attachmentMd5, state);
    }

    /** The ConversationMsgs values every message insert shares. */
    private ContentValues messageValues(String fromSbCode, String chatSbCode, String message, String metadata,
                                        String messageId, String uniqueId, long date, int status,
                                        ArrayList<com.renlenix.desktop.comms.generated.structs.AttachmentRecord> attachments,
                                        String attachmentData, String attachmentList) {
        ContentValues values = new ContentValues();
        values.put(RenleNixContract.ConversationMsgs.sbCodeColumn, fromSbCode);
        values.put(RenleNixContract.ConversationMsgs.chatSbCodeColumn, chatSbCode);
        values.put(RenleNixContract.ConversationMsgs.messageColumn, message);
        values.put(RenleNixContract.ConversationMsgs.extraTwoColumn, metadata);
        values.put(RenleNixContract.ConversationMsgs.messageIdColumn, messageId);
        values.put(RenleNixContract.ConversationMsgs.uniqueIdColumn, uniqueId);
        values.put(RenleNixContract.ConversationMsgs.createdDateColumn, date);
        values.put(RenleNixContract.ConversationMsgs.statusColumn, status);
        values.put(RenleNixContract.ConversationMsgs.attachNumColumn, attachments == null ? 0 : attachments.size());
        values.put(RenleNixContract.ConversationMsgs.attachmentPreviewDataColumn, attachmentData);
        values.put(RenleNixContract.ConversationMsgs.attatchmentListColumn, attachmentList);
        return values;
    }

    /**
     * Stores a received chat message (text, metadata, type, ids, attachments, comment count);
     * unread 1 leaves it unread. Returns the new row's uri, or null when it could not be stored.
     */
    public android.net.Uri insertMessageFull(String fromSbCode, String chatSbCode, String message, String metadata,
                                             Long date, int status, int unread, int messageType, String messageId,
                                             String uniqueId, int ownMessage,
                                             ArrayList<com.renlenix.desktop.comms.generated.structs.AttachmentRecord> attachments,
                                             boolean notify, boolean forwarded, boolean fromStorage, String attachmentData,
                                             boolean pending, int commentNumber, Map<String, String> mentions,
                                             String attachmentList, String mentionsMeta, String imageUrlsMeta) {
        // notify, forwarded, fromStorage, pending, mentions, mentionsMeta and imageUrlsMeta have no ConversationMsgs column: stored nowhere.
        ContentValues values = messageValues(fromSbCode, chatSbCode, message, metadata, messageId, uniqueId,
                date != null ? date : System.currentTimeMillis(), status, attachments, attachmentData, attachmentList);
        values.put(RenleNixContract.ConversationMsgs.readColumn, unread == 1 ? 0 : 1);
        values.put(RenleNixContract.ConversationMsgs.messageTypeColumn, messageType);
        values.put(RenleNixContract.ConversationMsgs.ownMessageColumn, ownMessage);
        values.put(RenleNixContract.ConversationMsgs.commentNumberColumn, commentNumber);
        return contentResolver.insert(RenleNixContract.ConversationMsgs.baseUri, values);
    }

    /**
     * Stores a forwarded message with its comment count and unread-comments flag (when known);
     * unread 1 leaves it unread. Returns the new row's uri, or null when it could not be stored.
     */
    public android.net.Uri insertMessageAlt(String fromSbCode, String chatSbCode, String message, String metadata,
                                            long date, int status, int unread, int messageType, String messageId,
                                            String uniqueId, int ownMessage,
                                            ArrayList<com.renlenix.desktop.comms.generated.structs.AttachmentRecord> attachments,
                                            boolean notify, boolean forwarded, boolean fromStorage, String attachmentData,
                                            boolean pending, String translatedText, int commentNumber,
                                            Boolean hasUnreadComments) {
        // notify, forwarded, fromStorage, pending and translatedText have no ConversationMsgs column: stored nowhere.
        ContentValues values = messageValues(fromSbCode, chatSbCode, message, metadata, messageId, uniqueId,
                date, status, attachments, attachmentData, null);
        values.put(RenleNixContract.ConversationMsgs.readColumn, unread == 1 ? 0 : 1);
        values.put(RenleNixContract.ConversationMsgs.messageTypeColumn, messageType);
        values.put(RenleNixContract.ConversationMsgs.ownMessageColumn, ownMessage);
        values.put(RenleNixContract.ConversationMsgs.commentNumberColumn, commentNumber);
        if (hasUnreadComments != null) {
            values.put(RenleNixContract.ConversationMsgs.hasUnreadCommentsColumn, hasUnreadComments ? 1 : 0);
        }
        return contentResolver.insert(RenleNixContract.ConversationMsgs.baseUri, values);
    }

    /**
     * Stores an own outgoing message (text, metadata, ids, date, status, attachments and their
     * list). Returns the new row's uri, or null when it could not be stored.
     */
    public android.net.Uri insertMessage(String fromSbCode, String chatSbCode, String message, String metadata,
                                         String messageId, String uniqueId, long date, int status,
                                         ArrayList<com.renlenix.desktop.comms.generated.structs.AttachmentRecord> attachments,
                                         boolean forwarded, String attachmentData, boolean updateDate,
                                         Boolean hasAttachments, String displayText, boolean pending,
                                         Map<String, String> mentions, String attachmentList) {
        // forwarded, updateDate, hasAttachments, displayText, pending and mentions have no ConversationMsgs column: stored nowhere.
        ContentValues values = messageValues(fromSbCode, chatSbCode, message, metadata, messageId, uniqueId,
                date, status, attachments, attachmentData, attachmentList);
        values.put(RenleNixContract.ConversationMsgs.ownMessageColumn, 1);
        values.put(RenleNixContract.ConversationMsgs.readColumn, 1);
        // The callers' status is also the chat's kind (1 a user, 2 a group), the type a resend reads.
        values.put(RenleNixContract.ConversationMsgs.messageTypeColumn, status);
        return contentResolver.insert(RenleNixContract.ConversationMsgs.baseUri, values);
    }

    /** The MD5 (hex) of a name, for use as a file name. */
    public String hashForFileName(String name) {
        return com.renlenix.utils.HashUtils.hash(name);
    }

    /** Resets the settings download mark once the downloaded settings are saved (as markSettingsSynced). */
    public int setSettingsVersion(int downloadPending) {
        return markSettingsSynced(downloadPending);
    }
}
