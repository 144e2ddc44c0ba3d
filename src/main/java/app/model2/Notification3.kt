/*
 * Models a notification with a type, id, timestamp, persistence flag and ValueEntry payload, and
 * serializes them to a string-keyed map. The flag is kept as the string ON or OFF, so isPersistent
 * converts between that text and a Boolean, while toMap, equals and hashCode all work on the
 * stored text.
 */
package app.model2

import java.util.Objects

class Notification3{

    var type : String? = null
    var notificationId : String? = null
    var timestamp : String? = null
    /**
     * Stays null after the no-arg constructor until isPersistent is set. While null it reads as
     * false, but it compares unequal to an instance holding OFF, and toMap omits the persistent
     * key.
     */
    private var persistent : String? = null
    var data : ValueEntry? = null

    constructor()

    constructor(
        type: String?,
        notificationId: String?,
        timestamp: String?,
        persistent: Boolean,
        data: ValueEntry?
    ) {
        this.type = type
        this.notificationId = notificationId
        this.timestamp = timestamp
        this.persistent = if(persistent) "ON" else "OFF"
        this.data = data
    }

    /**
     * Only the exact text ON reads as true.
     */
    var isPersistent : Boolean
        get() = "ON" == persistent
        set(persistent) {
            this.persistent = if(persistent) "ON" else "OFF"
        }

    fun toMap() : Map<String, Any>{
        val output = HashMap<String, Any>()
        type?.let { output["type"] = it }
        notificationId?.let { output["id"] = it }
        timestamp?.let { output["timestamp"] = it }
        persistent?.let { output["persistent"] = it }
        // The payload is nested via ValueEntry.toMap, so its own ON/OFF value appears inside data.
        data?.let { output["data"] = it.toMap() }
        return output
    }

    override fun toString(): String {
        var output = "Type : $type"
        output += ", NotificationId : $notificationId"
        output += ", Timestamp : $timestamp"
        output += ", Persistent : $persistent"
        output += ", Data : $data"
        output += "\n"
        return output
    }

    override fun equals(other: Any?) = when {
        this === other -> true
        other !is Notification3 -> false
        else -> type == other.type &&
                notificationId == other.notificationId &&
                timestamp == other.timestamp &&
                persistent == other.persistent &&
                data == other.data
    }

    override fun hashCode() : Int{
        return Objects.hash(type, notificationId, timestamp, persistent, data)
    }

    companion object {
        const val TYPING_REPORT_TYPE = "TYPING_REPORT"
    }

}
