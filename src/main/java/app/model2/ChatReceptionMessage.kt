/*
 * Models a notification envelope with a type, id, timestamp, persistence flag and a MessageDates2
 * payload, built either empty and filled through setters or all at once through the full
 * constructor. toMap flattens it into a map whose data entry is the payload's own map, and equals,
 * hashCode and toString all work on the same five fields.
 */
package app.model2

import java.util.Objects

class ChatReceptionMessage() {
    companion object {
        /**
         * Neither constructor applies this; the type field holds whatever the caller passes in.
         */
        const val MESSAGE_TYPE = "CHAT_RECEPTION"
    }

    private var type: String? = null
    private var notificationId: String? = null
    private var timestamp: String? = null
    /**
     * Kept as the text ON or OFF rather than a Boolean, and null until the full constructor or
     * setPersistent runs.
     */
    private var persistent: String? = null
    private var data: MessageDates2? = null

    constructor(type: String?, notificationId: String?, timestamp: String?, persistent: Boolean, data: MessageDates2?) : this() {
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

    fun getData(): MessageDates2? {
        return data
    }

    fun getNotificationId(): String? {
        return notificationId
    }

    fun isPersistent(): Boolean {
        // A null flag reads as false here, yet equals still tells null apart from OFF, because it
        // compares the stored text.
        return "ON" == persistent
    }

    fun getTimestamp(): String? {
        return timestamp
    }

    fun getType(): String? {
        return type
    }

    fun setData(data: MessageDates2?) {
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
        // Null fields are left out instead of being mapped to null; the notification id goes under
        // the key id, and a message built with persistent=true carries persistent=ON.
        type?.let { map["type"] = it }
        notificationId?.let { map["id"] = it }
        timestamp?.let { map["timestamp"] = it }
        persistent?.let { map["persistent"] = it }
        data?.let { map["data"] = it.toMap() }
        return map
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatReceptionMessage) return false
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
