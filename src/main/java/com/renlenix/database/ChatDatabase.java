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
}
