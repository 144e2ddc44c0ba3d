/*
 * Wraps a single nullable token string and converts it to and from keyed data. It can be set
 * directly or read from a DataBuffer entry, and toMap returns a map holding "token" only when it
 * is set.
 */
package app.model2

import com.renlenix.desktop.comms.base.DataBuffer
import java.util.HashMap
import java.util.Objects

class AuthToken {
    var token: String? = null

    constructor()

    constructor(token: String?) {
        this.token = token
    }

    /**
     * Reads the token from the entry under key, given either as serialized text or as a raw value.
     */
    @Throws(Exception::class)
    constructor(buffer: DataBuffer, key: String, serialized: Boolean) {
        // Works on buffer.copy() rather than on buffer. It loads that copy from the text under key
        // when serialized is true, or from the raw value otherwise, then reads "token" with null
        // as the fallback.
        val entry = buffer.copy()
        if (serialized) entry.setSource(buffer.getText(key)) else entry.setValue(buffer.getRaw(key))
        token = entry.getStringOrDefault("token", null)
    }

    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val result: MutableMap<String, Any> = HashMap()
        if (token != null) {
            result["token"] = token!!
        }
        return result
    }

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
