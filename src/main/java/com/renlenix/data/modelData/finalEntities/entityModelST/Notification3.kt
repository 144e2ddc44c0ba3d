/*
 * Carries one notification and writes it out two ways, into a caller's DataBuffer through
 * serialize or into a map through toMap, using the same key names in both. The optional user is
 * nested as its own toMap result under the key userInfo, while the userInfo field itself takes no
 * part in output, equality or hashing.
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

import com.renlenix.desktop.comms.base.DataBuffer
import java.util.HashMap
import java.util.Objects

data class Notification3(
    val id: Int,
    var key: String?=null,
    var timestamp: String?=null,
    var type: Int,
    var user: UserProfile5?=null,
    val userInfo : HashMap<String, Any> = HashMap(),
    var notified: Int
    ) {

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is Notification3)
            return false

        return (this.key == other.key &&
                this.timestamp == other.timestamp &&
                this.type == other.type &&
                this.user == other.user &&
                this.id == other.id &&
                this.notified == other.notified)
    }

    /**
     * Appends the fields to the buffer passed in and returns that buffer's text, so the result
     * also holds anything already written to it; when user is null no userInfo entry is written.
     */
    @Throws(Exception::class)
    fun serialize(buffer: DataBuffer): String {


        buffer.putInt("id" , id)

        buffer.putString("key" , key)

        buffer.putString("timestamp" , timestamp)

        buffer.putInt("type" , type)

        user?.let {
            buffer.putMap("userInfo" , it.toMap())
        }

        buffer.putInt("notified" , notified)

        return buffer.toString()
    }

    override fun toString(): String {
        var string = ""
        string += "Id : $id"
        string += ", Key : $key"
        string += ", Timestamp : $timestamp"
        string += ", Type : $type"
        string += ", User : $user"
        string += ", Notified : $notified"
        return "$string\n"
    }

    /**
     * Unlike serialize, which hands key and timestamp to putString even when null, this leaves
     * null key and timestamp out of the map entirely.
     */
    @Throws(Exception::class)
    fun toMap(): HashMap<String, Any> {

        val entityMap: HashMap<String, Any> = hashMapOf()

        entityMap["id"] = id

        key?.let {
            entityMap["key"] = key!!
        }

        timestamp?.let {
            entityMap["timestamp"] = timestamp!!
        }

        entityMap["type"] = type

        user?.let {
            entityMap["userInfo"] = user!!.toMap()
        }

        entityMap["notified"] = notified

        return entityMap
    }

    override fun hashCode(): Int {
        return Objects.hash(id,
            key,
            timestamp,
            type,
            user,
            notified)
    }
}
