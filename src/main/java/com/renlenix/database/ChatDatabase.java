package com.renlenix.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.renlenix.application.RenleNixApplication;
import com.renlenix.spotbroslib.R;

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
        if (unreadMsgNum != -666) {
            values.put(RenleNixContract.Conversations.unreadMsgNumColumn, unreadMsgNum);
        }
        if (statusLastMsg != -666) {
            values.put(RenleNixContract.Conversations.statusLastMsgColumn, statusLastMsg);
        }
        if (attachmentListLastMsg != null) {
            values.put(RenleNixContract.Conversations.attachmentListLastMsgColumn, attachmentListLastMsg);
        }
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

    private void updateProfileColumn(String column, String value) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(column, value);
        contentResolver.update(RenleNixContract.Profile.contentUri, values, null, null);
    }

    private void updateProfileColumn(String column, int value) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(column, value);
        contentResolver.update(RenleNixContract.Profile.contentUri, values, null, null);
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

    public void setEmailValidated(boolean emailValidated) {
        updateProfileColumn(RenleNixContract.Profile.emailValidatedColumn, emailValidated ? 1 : 0);
    }

    public void setEmailbookUploaded(boolean emailbookUploaded) {
        updateProfileColumn(RenleNixContract.Profile.emailbookUploadedColumn, emailbookUploaded ? 1 : 0);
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
     * auth code, token and status (2: link from the stored credentials). Returns the number of
     * profile rows written, 1 when it succeeded.
     */
    public int linkAccount(String username, String authCode, String token, int status) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(RenleNixContract.Profile.emailColumn, username);
        values.put(RenleNixContract.Profile.authTokenColumn, authCode);
        values.put(RenleNixContract.Profile.tkColumn, token);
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
     * country number, gender and about text.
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
        values.put(RenleNixContract.Profile.countryCodeColumn, countryCode);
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
}
