/*
 * Describes one notification, with its type, id, timestamp, a persistence flag and a
 * MessageDelivery payload, giving value equality and a toMap for serialization. The persistence
 * flag is kept as "ON"/"OFF" text behind a Boolean property, and equals, hashCode, toString and
 * toMap all use that text.
 */
package app.model2

import java.util.Objects

class NotificationEvent {

    var type: String? = null

    var notificationId: String? = null

    var timestamp: String? = null

    // Flag kept as "ON"/"OFF" text, the form used in the serialized map
    private var persistent: String? = null

    /**
     * Reads true only for "ON"; the no-arg constructor leaves the text null, so the flag reads
     * false and toMap omits "persistent".
     */
    var isPersistent: Boolean
        set(isPersistent) {
            persistent = if (isPersistent) "ON" else "OFF"
        }
        get() = "ON" == persistent

    var data: MessageDelivery? = null

    constructor() {
        type = null
        notificationId = null
        timestamp = null
        data = null
    }

    constructor(
        type: String?, notificationId: String?,
        timestamp: String?, isPersistent: Boolean,
        data: MessageDelivery?,
    ) {
        this.type = type
        this.notificationId = notificationId
        this.timestamp = timestamp
        this.persistent = if (isPersistent) "ON" else "OFF"
        this.data = data
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is NotificationEvent) return false
        val notificationEvent = o
        return type == notificationEvent.type &&
                notificationId == notificationEvent.notificationId &&
                timestamp == notificationEvent.timestamp &&
                persistent == notificationEvent.persistent &&
                data == notificationEvent.data
    }

    override fun toString(): String {
        var res = ""
        res += "Type : $type"
        res += ", NotificationId : $notificationId"
        res += ", Timestamp : $timestamp"
        res += ", Persistent : $persistent"
        res += ", Data : $data"
        return "$res\n"
    }

    fun toMap(): Map<String, Any?> {
        val map = HashMap<String, Any?>()
        if (type != null) map["type"] = type
        if (notificationId != null) map["id"] = notificationId
        if (timestamp != null) map["timestamp"] = timestamp
        if (persistent != null) map["persistent"] = persistent
        // The payload is nested as the map from its own toMap; !! covers the missing smart cast on
        // a mutable property.
        if (data != null) map["data"] = data!!.toMap()
        return map
    }

    override fun hashCode(): Int {
        return Objects.hash(type, notificationId, timestamp, persistent, data)
    }

    /**
     * Only the constant is declared here; nothing in this class compares type against it.
     */
    companion object {
        const val BILATERAL_MESSAGE_TYPE: String = "BILATERAL_MESSAGE"
    }
}
