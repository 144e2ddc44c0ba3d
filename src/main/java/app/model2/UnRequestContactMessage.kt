/*
 * Represents a contact-request withdrawal event with a key, a type, a time and the user's
 * UserProfile. The full constructor or the setters fill it, and toMap produces a map with the
 * profile nested as a map. equals and hashCode both depend on all four fields.
 */
package app.model2

import com.renlenix.data.modelData.finalEntities.UserProfile
import java.util.Objects

class UnRequestContactMessage {

    var key : String? = null
    var type : String? = null
    var time : String? = null
    var user : UserProfile? = null

    constructor()
    constructor(key: String?, type: String?, time: String?, user: UserProfile?) {
        this.key = key
        this.type = type
        this.time = time
        this.user = user
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is UnRequestContactMessage) {
            return false
        }

        var res = key == other.key
        res = res && type == other.type
        res = res && time == other.time
        res = res && user == other.user

        return res
    }

    @Throws(Exception::class)
    fun toMap() : Map<String, Any> {
        return hashMapOf<String, Any>().apply {
            key?.let { this["key"] = it }
            type?.let { this["type"] = it }
            time?.let { this["time"] =it }
            // The profile is stored under the key "entity", the same key LikeMessage uses for its
            // nested object, not under "user".
            user?.let { this["entity"] = it.toMap() }
        }
    }

    override fun toString(): String {
        var res = "Key : $key, "
        res += "Type : $type, "
        res += "Time : $time, "
        res += "User : $user\n"
        return res
    }

    override fun hashCode(): Int {
        return Objects.hash(key, type, time, user)
    }

    companion object {
        const val UN_REQUEST_CONTACT_NFI = "UnRequestContactNFI"
    }
}
