/*
 * Models a notification envelope carrying a CallParticipants payload together with a type, id,
 * timestamp and persistence flag. An instance is filled either by the full constructor or by
 * setters after the empty one. toMap gives a flat map with the payload's own map under data, and
 * equals, hashCode and toString all use those five fields.
 */
package app.model2

import java.util.Objects

class PingUserMessage() {
    companion object {
        /**
         * The constructors never read this value, so type is set only from what the caller
         * supplies.
         */
        const val MESSAGE_TYPE = "PING_USER"
    }

    private var type: String? = null
    private var notificationId: String? = null
    private var timestamp: String? = null
    /**
     * Held as ON or OFF text; null until the full constructor or setPersistent assigns it.
     */
    private var persistent: String? = null
    private var data: CallParticipants? = null

    constructor(type: String?, notificationId: String?, timestamp: String?, persistent: Boolean, data: CallParticipants?) : this() {
        this.type = type
        this.notificationId = notificationId
        this.timestamp = timestamp
        if (persistent) {
            this.persistent = "ON"
        } else {
            this.persistent = "OFF"
        }
        this.data = data
    }

    fun getData(): CallParticipants? {
        return data
    }

    fun getNotificationId(): String? {
        return notificationId
    }

    fun isPersistent(): Boolean {
        // Any value other than ON, including null, reads as false, though equals still compares
        // the raw text.
        return "ON" == persistent
    }

    fun getTimestamp(): String? {
        return timestamp
    }

    fun getType(): String? {
        return type
    }

    fun setData(data: CallParticipants?) {
        this.data = data
    }

    fun setNotificationId(notificationId: String?) {
        this.notificationId = notificationId
    }

    fun setPersistent(persistent: Boolean) {
        this.persistent = if (persistent) "ON" else "OFF"
    }

    fun setTimestamp(timestamp: String?) {
        this.timestamp = timestamp
    }

    fun setType(type: String?) {
        this.type = type
    }

    @Throws(Exception::class)
    fun toMap(): MutableMap<String, Any> {
        val map = HashMap<String, Any>()
        // Null fields produce no entry; the notification id is keyed as id, and persistent=true
        // from the constructor shows up as persistent=ON.
        type?.let { map["type"] = it }
        notificationId?.let { map["id"] = it }
        timestamp?.let { map["timestamp"] = it }
        persistent?.let { map["persistent"] = it }
        data?.let { map["data"] = it.toMap() }
        return map
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PingUserMessage) return false
        return (type == other.type) && (notificationId == other.notificationId)
                && (timestamp == other.timestamp) && (persistent == other.persistent)
                && (data == other.data)
    }

    override fun hashCode(): Int {
        return Objects.hash(type, notificationId, timestamp, persistent, data)
    }

    override fun toString(): String {
        return "Type : " + type + ", NotificationId : " + notificationId + ", Timestamp : " + timestamp + ", Persistent : " + persistent + ", Data : " + data + "\n"
    }
}
