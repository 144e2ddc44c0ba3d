package com.renlenix.database;

import android.content.ContentResolver;
import android.database.Cursor;

import java.util.Map;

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

    /** Tells the data store that the stored session changed. */
    void notifySessionChanged(String newSession) {
        if (sessionListener != null) {
            sessionListener.onSessionChanged(newSession);
        }
    }
}
