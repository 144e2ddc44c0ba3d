package callbacks

import com.renlenix.data.modelData.finalEntities.DataAttachmentSend

/**
 * What the picture and video tasks report to PrepareVideoAndPictureTaskV2.
 */
interface AttachmentListener {
    fun onProgress(count: Int)

    fun onStart()

    fun onPictureDone(infoAttachment: DataAttachmentSend)

    fun onVideoStart(infoAttachment: DataAttachmentSend)

    fun onVideoDone(infoAttachment: DataAttachmentSend)

    fun onPrepared(infoAttachment: DataAttachmentSend)

    fun onError(infoAttachment: DataAttachmentSend)
}
