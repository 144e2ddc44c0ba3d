/*
 * Carries a message together with its comment messages, comparing both by value. toMap nests the
 * message under "message_profile" and turns the comments into a list of maps under
 * "message_comments".
 */
package app.model2

import com.renlenix.desktop.comms.base.SerializableModel
import java.util.Objects

class MessageWithComments(var message: Message2? = null, var comments: List<Message2>? = null) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return if (other is MessageWithComments)
            message == other.message && comments == other.comments
        else false
    }

    override fun hashCode(): Int {
        return Objects.hash(message, comments)
    }

    override fun toString(): String {
        var s = ""
        s = s + "Message : " + message
        s = s + ", Comments : " + comments
        s = "$s\n"
        return s
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val map = HashMap<String, Any>()
        // Each key appears only when its field is set, so a null message with comments yields only
        // "message_comments".
        message?.let { message ->
            map["message_profile"] = message.toMap()
        }
        comments?.let { comments ->
            map["message_comments"] = SerializableModel.toMapList(comments)
        }
        return map
    }

}
