/*
 * Holds a content type and size as nullable strings, plus a userInfo map. It turns them into a map
 * or a one-line string, and equality and hashing use only the two strings.
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

import java.util.Objects

data class ContentInfo(
    var contentType: String? = null,
    var size: String? = null,
    val userInfo: HashMap<String, Any> = HashMap()
) {
    @Throws(Exception::class)
    fun toMap() = HashMap<String, Any>().apply {
        contentType?.let { this["ContentType"] = it }
        size?.let { this["Size"] = it }
    }

    override fun toString(): String {
        var result = ""
        result = "ContentType : ${this.contentType}"
        result += ", Size : ${this.size}"
        result += "\n"
        return result
    }

    // userInfo is left out of equality and hashing
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContentInfo) return false
        return contentType == other.contentType &&
            size == other.size
    }

    override fun hashCode(): Int = Objects.hash(contentType, size)
}
