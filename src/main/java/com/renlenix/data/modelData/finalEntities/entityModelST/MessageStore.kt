/*
 * Holds descriptive metadata for a media item, such as size, format, image dimensions, track tags
 * and MIME type, all as optional strings, plus a free-form userInfo map. toMap turns the set
 * fields into a flat string-keyed map, while equals, hashCode and toString are written by hand
 * over the same fifteen metadata fields, so userInfo plays no part in comparison or printing.
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

import java.util.Objects

/**
 * Every metadata field is nullable and defaults to null, so an instance can be built with only the
 * known values; each instance gets its own empty userInfo map.
 */
data class MessageStore(
    var size: String? = null,
    var format: String? = null,
    var imageWidth: String? = null,
    var imageHeight: String? = null,
    var title: String? = null,
    var album: String? = null,
    var bitrate: String? = null,
    var artist: String? = null,
    var albumArtUrl: String? = null,
    var year: String? = null,
    var genre: String? = null,
    var playtime: String? = null,
    var mimeType: String? = null,
    var origName: String? = null,
    var description: String? = null,
    val userInfo: HashMap<String, Any> = hashMapOf()
) {

    @Throws(Exception::class)
    fun toMap(): HashMap<String, Any> {
        // Only non-null fields get an entry, so an item with nothing set yields an empty map; for
        // example, title = "Song" with everything else null gives {"title": "Song"}.
        val map: HashMap<String, Any> = HashMap()
        if (size != null) {
            // The !! is needed because a var property cannot be smart-cast after the null check;
            // the same holds for each branch below.
            map["size"] = size!!
        }
        if (format != null) {
            map["format"] = format!!
        }
        if (imageWidth != null) {
            // Multi-word fields go under snake_case keys (image_width, image_height,
            // album_art_url, mime_type, orig_name), not their camelCase property names.
            map["image_width"] = imageWidth!!
        }
        if (imageHeight != null) {
            map["image_height"] = imageHeight!!
        }
        if (title != null) {
            map["title"] = title!!
        }
        if (album != null) {
            map["album"] = album!!
        }
        if (bitrate != null) {
            map["bitrate"] = bitrate!!
        }
        if (artist != null) {
            map["artist"] = artist!!
        }
        if (albumArtUrl != null) {
            map["album_art_url"] = albumArtUrl!!
        }
        if (year != null) {
            map["year"] = year!!
        }
        if (genre != null) {
            map["genre"] = genre!!
        }
        if (playtime != null) {
            map["playtime"] = playtime!!
        }
        if (mimeType != null) {
            map["mime_type"] = mimeType!!
        }
        if (origName != null) {
            map["orig_name"] = origName!!
        }
        if (description != null) {
            map["description"] = description!!
        }
        return map
    }

    // userInfo is left out of equality and hashing
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageStore) return false
        return size == other.size &&
            format == other.format &&
            imageWidth == other.imageWidth &&
            imageHeight == other.imageHeight &&
            title == other.title &&
            album == other.album &&
            bitrate == other.bitrate &&
            artist == other.artist &&
            albumArtUrl == other.albumArtUrl &&
            year == other.year &&
            genre == other.genre &&
            playtime == other.playtime &&
            mimeType == other.mimeType &&
            origName == other.origName &&
            description == other.description
    }

    override fun hashCode(): Int {
        // Hashes exactly the fields that equals compares, so equal instances share a hash code
        // even when their userInfo maps differ.
        return Objects.hash(
            size, format, imageWidth, imageHeight, title, album, bitrate, artist,
            albumArtUrl, year, genre, playtime, mimeType, origName, description
        )
    }

    override fun toString(): String {
        // Null fields print as the text null rather than being skipped as in toMap, and the result
        // ends with a newline.
        var info = "Size : $size"
        info += ", Format : $format"
        info += ", ImageWidth : $imageWidth"
        info += ", ImageHeight : $imageHeight"
        info += ", Title : $title"
        info += ", Album : $album"
        info += ", Bitrate : $bitrate"
        info += ", Artist : $artist"
        info += ", AlbumArtUrl : $albumArtUrl"
        info += ", Year : $year"
        info += ", Genre : $genre"
        info += ", Playtime : $playtime"
        info += ", MimeType : $mimeType"
        info += ", OrigName : $origName"
        info += ", Description : $description"
        return "$info\n"
    }
}
