/*
 * Carries a prepared audio file's MD5, destination path and duration, each nullable.
 */
package com.renlenix.data.prepareAttachmentForMessage.audio

data class ResponseAudioForMessageData(
    val md5: String?,
    val destinationFile: String?,
    val duration: Float?
)
