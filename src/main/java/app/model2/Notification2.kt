/*
 * Models a notification that carries a type, an id, a timestamp, a persistence flag and a boxed
 * user profile as payload. Persistence is stored as the string "ON" or "OFF" and reached through
 * the Boolean property isPersistent, while the map exposes that raw string. Equality and hashing
 * cover all five fields.
 */
package app.model2

import java.util.Objects

class Notification2 {

    var type: String? = null
    var notificationId: String? = null
    var timestamp: String? = null
    /**
     * Null after the no-argument constructor, which isPersistent reads as false; only the property
     * setter or the five-argument constructor store "ON" or "OFF".
     */
    private var persistent: String? = null
    var data: UserProfileBox? = null

    constructor() {

    }

    var isPersistent: Boolean
        get() = "ON" == persistent
        set(value) {
            if (value) {
                persistent = "ON"
            } else {
                persistent = "OFF"
            }
        }

    constructor(
        type: String?, notificationId: String?, timestamp: String?,
        persistent: Boolean, data: UserProfileBox?
    ) {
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

    companion object {
        /**
         * One type value named here; the type field itself is an unchecked string.
         */
        const val CONTACT_UNREQUEST_TYPE = "CONTACT_UNREQUEST"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Notification2) return false
        return this.type == other.type &&
                this.notificationId == other.notificationId && this.timestamp == other.timestamp &&
                this.persistent == other.persistent && this.data == other.data

    }

    @Throws(Exception::class)
    fun toMap(): MutableMap<String, Any> {
        val map: MutableMap<String, Any> = hashMapOf()
        if (type != null) map.put("type", type!!)
        // notificationId is written under the key id, and data is replaced by the nested map from
        // UserProfileBox.toMap, so the profile ends up under data.active_subject.
        if (notificationId != null) map.put("id", notificationId!!)
        if (timestamp != null) map.put("timestamp", timestamp!!)
        if (persistent != null) map.put("persistent", persistent!!)
        if (data != null) map.put("data", data!!.toMap())
        return map
    }

    override fun toString(): String {
        var s: String = ""
        s += "Type : " + this.type
        s += ", NotificationId : " + this.notificationId
        s += ", Timestamp : " + this.timestamp
        s += ", Persistent : " + this.persistent
        s += ", Data : " + this.data
        s += "\n"
        return s
    }

    override fun hashCode(): Int {
        return Objects.hash(type, notificationId, timestamp, persistent, data)
    }


}
