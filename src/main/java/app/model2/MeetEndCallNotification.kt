/*
 * Models the notification sent when a call ends, carrying optional call context and a persistence
 * flag kept as the string "ON" or "OFF". The full constructor and setPersistent always write one
 * of those strings; only the no-argument constructor leaves it null. Every field feeds toMap,
 * equals and hashCode alike.
 */
package app.model2

import java.util.Objects

class MeetEndCallNotification() {
    companion object {
        const val MEET_END_CALL_TYPE = "MEET_END_CALL"
    }

    var type: String? = null
    var notificationId: String? = null
    var timestamp: String? = null
    var data: CallSubjectContext? = null

    // Stored as "ON"/"OFF"; stays null when built without arguments
    private var persistent: String? = null

    constructor(
        type: String?,
        notificationId: String?,
        timestamp: String?,
        persistent: Boolean,
        data: CallSubjectContext?
    ) : this() {
        this.type = type
        this.notificationId = notificationId
        this.timestamp = timestamp
        // Example: persistent = false stores "OFF", which toMap later emits unchanged.
        this.persistent = if (persistent) "ON" else "OFF"
        this.data = data
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if ( !(other is MeetEndCallNotification)) {
            return false
        }
        return type == other.type
                && notificationId == other.notificationId
                && timestamp == other.timestamp
                && persistent == other.persistent
                && data == other.data
    }

    fun isPersistent(): Boolean {
        // Returns false both for "OFF" and for the unset null state.
        return "ON" == persistent
    }

    fun setPersistent(persistent: Boolean) {
        this.persistent =  if( persistent == true) "ON" else "OFF"
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any?> {
        val map: MutableMap<String, Any?> = HashMap()
        type?.let { map["type"] = type }
        notificationId?.let { map["id"] = notificationId }
        timestamp?.let { map["timestamp"] = timestamp }
        persistent?.let { map["persistent"] = persistent }
        // The nested context is stored as its own map form under "data", not as the object itself.
        data?.let { map["data"] = data?.toMap() }
        return map
    }

    override fun toString(): String {
        var str = "Type : $type" + ", NotificationId : $notificationId" + ", Timestamp : $timestamp" +  ", Persistent : $persistent" + ", Data : $data"
        // Every text form ends with a newline, so joined toString results fall on separate lines.
        str = "$str\n"
        return str
    }
    override fun hashCode(): Int {
        return Objects.hash(type, notificationId, timestamp, persistent, data)
    }
}
