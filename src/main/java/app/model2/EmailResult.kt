/*
 * Records whether an operation for one email address succeeded, with map, string, equality and
 * hash forms over both fields.
 */
package app.model2

import java.util.Objects

class EmailResult {

    var email: String? = null
    var success: Boolean = false

    constructor() {

    }

    constructor(email: String?, success: Boolean) {
        this.email = email
        this.success = success
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EmailResult) return false
        return this.email == other.email && this.success == other.success
    }

    @Throws(Exception::class)
    fun toMap(): MutableMap<String, Any> {
        // success is a primitive and is always written, so a default instance gives
        // {success=false}, while a null email is simply left out.
        val map: MutableMap<String, Any> = hashMapOf()
        if (email != null) map.put("email", email!!)
        map.put("success", success)
        return map
    }

    override fun toString(): String {
        var s: String = ""
        s += "Email : " + this.email
        s += ", Success : " + this.success
        s += "\n"
        return s
    }

    override fun hashCode(): Int {
        return Objects.hash(email, success)
    }


}
