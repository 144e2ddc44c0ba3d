package listener

import com.renlenix.data.modelData.finalEntities.DataAttachmentSend

/**
 * What the attachment preparers report to AttachmentPreparer: progress, and the send data once an
 * attachment of each type is ready.
 */
interface AttachmentListener {
    fun reportImageProgress(count: Int)

    fun onImageReady(infoAttachment: DataAttachmentSend)

    fun reportAudioProgress()

    fun onAudioReady(infoAttachment: DataAttachmentSend)

    fun onFileReady(infoAttachment: DataAttachmentSend)

    fun onLocationReady(infoAttachment: DataAttachmentSend)

    fun onYoutubeReady(infoAttachment: DataAttachmentSend)
}
