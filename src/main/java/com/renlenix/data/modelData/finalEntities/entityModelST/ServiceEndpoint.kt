/*
 * Pairs a URL with optional UploadFormFields credentials and offers a map form, a text line, and
 * equality on those two values that ignores userInfo.
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

import java.util.Objects

data class ServiceEndpoint(
    var url: String? = null,
    var credentials: UploadFormFields? = null,
    val userInfo: java.util.HashMap<String, Any> = java.util.HashMap()
) {
    @Throws(Exception::class)
    fun toMap(): HashMap<String, Any> {
        val result = HashMap<String, Any>()
        url?.let { result["url"] = it }
        // credentials is nested as the result of its own toMap, not as the object itself. Each key
        // is left out when its value is null, so an endpoint with nothing set maps to an empty
        // map.
        credentials?.let { result["credentials"] = it.toMap() }
        return result
    }

    // userInfo is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ServiceEndpoint) return false
        return url == other.url && credentials == other.credentials
    }

    override fun hashCode(): Int {
        return Objects.hash(url, credentials)
    }

    override fun toString(): String {
        var result = ""
        result += "url : $url"
        result += ", credentials : $credentials"
        // Append the \n character
        result += "\n"

        return result
    }

}
