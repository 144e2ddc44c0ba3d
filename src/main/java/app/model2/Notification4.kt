/*
 * Describes a notification with a type, an id, a timestamp, a persistence flag and an SbcodeInfo
 * payload, and exposes value equality and a map form. The flag is kept as a string: the boolean
 * constructor and setPersistent write it, and isPersistent reads it back as a boolean. Equals,
 * hashCode, toString and toMap all work on the string form.
 */
package app.model2

import java.util.HashMap
import java.util.Objects

class Notification4 {
    var type: String? = null
    var id: String? = null
    var timestamp: String? = null
    // Stored as "ON" or "OFF"
    private var persistent: String? = null
    var data: SbcodeInfo? = null

    /**
     * Leaves persistent null, so isPersistent returns false and toMap omits the persistent key
     * until setPersistent is called.
     */
    constructor() {}
    constructor(type: String?, id: String?, timestamp: String?, persistent: Boolean, data: SbcodeInfo?) {
        this.type = type
        this.id = id
        this.timestamp = timestamp

        if (persistent) {
            this.persistent = "ON"
        } else {
            this.persistent = "OFF"
        }

        this.data = data
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is Notification4) return false


        return if (type == o.type) {
            if (id == o.id) {
                if (timestamp == o.timestamp) {
                    if (persistent == o.persistent) {
                        if (data == o.data) {
                            true
                        } else false
                    } else false
                } else false
            } else false
        } else false

    }

    fun isPersistent(): Boolean {
        // The constant sits on the left, so a null field gives false instead of failing.
        return "ON" == persistent
    }

    fun setPersistent(persistent: Boolean) {
        if (persistent) {
            this.persistent = "ON"
        } else {
            this.persistent = "OFF"
        }
    }

    override fun hashCode(): Int {
        return Objects.hash(type, id, timestamp, persistent, data)
    }

    override fun toString(): String {
        return "Type : " + type + ", NotificationId : " + id + ", Timestamp : " + timestamp + ", Persistent : " + persistent + ", Data : " + data + "\n"
    }

    @Throws(Exception::class)
    fun toMap(): Map<String?, Any?> {
        val result: MutableMap<String?, Any?> = HashMap()
        type?.let { result["type"] = it }
        id?.let { result["id"] = it }
        timestamp?.let { result["timestamp"] = it }
        // The flag is written as its string, so setPersistent(true) produces persistent = ON in
        // the map.
        persistent?.let { result["persistent"] = it }
        data?.let { result["data"] = it.toMap() }

        return result
    }


    companion object {
        const val CHAT_OPEN_TYPE = "CHAT_OPEN"
    }
}
