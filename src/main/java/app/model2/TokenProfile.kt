/*
 * Pairs a token string with a UserProfile, maps them to tk and user_profile, and compares
 * instances by both.
 */
package app.model2

import com.renlenix.data.modelData.finalEntities.UserProfile
import java.util.Objects

class TokenProfile(
    var token: String? = null,
    var profile: UserProfile? = null
) {

    @Override
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        else if (other is TokenProfile) {
            return (token == other.token) && (profile == other.profile)
        } else {
            return false
        }
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any?> {
        val map = HashMap<String, Any?>()
        token?.let {
            map["tk"] = it
        }
        profile?.let {
            // The profile is stored as its own toMap result rather than as the object, so the
            // returned map holds a nested map here instead of a UserProfile.
            map["user_profile"] = it.toMap()
        }
        return map
    }


    override fun toString(): String {
        var result = ""
        result += "Tk : ${token}"
        result += ", Profile : ${profile}"
        result += "\n"
        return result
    }


    override fun hashCode(): Int {
        return Objects.hash(token, profile)
    }
}
