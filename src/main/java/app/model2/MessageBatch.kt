/*
 * Groups an sbcode with a list of Message2 items and a list of SerializableModel metadata, all
 * nullable and mutable through setters. toMap keeps sbcode as a plain string and converts both
 * lists through SerializableModel.toMapList. equals and hashCode cover the three fields together.
 */
package app.model2

import com.renlenix.desktop.comms.base.SerializableModel
import java.util.Objects

class MessageBatch(
        private var sbcode: String? = null,
        private var messages: List<Message2>? = null,
        private var metadatas: List<SerializableModel>? = null) {

    fun getMessages(): List<Message2>? {
        return messages
    }

    fun getMetadatas(): List<SerializableModel>? {
        return metadatas
    }

    fun getSbcode(): String? {
        return sbcode
    }

    fun setMessages(value: List<Message2>?) {
        messages = value
    }

    fun setMetadatas(value: List<SerializableModel>?) {
        metadatas = value
    }

    fun setSbcode(value: String?) {
        sbcode = value
    }

    /**
     * Null fields are left out rather than mapped to null, so a batch with only messages set
     * yields a map with the single key messages.
     */
    @Throws(Exception::class)
    fun toMap(): MutableMap<String, Any> {
        val map = HashMap<String, Any>()
        sbcode?.let { map["sbcode"] = it }
        messages?.let { map["messages"] = SerializableModel.toMapList(it) }
        metadatas?.let { map["metadatas"] = SerializableModel.toMapList(it) }
        return map
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageBatch) return false
        // List equality is element by element and depends on order.
        return sbcode == other.sbcode && messages == other.messages && metadatas == other.metadatas
    }

    override fun hashCode(): Int {
        return Objects.hash(sbcode, messages, metadatas)
    }

    override fun toString(): String {
        var _string = ""
        _string += "Sbcode : $sbcode"
        _string += ", Messages : $messages"
        _string += ", Metadatas : $metadatas"
        _string += "\n"
        return _string
    }
}
