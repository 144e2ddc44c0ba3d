/*
 * Describes a video through six optional text fields, all strings including playtime and views, so
 * no number parsing happens here. equals, hashCode, toString and toMap each use those six fields
 * and leave userInfo out, so instances that differ only in userInfo act as the same video in sets
 * and maps.
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

import java.util.Objects

data class VideoDetails(
    var url : String? = null,
    var title : String? = null,
    var description : String? = null,
    var playtime : String? = null,
    var creator : String? = null,
    var views : String? = null,
    val userInfo : HashMap<String,  Any> =  hashMapOf()
) {

    /**
     * A data class is final, so the is-check only matches other VideoDetails instances, and a null
     * other falls through to false.
     */
    override  fun equals(other: Any?): Boolean {
        return if (this === other) true
        else if (other is VideoDetails) this.url == other.url
                && this.title == other.title
                && this.description == other.description
                && this.playtime == other.playtime
                && this.creator == other.creator
                && this.views == other.views
        else false
    }

    override  fun toString(): String {
        return "Url : $url" +
                ", Title : $title" +
                ", Description : $description" +
                ", Playtime : $playtime" +
                ", Creator : $creator" +
                ", Views : $views" +
                "\n"
    }

    @Throws(Exception::class)
    fun toMap(): HashMap<String, Any> {
        // Each null field is skipped, so with only url and title set the map holds exactly those
        // two keys.
        return hashMapOf<String, Any>().apply {
            this@VideoDetails.url?.let{ put(key = "url", it) }
            this@VideoDetails.title?.let { put(key = "title", it) }
            this@VideoDetails.description?.let { put(key = "description", it) }
            this@VideoDetails.playtime?.let { put(key = "playtime", it) }
            this@VideoDetails.creator?.let { put(key = "creator", it) }
            this@VideoDetails.views?.let { put(key = "views", it) }
        }
    }

    override  fun hashCode(): Int {
        return Objects.hash(
            this.url,
            this.title,
            this.description,
            this.playtime,
            this.creator,
            this.views
        )
    }

}
