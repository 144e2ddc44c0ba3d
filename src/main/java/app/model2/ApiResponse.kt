/*
 * Carries a numeric code with an optional message and payload string, and offers value equality, a
 * readable dump and a map form for serialization.
 */
package app.model2

import java.util.HashMap
import java.util.Objects

class ApiResponse(
    var code: Int = 0,
    var message: String? = null,
    var payload: String? = null
) {

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is ApiResponse) return false

        return if (code == o.code) {
            if (message == o.message) {
                if (payload == o.payload) {
                    true
                } else false
            } else false
        } else false

    }

    override fun hashCode(): Int {
        return Objects.hash(code, message, payload)
    }

    override fun toString(): String {
        return "Code : " + code + ", Message : " + message + ", Payload : " + payload + "\n"
    }

    @Throws(Exception::class)
    fun toMap(): Map<String?, Any?> {
        val result: MutableMap<String?, Any?> = HashMap()

        // The code is written every time, so even the default 0 appears in the map, while message
        // and payload keys are present only when they are non-null.
        result["code"] = code
        message?.let { result["message"] = it }
        payload?.let { result["payload"] = it }

        return result
    }
}
