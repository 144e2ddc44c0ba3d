/*
 * Wraps a single message so it can be mapped under its own key. Equality and hashing depend only
 * on that message, and toMap gives an empty map when it is null.
 */
package app.model2

import java.util.Objects

class MessageProfileWrapper {
    private var messageProfile: Message2? = null

    constructor()
    constructor(messageProfile: Message2?) {
        this.messageProfile = messageProfile
    }

    fun getMessageProfile(): Message2? {
        return messageProfile
    }

    fun setMessageProfile(messageProfile: Message2?) {
        this.messageProfile = messageProfile
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is MessageProfileWrapper) return false
        return messageProfile == o.messageProfile
    }

    override fun hashCode(): Int {
        return Objects.hash(messageProfile)
    }

    override fun toString(): String {
        var toString = ""
        toString += "Message : $messageProfile"
        toString += "\n"
        return toString
    }

    /**
     * With a message set, the result has one key, "message_profile", that holds the message's own
     * map.
     */
    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val messageProfileWrapper = hashMapOf<String, Any>()
        messageProfile?.let {
            messageProfileWrapper["message_profile"] = it.toMap()
        }
        return messageProfileWrapper
    }
}
