/*
 * Holds one comment on a message and flattens it to and from an Android Parcel. writeToParcel and
 * CommentsDataCreator.createFromParcel walk the fields in the same fixed order, so the two must be
 * changed together. CREATOR exposes the creator under the name the Parcelable framework looks up.
 */
package com.renlenix.database.entitiesDB

import android.os.Parcel
import android.os.Parcelable
import java.util.LinkedHashMap

data class CommentsData(
    val messageID: String,
    val commentID: String,
    val uniqueID: String,
    val sbcodeCreator: String,
    val fullNameCreator: String,
    val profilePicMd5Creator: String,
    val text: String,
    val createDate: Long,
    val status: Int,
    val isOwnComment: Boolean,
    val isForwardedComment: Boolean,
    val attachmentList: String,
    val mentions: Map<String, String>?,
    var type: String? = null,
    var metadata: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Booleans are written as the ints 1 or 0, and the nullable type and metadata are written as
     * possibly-null strings. Any added field must be written here and read at the same position in
     * createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageID)
        out.writeString(commentID)
        out.writeString(uniqueID)
        out.writeString(sbcodeCreator)
        out.writeString(fullNameCreator)
        out.writeString(profilePicMd5Creator)
        out.writeString(text)
        out.writeLong(createDate)
        out.writeInt(status)
        out.writeInt((if (isOwnComment) 1 else 0))
        out.writeInt((if (isForwardedComment) 1 else 0))
        out.writeString(attachmentList)
        // Mentions: a presence flag, then the size and the key/value pairs
        if (mentions == null) {
            out.writeInt(0)
        } else {
            // Example: mentions {a=x, b=y} writes 1, 2, a, x, b, y. A null map writes only 0, and
            // an empty map writes 1, 0.
            out.writeInt(1)
            out.writeInt(mentions.size)
            for ((key, value) in mentions.entries) {
                out.writeString(key)
                out.writeString(value)
            }
        }
        out.writeString(type)
        out.writeString(metadata)
    }

    class CommentsDataCreator : Parcelable.Creator<CommentsData> {
        /**
         * Each readString()!! throws if the matching string was written as null. Reads happen in
         * constructor argument order, which mirrors the write order in writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): CommentsData {
            return CommentsData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val map: MutableMap<String?, String?> =
                        LinkedHashMap()
                    // The pair count is read once, when the range is built. Each key is read
                    // before its value, matching the order they were written.
                    for (i in 0 until parcel.readInt()) {
                        map[parcel.readString()] = parcel.readString()
                    }
                    @Suppress("UNCHECKED_CAST")
                    (map as Map<String, String>)
                },
                parcel.readString()
                ,
                parcel.readString()
            )
        }

        override fun newArray(i: Int): Array<CommentsData?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommentsData> = CommentsDataCreator()
    }
}
