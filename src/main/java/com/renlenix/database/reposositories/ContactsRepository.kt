/*
 * Reads contact rows from the app's contacts content provider and turns them into UserProfile
 * objects. getContacts builds a selection with matching arguments, queries through the context's
 * content resolver, wraps each cursor row in UserCacheData and copies its fields into a new
 * UserProfile. getPhoneKeyBySbCode runs a second query against the same URI and projection to
 * return one phone-key column. toUserProfiles maps ProfileHolderC objects into UserProfile without
 * touching the provider.
 */
package com.renlenix.database.reposositories

import android.content.Context
import android.database.Cursor
import com.renlenix.data.modelData.finalEntities.UserProfile
import com.renlenix.database.RenleNixContract
import com.renlenix.database.UserCacheData
import com.renlenix.database.UserSession
import com.renlenix.desktop.comms.v2API.compat.ProfileHolderC

class ContactsRepository(val context: Context) {

    /**
     * Builds one UserProfile per holder, in input order; the hash comes from the holder itself,
     * while the other fields come from its profile.
     */
    private suspend fun toUserProfiles(list: List<ProfileHolderC>): List<UserProfile> {

        val list2 = mutableListOf<UserProfile>()

        list.forEach {

            // The cast throws if an attribute is absent or not a String, which stops the whole
            // conversion.
            val userType = it.profile.attributes.get("user_type") as String
            val altKey = it.profile.attributes.get("alt_key") as String

            val userProfile = UserProfile(
                it.profile.enabled,
                it.profile.profilePicId,
                it.profile.profileHash,
                it.profile.lastPhoneLogin,
                it.profile.companyId,
                it.profile.companyName,
                it.profile.companyVisualId,
                it.profile.email,
                it.profile.status,
                null,
                it.profileHash,
                it.profile.about,
                null,
                it.profile.gender,
                userType,
                altKey,
            )

            list2.add(userProfile)
        }

        return list2
    }


    /**
     * Returns an empty list, not null, whenever the resolver or cursor is missing or no row
     * matches.
     */
    suspend fun getContacts(filterByCompany: Boolean): List<UserProfile>? {

        val list = mutableListOf<UserProfile>()
        if (context.contentResolver == null) return list

        var selection = "tbRenleNixContactsContactType=? AND tbRenleNixContactsGender IS NOT ?"

        val selectionArgs: Array<String>
        // The arguments must stay in the same order as the placeholders. Without company filtering
        // there are two, "1" and "A"; with it, the session's company id is added third, or an
        // empty string when that id is null.
        if (filterByCompany) {
            selection += " AND tbRenleNixContactsCompanyId = ?"
            selectionArgs = arrayOf(
                "1",
                "A",
                UserSession.getInstance().companyId.orEmpty()
            )
        } else {
            selectionArgs = arrayOf(
                "1",
                "A"
            )
        }

        val cursor: Cursor? = context.contentResolver.query(
            RenleNixContract.Contacts.contentUri,
            RenleNixContract.Contacts.projection,
            selection,
            selectionArgs,
            "tbRenleNixContactsName COLLATE NOCASE ASC, tbRenleNixContactsLastName COLLATE NOCASE ASC"
        )

        if (cursor != null && !cursor.isClosed) {
            // With no rows, the cursor is closed before the empty list is returned.
            if (!cursor.moveToFirst()) {
                if (!cursor.isClosed) cursor.close()
                return list
            }
            do {
                // UserCacheData reads the cursor's current row, so it must be built before
                // moveToNext advances.
                val data = UserCacheData(cursor)
                list.add(
                    UserProfile(
                        data.name,
                        data.email,
                        data.companyName,
                        data.enabled,
                        data.companyId,
                        data.gender,
                        data.lastPhoneLogin,
                        data.phoneKey,
                        data.altKey,
                        "",
                        data.status,
                        data.about,
                        data.profilePicId,
                        data.profilePicMd5,
                        data.companyVisualId,
                        data.profilePicStatus,
                    )
                )
            } while (cursor.moveToNext())

            cursor.close()
        }

        return list
    }

    /**
     * Every matching row overwrites the result, so the key from the last matching row is returned,
     * or null if none matches.
     */
    fun getPhoneKeyBySbCode(chatSBCode: String): String? {
        val whereClause = "tbRenleNixContactsSBCode = ?"
        val selectionArgs = arrayOf(chatSBCode)
        var sbphoneKey: String? = null

        val cursor: Cursor? = context.contentResolver.query(
            RenleNixContract.Contacts.contentUri,
            RenleNixContract.Contacts.projection,
            whereClause,
            selectionArgs,
            null
        )

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        val index = cursor.getColumnIndex("tbRenleNixContactsPhoneKey")
                        sbphoneKey = cursor.getString(index)
                    } while (cursor.moveToNext())
                }
                cursor.close()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        return sbphoneKey
    }
}
