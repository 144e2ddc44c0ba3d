/*
 * Holds a key string, a timestamp string and an integer type, plus a userInfo map that toMap,
 * equals and hashCode all ignore. copyWith gives a modified copy that shares userInfo with the
 * source unless a new map is passed.
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

import java.util.Objects

class TimedKey(
    var key: String? = null,
    var timestamp: String? = null,
    var type: Int = 0,
    val userInfo: HashMap<String, Any> = HashMap()
) {

    fun getKeyValue(): String? = key
    fun getTimestampValue(): String? = timestamp
    fun getTypeValue(): Int = type
    fun getUserInfoValue(): HashMap<String, Any> = userInfo

    /**
     * A null key or timestamp is left out, but type is always present, so a default instance maps
     * to {type=0}.
     */
    fun toMap(): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        key?.let { map["key"] = it }
        timestamp?.let { map["timestamp"] = it }
        map["type"] = type
        return map
    }

    // userInfo is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimedKey) return false

        return key == other.key &&
                timestamp == other.timestamp &&
                type == other.type
    }

    override fun hashCode(): Int {
        // Uses the same three fields as equals, so equal instances hash alike.
        return Objects.hash(key, timestamp, type)
    }

    override fun toString(): String {
        return "Key : $key, Timestamp : $timestamp, Type : $type\n"
    }

    fun copyWith(
        key: String? = this.key,
        timestamp: String? = this.timestamp,
        type: Int = this.type,
        userInfo: HashMap<String, Any> = this.userInfo
    ): TimedKey = TimedKey(
        key = key,
        timestamp = timestamp,
        type = type,
        userInfo = userInfo
    )

}
