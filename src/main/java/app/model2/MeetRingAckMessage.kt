/*
 * Models a notification envelope whose payload is a CallUserInfo, alongside a type, id, timestamp
 * and persistence flag. Fields come from the full constructor or from setters on an empty
 * instance. toMap produces a flat map with the payload nested under data, and equals, hashCode and
 * toString share the same five fields.
 */
package app.model2

import java.util.Objects

class MeetRingAckMessage() {
    companion object {
        /**
         * Only a constant for callers; the constructors do not copy it into type.
         */
        const val MESSAGE_TYPE = "MEET_RING_ACK"
    }

    private var type: String? = null
    private var notificationId: String? = null
    private var timestamp: String? = null
    /**
     * Stored as ON or OFF text, not a Boolean; stays null on an instance made with the no-argument
     * constructor until setPersistent is called.
     */
    private var persistent: String? = null
    private var data: CallUserInfo? = null

    constructor(type: String?, notificationId: String?, timestamp: String?, persistent: Boolean, data: CallUserInfo?) : this() {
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

    fun getData(): CallUserInfo? {
        return data
    }

    fun getNotificationId(): String? {
        return notificationId
    }

    fun isPersistent(): Boolean {
        // Returns false both for OFF and for a never-set flag, while equals treats those two
        // states as different.
        return "ON" == persistent
    }

    fun getTimestamp(): String? {
        return timestamp
    }

    fun getType(): String? {
        return type
    }

    fun setData(data: CallUserInfo?) {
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
        // Each entry is added only when its field is non-null; for example a message created with
        // persistent=false maps persistent to OFF, and an unset data field leaves no data key at
        // all.
        type?.let { map["type"] = it }
        notificationId?.let { map["id"] = it }
        timestamp?.let { map["timestamp"] = it }
        persistent?.let { map["persistent"] = it }
        data?.let { map["data"] = it.toMap() }
        return map
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MeetRingAckMessage) return false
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
