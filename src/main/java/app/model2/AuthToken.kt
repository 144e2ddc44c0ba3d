package app.model2

import java.util.HashMap
import java.util.Objects

class AuthToken {
    var token: String? = null

    constructor()

    constructor(token: String?) {
        this.token = token
    }

    /**
     * Returns an empty map when token is null, otherwise a single entry under "token".
     */
    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val result: MutableMap<String, Any> = HashMap()
        if (token != null) {
            result["token"] = token!!
        }
        return result
    }

    /**
     * Two tokens are equal when their strings match, including when both are null. hashCode covers
     * the same field.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is AuthToken) return false
        return token == o.token
    }

    override fun toString(): String = "Token : " + token + "\n"

    override fun hashCode(): Int {
        return Objects.hash(
            token
        )
    }
}
