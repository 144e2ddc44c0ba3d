/*
 * Holds a picture id with URLs for two sizes of the image and turns them into a map under the
 * companion's keys. All three fields are nullable and independent of each other. equals, hashCode
 * and toMap each use exactly those three, so two pictures with the same id but different URLs are
 * not equal.
 */
package app.model2

import java.util.Objects

class ProfilePic constructor() {
    companion object {
        /**
         * Keys used in the map built by toMap
         */
        const val IDENTIFIER_KEY = "id"
        const val PROFILEPIC256PIXEL_URL_KEY = "pic_256px_url"
        const val PROFILEPIC512PIXEL_URL_KEY = "pic_512px_url"
    }

    var id: String? = null
    var pic256pxUrl: String? = null
    var pic512pxUrl: String? = null

    constructor(
        identifier: String?,
        profilePic256PixelUrl: String?,
        profilePic512PixelUrl: String?
    ) : this() {
        this.id = identifier
        this.pic256pxUrl = profilePic256PixelUrl
        this.pic512pxUrl = profilePic512PixelUrl
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProfilePic) return false

        return this.id == other.id &&
                this.pic256pxUrl == other.pic256pxUrl &&
                this.pic512pxUrl == other.pic512pxUrl
    }

    override fun hashCode(): Int {
        return Objects.hash(id, pic256pxUrl, pic512pxUrl)
    }

    fun toMap(): MutableMap<String, Any> {
        val map = hashMapOf<String, Any>()

        // Missing values are dropped, so a ProfilePic with only an id set yields a one-entry map
        // of "id" to that id.
        id?.let { map[IDENTIFIER_KEY] = it }
        pic256pxUrl?.let { map[PROFILEPIC256PIXEL_URL_KEY] = it }
        pic512pxUrl?.let { map[PROFILEPIC512PIXEL_URL_KEY] = it }

        return map
    }

    override fun toString(): String {
        var buffer = ""
        buffer += "Identifier : $id"
        buffer += ", Pic256Url : $pic256pxUrl"
        buffer += ", Pic512Url : $pic512pxUrl"
        buffer += "\n"
        return buffer
    }
}
