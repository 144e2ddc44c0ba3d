/*
 * Compresses the file at imageToConvert into destinationFile as JPEG at quality 70, then decodes
 * the written destination file into a bitmap. It returns null when compression reports failure.
 */
package com.renlenix.data.prepareAttachmentForMessage.picture

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.renlenix.utils.BitmapUtils

import java.io.File

class FileToBitmapConverter(
    private val imageToConvert: String,
    private val destinationFile: String
) : PreparePictureForMessage.PictureConverter {
    override fun convert(): Bitmap? {
        val successful =
            BitmapUtils.compressFileAsJpeg(File(imageToConvert), destinationFile, 70)
        return if(!successful) null else BitmapFactory.decodeFile(destinationFile)
    }
}
