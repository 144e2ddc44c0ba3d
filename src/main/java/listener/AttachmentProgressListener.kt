package listener

import com.renlenix.data.modelData.finalEntities.DataAttachmentSend

/**
 * The callback of PrepareVideoAndPictureTaskV2: progress, and the merged send data once the
 * pictures and videos of one message are prepared.
 */
interface AttachmentProgressListener {
    fun onPrepared(infoAttachment: DataAttachmentSend)

    fun onProgress(count: Int)
}
