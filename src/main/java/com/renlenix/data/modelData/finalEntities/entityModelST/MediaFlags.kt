/*
 * Carries four boolean media switches and exports them under the numeric string keys "1" to "4",
 * in the order image, audio, video, file. equals and hashCode cover only those four flags and skip
 * userInfo, which keeps the two consistent with each other.
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

import java.util.Objects

//Sub-Entity Section
data class MediaFlags(var imageFlag: Boolean, 
var audioFlag: Boolean,
var videoFlag: Boolean,
     var fileFlag: Boolean,
    val userInfo: HashMap<String, Any> = HashMap()) {

    @Throws(Exception::class)
    fun toMap() : HashMap<String , Any> {
        // Every key is written on every call because the flags are non-nullable, and a reader of
        // the map must know the number-to-flag order since the map carries no names.
        val map = HashMap<String, Any>()
        map["1"] = imageFlag
        map["2"] = audioFlag
        map["3"] = videoFlag
        map["4"] = fileFlag
        return map
    }

    // userInfo is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaFlags) return false
        return imageFlag == other.imageFlag &&
                audioFlag == other.audioFlag &&
                videoFlag == other.videoFlag &&
                fileFlag == other.fileFlag
    }

    override fun hashCode(): Int {
        return Objects.hash(imageFlag, audioFlag, videoFlag, fileFlag)
    }

    override fun toString(): String {
        var str : String = ""
        str += "ImageFlag : $imageFlag"
        str += ", AudioFlag : $audioFlag"
        str += ", VideoFlag : $videoFlag"
        str += ", FileFlag : $fileFlag"
        str += "\n"
        return str
    }
}
