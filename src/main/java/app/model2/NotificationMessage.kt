/*
 * Models a notification with a type, an id, a timestamp, an ON/OFF persistence flag and a
 * UserCommentMessage payload. The five-argument constructor sets the flag through setPersistent,
 * and isPersistent reads it back as a Boolean. toMap nests the payload's own toMap result under
 * the data key.
 */
package app.model2

import app.messages.UserCommentMessage

import java.util.Objects

class NotificationMessage {
    var notificationType: String? = null
    var notificationId: String? = null
    var timestamp: String? = null

    // Held as "ON" / "OFF"; stays null when built without arguments
    private var persistent: String? = null
    var payload: UserCommentMessage? = null

    constructor()

    constructor(
        notificationType: String?,
        notificationId: String?,
        timestamp: String?,
        persistent: Boolean,
        payload: UserCommentMessage?,
    ) {
        this.notificationType = notificationType
        this.notificationId = notificationId
        this.timestamp = timestamp
        setPersistent(persistent)
        this.payload = payload
    }

    companion object {
        /**
         * Constant for the contact-request notification type. Nothing in this class checks
         * notificationType against it.
         */
        const val CONTACT_REQUEST_TYPE = "CONTACT_REQUEST"
    }


    @Override
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        else if (other is NotificationMessage) {
            return (notificationType == other.notificationType) &&
                    (notificationId == other.notificationId) &&
                    (timestamp == other.timestamp) &&
                    (persistent == other.persistent) &&
                    (payload == other.payload)
        } else {
            return false
        }
    }


    fun setPersistent(persis: Boolean) {
        persistent = if (persis)
            "ON"
        else
            "OFF"
    }

    fun isPersistent(): Boolean {
        // Any value other than ON, including null, reads as false.
        return ("ON" == persistent)
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any?> {
        var map = HashMap<String, Any?>()
        notificationType?.let { map["type"] = it }
        notificationId?.let { map["id"] = it }
        timestamp?.let { map["timestamp"] = it }
        // This key appears only after setPersistent has run, and its value is the string ON or OFF
        // rather than a Boolean.
        persistent?.let { map["persistent"] = it }
        payload?.let { map["data"] = it.toMap() }
        return map
    }

    override fun toString(): String {
        var result = ""
        result += "Type : ${notificationType}"
        result += ", NotificationId : ${notificationId}"
        result += ", Timestamp : ${timestamp}"
        result += ", Persistent : ${persistent}"
        result += ", Data : ${payload}"
        result += "\n"
        return result
    }

    override fun hashCode(): Int {
        return Objects.hash(notificationType, notificationId, timestamp, persistent, payload)
    }
}
