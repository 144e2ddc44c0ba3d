/*
 * Holds one music track's descriptive fields: size and bitrate as required Ints and the rest as
 * nullable strings, each with a get/set pair, plus a userInfo map that has only a getter. toMap
 * flattens the track into a string-keyed HashMap, always writing size and bitrate and skipping
 * null strings. equals, hashCode and toString are overridden over the same thirteen fields and
 * ignore userInfo, so two tracks that differ only in userInfo compare equal.
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

import java.util.Objects

/**
 * size and bitrate have no default, so every construction must pass both. Positionally they are
 * the first and third arguments, so a positional call must also supply format. The generated
 * copy() reuses the same userInfo map instance.
 */
data class TrackMetadata(private var size:Int,
                         private var format:String? = null,
                         private var bitrate:Int,
                         private var artist:String? = null,
                         private var album:String? = null,
                         private var year:String? = null,
                         private var genre:String? = null,
                         private var title:String? = null,
                         private var playtime:String? = null,
                         private var mimeType:String? = null,
                         private var md5:String? = null,
                         private var albumArtUrl:String? = null,
                         private var userSbCode:String? = null,
                         private val userInfo: HashMap<String, Any> = HashMap<String, Any>()) {

    fun getAlbumValue():String? {
        return album
    }

    fun getAlbumArtUrlValue():String? {
        return albumArtUrl
    }

    fun getArtistValue():String? {
        return artist
    }

    fun getBitrateValue():Int {
        return bitrate
    }

    fun getFormatValue():String? {
        return format
    }

    fun getGenreValue():String? {
        return genre
    }

    fun getMd5Value():String? {
        return md5
    }

    fun getMimeTypeValue():String? {
        return mimeType
    }

    fun getPlaytimeValue():String? {
        return playtime
    }

    fun getSizeValue():Int {
        return size
    }

    fun getTitleValue():String? {
        return title
    }

    /**
     * Returns the live map rather than a copy, so changes made through the result are seen by this
     * track.
     */
    fun getUserInfoValue():HashMap<String, Any> {
        return userInfo
    }

    fun getUserSbCodeValue():String? {
        return userSbCode
    }

    fun getYearValue():String? {
        return year
    }

    fun setAlbumValue(album:String?) {
        this.album = album
    }

    fun setAlbumArtUrlValue(albumArtUrl:String?) {
        this.albumArtUrl = albumArtUrl
    }

    fun setArtistValue(artist:String?) {
        this.artist = artist
    }

    fun setBitrateValue(bitrate:Int) {
        this.bitrate = bitrate
    }

    fun setFormatValue(format:String?) {
        this.format = format
    }

    fun setGenreValue(genre:String?) {
        this.genre = genre
    }

    fun setMd5Value(md5:String?) {
        this.md5 = md5
    }

    fun setMimeTypeValue(mimeType:String?) {
        this.mimeType = mimeType
    }

    fun setPlaytimeValue(playtime:String?) {
        this.playtime = playtime
    }

    fun setSizeValue(size:Int) {
        this.size = size
    }

    fun setTitleValue(title:String?) {
        this.title = title
    }

    fun setUserSbCodeValue(userSbCode:String?) {
        this.userSbCode = userSbCode
    }

    fun setYearValue(year:String?) {
        this.year = year
    }

    /**
     * For example, TrackMetadata(size = 0, bitrate = 128, title = "x").toMap() gives {size=0,
     * bitrate=128, title=x}. Zero Ints are still written because there is no absence test for
     * them. The keys mime_type and album_art_url are snake_case, while userSBCode uses capitals,
     * so readers must match these exact spellings.
     */
    @Throws(Exception::class)
    fun toMap():HashMap<String,Any> {
        val musicalMetadataObj = HashMap<String, Any>()
        // The Int is boxed into the Any-typed map, so readers get an Integer, not a String, for
        // size and bitrate.
        musicalMetadataObj.put("size", size)
        format?.let { musicalMetadataObj.put("format", it) }
        musicalMetadataObj.put("bitrate", bitrate)
        artist?.let { musicalMetadataObj.put("artist", it) }
        album?.let { musicalMetadataObj.put("album", it) }
        year?.let { musicalMetadataObj.put("year", it) }
        genre?.let { musicalMetadataObj.put("genre", it) }
        title?.let { musicalMetadataObj.put("title", it) }
        playtime?.let { musicalMetadataObj.put("playtime", it) }
        mimeType?.let { musicalMetadataObj.put("mime_type", it) }
        md5?.let { musicalMetadataObj.put("md5", it) }
        albumArtUrl?.let { musicalMetadataObj.put("album_art_url", it) }
        userSbCode?.let { musicalMetadataObj.put("userSBCode", it) }

        return musicalMetadataObj
    }

    // userInfo is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrackMetadata) return false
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
                md5 == other.md5 &&
                albumArtUrl == other.albumArtUrl &&
                userSbCode == other.userSbCode
    }

    /**
     * Hashes the same thirteen fields equals compares, which keeps equal tracks' hashes equal. Any
     * setter call on these fields changes the hash, so a track must not be changed while it sits
     * in a hash set or is used as a map key.
     */
    override fun hashCode(): Int {
        return Objects.hash(size, format, bitrate, artist, album, year, genre, title, playtime, mimeType, md5,
                albumArtUrl, userSbCode)
    }

    /**
     * Null strings print as null and Ints as decimal, as in "Size : 0, Format : null, Bitrate :
     * 128, ...". A trailing newline ends each entry.
     */
    override fun toString(): String {
        var res = ""
        res+="Size : "+size
        res+=", Format : "+format
        res+=", Bitrate : "+bitrate
        res+=", Artist : "+artist
        res+=", Album : "+album
        res+=", Year : "+year
        res+=", Genre : "+genre
        res+=", Title : "+title
        res+=", Playtime : "+playtime
        res+=", Mime_type : "+mimeType
        res+=", Md5 : "+md5
        res+=", AlbumArtUrl : "+albumArtUrl
        res+=", UserSBCode : "+userSbCode
        res+="\n"
        return res
    }

}
