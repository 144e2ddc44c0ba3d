/*
 * Wraps a group recipient and a Message2 and turns both into nested maps, with equality and
 * hashing comparing both fields by value.
 */
package app.model2

import app.messages.GroupInfo

import java.util.HashMap
import java.util.Objects

class GroupMessage(
    var recipient: GroupInfo? = null,
    var message: Message2? = null
) {

    @Throws(Exception::class)
    fun toMap(): Map<String?, Any?> {
        val result: MutableMap<String?, Any?> = HashMap()
        // Each non-null part is replaced by its own toMap result, so the output holds maps rather
        // than objects, and a null part leaves its key out.
        recipient?.let { result["recipient"] = it.toMap() }
        message?.let { result["message"] = it.toMap() }

        return result
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is GroupMessage) return false

        return if (recipient == o.recipient) {
            if (message == o.message) {
                true
            } else false
        } else false

    }

    override fun hashCode(): Int {
        return Objects.hash(recipient, message)
    }

    override fun toString(): String {
        return "Group : " + recipient + ", Message : " + message + "\n"
    }
}
