/*
 * Holds an API key and a list of integer phone prefixes, and turns them into a string-keyed map
 * for serialization. Equality and hashing cover both fields, so two configs with the same values
 * compare equal.
 */
package app.model2

import java.util.HashMap
import java.util.Objects

class ApiConfig(
    var apiKey: String? = null,
    var phonePrefixWhitelist: List<Int>? = null
) {

    @Throws(Exception::class)
    fun toMap(): MutableMap<String?, Any?> {
        val result: MutableMap<String?, Any?> = HashMap()
        // Null fields are left out of the map rather than stored as null, so a config with no
        // values yields an empty map.
        apiKey?.let { result["api_key"] = it }
        phonePrefixWhitelist?.let { result["phone_prefix_whitelist"] = it }

        return result
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is ApiConfig) return false

        return if (apiKey == o.apiKey) {
            if (phonePrefixWhitelist == o.phonePrefixWhitelist) {
                true
            } else false
        } else false

    }

    override fun hashCode(): Int {
        return Objects.hash(apiKey, phonePrefixWhitelist)
    }

    override fun toString(): String {
        return "ApiKey : " + apiKey + ", EnabledCountryCodes : " + phonePrefixWhitelist + "\n"
    }
}
