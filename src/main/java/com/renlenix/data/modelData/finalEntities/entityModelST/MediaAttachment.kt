/*
 * Holds descriptive fields for one media attachment (tags, encoding details, session and type
 * markers) in mutable properties, plus a free-form userInfo map. toMap turns the non-null fields
 * into a string-keyed map. equals and hashCode use the same sixteen fields and leave userInfo out,
 * so the two agree. copyWith builds a new instance from any given arguments and keeps the current
 * values for the rest.
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

import java.util.Objects

/**
 * bitrate is the only parameter without a default, so every construction must pass it. Each
 * instance gets its own empty userInfo unless one is supplied.
 */
class MediaAttachment(
    var size: String? = null,
    var format: String? = null,
    var bitrate: Int,
    var artist: String? = null,
    var album: String? = null,
    var year: String? = null,
    var genre: String? = null,
    var title: String? = null,
    var playtime: String? = null,
    var mimeType: String? = null,
    var origName: String? = null,
    var albumArtUrl: String? = null,
    var description: String? = null,
    var sessionId: String? = null,
    var attachmentType: String? = null,
    var contentType: String? = null,
    val userInfo: HashMap<String, Any> = HashMap()
) {

    fun getSizeValue(): String? = size
    fun getFormatValue(): String? = format
    fun getBitrateValue(): Int = bitrate
    fun getArtistValue(): String? = artist
    fun getAlbumValue(): String? = album
    fun getYearValue(): String? = year
    fun getGenreValue(): String? = genre
    fun getTitleValue(): String? = title
    fun getPlaytimeValue(): String? = playtime
    fun getMimeTypeValue(): String? = mimeType
    fun getOrigNameValue(): String? = origName
    fun getAlbumArtUrlValue(): String? = albumArtUrl
    fun getDescriptionValue(): String? = description
    fun getSessionIdValue(): String? = sessionId
    fun getAttachmentTypeValue(): String? = attachmentType
    fun getContentTypeValue(): String? = contentType
    /**
     * Returns the map itself, not a copy, so changes the caller makes show up in this instance.
     */
    fun getUserInfoValue(): HashMap<String, Any> = userInfo

    /**
     * Null properties are skipped, so the key set varies, while bitrate is always written because
     * it is a non-null Int. For example, bitrate 128 with only title "Intro" set yields
     * {bitrate=128, title=Intro}. userInfo is never included.
     */
    fun toMap(): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        size?.let { map["size"] = it }
        format?.let { map["format"] = it }
        map["bitrate"] = bitrate
        artist?.let { map["artist"] = it }
        album?.let { map["album"] = it }
        year?.let { map["year"] = it }
        genre?.let { map["genre"] = it }
        title?.let { map["title"] = it }
        playtime?.let { map["playtime"] = it }
        // From here the keys no longer match the property names: three use snake_case and the last
        // three are upper case, so readers of the map must use these exact spellings.
        mimeType?.let { map["mime_type"] = it }
        origName?.let { map["orig_name"] = it }
        albumArtUrl?.let { map["album_art_url"] = it }
        description?.let { map["description"] = it }
        sessionId?.let { map["SESSIONID"] = it }
        attachmentType?.let { map["ATTACHMENT_TYPE"] = it }
        contentType?.let { map["CONTENT_TYPE"] = it }
        return map
    }

    // userInfo is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaAttachment) return false

        // Compares with ==, so a property that is null on both sides still counts as a match.
        return size == other.size &&
                format == other.format &&
                bitrate == other.bitrate &&
                artist == other.artist &&
                album == other.album &&
                year == other.year &&
                genre == other.genre &&
                title == other.title &&
                playtime == other.playtime &&
                mimeType == other.mimeType &&
                origName == other.origName &&
                albumArtUrl == other.albumArtUrl &&
                description == other.description &&
                sessionId == other.sessionId &&
                attachmentType == other.attachmentType &&
                contentType == other.contentType
    }

    override fun hashCode(): Int {
        // Hashes the same fields that equals compares. Because they are var, changing one alters
        // the hash, so an instance must not be changed while it is a key in a hash-based
        // collection.
        return Objects.hash(
            size, format, bitrate, artist, album, year, genre, title,
            playtime, mimeType, origName, albumArtUrl, description,
            sessionId, attachmentType, contentType
        )
    }

    override fun toString(): String {
        // The string ends with a newline, so concatenated outputs print one per line.
        return "Size : $size, Format : $format, Bitrate : $bitrate, " +
                "Artist : $artist, Album : $album, Year : $year, Genre : $genre, " +
                "Title : $title, Playtime : $playtime, MimeType : $mimeType, " +
                "OrigName : $origName, AlbumArtUrl : $albumArtUrl, " +
                "Description : $description, SessionId : $sessionId, " +
                "AttachmentType : $attachmentType, ContentType : $contentType\n"
    }

    /**
     * Named arguments replace single fields, and the rest default to this instance's values.
     * userInfo defaults to the same map object, so the copy and the original share it unless a new
     * map is passed.
     */
    fun copyWith(
        size: String? = this.size,
        format: String? = this.format,
        bitrate: Int = this.bitrate,
        artist: String? = this.artist,
        album: String? = this.album,
        year: String? = this.year,
        genre: String? = this.genre,
        title: String? = this.title,
        playtime: String? = this.playtime,
        mimeType: String? = this.mimeType,
        origName: String? = this.origName,
        albumArtUrl: String? = this.albumArtUrl,
        description: String? = this.description,
        sessionId: String? = this.sessionId,
        attachmentType: String? = this.attachmentType,
        contentType: String? = this.contentType,
        userInfo: HashMap<String, Any> = this.userInfo
    ): MediaAttachment = MediaAttachment(
        size = size,
        format = format,
        bitrate = bitrate,
        artist = artist,
        album = album,
        year = year,
        genre = genre,
        title = title,
        playtime = playtime,
        mimeType = mimeType,
        origName = origName,
        albumArtUrl = albumArtUrl,
        description = description,
        sessionId = sessionId,
        attachmentType = attachmentType,
        contentType = contentType,
        userInfo = userInfo
    )

}
