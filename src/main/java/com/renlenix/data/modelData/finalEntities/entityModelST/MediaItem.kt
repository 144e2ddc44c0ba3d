/*
 * Holds one media entry's descriptive strings plus a free-form userInfo map. equals and hashCode
 * use only the seven string fields, so items differing only in userInfo count as equal. toMap
 * turns the set fields into a string-keyed map, and toString prints every field, nulls included.
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

import java.util.Objects

data class MediaItem(
    var origName: String? = null,
    var format: String? = null,
    var description: String? = null,
    var cloudThumbnailMd5: String? = null,
    var chatThumbnailMd5: String? = null,
    var url: String? = null,
    var playtime: String? = null,
    val userInfo: HashMap<String, Any> = hashMapOf()
) {

    // userInfo is not part of equality or the hash code
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (this === other) return true
        if (other is MediaItem) {

            // Kotlin's == is null-safe, so two items whose url is null both match on that field.
            return (
                    origName == other.origName &&
                            format == other.format &&
                            description == other.description &&
                            cloudThumbnailMd5 == other.cloudThumbnailMd5 &&
                            chatThumbnailMd5 == other.chatThumbnailMd5 &&
                            url == other.url &&
                            playtime == other.playtime
                    )

        } else return false
//Different Class-Objects can never  be equal
    }

    override fun hashCode(): Int {
        // Hashes exactly the fields equals compares, so equal items get equal hashes; null fields
        // hash as 0.
        return Objects.hash(
            origName, format, description,
            cloudThumbnailMd5, chatThumbnailMd5, url, playtime
        )


    }


    override fun toString(): String {

        var aux = ""
        aux += "OrigName : $origName"
        aux += ", Format : $format"
        aux += ", Description : $description"
        aux += ", CloudThumbnailMd5 : $cloudThumbnailMd5"
        aux += ", ChatThumbnailMd5 : $chatThumbnailMd5"
        aux += ", Url : $url"
        aux += ", Playtime : $playtime"
        // The trailing newline means printed output already ends its line.
        aux += "\n"

        return aux
    } //toString()

    @Throws(Exception::class)
    fun toMap(): HashMap<String, Any> {
        val resu = hashMapOf<String, Any>()
        // Null fields are left out, so a missing key means the field is unset; this key is
        // orig_name, not the property name.
        origName?.let { resu.put("orig_name", it) }
        format?.let { resu.put("format", it) }
        description?.let { resu.put("description", it) }
        cloudThumbnailMd5?.let { resu.put("cloudThumbnailMd5", it) }
        chatThumbnailMd5?.let { resu.put("chatThumbnailMd5", it) }
        url?.let { resu.put("url", it) }
        playtime?.let { resu.put("playtime", it) }
        return resu
    }

}
