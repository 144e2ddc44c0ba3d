/*
 * Pairs a UserProfile with a Message2 comment. Each is serialized through its own toMap under
 * "user" and "comment", and equality and hashing cover both.
 */
package app.model2

import com.renlenix.data.modelData.finalEntities.UserProfile
import java.util.Objects

class UserComment {
    var user: UserProfile? = null
    var comment: Message2? = null

    constructor()

    constructor(user: UserProfile?, comment: Message2?) {
        this.user = user
        this.comment = comment
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any?> {
        val map: MutableMap<String, Any?> = HashMap()

        // Each side is skipped when null, so an empty UserComment serializes to an empty map.
        user?.let { map["user"] = it.toMap() }
        comment?.let { map["comment"] = it.toMap() }

        return map
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserComment) return false

        return user == other.user &&
                comment == other.comment
    }

    override fun hashCode(): Int {
        return Objects.hash(user, comment)
    }

    override fun toString(): String {
        var dbg = ""
        dbg += "User : $user"
        dbg += ", Comment : $comment"
        dbg += "\n"
        return dbg
    }
}
