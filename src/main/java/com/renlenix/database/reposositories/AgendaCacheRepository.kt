/*
 * Answers user and group questions from the shared ContactGroupCache held in agenda, whose user
 * and group maps are keyed by sbcode. It also goes to the content resolver for contact search
 * suggestions and for writing contact hashes. Visibility checks through isUserVisible decide which
 * users getVisibleUsers, getAllCacheKeys and syncContactsHash work on. getMembershipStatus uses
 * the group cache and the session user id to classify a chat as a Triple.
 */
package com.renlenix.database.reposositories

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.net.Uri
import com.renlenix.data.modelData.finalEntities.UserProfile
import com.renlenix.database.ContactGroupCache
import com.renlenix.database.GroupCacheData
import com.renlenix.database.RenleNixContract
import com.renlenix.database.UserCacheData
import com.renlenix.database.UserSession
import com.renlenix.utils.Logger2

/** Responsible for user/ group data */
class AgendaCacheRepository(
    val agenda: ContactGroupCache
) {

    fun getUserCache(sbcode: String) = agenda.getUser(sbcode)

    fun getUserName(sbCode: String?, context: Context) = agenda.loadUser(sbCode, context.contentResolver)?.name

    fun getGroupCache(sbcode: String) = agenda.getGroup(sbcode)

    fun getGroupCacheMap(): Map<String, GroupCacheData> = agenda.groupMap

    fun putUserCache(sbcode: String, user: UserCacheData) {
        agenda.putUser(sbcode, user)
    }

    /**
     * Gives false when the group is not cached or its member collection is null.
     */
    fun isProfileInGroup(groupSBCode: String, profileCache: UserSession): Boolean =
        agenda.getGroup(groupSBCode)?.members?.contains(profileCache.userId) ?: false

    fun refreshCache(context: Context) {
        agenda.loadAllUsers(false, context.contentResolver)
    }

    /**
     * Builds a new HashMap, so changing the result does not change agenda.userMap. An entry is
     * kept only if isUserVisible, which looks the code up again through getUser, reports it
     * visible.
     */
    fun getVisibleUsers(): Map<String, UserCacheData> {
        val contacts = agenda.userMap
        val visibleUsers = HashMap<String, UserCacheData>()
        contacts.keys.forEach { sbcode ->
            if (isUserVisible(sbcode)) {
                contacts[sbcode]?.let { visibleUsers[sbcode] = it }
            }
        }
        return visibleUsers
    }

    /**
     * Clears the shared user map in place, which empties what getVisibleUsers and getAllCacheKeys
     * report for users.
     */
    fun clearContactsCache() = agenda.userMap.clear()

    /**
     * A null or unknown code, or a null visibility value, counts as not visible.
     */
    fun isUserVisible(sbcode: String?) = agenda.getUser(sbcode)?.isVisible ?: false

    /**
     * Group codes come first and visible user codes after them. Nothing removes duplicates, so a
     * code present in both maps appears twice.
     */
    fun getAllCacheKeys(): List<String> {
        val keys = mutableListOf<String>()
        val users = getVisibleUsers().map { it.key }
        val groups = getGroupCacheMap().map { it.key }

        keys.addAll(groups)
        keys.addAll(users)

        return keys
    }

    /**
     * An unknown code is logged as an error and gives null, not an exception.
     */
    fun getGroupName(gsSBCode: String): String? {
        val group = agenda.getGroup(gsSBCode)
        val result: String? = if (group != null) {
            group.name
        } else {
            Logger2.error("Group/Spot not found!! sbcode: $gsSBCode, 3")
            null
        }

        return result
    }

    /**
     * The lower-cased query is appended as a path segment to the search-suggest URI, and a null
     * cursor gives an empty list. Each row is read by fixed column index 0 to 6. A gender of "U"
     * is stored as "C".
     */
    suspend fun getAgendaItems(query: String, context: Context): List<UserProfile> {
        val queryResult = mutableListOf<UserProfile>()
        val callUri: Uri = Uri.withAppendedPath(RenleNixContract.SearchSuggest.contentUri, query.lowercase())
        val cursor: Cursor = context.contentResolver.query(callUri, null, null, null, null) ?: return queryResult

        cursor.use {
        while (cursor.moveToNext()) {
            val userAgenda = UserProfile()
            userAgenda.sbcode = cursor.getString(1)
            userAgenda.profilePicId = cursor.getString(4)
            userAgenda.gender = cursor.getString(3)
            userAgenda.name = cursor.getString(0)
            userAgenda.lastName = cursor.getString(6)
            userAgenda.about = cursor.getString(2)
            userAgenda.userType = cursor.getString(5)

            if(userAgenda.gender == "U")
                userAgenda.gender = "C"

            queryResult.add(userAgenda)
        }
        }

        return queryResult
    }


    /**
     * For each visible user this clears the cached hash and writes null to the matching contacts
     * row, one update per user. The sbCode is escaped with sqlEscapeString before it goes into the
     * selection. A null sbCode becomes the string "null".
     */
    fun syncContactsHash(context: Context) {
        val userMap = getVisibleUsers()

        for(userCache in userMap) {
            val savedUser = userCache.value

            savedUser.hash = null
            val values = ContentValues()
            values.put("tbRenleNixContactshash", savedUser.hash)
            context.contentResolver.update(RenleNixContract.Contacts.contentUri, values,
                "tbRenleNixContactsSBCode = " + DatabaseUtils.sqlEscapeString(savedUser.sbCode.toString()), null)

        }
    }

    /**
     * Loads the group through the content resolver, not only from the in-memory map, and gives
     * null when no group is found.
     */
    fun getGroupPhoto(sbCode: String?, context: Context): String? {
        val groupCache = agenda.loadGroup(sbCode, context.contentResolver)
        return groupCache?.photoId
    }

    /** Returns the chat type together with the manager and member flags for the given code. */
    fun getMembershipStatus(groupOwnerId: String?, chatType: Int, profileCache: UserSession): Triple<Int, Boolean, Boolean> {
        // The session user's own code is checked first and gives (3, false, false) without any
        // cache lookup.
        if (profileCache.userId == groupOwnerId) {
            return Triple(3, false, false)
        }

        // For a cached group the first value is 1 if isGroup is set and 0 if not. The manager flag
        // is true only when managerFlag equals "1", and the member flag comes from
        // isProfileInGroup.
        val groupCache = agenda.getGroup(groupOwnerId)
        if (groupCache != null) {
            val isGroupManager = groupCache.managerFlag.equals("1")
            val isGroupMember = isProfileInGroup(groupOwnerId!!, profileCache)
            return if (groupCache.isGroup) {
                Triple(1, isGroupManager, isGroupMember)
            } else {
                Triple(0, isGroupManager, isGroupMember)
            }
        }

        // With no cached group, chatType 28 gives 2. Any other value passes through, so chatType 5
        // gives (5, false, false).
        if (chatType == 28) {
            return Triple(2, false, false)
        }

        return Triple(chatType, false, false)
    }

}
