/*
 * Holds seven optional text fields describing one media item, turns them into a map, and supports
 * value equality and a readable dump. Every field is a nullable String, so resolution, duration
 * and bitrate are kept as text and never parsed as numbers. toMap, equals, hashCode and toString
 * each go through the same seven fields in the same order.
 */
package app.model2

import java.util.HashMap
import java.util.Objects

class MediaItem {

    var name: String? = null
    var thumbnailId1By1AR: String? = null
    var thumbnailId2By1AR: String? = null
    var text: String? = null
    var resolution: String? = null
    var duration: String? = null
    var bitrate: String? = null

    /**
     * Leaves all seven fields null, so toMap on such an object returns an empty map.
     */
    constructor()

    constructor(name: String?, thumbnailId1By1AR: String?, thumbnailId2By1AR: String?, text: String?, resolution: String?, duration: String?, bitrate: String?){
        this.name = name
        this.thumbnailId1By1AR = thumbnailId1By1AR
        this.thumbnailId2By1AR = thumbnailId2By1AR
        this.text = text
        this.resolution = resolution
        this.duration = duration
        this.bitrate = bitrate
    }

    /**
     * Unlike AccountSettings, the keys are the property names themselves in camelCase, such as
     * thumbnailId1By1AR. A field is added only when it is non-null. Example: with only name and
     * duration set, the map has exactly two entries.
     */
    @Throws(Exception::class)
    fun toMap(): Map<String, Any> {
        val result: MutableMap<String, Any> = HashMap()
        if (name != null) {
            result["name"] = name!!
        }
        if (thumbnailId1By1AR != null) {
            result["thumbnailId1By1AR"] = thumbnailId1By1AR!!
        }
        if (thumbnailId2By1AR != null) {
            result["thumbnailId2By1AR"] = thumbnailId2By1AR!!
        }
        if (text != null) {
            result["text"] = text!!
        }
        if (resolution != null) {
            result["resolution"] = resolution!!
        }
        if (duration != null) {
            result["duration"] = duration!!
        }
        if (bitrate != null) {
            result["bitrate"] = bitrate!!
        }
        return result
    }

    /**
     * Compares all seven fields with ==, which treats two nulls as equal. Because the class is
     * final, the is-check also means the other object is exactly a MediaItem.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is MediaItem) return false
        val that = o
        return (name == that.name
                && thumbnailId1By1AR == that.thumbnailId1By1AR
                && thumbnailId2By1AR == that.thumbnailId2By1AR
                && text == that.text
                && resolution == that.resolution
                && duration == that.duration
                && bitrate == that.bitrate)
    }

    /**
     * Hashes the same seven fields that equals compares, so equal items give equal hashes.
     */
    override fun hashCode(): Int {
        return Objects.hash(                name,
            thumbnailId1By1AR,
            thumbnailId2By1AR,
            text,
            resolution,
            duration,
            bitrate
        )
    }

    /**
     * Ends with a newline and prints missing fields as the text null.
     */
    override fun toString(): String = "Name : " + name + ", " +
            "ThumbnailId1By1AR : " + thumbnailId1By1AR + ", " +
            "ThumbnailId2By1AR : " + thumbnailId2By1AR + ", " +
            "Text : " + text + ", " +
            "Resolution : " + resolution + ", " +
            "Duration : " + duration + ", " +
            "Bitrate : " + bitrate + "\n"

}
