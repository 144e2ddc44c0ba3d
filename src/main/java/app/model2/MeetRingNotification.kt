/*
 * Models a ring notification carrying a CallInvitation, with a boolean persistence flag stored
 * internally as the string "ON" or "OFF". The secondary constructor and setPersistent convert the
 * boolean to that string, and isPersistent converts it back. toMap emits the string form, so the
 * serialized value is "ON" or "OFF" rather than a boolean. equals and hashCode cover all five
 * fields, including the raw persistent string.
 */
package app.model2

import java.util.Objects

class MeetRingNotification() {
    var type: String? = null
    var notificationId: String? = null
    var timestamp: String? = null

    // Kept as "ON"/"OFF"; stays null until set
    private var persistent: String? = null
    var data: CallInvitation? = null

    constructor(
        type: String?,
        notificationId: String?,
        timestamp: String?,
        persistent: Boolean,
        data: CallInvitation?,
    ) : this() {
        this.type = type
        this.notificationId = notificationId
        this.timestamp = timestamp
        if (persistent)
            this.persistent = "ON"
        else
            this.persistent = "OFF"
        this.data = data
    }


    override fun equals(other: Any?): Boolean {
        val equals: Boolean

        if (this === other) {
            equals = true
        } else if (other is MeetRingNotification) {
            // Because persistent is compared as a string, a never-set (null) flag and an explicit
            // false ("OFF") make otherwise identical notifications unequal.
            equals = type == other.type
                    && notificationId == other.notificationId
                    && timestamp == other.timestamp
                    && persistent == other.persistent
                    && data == other.data
        } else {
            equals = false
        }

        return equals
    }


    /**
     * Only "ON" reads as true, so a notification built with the no-arg constructor, whose
     * persistent is still null, reports false.
     */
    fun isPersistent(): Boolean {
        return "ON" == persistent
    }

    fun setPersistent(value: Boolean) {
        if (value)
            persistent = "ON"
        else
            persistent = "OFF"
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        var map: MutableMap<String, Any> = HashMap()

        type?.let { map["type"] = type!! }
        // The notificationId property is written under the shorter key "id".
        notificationId?.let { map["id"] = notificationId!! }
        timestamp?.let { map["timestamp"] = timestamp!! }
        // Omitted while persistent is null, which happens only when neither the full constructor
        // nor setPersistent has run.
        persistent?.let { map["persistent"] = persistent!! }
        data?.let { map["data"] = data!!.toMap() }

        return map
    }

    override fun toString(): String {
        var str = "Type : $type"
        str += ", NotificationId : $notificationId"
        str += ", Timestamp : $timestamp"
        str += ", Persistent : $persistent"
        str += ", Data : $data"
        return str + "\n"
    }


    override fun hashCode(): Int {
        return Objects.hash(type, notificationId, timestamp, persistent, data)
    }


    companion object {
        const val MEET_RING_TYPE: String = "MEET_RING"
    }
}
