/*
 * Wraps a single optional user profile so it can be passed and serialized as one value; equality
 * and hash follow the profile alone.
 */
package app.model2

import com.renlenix.data.modelData.finalEntities.UserProfile
import java.util.Objects

class UserProfileBox {

    var profile: UserProfile? = null

    constructor() {}

    constructor(profile: UserProfile?) {
        this.profile = profile
    }

    @Throws(Exception::class)
    fun toMap(): MutableMap<String, Any> {
        val map: MutableMap<String, Any> = hashMapOf()
        // The profile is stored under active_subject, the same key that CallSession and BanEvent
        // use, and an empty box gives an empty map.
        if (profile != null) map.put("active_subject", profile!!.toMap())
        return map
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserProfileBox) return false
        return this.profile == other.profile
    }

    override fun toString(): String {
        var s: String = ""
        s += "UserProfile : " + this.profile
        s += "\n"

        return s
    }

    override fun hashCode(): Int {
        return Objects.hash(profile)
    }


}
