/*
 * Carries one notification: its sender, its date, its type and a payload, all held as nullable
 * strings. toMap copies the non-null fields into a map. equals and hashCode both use the same four
 * fields and ignore userInfo, so they stay consistent with each other.
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

import java.util.Objects

/**
* A notification record with its sender, date, type and payload
*
*/
data class NotificationRecord2(

    /**
     * SBCode of a user who created this record
     *
     */
    var fromUserSBCode: String? = null,

    /**
     * Date when the record was created
     *
     */
    var notificationDate: String? = null,

    /**
     * Type of this notification
     *
     */
    var notificationType: String? = null,

    var notificationPayload: String? = null,

    val userInfo: HashMap<String, Any> = hashMapOf()
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true;

        if (other !is NotificationRecord2) return false;

        if (fromUserSBCode != other.fromUserSBCode) return false;
        if (notificationDate != other.notificationDate) return false;
        if (notificationType != other.notificationType) return false;
        if (notificationPayload != other.notificationPayload) return false;

        return true;
    }

    @Throws(Exception::class)
    fun toMap() : HashMap<String, Any> {
        val map = hashMapOf<String, Any>()
        // Each field is added only when it is non-null, so a record with all four fields null
        // yields an empty map.
        fromUserSBCode?.let { map["fromUserSBCode"] = it }
        notificationDate?.let { map["notificationDate"] = it }
        notificationType?.let { map["notificationType"] = it }
        notificationPayload?.let { map["notificationPayload"] = it }
        return map
    }

    override fun toString(): String {
        // A null field is printed as the text null, and the result ends with a newline.
        var desc = "FromUserSBCode : " + fromUserSBCode.toString();
        desc += ", NotificationDate : " + notificationDate.toString();
        desc += ", NotificationType : " + notificationType.toString();
        desc += ", NotificationPayload : " + notificationPayload.toString();
        desc += "\n";
        return desc;
    }

    override fun hashCode(): Int {
        // Hashes exactly the fields that equals checks, so records that are equal get the same
        // hash.
        return Objects.hash(fromUserSBCode, notificationDate, notificationType, notificationPayload);
    }
}
