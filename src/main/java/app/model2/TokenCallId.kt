/*
 * Pairs a token id with a call id as plain strings, with value equality and hashing over both.
 * toMap writes "token_id" and "call_id" only for the ids that are set, so two nulls give an empty
 * map.
 */
package app.model2

import java.util.Objects

class TokenCallId(var tokenId: String? = null, var callId: String? = null) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return if (other is TokenCallId)
            tokenId == other.tokenId && callId == other.callId
        else false
    }

    override fun hashCode(): Int {
        return Objects.hash(tokenId, callId)
    }

    override fun toString(): String {
        var s = ""
        s = s + "Token : " + tokenId
        s = s + ", CallId : " + callId
        s = "$s\n"
        return s
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val map = HashMap<String, Any>()
        tokenId?.let { tokenId ->
            map["token_id"] = tokenId
        }
        callId?.let { callId ->
            map["call_id"] = callId
        }
        return map
    }

}
