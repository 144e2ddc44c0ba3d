/*
 * Wraps one message for a message-profile request; toMap nests the message's own map under
 * "message_profile" when it is set.
 */
package app.model2

import java.util.Objects

class MessageProfileRequest(var message: Message2? = null) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return if (other is MessageProfileRequest)
            // Two wrappers are equal when both messages are null or the messages are equal.
            message?.let { it == other.message } ?: (other.message == null)
        else false
    }

    override fun hashCode(): Int {
        return Objects.hash(message)
    }

    override fun toString(): String {
        var s = ""
        s = s + "Message : " + message
        s = "$s\n"
        return s
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val map = HashMap<String, Any>()
        message?.let { message ->
            map["message_profile"] = message.toMap()
        }
        return map
    }

}
