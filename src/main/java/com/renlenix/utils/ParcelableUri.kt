package com.renlenix.utils

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/** A content or file Uri that can travel in a Bundle, null included. */
class ParcelableUri(val uri: Uri?) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uri?.toString())
    }

    override fun toString(): String = uri?.toString() ?: ""

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ParcelableUri> {
            override fun createFromParcel(source: Parcel): ParcelableUri =
                ParcelableUri(source.readString()?.let { Uri.parse(it) })

            override fun newArray(size: Int): Array<ParcelableUri?> = arrayOfNulls(size)
        }
    }
}
