/*
 * Wraps an optional ServiceInfo from app.messages so that it compares by value and serializes as a
 * nested map under "tags".
 */
package app.model2

import app.messages.ServiceInfo

import java.util.Objects

class TagsHolder(var tags: ServiceInfo? = null) {

    override fun equals(other: Any?): Boolean {
        val equals: Boolean

        if (this === other) {
            equals = true
        } else if (other is TagsHolder) {
            equals = tags == other.tags
        } else {
            equals = false
        }

        return equals
    }


    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        var map: MutableMap<String, Any> = HashMap()

        // With no tags the result is an empty map, and any exception thrown by ServiceInfo.toMap
        // escapes through the declared throws.
        tags?.let {
            map["tags"] = it.toMap()
        }

        return map
    }

    override fun toString(): String {
        var str = "Tags : $tags"
        return str + "\n"
    }


    override fun hashCode(): Int {
        return Objects.hash(tags)
    }
}
