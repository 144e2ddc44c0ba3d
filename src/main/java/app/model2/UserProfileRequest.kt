/*
 * Wraps a user profile for a request, with null-safe equality and hashing on it. toMap nests the
 * profile's own map under "user_profile", or returns an empty map when there is no profile.
 */
package app.model2

import com.renlenix.data.modelData.finalEntities.UserProfile
import java.util.Objects

class UserProfileRequest(var userProfile: UserProfile? = null) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return if (other is UserProfileRequest)
            userProfile?.let { it == other.userProfile } ?: (other.userProfile == null)
        else false
    }

    override fun hashCode(): Int {
        return Objects.hash(userProfile)
    }

    override fun toString(): String {
        var s = ""
        s = s + "User : " + userProfile
        s = "$s\n"
        return s
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val map = HashMap<String, Any>()
        // The lambda parameter is the user profile despite its name.
        userProfile?.let { message ->
            map["user_profile"] = message.toMap()
        }
        return map
    }
}
