/*
 * Records one vote: who cast it by code, when, the vote value, and the voter's name and
 * profile-picture hash, with a userInfo map carried along. The six fields drive equals, hashCode,
 * toString and toMap alike, and all four ignore userInfo.
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

import java.util.Objects

/**
 * Each instance built without userInfo gets its own new empty map, because the default expression
 * runs on every constructor call.
 */
data class VoteRecord(
        var fromSbCode: String? = null,

        var voteTime: String? = null,

        var vote: String? = null,

        var userName: String? = null,

        var userLastName: String? = null,

        var userProfilePicMd5: String? = null,
        val userInfo: HashMap<String, Any> = hashMapOf()

)
{

    // userInfo is left out of equality and hashing
    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        if (other !is VoteRecord) return false
        return fromSbCode == other.fromSbCode &&
                voteTime == other.voteTime &&
                vote == other.vote &&
                userName == other.userName &&
                userLastName == other.userLastName &&
                userProfilePicMd5 == other.userProfilePicMd5
    }

    override fun hashCode(): Int
    {
        return Objects.hash(fromSbCode, voteTime, vote, userName, userLastName, userProfilePicMd5)
    }

    override fun toString(): String
    {
        // For a vote with only vote = "up" set, this yields "FromSBCode : null, VoteTime : null,
        // Vote : up, …". All six labels always appear, with nulls printed as null and a newline at
        // the end.
        var fullStr = ""

        fullStr += "FromSBCode : $fromSbCode"
        fullStr += ", VoteTime : $voteTime"
        fullStr += ", Vote : $vote"
        fullStr += ", UserName : $userName"
        fullStr += ", UserLastName : $userLastName"
        fullStr += ", UserProfilePicMD5 : $userProfilePicMd5"

        fullStr += "\n"

        return fullStr
    }

    @Throws(Exception::class)
    fun toMap() : HashMap<String, Any>
    {
        // Unlike toString, this drops absent fields, so that same vote maps only to {vote=up}.
        val recMap: HashMap<String, Any> = hashMapOf()
        if (fromSbCode != null) recMap["fromSBCode"] = fromSbCode!!
        if (voteTime != null) recMap["voteTime"] = voteTime!!
        if (vote != null) recMap["vote"] = vote!!
        if (userName != null) recMap["userName"] = userName!!
        if (userLastName != null) recMap["userLastName"] = userLastName!!
        if (userProfilePicMd5 != null) recMap["userProfilePicMD5"] = userProfilePicMd5!!
        return recMap
    }
}
