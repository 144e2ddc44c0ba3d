/*
 * Pairs a message time and an action time, both Longs defaulting to 0, with an optional
 * UserProfile, and renders them as a map with value equality.
 */
package app.model2

import com.renlenix.data.modelData.finalEntities.UserProfile
import java.util.Objects

class MessageDates2(
    var messageTime: Long = 0,
    var actionTime: Long = 0,
    var userProfile: UserProfile? = null
) {

    override fun equals(other: Any?): Boolean {
        val equals: Boolean

        if (this === other) {
            equals = true
        } else if (other is MessageDates2) {
            equals = messageTime == other.messageTime
                    && actionTime == other.actionTime
                    && userProfile == other.userProfile
        } else {
            equals = false
        }

        return equals
    }


    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        var map: MutableMap<String, Any> = HashMap()

        // Unlike the nullable field, both times are always written, so an unset time appears as 0
        // rather than being absent; the Longs are boxed into the Any-valued map.
        map.put("message_time", messageTime)
        map.put("action_time", actionTime)
        userProfile?.let { map["user_profile"] = userProfile!!.toMap() }

        return map
    }

    override fun toString(): String {
        var str = "MessageDate : $messageTime"
        str += ", ActionDate : $actionTime"
        str += ", User : $userProfile"
        return str + "\n"
    }


    override fun hashCode(): Int {
        return Objects.hash(messageTime, actionTime, userProfile)
    }
}
