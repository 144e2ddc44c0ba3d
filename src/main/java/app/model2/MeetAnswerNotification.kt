/*
 * Notification model whose data payload is a CallSession, with a persistent flag stored as the
 * string "ON" or "OFF". Either constructor may be used, but the no-arg one leaves every member
 * null, including the flag. equals and hashCode compare the stored string, so an instance never
 * given a flag differs from one set to false, even though isPersistent() reports false for both.
 * toMap turns the object into a string-keyed map and nests data through its own toMap.
 */
package app.model2

import java.util.Objects

class MeetAnswerNotification()
{
    var type: String? = null
    var notificationId: String? = null
    var timestamp: String? = null
    // Kept as "ON" or "OFF"; null until set
    private var persistent: String? = null
    var data: CallSession? = null

    /**
     * Sets every member at once and turns the Boolean into "ON" or "OFF" here, so the flag is
     * never null after this constructor.
     */
    constructor(
        type: String?,
        notificationId: String?,
        timestamp: String?,
        persistent: Boolean,
        data: CallSession?
    ) : this() {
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

    fun setPersistent(value: Boolean) {
        if (value) {
            this.persistent  = "ON"
        } else {
            this.persistent = "OFF"
        }
    }

    /**
     * True only for the exact string "ON"; a null flag reads as false.
     */
    fun isPersistent(): Boolean = if ("ON" == this.persistent) true else false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MeetAnswerNotification) return false
        if (this.type != other.type) return false
        if (this.notificationId != other.notificationId) return false
        if (this.timestamp != other.timestamp) return false
        if (this.persistent != other.persistent) return false
        if (this.data != other.data) return false
        return true;
    }

    override fun toString(): String {
        var value = "Type : "+this.type
        value = value + ", NotificationId : "+this.notificationId
        value = value + ", Timestamp : "+this.timestamp
        value = value + ", Persistent : "+this.persistent
        value = value + ", Data : "+this.data
        value = value + "\n"
        return value
    }

    override fun hashCode(): Int {
        return Objects.hash(
            type,
            notificationId,
            timestamp,
            persistent,
            data
        )
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val parentMap = HashMap<String, Any>()
        this.type?.let {
            parentMap["type"] = it
        }
        this.notificationId?.let {
            // notificationId is written under the key "id", not under its property name.
            parentMap["id"] = it
        }
        this.timestamp?.let {
            parentMap["timestamp"] = it
        }
        this.persistent?.let {
            parentMap["persistent"] = it
        }
        this.data?.let {
            parentMap["data"] = it.toMap()
        }
        return parentMap
    }

    companion object {
        const val TYPE_MEET_ANSWER = "MEET_ANSWER"
    }
}
