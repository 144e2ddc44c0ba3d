/*
 * Holds one attachment link with its name, size, icon URL and optional Thumbnails, and can turn
 * itself into a map, where toMap nests the Thumbnails map inside its own. userInfo is carried
 * along but plays no part in equality, hashing, the map or the text form.
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

import java.util.Objects

/**
* Contains keys for Attachment Links
*
*/
data class AttachmentLink(

    /**
     * A URL to the specified link
     *
     */
    var link: String? = null,

    /**
     * Name of Link
     *
     */
    var name: String? = null,

    /**
     * Size of the Link
     *
     */
    var size : Int,

    /**
     * Icon URL for Link
     *
     */
    var iconURL : String? = null,

    /**
     * ThumbNails which are am optional value
     *
     */
    var thumbnails : Thumbnails? = null,

    val userInfo: HashMap<String, Any> = hashMapOf()
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true;

        // userInfo is not compared here or hashed below, so two links that differ only in userInfo
        // are equal.
        if (other !is AttachmentLink) return false;

        if (link != other.link) return false;
        if (name != other.name) return false;
        if (size != other.size) return false;
        if (iconURL != other.iconURL) return false;
        if (thumbnails != other.thumbnails) return false;

        return true;
    }

    @Throws(Exception::class)
    fun toMap() : HashMap<String, Any> {
        val map = hashMapOf<String, Any>()
        // Null fields are left out of the map instead of being stored as null. Because size is
        // non-null, it is always present, so the map is never empty.
        link?.let {map["link"] = it}
        name?.let {map["name"] = it}
        map["size"] = size
        iconURL?.let {map["iconURL"] = it}
        thumbnails?.let {map["thumbnails"] = it.toMap()}
        return map
    }

    override fun toString(): String {
        var desc = "Link : $link";
        desc += ", Name : $name";
        desc += ", Size : $size";
        desc += ", IconURL : $iconURL";
        desc += ", Thumbnails : $thumbnails";
        desc += "\n";
        return desc
    }

    override fun hashCode(): Int {
        return Objects.hash(link, name, size, iconURL, thumbnails);
    }
}
