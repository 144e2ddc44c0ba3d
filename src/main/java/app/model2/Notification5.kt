/*
 * Carries a notification as its type, an id, a timestamp string, a persistence flag and an
 * attached action log, which toMap flattens into a map with inline keys. As in Group, the flag is
 * stored as "ON" or "OFF" and exposed as a boolean through getIsPersistent and setIsPersistent.
 */
package app.model2

import app.messages.MessageActionLog

import java.util.Objects

class Notification5() {
    companion object {
        const val CHAT_READ_TYPE = "CHAT_READ"
    }
    var type: String? = null
    var id: String? = null
    var timestamp: String? = null
    /**
     * Null after the no-argument constructor; getIsPersistent then reads false and toMap leaves
     * out "persistent", while equals treats that null as different from "OFF".
     */
    private var persistent: String? = null
    var data: MessageActionLog? = null

    constructor(eventType: String?, chatId: String?, timestamp: String?, persistent: Boolean, data: MessageActionLog?) : this() {
        this.type = eventType
        this.id = chatId
        this.timestamp = timestamp
        if(persistent) this.persistent = "ON"
        else this.persistent = "OFF"
        this.data = data
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Notification5) return false

        return this.type == other.type &&
                this.id == other.id &&
                this.timestamp == other.timestamp &&
                this.persistent == other.persistent &&
                this.data == other.data
    }

    override fun hashCode(): Int {
        return Objects.hash(type, id, timestamp, persistent, data)
    }

    fun getIsPersistent() : Boolean{
        return "ON" == persistent
    }

    fun setIsPersistent(status: Boolean){
        if(status) persistent = "ON"
        else persistent = "OFF"
    }

    fun toMap() : MutableMap<String, Any> {
        val map = hashMapOf<String, Any>()

        type?.let { map["type"] = it }
        id?.let { map["id"] = it }
        timestamp?.let { map["timestamp"] = it }
        persistent?.let { map["persistent"] = it }
        // The log is nested through its own toMap rather than stored as an object.
        data?.let { map["data"] = it.toMap() }

        return map
    }

    override fun toString(): String {
        var buffer = ""
        buffer += "Type : $type"
        buffer += ", NotificationId : $id"
        buffer += ", Timestamp : $timestamp"
        buffer += ", Persistent : $persistent"
        buffer += ", Data : $data"

        buffer += "\n"
        return buffer
    }
}
