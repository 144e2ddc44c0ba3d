/*
 * Reads the signed-in user's profile from the profile table, using the row with _id 1 in both
 * queries, through the content provider. getStringValue reads single columns, which are turned
 * into ACL domains or an ACL mode. getUserId reads the whole row through ProfileMapper and keeps
 * its sbCode on the UserSession singleton.
 */
package com.renlenix.database.reposositories

import android.content.Context
import android.text.TextUtils
import com.renlenix.database.RenleNixContract
import com.renlenix.database.UserSession
import com.renlenix.database.mappers.ProfileMapper
import com.renlenix.utils.Logger2
import org.json.JSONArray

class UserRegistrationRepository(val context: Context) {
    /**
     * Returns null for a null column name, a missing row or a null value; the name is used
     * directly as the projection.
     */
    private fun getStringValue(valueName: String?): String? {
        Logger2.debug("getUserRegistrationTableStringValue - valueName: $valueName")
        var echo: String? = null
        if(valueName == null) {
            return echo
        }
        var cursor = context.contentResolver.query(
            RenleNixContract.Profile.contentUri,
            arrayOf(valueName),
            "_id = 1",
            null,
            null
        )
        cursor?.apply {
            if(moveToFirst() && !cursor.isNull(0)) {
                echo = cursor.getString(0)
            }
            if(!cursor.isClosed){
                cursor.close()
            }
        }
        return echo
    }

    /**
     * Expects a JSON array of strings; a null value, invalid JSON or a non-string element ends
     * parsing, and the domains added up to that point are returned, so the result can be empty but
     * never null.
     */
    fun getAclDomains(): ArrayList<String> {
        val aclDomainsJsonArray: String? = getStringValue("tbRenleNixProfileACLDomains")
        val aclDomains = ArrayList<String>()
        try {
            val jArray = JSONArray(aclDomainsJsonArray)
            val sz = jArray.length()
            for(i in 0 until sz) {
                val domainURL = jArray.get(i) as String
                aclDomains.add(domainURL)
            }
        } catch (_: Exception) {}
        return aclDomains
    }

    fun getAclMode(): RenleNixContract.Profile.ProfileAclMode {
        val modeStr: String? = getStringValue("tbRenleNixProfileACLMode")
        return parseAclMode(modeStr)
    }

    /**
     * Matching ignores case, so "open" gives ACLModeOpen; null and any other text, such as
     * "partial", give ACLModeUnset.
     */
    fun parseAclMode(aclModeStr: String?): RenleNixContract.Profile.ProfileAclMode {
        return if(aclModeStr == null) {
            RenleNixContract.Profile.ProfileAclMode.ACLModeUnset
        } else if(aclModeStr.equals("ACL",true)) {
            RenleNixContract.Profile.ProfileAclMode.ACLModeACL
        } else if(aclModeStr.equals("OPEN",true)) {
            RenleNixContract.Profile.ProfileAclMode.ACLModeOpen
        } else if(aclModeStr.equals("CLOSED",true)) {
            RenleNixContract.Profile.ProfileAclMode.ACLModeClosed
        } else {
            RenleNixContract.Profile.ProfileAclMode.ACLModeUnset
        }
    }

    /**
     * The profile is queried only while session.avatarUrl is null or empty; after that the cached
     * value is returned, so a later change to the row is not seen until that field is cleared.
     */
    fun getUserId(): String? {
        val session = UserSession.getInstance()
        if(TextUtils.isEmpty(session.avatarUrl)) {
            // read user from db
            val selection = "_id = ?"
            val selectionArgs = arrayOf("1")
            val cursor =
                context.contentResolver.query(
                    RenleNixContract.Profile.contentUri,
                    null,
                    selection,
                    selectionArgs,
                    null
                )
            cursor!!.moveToFirst()
            val profileMapper = ProfileMapper()
            val userRegistration = profileMapper.fromCursor(cursor)
            cursor.close()
            session.avatarUrl = userRegistration.sbCode
        }
        return session.avatarUrl
    }

}
