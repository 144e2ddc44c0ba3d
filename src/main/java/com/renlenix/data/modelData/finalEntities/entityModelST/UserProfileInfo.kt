/*
 * Holds a user's profile fields as nullable strings, plus a userInfo map. It exposes them as a map
 * through toMap and as a one-line string, and defines equality and hashing over the five profile
 * fields only.
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

import java.util.Objects

data class UserProfileInfo (
    var sbCode: String? = null,
    var timeMs: String? = null,
    var userName: String? = null,
    var userLastName: String? = null,
    var userProfilePicMD5: String? = null,
    val userInfo : HashMap<String,Any> = HashMap())
{
    @Throws(Exception::class)
    fun toMap()  = HashMap<String,Any>().apply {
        sbCode?.let { this["SBCode"] = it }
        timeMs?.let { this["timeMS"] = it }
        userName?.let { this["userName"] = it }
        userLastName?.let { this["userLastName"] = it }
        userProfilePicMD5?.let { this["userProfilePicMD5"] = it }
    }

    override fun toString():String {
        var result = ""
        result = "SBCode : ${this.sbCode}"
        result += ", TimeMS : ${this.timeMs}"
        result += ", UserName : ${this.userName}"
        result += ", UserLastName : ${this.userLastName}"
        result += ", UserProfilePicMD5 : ${this.userProfilePicMD5}"
        result += "\n"
        return result
    }

    // userInfo is left out of equality and hashing
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserProfileInfo) return false
        return sbCode == other.sbCode &&
            timeMs == other.timeMs &&
            userName == other.userName &&
            userLastName == other.userLastName &&
            userProfilePicMD5 == other.userProfilePicMD5
    }

    /**
     * Uses the same five fields as equals, so profiles that compare equal always produce the same
     * hash.
     */
    override fun hashCode(): Int = Objects.hash(sbCode, timeMs, userName, userLastName, userProfilePicMD5)
}
