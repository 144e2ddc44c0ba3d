/*
 * Wraps a single UserProfile so that it serializes as a map with one "user" entry, which is the
 * form LikeMessage uses for its data field. Equality and hash follow the wrapped profile alone.
 */
package app.model2

import com.renlenix.data.modelData.finalEntities.UserProfile
import java.util.Objects

class UserHolder {

    var user : UserProfile? = null

    constructor()
    constructor(user: UserProfile?) {
        this.user = user
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is UserHolder) {
            return false
        }

        return user == other.user
    }

    @Throws(Exception::class)
    fun toMap() : Map<String, Any> {
        return hashMapOf<String, Any>().apply {
            // A null profile gives an empty map.
            user?.let { this["user"] = it.toMap() }
        }
    }

    override fun toString(): String {
        return "User : $user\n"
    }

    override fun hashCode(): Int {
        return Objects.hash(user)
    }
}
