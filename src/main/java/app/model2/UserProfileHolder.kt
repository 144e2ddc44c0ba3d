/*
 * Wraps an optional UserProfile that can be emitted in two ways under the same "user_profile" key:
 * written directly into a DataBuffer, or returned as a map.
 */
package app.model2

import com.renlenix.data.modelData.finalEntities.UserProfile
import com.renlenix.desktop.comms.base.DataBuffer
import java.util.Objects

class UserProfileHolder(var profile: UserProfile? = null) {

    override fun equals(other: Any?): Boolean {
        val equals: Boolean

        if (this === other) {
            equals = true
        } else if (other is UserProfileHolder) {
            equals = profile == other.profile
        } else {
            equals = false
        }

        return equals
    }


    @Throws(Exception::class)
    fun writeTo(buffer: DataBuffer) {
        profile?.let {
            buffer.putMap("user_profile", it.toMap())
        }
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        var map: MutableMap<String, Any> = HashMap()

        profile?.let { map["user_profile"] = it.toMap() }

        return map
    }

    override fun toString(): String {
        var str = "UserProfile : $profile"
        return str + "\n"
    }

    override fun hashCode(): Int {
        return Objects.hash(profile)
    }
}
