/*
 * Pairs two Long times, a message time and an action time, and exposes them as a map, with
 * equality and hashing based on both values.
 */
package app.model2

import java.util.Objects

class MessageDates {

    /**
     * Both times stay 0 when the no-arg constructor is used.
     */
    var messageTime : Long = 0
    var actionTime : Long = 0

    constructor()

    constructor(messageDate: Long, actionDate: Long) {
        this.messageTime = messageDate
        this.actionTime = actionDate
    }

    /**
     * Unlike the nullable models, both keys are always present, since the Long fields cannot be
     * null; a default instance maps to message_time 0 and action_time 0.
     */
    fun toMap() : Map<String, Any>{
        val output = HashMap<String, Any>()
        output["message_time"] = messageTime
        output["action_time"] = actionTime
        return output
    }

    override fun equals(other: Any?) = when {
        this === other -> true
        other !is MessageDates -> false
        else -> messageTime == other.messageTime &&
                actionTime == other.actionTime
    }

    override fun toString(): String {
        var output = "MessageDate : $messageTime"
        output += ", ActionDate : $actionTime"
        output += "\n"
        return output
    }

    override fun hashCode(): Int {
        return Objects.hash(messageTime, actionTime)
    }
}
