package com.renlenix.data.modelData.finalEntities.entityModelST

import java.util.Objects

/**
* An object, specifying for Thumbnails Links
*
*/
data class Thumbnails(

    /**
     * A URL to the specified link with the Small size
     *
     */
    var small: String? = null,

    /**
     * A URL to the specified link with the Medium size
     *
     */
    var medium: String? = null,

    /**
     * A URL to the specified link with the Large size
     *
     */
    var large: String? = null,

    val userInfo: HashMap<String, Any> = hashMapOf()
) {

    /**
     * userInfo is ignored here and in hashCode, so it never affects equality or hashing.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true;

        if (other !is Thumbnails) return false;

        if (small != other.small) return false;
        if (medium != other.medium) return false;
        if (large != other.large) return false;

        return true;
    }

    /**
     * An unset size produces no key; with only small set, the map has one entry.
     */
    @Throws(Exception::class)
    fun toMap() : HashMap<String, Any> {
        val map = hashMapOf<String, Any>()
        small?.let {map["small"] = it}
        medium?.let {map["medium"] = it}
        large?.let {map["large"] = it}

        return map
    }

    override fun toString(): String {
        var desc = "Small : $small";
        desc += ", Medium : $medium";
        desc += ", Large : $large";
        // When this text is embedded in AttachmentLink's description, which also ends in a line
        // break, two line breaks result.
        desc += "\n";
        return desc
    }

    override fun hashCode(): Int {
        return Objects.hash(small, medium, large);
    }
}
