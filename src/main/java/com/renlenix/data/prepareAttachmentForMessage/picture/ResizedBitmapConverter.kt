/*
 * Shrinks an in-memory bitmap with BitmapUtils.shrinkToLargeSize, saves the result to
 * destinationFile as JPEG at quality 90, and returns it only if saving succeeds.
 */
package com.renlenix.data.prepareAttachmentForMessage.picture

import android.graphics.Bitmap

import com.renlenix.utils.BitmapUtils

class ResizedBitmapConverter(
    private val imageToConvert: Bitmap,
    private val destinationFile: String
) : PreparePictureForMessage.PictureConverter {
    override fun convert(): Bitmap? {
        val resizedBitmap = BitmapUtils.shrinkToLargeSize(imageToConvert)
        return if(BitmapUtils.saveAsJpegWithQuality(resizedBitmap, destinationFile,90)) resizedBitmap else null
    }
}
