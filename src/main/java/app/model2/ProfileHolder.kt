/*
 * Wraps an optional UserProfile so that it compares by value and serializes as a nested map under
 * the key "profile".
 */
package app.model2

import com.renlenix.data.modelData.finalEntities.UserProfile
import java.util.Objects

class ProfileHolder(var profile: UserProfile? = null) {

    override fun equals(other: Any?): Boolean {
        val equals: Boolean

        if (this === other) {
            equals = true
        } else if (other is ProfileHolder) {
            equals = profile == other.profile
        } else {
            equals = false
        }

        return equals
    }


    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        var map: MutableMap<String, Any> = HashMap()

        // An absent profile gives an empty map; UserProfileHolder nests the same type under
        // "user_profile" instead.
        profile?.let { map["profile"] = it.toMap() }

        return map
    }

    override fun toString(): String {
        var str = "Profile : $profile"
        return str + "\n"
    }


    override fun hashCode(): Int {
        return Objects.hash(profile)
    }
}
