/*
 * Wraps one Message2 and nests its toMap result under "message_profile"; equals and hashCode
 * depend only on that message, so two wrappers around equal messages are equal.
 */
package app.model2

import java.util.Objects

class MessageProfile constructor() {
    companion object {
        const val MESSAGEPROFILE_KEY = "message_profile"
    }

    var message: Message2? = null

    constructor(message: Message2?) : this() {
        this.message = message
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageProfile) return false

        return this.message == other.message
    }

    override fun hashCode(): Int {
        return Objects.hash(message)
    }

    fun toMap(): MutableMap<String, Any> {
        val map = hashMapOf<String, Any>()

        // No entry is written when message is null, which gives an empty map.
        message?.let { map[MESSAGEPROFILE_KEY] = it.toMap() }

        return map
    }

    override fun toString(): String {
        var buffer = ""
        buffer += "Message : $message"
        buffer += "\n"
        return buffer
    }
}
