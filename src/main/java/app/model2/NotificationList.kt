/*
 * Wraps a list of SerializableModel items so it can be turned into a map under the single key
 * "notifications". Equality and hash depend only on that list.
 */
package app.model2

import com.renlenix.desktop.comms.base.SerializableModel
import java.util.Objects

class NotificationList {

    var notifications : List<SerializableModel>? = null

    constructor()
    constructor(notifications: List<SerializableModel>?) {
        this.notifications = notifications
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is NotificationList) {
            return false
        }

        return notifications == other.notifications
    }

    @Throws(Exception::class)
    fun toMap() : Map<String, Any> {
        return hashMapOf<String, Any>().apply {
            // Conversion of the items is left to SerializableModel.toMapList. A null list yields
            // an empty map.
            notifications?.let { this["notifications"] = SerializableModel.toMapList(it) }
        }
    }

    override fun toString(): String {
        return "Notifications : $notifications\n"
    }

    override fun hashCode(): Int {
        return Objects.hash(notifications)
    }
}
