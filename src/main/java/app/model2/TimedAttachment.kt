/*
 * Pairs an attachment with a timestamp kept as a string and serializes both into a map. equals,
 * hashCode and toString are all based on the two fields.
 */
package app.model2

import com.renlenix.data.modelData.finalEntities.entityModelST.Attachment
import java.util.Objects

class TimedAttachment(
        private var attachment: Attachment? = null,
        private var timestamp: String? = null) {

    fun getAttachment(): Attachment? {
        return attachment
    }

    fun getTimestamp(): String? {
        return timestamp
    }

    fun setAttachment(value: Attachment?) {
        attachment = value
    }

    fun setTimestamp(value: String?) {
        timestamp = value
    }

    /**
     * The attachment's own map is stored under the key profile, not attachment. Null fields are
     * omitted, so an empty instance yields an empty map.
     */
    @Throws(Exception::class)
    fun toMap(): MutableMap<String, Any> {
        val map = HashMap<String, Any>()
        attachment?.let { map["profile"] = it.toMap() }
        timestamp?.let { map["timestamp"] = it }
        return map
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimedAttachment) return false
        return attachment == other.attachment && timestamp == other.timestamp
    }

    override fun hashCode(): Int {
        return Objects.hash(attachment, timestamp)
    }

    /**
     * Null fields print as the text null.
     */
    override fun toString(): String {
        var _string = ""
        _string += "Attachment : $attachment"
        _string += ", Timestamp : $timestamp"
        _string += "\n"
        return _string
    }
}
