/*
 * Holds one notification entry: a numeric id, key, timestamp, numeric type, an optional user
 * profile and a notified flag. Callers can read and change each of these through
 * getRecord/setRecord pairs. The record can be written into a caller-supplied DataBuffer or turned
 * into a map. Both forms store the user profile under the key userInfo, while the userInfo field
 * itself is never written. Equality and hashing use the six fields other than userInfo.
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

import com.renlenix.desktop.comms.base.DataBuffer
import java.util.Objects

/**
 * id and notified have no defaults, so every construction must supply them. type defaults to 0,
 * and key, timestamp and user default to null.
 */
data class NotificationRecord(
    private var id : Int,
    private var key : String? = null,
    private var timestamp : String? = null,
    private var type : Int = 0,
    private var user : UserProfile5? = null,
    private val userInfo : HashMap<String, Any> = HashMap(),
    private var notified : Int
) {

    fun getRecordId() : Int {
        return id
    }

    fun getRecordKey() : String? {
        return key
    }

    fun getRecordNotified() : Int {
        return notified
    }

    fun getRecordTimestamp() : String? {
        return timestamp
    }

    fun getRecordType() : Int {
        return type
    }

    fun getRecordUser() : UserProfile5? {
        return user
    }

    /**
     * Returns the record's own map, not a copy. It is not read by equals, hashCode, toString,
     * toMap or serialize.
     */
    fun getRecordUserInfo() : HashMap<String, Any> {
        return userInfo
    }

    fun setRecordId(id : Int) {
        this.id = id
    }

    fun setRecordKey(key : String?) {
        this.key = key
    }

    fun setRecordNotified(notified : Int) {
        this.notified = notified
    }

    fun setRecordTimestamp(timestamp : String?) {
        this.timestamp = timestamp
    }

    fun setRecordType(type : Int) {
        this.type = type
    }

    fun setRecordUser(user : UserProfile5?) {
        this.user = user
    }

    /**
     * Checks six fields, including id and notified, and ignores the userInfo map. The user is
     * compared with UserProfile5's own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is NotificationRecord) {
            return (this.key == other.key) && (this.timestamp == other.timestamp)
                    && (this.type == other.type) && (this.user == other.user) && (this.id == other.id) && (this.notified == other.notified)
        } else return false
    }

    /**
     * Writes the fields into the given buffer in a fixed order: id, key, timestamp, type,
     * userInfo, notified. Unlike toMap, key and timestamp are passed even when null. The user
     * entry is skipped only when there is no user. The return value is the buffer's string form
     * after these writes.
     */
    @Throws(Exception::class)
    fun serialize(buffer: DataBuffer): String {
        buffer.putInt("id", this.id)
        buffer.putString("key", this.key)
        buffer.putString("timestamp", this.timestamp)
        buffer.putInt( "type", this.type)
        if (user != null) buffer.putMap("userInfo", this.user!!.toMap())
        buffer.putInt("notified", this.notified)

        return buffer.toString()
    }

    /**
     * Prints the user through its toString and ends with a newline, so records list one per line.
     */
    override fun toString(): String {
        val description:StringBuilder = StringBuilder()
        description.append("Id : ").append(this.id).append(", Key : ").append(this.key)
            .append(", Timestamp : ").append(this.timestamp).append(", Type : ").append(this.type)
            .append(", User : ").append(this.user).append(", Notified : ").append(this.notified).append("\n")
        return description.toString()
    }

    /**
     * id, type and notified are always present. For example, a record with id 5, type 0, notified
     * 0 and nothing else yields the map {id=5, type=0, notified=0}. key, timestamp and the user
     * map are added only when set.
     */
    @Throws(Exception::class)
    fun toMap(): HashMap<String, Any> {
        val recordMap : HashMap<String, Any> = HashMap()
        recordMap["id"] = this.id
        if (key != null) recordMap["key"] = this.key!!
        if (timestamp != null) recordMap["timestamp"] = this.timestamp!!
        recordMap["type"] = this.type
        if (user != null) recordMap["userInfo"] = this.user!!.toMap()
        recordMap["notified"] = this.notified
        return recordMap
    }

    /**
     * Hashes the same six fields that equals compares, so equal records always share a hash code.
     */
    override fun hashCode(): Int {
        return Objects.hash(id, key, timestamp, type, user, notified)
    }
}
