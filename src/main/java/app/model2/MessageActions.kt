/*
 * Pairs a list of message ids with a list of action strings. It turns them into a map under the
 * keys ids and actions, and compares instances by both lists.
 */
package app.model2

import java.util.Objects

class MessageActions(var messageIds: List<String>? = null, var actions: List<String>? = null) {

    @Override
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        else if (other is MessageActions) {
            // List equality goes element by element in order, so the same ids in a different order
            // make two instances unequal.
            return (messageIds == other.messageIds) &&
                    (actions == other.actions)
        } else {
            return false
        }
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any?> {
        var map = HashMap<String, Any?>()
        messageIds?.let { map["ids"] = messageIds }
        actions?.let { map["actions"] = actions }
        return map
    }

    override fun toString(): String {
        var result = ""
        result += "MessageIds : ${messageIds}"
        result += ", Actions : ${actions}"
        result += "\n"
        return result
    }

    override fun hashCode(): Int {
        return Objects.hash(messageIds, actions)
    }
}
