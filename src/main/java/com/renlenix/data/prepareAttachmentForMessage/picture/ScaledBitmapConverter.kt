/*
 * Returns whatever BitmapUtils.rotateBitmapByExif gives for imageToConvert, passing size and true
 * through. Unlike the other converters, it takes no destination file.
 */
package com.renlenix.data.prepareAttachmentForMessage.picture

import android.graphics.Bitmap

import com.renlenix.utils.BitmapUtils

class ScaledBitmapConverter(
    private val imageToConvert: Bitmap,
    private val size: Int
) : PreparePictureForMessage.PictureConverter {
    override fun convert(): Bitmap? {
        return BitmapUtils.rotateBitmapByExif(imageToConvert, size, true)
    }
}
