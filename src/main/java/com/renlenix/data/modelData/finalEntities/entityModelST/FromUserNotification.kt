/*
 * Holds one notification from another user: details about the sender, the notification date and
 * type, and extra profile fields. toMap flattens the non-null properties into a string-keyed map,
 * and several keys there differ from the property names. equals and hashCode compare the same 22
 * properties and leave userInfo out. toString prints all 22 properties, nulls included.
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

import java.util.Objects

/**
 * alreadyContacts has no default, so every constructor call must pass it. The explicit equals,
 * hashCode and toString replace the generated ones, but the generated copy still carries userInfo
 * over as the same map reference, not a new one.
 */
data class FromUserNotification(
        var fromUserGender : String? = null,
        var fromUserName : String? = null,
        var fromUserLastname : String? = null,
        var fromUserProfilePic : String? = null,   // Can be null
        var fromUserSBCode : String? = null,
        var fromUserCompanyName : String? = null,  // Can be null
        var fromUserCompanyId : String? = null,  // Can be null
        var fromUserCompanyVisualId : String? = null,
        var notificationDate : String? = null,  // Date as string
        var notificationType : String? = null,

        var alreadyContacts: Boolean,
        var creatorName: String? = null,
        var creatorLastName:  String? = null,
        var rating: String? = null,
        var about: String? = null,
        var profilePicMd5:  String? = null,
        var profilePicMd5Xl:  String? = null,
        var validatedEmail:  String? = null,
        var mode:  String? = null,
        var scope:  String? = null,
        var notifications:  String? = null,
        var access:  String? = null,

        val userInfo : HashMap<String,Any> = HashMap()
) {

    /**
     * Builds a new map on each call and puts only non-null properties into it, so a null property
     * leaves its key out rather than mapping it to null. For example, fromUserName "Ann" with
     * alreadyContacts false and everything else null gives {fromUserName=Ann,
     * alreadyContacts=false}. userInfo is never written.
     */
    fun toMap(): HashMap<String, Any> {
        val result = HashMap<String, Any>()
        fromUserGender?.let { result.put("fromUserGender", it) }
        fromUserName?.let { result.put("fromUserName", it) }
        fromUserLastname?.let { result.put("fromUserLastname", it) }
        fromUserProfilePic?.let { result.put("fromUserProfilePic", it) }
        fromUserSBCode?.let { result.put("fromUserSBCode", it) }
        fromUserCompanyName?.let {  result.put("fromUserCompanyName", it)  }
        fromUserCompanyId?.let {  result.put("fromUserCompanyId", it)  }
        fromUserCompanyVisualId?.let {  result.put("fromUserCompanyVisualId", it)  }
        notificationDate?.let {  result.put("notificationDate", it)  }
        notificationType?.let {  result.put("notificationType", it)  }
        // alreadyContacts is a non-null Boolean, so this key is present in every result.
        result.put("alreadyContacts", alreadyContacts)

        // From here on, most keys differ from the property names. creatorName becomes
        // GSCreatorName, about becomes fromUserAbout and notifications becomes Notifications, so
        // code that reads the map must use these keys.
        creatorName?.let {  result.put("GSCreatorName", it)  }

        creatorLastName?.let {  result.put("GSCreatorLastName", it)  }
        rating?.let {  result.put("GSRating", it)  }
        about?.let {  result.put("fromUserAbout", it)  }
        profilePicMd5?.let {  result.put("GSProfilePicMD5", it)  }
        profilePicMd5Xl?.let {  result.put("GSProfilePicMD5_XL", it)  }
        validatedEmail?.let {  result.put("validatedEmail", it)  }
        mode?.let {  result.put("GSMode", it)  }
        scope?.let {  result.put("GSScope", it)  }
        notifications?.let {  result.put("Notifications", it)  }
        access?.let {  result.put("GSAccess", it)  }


        return result

    }

    // userInfo takes no part in equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FromUserNotification) return false
        // Kotlin == is null-safe, so two null properties count as equal here.
        return fromUserGender == other.fromUserGender &&
                fromUserName == other.fromUserName &&
                fromUserLastname == other.fromUserLastname &&
                fromUserProfilePic == other.fromUserProfilePic &&
                fromUserSBCode == other.fromUserSBCode &&
                fromUserCompanyName == other.fromUserCompanyName &&
                fromUserCompanyId == other.fromUserCompanyId &&
                fromUserCompanyVisualId == other.fromUserCompanyVisualId &&
                notificationDate == other.notificationDate &&
                notificationType == other.notificationType &&
                alreadyContacts == other.alreadyContacts &&
                creatorName == other.creatorName &&
                creatorLastName == other.creatorLastName &&
                rating == other.rating &&
                about == other.about &&
                profilePicMd5 == other.profilePicMd5 &&
                profilePicMd5Xl == other.profilePicMd5Xl &&
                validatedEmail == other.validatedEmail &&
                mode == other.mode &&
                scope == other.scope &&
                notifications == other.notifications &&
                access == other.access
    }

    /**
     * Hashes the same properties equals compares, so equal objects get equal hashes. Every one of
     * these properties is a var, so changing one while the object sits in a hashed collection
     * changes its hash. Changing userInfo does not.
     */
    override fun hashCode(): Int {
        return Objects.hash(fromUserGender, fromUserName, fromUserLastname, fromUserProfilePic, fromUserSBCode,
                fromUserCompanyName, fromUserCompanyId, fromUserCompanyVisualId, notificationDate, notificationType,
                alreadyContacts, creatorName, creatorLastName, rating, about, profilePicMd5, profilePicMd5Xl,
                validatedEmail, mode, scope, notifications, access)
    }

    /**
     * Prints each property as a label and value, and a null shows as the text null, for example
     * "FromUserGender : null, FromUserName : Ann". The labels follow the toMap keys with a leading
     * capital, except GSProfilePicMD5XL, which drops the underscore.
     */
    override fun toString(): String {
        var s = ""
        s += "FromUserGender : " + fromUserGender
        s += ", FromUserName : " + fromUserName
        s += ", FromUserLastname : " + fromUserLastname
        s += ", FromUserProfilePic : " + fromUserProfilePic
        s += ", FromUserSBCode : " + fromUserSBCode
        s += ", FromUserCompanyName : " + fromUserCompanyName
        s += ", FromUserCompanyId : " + fromUserCompanyId
        s += ", FromUserCompanyVisualId : " + fromUserCompanyVisualId
        s += ", NotificationDate : " + notificationDate
        s += ", NotificationType : " + notificationType

        s += ", AlreadyContacts : " + alreadyContacts
        s += ", GSCreatorName : " + creatorName
        s += ", GSCreatorLastName : " + creatorLastName

        s += ", GSRating : " + rating
        s += ", FromUserAbout : " + about
        s += ", GSProfilePicMD5 : " + profilePicMd5
        s += ", GSProfilePicMD5XL : " + profilePicMd5Xl
        s += ", validatedEmail : " + validatedEmail
        s += ", GSMode : " + mode
        s += ", GSScope : " + scope
        s += ", Notifications : " + notifications
        s += ", GSAccess : " + access


        // The result ends in a newline, so logging several in a row puts each on its own line.
        s += "\n"
        return s
    }

}
