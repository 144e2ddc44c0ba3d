/*
 * Models a newsfeed-check notification with no payload, only a type, id, timestamp and persistence
 * flag held as "ON" or "OFF". The four-argument constructor and setPersistent always set that
 * flag, while the no-argument constructor leaves it null until setPersistent is called.
 */
package app.model2

import java.util.Objects

class NewsfeedCheckNotification() {
    companion object {
        const val NEWSFEED_CHECK_TYPE = "NEWSFEED_CHECK"
    }

    var type: String? = null
    var notificationId: String? = null
    var timestamp: String? = null

    // Stored as "ON"/"OFF"; stays null when built without arguments
    private var persistent: String? = null

    constructor(type: String?, notificationId: String?, timestamp: String?, persistent: Boolean) : this() {
        this.type = type
        this.notificationId = notificationId
        this.timestamp = timestamp
        // Converts the Boolean once here; reads go back through isPersistent.
        this.persistent = if (persistent) "ON" else "OFF"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if ( !(other is NewsfeedCheckNotification)) {
            return false
        }
        // Compares the raw flag string, so an unset flag never equals "OFF".
        return type == other.type
                && notificationId == other.notificationId
                && timestamp == other.timestamp
                && persistent == other.persistent
    }

    fun isPersistent(): Boolean {
        return "ON" == persistent
    }

    fun setPersistent(persistent: Boolean) {

        this.persistent =  if( persistent == true) "ON" else "OFF"
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any?> {
        val map: MutableMap<String, Any?> = HashMap()
        type?.let { map["type"] = type }
        // notificationId is emitted under the key "id".
        notificationId?.let { map["id"] = notificationId }
        timestamp?.let { map["timestamp"] = timestamp }
        // The raw string goes into the map, for example "ON", not a Boolean.
        persistent?.let { map["persistent"] = persistent }
        return map
    }

    override fun toString(): String {
        var str = "Type : $type" + ", NotificationId : $notificationId" + ", Timestamp : $timestamp" +  ", Persistent : $persistent"
        str = "$str\n"
        return str
    }
    override fun hashCode(): Int {
        return Objects.hash(type, notificationId, timestamp, persistent)
    }
}
