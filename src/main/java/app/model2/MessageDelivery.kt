/*
 * Links one message to the profiles of its recipient and sender. equals and hashCode read all
 * three fields. toMap nests each non-null part as that part's own map, and a null part simply
 * leaves its key out.
 */
package app.model2

import com.renlenix.data.modelData.finalEntities.UserProfile
import java.util.Objects

class MessageDelivery {
    private var message: Message2? = null
    private var recipient: UserProfile? = null
    private var sender: UserProfile? = null

    constructor()
    constructor(message: Message2?, recipient: UserProfile?, sender: UserProfile?) {
        this.message = message
        this.recipient = recipient
        this.sender = sender
    }

    fun getMessage(): Message2? {
        return message
    }

    fun setMessage(message: Message2?) {
        this.message = message
    }

    fun getRecipient(): UserProfile? {
        return recipient
    }

    fun setRecipient(recipient: UserProfile?) {
        this.recipient = recipient
    }

    fun getSender(): UserProfile? {
        return sender
    }

    fun setSender(sender: UserProfile?) {
        this.sender = sender
    }

    /**
     * Value equality over all three fields; null matches null, so two empty deliveries are equal.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is MessageDelivery) return false
        return message == o.message && recipient == o.recipient && sender == o.sender
    }

    override fun hashCode(): Int {
        return Objects.hash(message, recipient, sender)
    }

    /**
     * Each part is shown through its own toString, so a nested profile's text is spliced in as is.
     */
    override fun toString(): String {
        var toString = ""
        toString += "Message : $message"
        toString += ", Recipient : $recipient"
        toString += ", Sender : $sender"
        toString += "\n"
        return toString
    }

    /**
     * A delivery with only a message set gives a map with the single key "message"; an error
     * thrown by any nested toMap reaches the caller.
     */
    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val messageDelivery = hashMapOf<String, Any>()
        message?.let {
            messageDelivery["message"] = it.toMap()
        }
        recipient?.let {
            messageDelivery["recipient"] = it.toMap()
        }
        sender?.let {
            messageDelivery["sender"] = it.toMap()
        }
        return messageDelivery
    }
}
