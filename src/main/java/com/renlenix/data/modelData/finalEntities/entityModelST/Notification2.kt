/*
 * Describes one notification and outputs it in two ways: writeTo pushes the fields into a
 * DataBuffer and returns the buffer's string form, while toMap builds a HashMap with the same
 * keys. Both nest the user's own toMap result under the key userInfo, so the separate userInfo
 * property is never output. Equality and hashing cover every other field.
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

import com.renlenix.desktop.comms.base.DataBuffer
import java.util.Objects

data class Notification2(
    var id : Int,
    var key : String? = null,
    var timestamp : String? = null,
    var type : Int,
    var user : UserProfile5? = null,
    val userInfo : HashMap<String, Any> = HashMap(),
    var notified : Int,
) {
    override fun equals(other: Any?): Boolean {
        if(this === other) return true

        if(other !is Notification2) return false

        if (key != other.key) return false
        if (timestamp != other.timestamp) return false
        if (type != other.type) return false
        if (user != other.user) return false
        if (id != other.id) return false
        if (notified != other.notified) return false

        return true
    }

    @Throws(Exception::class)
    fun writeTo(buffer: DataBuffer): String {
        // Entries go into the buffer in the order id, key, timestamp, type, userInfo, notified,
        // and userInfo is skipped entirely when user is null.
        buffer.putInt("id", id)
        buffer.putString("key", key)
        buffer.putString("timestamp", timestamp)

        buffer.putInt("type", type)
        user?.let {
            buffer.putMap("userInfo", it.toMap())
        }
        buffer.putInt("notified", notified)

        return buffer.toString()
    }

    @Throws(Exception::class)
    fun toMap(): HashMap<String, Any?> {
        var map = HashMap<String, Any?>()

        // id, type and notified are always present, while key, timestamp and userInfo appear only
        // when non-null; with id 3, type 1, notified 0 and nothing else set, the map holds exactly
        // those three entries.
        map["id"] = id
        key?.let { map["key"] = it }
        timestamp?.let { map["timestamp"] = it }
        map["type"] = type
        user?.let { map["userInfo"] = it.toMap() }
        map["notified"] = notified

        return map
    }

    override fun toString(): String {
        var show = ""
        show += "Id : ${id}"
        show += ", Key : ${key}"
        show += ", Timestamp : ${timestamp}"
        show += ", Type : ${type}"
        show += ", User : ${user}"
        show += ", Notified : ${notified}"
        show += "\n"

        return show
    }

    override fun hashCode(): Int {
        return Objects.hash(id, key, timestamp, type, user, notified)
    }
}
