/*
 * Decodes the image file at imageToConvert via BitmapUtils.decodeToLargeSize, saves it to
 * destinationFile as JPEG at quality 70, and returns that bitmap only when saving succeeds.
 */
package com.renlenix.data.prepareAttachmentForMessage.picture

import android.graphics.Bitmap

import com.renlenix.utils.BitmapUtils

class FileResizeConverter(
    private val imageToConvert: String,
    private val destinationFile: String
) : PreparePictureForMessage.PictureConverter {

    override fun convert(): Bitmap? {
        val resizedBitmap = BitmapUtils.decodeToLargeSize(imageToConvert)
        return if(BitmapUtils.saveAsJpegWithQuality(resizedBitmap, destinationFile,70)) resizedBitmap else null
    }
}
