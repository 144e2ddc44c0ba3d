package com.renlenix.utils

import android.os.Parcel
import android.os.Parcelable

/**
 * A picked or captured file: its local path when there is one, and the Uri it came from. Either
 * may be null; the compress and upload tasks read the path first and fall back to the Uri.
 */
class FileUriPair(sourceFile: String?, sourceUri: ParcelableUri?) : Parcelable {

    val path: String? = sourceFile
    val source: ParcelableUri? = sourceUri

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(path)
        dest.writeParcelable(source, flags)
    }

    override fun toString(): String = path ?: source?.toString() ?: ""

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FileUriPair> {
            override fun createFromParcel(parcel: Parcel): FileUriPair = FileUriPair(
                parcel.readString(),
                parcel.readParcelable(ParcelableUri::class.java.classLoader)
            )

            override fun newArray(size: Int): Array<FileUriPair?> = arrayOfNulls(size)
        }
    }
}
