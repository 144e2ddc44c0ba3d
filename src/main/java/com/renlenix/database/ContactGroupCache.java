/*
 * Keeps two in-memory maps keyed by code string, one of user entries and one of group spot
 * entries. They are filled from content-provider queries (single user, single spot, all users),
 * from a spot cursor, or from profile and spot structs received over the API. Those structs are
 * converted into cache entries that update existing ones in place. Every method except the two map
 * getters is synchronized on the instance, so get-then-put sequences such as updateUser or
 * setField cannot interleave with each other. Most lookups treat a null code as absent rather than
 * failing.
 */
package com.renlenix.database;

import android.content.ContentResolver;
import android.database.Cursor;

import app.messages.UserProfile;
import app.messages.UserStatusMessage;

import com.renlenix.desktop.comms.generated.structs.SpotInfo;
import com.renlenix.desktop.comms.generated.structs.UserProfile2;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiCompat;
import com.renlenix.desktop.utils.DisplayFormatUtils;
import com.renlenix.desktop.utils.UserFlagUtils;
import com.renlenix.utils.Logger2;
import com.renlenix.utils.HashUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory caches for users and spots (group chats), filled from the database.
 */
public class ContactGroupCache {
    /**
     * Thread-safe maps; the instance lock adds atomicity across several calls on top of this.
     */
    private final Map<String, UserCacheData> userCache = new ConcurrentHashMap<>();
    private final Map<String, GroupCacheData> groupCache = new ConcurrentHashMap<>();

    /**
     * Returns the live map rather than a copy, so reads and writes made through it bypass the
     * instance lock.
     */
    public Map<String, UserCacheData> getUserMap() {
        return userCache;
    }

    public Map<String, GroupCacheData> getGroupMap() {
        return groupCache;
    }

    @SuppressWarnings("unused")
    public synchronized boolean setField(String sbCode, String editedName) {
        Logger2.verbose(sbCode);

        boolean result;
        // A null or empty name is rejected before any lookup, so neither cache is touched.
        if (editedName == null) return false;
        if (editedName.length() == 0) return false;

        // Users are checked first, so a code present in both maps only has its user entry edited.
        UserCacheData user = userCache.get(sbCode);
        if (user != null) {
            result = user.setEditedName(editedName);

            if (result) {
                // Stores the same object again; the edit has already been applied in place by
                // setEditedName.
                userCache.put(sbCode, user);
            }
            return result;
        }

        GroupCacheData group = groupCache.get(sbCode);
        if (group != null) {
            result = group.setEditedName(editedName);

            if (result) {
                groupCache.put(sbCode, group);
            }
            return result;
        }

        return false;
    }

    public synchronized void clear() {
        Logger2.verbose("");

        // Groups are cleared before users; both happen under the lock, so synchronized readers
        // never see only one map cleared.
        groupCache.clear();
        userCache.clear();
    }

    public synchronized boolean hasGroup(String sbCode) {
        Logger2.verbose(sbCode);

        if (sbCode == null) return false;
        return groupCache.containsKey(sbCode);
    }

    public synchronized boolean hasUser(String sbCode) {
        Logger2.verbose(sbCode);

        if (sbCode == null) return false;
        return userCache.containsKey(sbCode);
    }

    public synchronized boolean hasUserName(String sbCode) {
        // Null when the code is null or not cached, which DisplayFormatUtils.isNullOrEmpty then
        // reports as false.
        String userName = getUserName(sbCode);

        return !DisplayFormatUtils.isNullOrEmpty(userName);
    }


    public synchronized GroupCacheData getGroup(String sbCode) {
        if (sbCode == null) return null;
        return groupCache.get(sbCode);
    }

    public synchronized UserCacheData getUser(String sbCode) {
        if (sbCode == null) return null;
        return userCache.get(sbCode);
    }

    public synchronized String getUserName(String sbCode) {
        UserCacheData us = getUser(sbCode);

        if (us != null) {
            return us.getName();
        }

        return null;
    }

    /**
     * Fetch from DB a specific GroupSpot and add to cache
     */
    public synchronized GroupCacheData loadGroup(String sbCode, ContentResolver contentResolver) {
        GroupCacheData groupCachedValues = null;
        // Matches a single spot by code; only the first row is used if several match.
        Cursor query = contentResolver.query(RenleNixContract.GroupSpot.contentUri, RenleNixContract.GroupSpot.projection, "tbRenleNixGroupSpotTableGSSBCode=?", new String[]{sbCode}, null);
        if (query != null) {
            if (query.moveToFirst()) {
                // Nothing is cached when the query returns no row, and the method then returns
                // null.
                groupCachedValues = new GroupCacheData(query);
                groupCache.put(sbCode, groupCachedValues);
            }
            // The cursor is closed whether or not a row was found.
            if (!query.isClosed()) {
                query.close();
            }
        }
        return groupCachedValues;
    }

    /**
     * Replaces the group cache with the spots from the cursor and returns
     * the codes of the spots whose cached value for column 8 has changed.
     *
     * @param requestSpots
     */
    public synchronized List<String> refreshGroups(Cursor requestSpots) {
        Logger2.verbose("");

        // Collects spot codes whose stored picMd5 was non-null and differs from the new value. For
        // example, old "a1" and new "b2" is added, while old null and new "b2" is not.
        List<String> userLeftOrRemoved = new ArrayList<>();

        // The snapshot is taken before clearing, so old values stay available for comparison
        // during the loop.
        Map<String, GroupCacheData> oldCache = new HashMap<>(groupCache);
        // Spots missing from the cursor are dropped rather than kept, so the map ends up holding
        // exactly the cursor's rows. If the cursor is empty, the cache is left empty and an empty
        // list is returned.
        groupCache.clear();

        if (requestSpots.moveToFirst()) {
            do {
                // Only columns 1 (code) and 8 (picMd5) affect the result; userName and groupName
                // are read but not used.
                String sp_sbCode = requestSpots.getString(1);
                String userName = requestSpots.getString(3);
                String groupName = requestSpots.getString(9);
                String picMd5 = requestSpots.getString(8);

                GroupCacheData oldCacheValue = oldCache.get(sp_sbCode);
                if ((oldCacheValue != null) && (oldCacheValue.getPicMd5() != null) && !oldCacheValue.getPicMd5().equals(picMd5)) {
                    userLeftOrRemoved.add(sp_sbCode);
                }

                // A fresh entry replaces the old one, so in-place edits made to the old entry
                // (such as an edited name) are not carried over.
                GroupCacheData gs = new GroupCacheData(requestSpots);
                groupCache.put(sp_sbCode, gs);

            } while (requestSpots.moveToNext());
        }

        return userLeftOrRemoved;
    }


    /**
     * If  user not in DB then don't do anything
     */
    public synchronized UserCacheData loadUser(String sbCode, ContentResolver contentResolver) {
        UserCacheData userCachedValues = null;
        // The entry is keyed by the requested sbCode, not by a column read from the row.
        Cursor query = contentResolver.query(RenleNixContract.Contacts.contentUri, RenleNixContract.Contacts.projection, "tbRenleNixContactsSBCode = ?", new String[]{sbCode}, null);
        if (query != null) {
            if (query.moveToFirst()) {
                userCachedValues = new UserCacheData(query);
                userCache.put(sbCode, userCachedValues);
            }
            if (!query.isClosed()) {
                query.close();
            }
        }

        return userCachedValues;
    }

    /**
     * Find all the users in the database and add them
     * to the app wide cache;
     *
     * @param clearCacheFirst
     * @param contentResolver
     */
    public synchronized void loadAllUsers(boolean clearCacheFirst, ContentResolver contentResolver) {
        Logger2.verbose("clearCacheFirst: " + clearCacheFirst);

        // With no resolver, the cache is left unchanged, even when clearCacheFirst is true.
        if (contentResolver == null) {
            return;
        }

        Cursor cursor;
        cursor = contentResolver.query(RenleNixContract.Contacts.contentUri, RenleNixContract.Contacts.projection, null, null, null);

        if (cursor == null || cursor.isClosed()) {
            return;
        }

        // Without clearing, rows overwrite matching keys and users absent from the database stay
        // cached.
        if (clearCacheFirst) {
            userCache.clear();
        }

        if (cursor.moveToFirst()) { //Load profile cache
            do {
                // Column 3 of the contacts projection is used as the map key.
                String s = cursor.getString(3);
                UserCacheData cd = new UserCacheData(cursor);
                userCache.put(s, cd);
            } while (cursor.moveToNext());
        } else {
            if (!cursor.isClosed()) {
                cursor.close();
            }
            return;
        }

        cursor.close();
    }

    public synchronized GroupCacheData removeGroup(String sbCode) {
        Logger2.verbose(sbCode);

        if (sbCode == null) {
            return null;
        }

        // Returns the removed entry, or null if the code was not cached.
        return groupCache.remove(sbCode);
    }

    public synchronized UserCacheData removeUser(String sbCode) {
        Logger2.verbose(sbCode);

        if (sbCode == null) {
            return null;
        }

        return userCache.remove(sbCode);
    }

    public synchronized void putGroup(String sbCode, GroupCacheData data) {
        Logger2.verbose(sbCode);

        if (sbCode == null) {
            return;
        }

        groupCache.put(sbCode, data);
    }

    public synchronized void putUser(String sbCode, UserCacheData data) {
        Logger2.verbose(sbCode);

        // A null code is ignored; a null data value would be rejected by ConcurrentHashMap.
        if (sbCode == null) {
            return;
        }

        userCache.put(sbCode, data);
    }

    public synchronized void updateUserFromRequest(UserProfile profile) {
        UserCacheData existingData = getUser(profile.getSbCode());

        UserStatusMessage status = null;
        // For a cached user, all three status flags copy that user's isVisible value. For an
        // uncached user, null status is passed to the converter.
        if (existingData != null) {
            status = new UserStatusMessage();
            status.setIncomingUser(existingData.isVisible());
            status.setOutgoingUser(existingData.isVisible());
            status.setReachable(existingData.isVisible());
        }

        handleResponse(profile, status);
    }

    public synchronized void handleResponse(UserProfile receivedProfile, UserStatusMessage status) {
        UserProfile2 profile2 = LegacyApiCompat.convertUserWithSettings(receivedProfile, status).getProfile();
        updateUser(profile2);
    }

    public synchronized void updateGroup(SpotInfo spotInfo) {
        if (spotInfo == null) {
            return;
        }

        GroupCacheData data = getGroup(spotInfo.getSbCode());

        // An unknown spot is only added when the spot info says it is already being followed;
        // otherwise the call does nothing.
        if (data == null && !spotInfo.getAlreadyFollowing()) {
            return;
        }

        if (data != null) {
            data.update(spotInfo);
        } else {
            // New entries take only the name, type, picture hash and creator from spotInfo; the
            // fixed false and null fields are left unset.
            data = new GroupCacheData(spotInfo.getName(), spotInfo.getType(), spotInfo.getProfilePicMd5(), false, spotInfo.getCreatorSbCode(), null, null, null, null, null);
        }

        putGroup(spotInfo.getSbCode(), data);
    }

    public synchronized void updateUser(UserProfile2 profile) {
        if (profile == null) {
            return;
        }

        UserCacheData existingData = getUser(profile.getSbCode());
        Double rating;
        try {
            // If converting the rating throws for any reason, the rating falls back to 5.0. Only
            // new entries use this value; existing entries take their data from update(profile).
            rating = Double.valueOf(profile.getRating());
        } catch (Exception e) {
            rating = 5.0;
        }

        if (existingData != null) {
            existingData.update(profile);
        } else {
            if (profile.getEmail() == null) {
                // A null email is replaced with a single space before hashing, so HashUtils.md5
                // always gets non-null input; this also changes the profile object passed in.
                profile.setEmail(" ");
            }

            // The flag argument is 1 when UserFlagUtils.isFullyEnabled(profile) holds and 3
            // otherwise.
            existingData = new UserCacheData(profile.getSbCode(), profile.getName(), profile.getLastName(), profile.getGender(), UserFlagUtils.isFullyEnabled(profile) ? 1 : 3, profile.getProfilePicMd5(), rating, profile.getCompanyName(), profile.getCompanyId(), null, HashUtils.md5(profile.getEmail()), null);
        }

        // user_type and about are applied to both new and existing entries, after the create or
        // update step. A missing key or null about leaves the current value unchanged.
        if (profile.getUserInfo().containsKey("user_type")) {
            existingData.setUserType(String.valueOf(profile.getUserInfo().get("user_type")));
        }

        if (profile.getAbout() != null) {
            existingData.setDescription(profile.getAbout());
        }

        putUser(profile.getSbCode(), existingData);
    }

    public synchronized boolean contains(String groupOrUserCode) {
        // Each check logs and takes the lock again; this is allowed because Java monitors are
        // reentrant.
        return hasUser(groupOrUserCode) || hasGroup(groupOrUserCode);
    }
}
