/*
 * Represents a ping from a sender to a receiver profile, serialised to a string-keyed map where
 * the sender is active_subject and the receiver pasive_subject, each as a nested map. equals and
 * hashCode compare all five fields, and PING is the type value for these messages.
 */
package app.model2

import com.renlenix.data.modelData.finalEntities.UserProfile
import java.util.Objects

class PingMessage(var identifier:String? = null, var type:String? = null, var timestamp:String? = null, var sender: UserProfile? = null, var receiver: UserProfile? = null) {

    override fun equals(other: Any?): Boolean {
        if(this === other)  return true
        if (other is PingMessage) {
            return identifier == other.identifier &&
                    type == other.type &&
                    timestamp == other.timestamp &&
                    sender == other.sender &&
                    receiver == other.receiver
        }

        return false
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        // Null fields are omitted, so a default-constructed ping gives an empty map; an exception
        // from a profile's toMap propagates, as the Throws declaration tells Java callers.
        val map = HashMap<String, Any>()
        identifier?.let {
            map["id"] = it
        }
        type?.let {
            map["type"] = it
        }
        timestamp?.let {
            map["timestamp"] = it
        }
        sender?.let {
            map["active_subject"] = it.toMap()
        }
        receiver?.let {
            map["pasive_subject"] = it.toMap()
        }
        return map
    }

    override fun toString(): String {
        var data = ""
        data += "Identifier : $identifier"
        data += ", Type : $type"
        data += ", Timestamp : $timestamp"
        data += ", Sender : $sender"
        data += ", Receiver : $receiver"
        data += "\n"
        return data
    }

    override fun hashCode(): Int {
        return Objects.hash(identifier, type, timestamp, sender, receiver)
    }

    companion object {
        const val PING = "PING"
    }
}
