/*
 * Holds the two user profiles of a call, sender and receiver, and turns them into a nested map for
 * a message payload. A side left null is simply absent from that map, and equality and hashing
 * compare both profiles.
 */
package app.model2

import com.renlenix.data.modelData.finalEntities.UserProfile
import java.util.Objects

class CallParticipants() {

    private var sender: UserProfile? = null
    private var receiver: UserProfile? = null

    constructor(sender: UserProfile?, receiver: UserProfile?) : this() {
        this.sender = sender
        this.receiver = receiver
    }

    fun getReceiver(): UserProfile? {
        return receiver
    }

    fun getSender(): UserProfile? {
        return sender
    }

    fun setReceiver(receiver: UserProfile?) {
        this.receiver = receiver
    }

    fun setSender(sender: UserProfile?) {
        this.sender = sender
    }

    @Throws(Exception::class)
    fun toMap(): MutableMap<String, Any> {
        val map = HashMap<String, Any>()
        // Each side is written under its own key only when set, with the profile's own toMap
        // result as the value, so a pair with neither set yields an empty map.
        sender?.let { map["active_subject"] = it.toMap() }
        receiver?.let { map["pasive_subject"] = it.toMap() }
        return map
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CallParticipants) return false
        return (sender == other.sender) && (receiver == other.receiver)
    }

    override fun hashCode(): Int {
        return Objects.hash(sender, receiver)
    }

    override fun toString(): String {
        return "Sender : " + sender + ", Receiver : " + receiver + "\n"
    }
}
