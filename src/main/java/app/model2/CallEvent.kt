/*
 * Holds one call event as four nullable fields: an event type, a creating user profile, a call id
 * and a token id, each with a getter and a setter. toMap turns the fields that are set into a
 * string-keyed map, with the creator nested as its own map. equals, hashCode and toString all
 * cover the same four fields.
 */
package app.model2

import com.renlenix.data.modelData.finalEntities.UserProfile
import java.util.Objects

class CallEvent(
        private var type: String? = null,
        private var creator: UserProfile? = null,
        private var callId: String? = null,
        private var tokenId: String? = null,
) {

    fun getCallId(): String? {
        return callId
    }

    fun getTokenId(): String? {
        return tokenId
    }

    fun getType(): String? {
        return type
    }

    fun getCreator(): UserProfile? {
        return creator
    }

    fun setCallId(value: String?) {
        callId = value
    }

    fun setTokenId(value: String?) {
        tokenId = value
    }

    fun setType(value: String?) {
        type = value
    }

    fun setCreator(value: UserProfile?) {
        creator = value
    }

    /**
     * Skips null fields instead of storing null, since map values are non-null Any; for example,
     * with only type = "x" set the result is {meet_event_type=x}.
     */
    @Throws(Exception::class)
    fun toMap(): MutableMap<String, Any> {
        val map = HashMap<String, Any>()
        type?.let { map["meet_event_type"] = it }
        creator?.let { map["creator"] = it.toMap() }
        callId?.let { map["call_id"] = it }
        tokenId?.let { map["token_id"] = it }
        return map
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CallEvent) return false
        // Creator comparison relies on UserProfile's own equals.
        return type == other.type && creator == other.creator && callId == other.callId && tokenId == other.tokenId
    }

    override fun hashCode(): Int {
        return Objects.hash(type, creator, callId, tokenId)
    }

    override fun toString(): String {
        var _string = ""
        _string += "Type : $type"
        _string += ", User : $creator"
        _string += ", CallId : $callId"
        _string += ", Token : $tokenId"
        _string += "\n"
        return _string
    }
}
