/*
 * Carries a call's creator profile, call id and token id, and turns them into a string-keyed map,
 * with equality and hashing over all three fields. toMap nests the creator's own map and copies
 * the two strings as they are.
 */
package app.model2

import com.renlenix.data.modelData.finalEntities.UserProfile
import java.util.Objects

class CallInvitation constructor(var creator: UserProfile? = null,
                                 var callId: String? = null,
                                 var tokenId: String? = null) {
    override fun equals(obj: Any?): Boolean {

        if (this === obj) {
            return true
        }

        if (obj is CallInvitation) {
            return Objects.equals(this.creator, obj.creator) &&
                    Objects.equals(this.callId, obj.callId) &&
                    Objects.equals(this.tokenId, obj.tokenId)
        }
        return false
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any?> {
        val callInvitationMap = HashMap<String, Any?>()
        creator?.let {
            callInvitationMap["creator"] = it.toMap()
        }
        callId?.let {
            callInvitationMap["call_id"] = it
        }
        tokenId?.let {
            callInvitationMap["token_id"] = it
        }
        return callInvitationMap
    }

    override fun toString(): String {
        var display: String? = ""
        display += "User : $creator"
        display += ", "
        display += "CallId : $callId"
        display += ", "
        display += "Token : $tokenId"
        display += "\n"
        return display
    }

    override fun hashCode(): Int {
        return Objects.hash(creator, callId, tokenId)
    }
}
