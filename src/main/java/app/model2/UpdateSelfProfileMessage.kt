/*
 * Models a notification envelope with a ProfileHolder payload plus a type, id, timestamp and a
 * persistence flag held as ON or OFF text. It can be turned into a map through toMap or written
 * straight into a DataBuffer through writeTo, both using the same keys. equals, hashCode and
 * toString cover the same five fields.
 */
package app.model2

import com.renlenix.desktop.comms.base.DataBuffer
import java.util.Objects

class UpdateSelfProfileMessage() {
    companion object {
        /**
         * Kept for callers; neither constructor copies it into type.
         */
        const val MESSAGE_TYPE = "UPDATE_SELF_PROFILE"
    }

    private var type: String? = null
    private var notificationId: String? = null
    private var timestamp: String? = null
    /**
     * Stored as ON or OFF text; stays null until the full constructor or setPersistent sets it,
     * and isPersistent treats that null as false.
     */
    private var persistent: String? = null
    private var data: ProfileHolder? = null

    constructor(type: String?, notificationId: String?, timestamp: String?, persistent: Boolean, data: ProfileHolder?) : this() {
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

    fun getData(): ProfileHolder? {
        return data
    }

    fun getNotificationId(): String? {
        return notificationId
    }

    fun isPersistent(): Boolean {
        return "ON" == persistent
    }

    fun getTimestamp(): String? {
        return timestamp
    }

    fun getType(): String? {
        return type
    }

    fun setData(data: ProfileHolder?) {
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
        // Null fields are omitted; for example a message built with persistent=false maps
        // persistent to OFF, and an unset payload leaves no data key.
        type?.let { map["type"] = it }
        notificationId?.let { map["id"] = it }
        timestamp?.let { map["timestamp"] = it }
        persistent?.let { map["persistent"] = it }
        data?.let { map["data"] = it.toMap() }
        return map
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UpdateSelfProfileMessage) return false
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

    @Throws(Exception::class)
    fun writeTo(buffer: DataBuffer) {
        // Unlike toMap, the four string fields are handed to the buffer even when null, while the
        // payload is written only when present, as the same map that toMap nests under data.
        buffer.putString("type", type)
        buffer.putString("id", notificationId)
        buffer.putString("timestamp", timestamp)
        buffer.putString("persistent", persistent)
        data?.let { buffer.putMap("data", it.toMap()) }
    }

}
