/*
 * Records when a message was sent and when a user acted on it, as two Long times plus the user's
 * profile, and serialises them to a string-keyed map.
 */
package app.model2

import com.renlenix.data.modelData.finalEntities.UserProfile
import java.util.Objects

class ReadReceipt(var messageTime:Long = 0, var actionTime:Long = 0, var user: UserProfile? = null) {

    override fun equals(other: Any?): Boolean {
        if(this === other)  return true
        if (other is ReadReceipt) {
            return messageTime == other.messageTime &&
                    actionTime == other.actionTime &&
                    user == other.user
        }

        return false
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val map = HashMap<String, Any>()
        // Both times are always written, even at their default of 0, so a receipt with no times
        // set still gives message_time 0 and action_time 0; only user_profile can be absent.
        map["message_time"] = messageTime
        map["action_time"] = actionTime
        user?.let {
            map["user_profile"] = it.toMap()
        }
        return map
    }

    override fun toString(): String {
        var data = ""
        data += "MessageDate : $messageTime"
        data += ", ActionDate : $actionTime"
        data += ", User : $user"
        data += "\n"
        return data
    }

    override fun hashCode(): Int {
        return Objects.hash(messageTime, actionTime, user)
    }
}
