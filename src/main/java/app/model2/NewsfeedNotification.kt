/*
 * Describes a newsfeed update with a type, id, timestamp and a persistence flag held as a string.
 * The Boolean constructor and setIsPersistent store the flag as ON or OFF, isPersistent reads it
 * back, and toMap writes the raw string.
 */
package app.model2

data class NewsfeedNotification(
    var type: String? = null,
    var notificationId: String? = null,
    var timestamp: String? = null,
    private var persistent: String? = null
) {

    /**
     * Starts from the primary constructor with every field at its default, then copies each
     * argument in; the Boolean becomes ON or OFF.
     */
    constructor(
        type: String?,
        notificationId: String?,
        timestamp: String?,
        isPersistent: Boolean
    ): this(){
        this.type = type
        this.notificationId = notificationId
        this.timestamp = timestamp
        setIsPersistent(isPersistent)
    }

    fun isPersistent(): Boolean{
        // True only for ON; OFF and an unset null both give false.
        return "ON"==persistent
    }

    fun setIsPersistent(value: Boolean){
        if (value) persistent="ON"
        else persistent="OFF"
    }

    override fun equals(other: Any?): Boolean {
        return if (this===other) true
        else if (other is NewsfeedNotification){
            type ==other.type && notificationId ==other.notificationId &&
                    timestamp ==other.timestamp && persistent ==other.persistent
        } else false
    }

    fun toMap(): Map<String, Any> {
        val map: HashMap<String, Any> = HashMap<String, Any>()
        if (type != null) map["type"] = type as String
        // The id goes under the key id; a null persistent adds no key, while
        // setIsPersistent(false) adds persistent=OFF.
        if (notificationId != null) map["id"] = notificationId as String
        if (timestamp != null) map["timestamp"] = timestamp as String
        if (persistent != null) map["persistent"] = persistent as String
        return map
    }

    override fun toString(): String {
        var result = ""
        result += "Type : $type"
        result += ", NotificationId : $notificationId"
        result += ", Timestamp : $timestamp"
        result += ", Persistent : $persistent"
        return "$result\n"
    }

    override fun hashCode(): Int {
        // Hashes the same four fields equals compares, comparing persistent as the stored string.
        return java.util.Objects.hash(type, notificationId ,timestamp, persistent)
    }

    companion object NewsfeedCompanion{
        const val newsfeedUpdateType = "NEWSFEED_UPDATE"
    }
}
