/*
 * Takes one attachment, sends it to the preparer for its type, and passes that preparer's results
 * on to the caller's CallContext. prepareAttachmentForMessage stores the context in responseData
 * and then starts exactly one preparer. Audio, file, location and YouTube preparers get this
 * object as their listener. Video and picture work instead gets an anonymous listener, and it
 * reads the same field. Each callback therefore goes to whichever context the most recent call
 * stored.
 */
package com.renlenix.data.prepareAttachmentForMessage

import api.EntityApi
import com.renlenix.data.modelData.finalEntities.DataAttachmentSend
import com.renlenix.data.modelData.finalEntities.AttachmentType
import com.renlenix.data.prepareAttachmentForMessage.audio.PrepareAudioTask
import com.renlenix.data.prepareAttachmentForMessage.file.PrepareFileTask
import com.renlenix.data.prepareAttachmentForMessage.location.LocationAttachmentPreparer
import com.renlenix.data.prepareAttachmentForMessage.videoPicture.PrepareVideoAndPictureTaskV2
import com.renlenix.data.prepareAttachmentForMessage.youtube.PrepareLinkYoutubeTask
import listener.AttachmentListener
import listener.AttachmentProgressListener
import callback.CallContext
import javax.inject.Inject

/**
 * Routes an attachment to the preparer for its type and forwards that preparer's results to the
 * CallContext of the current prepareAttachmentForMessage call.
 */
class AttachmentPreparer @Inject constructor(
    private val prepareVideoAndPictureTaskV2: PrepareVideoAndPictureTaskV2,
    private val prepareFileTask: PrepareFileTask,
    private val prepareAudioTask: PrepareAudioTask,
    private val prepareLocationTask: LocationAttachmentPreparer,
    private val prepareLinkYoutubeTask: PrepareLinkYoutubeTask
) : EntityApi,
    AttachmentListener {

    // Set on every prepareAttachmentForMessage call; all preparers report back through it.
    private lateinit var responseData: CallContext

    override suspend fun prepareAttachmentForMessage(attachmentSendData: DataAttachmentSend, callContext: CallContext) {
        // This must be set before dispatch, because callbacks can fire while a preparer runs. If a
        // callback arrives before any call, the lateinit read throws
        // UninitializedPropertyAccessException.
        responseData = callContext
        // Types not matched below fall into the empty else. No preparer runs for them and the
        // context gets no callback.
        when (attachmentSendData.typeAttachment) {
            // All three image and video types share one task.
            AttachmentType.Image, AttachmentType.Video, AttachmentType.VideoAndImage -> {
                prepareVideoAndPicture(attachmentSendData)
            }

            AttachmentType.Audio -> {
                prepareAudio(attachmentSendData)
            }

            AttachmentType.File -> {
                prepareFile(attachmentSendData)
            }
            AttachmentType.Youtube -> {
                prepareYoutube(attachmentSendData)
            }
            AttachmentType.Location -> {
                prepareLocation(attachmentSendData)
            }
            else -> {

            }
        }
    }

    private suspend fun prepareVideoAndPicture(attachmentSendData: DataAttachmentSend) {
        prepareVideoAndPictureTaskV2.prepareVideoAndPicture(
            attachmentSendData,
            object : AttachmentProgressListener {
                override fun onPrepared(infoAttachment: DataAttachmentSend) {
                    responseData.onAttachment(infoAttachment)
                }

                override fun onProgress(count: Int) {
                    // Progress from this task is always tagged Image, even when the attachment is
                    // Video or VideoAndImage.
                    responseData.reportProgress(AttachmentType.Image,count)
                }

            })

    }

    private suspend fun prepareAudio(attachmentSendData: DataAttachmentSend) {
        // Passing this means the audio task reports back through reportAudioProgress and
        // onAudioReady below.
        prepareAudioTask.prepareAttachment(attachmentSendData, this)
    }

    private suspend fun prepareFile(attachmentSendData: DataAttachmentSend) {
        prepareFileTask.execute(attachmentSendData, this)
    }

    private suspend fun prepareLocation(attachmentSendData: DataAttachmentSend) {
        prepareLocationTask.prepare(attachmentSendData, this)
    }

    private suspend fun prepareYoutube(attachmentSendData: DataAttachmentSend) {
        prepareLinkYoutubeTask.prepare(
            attachmentSendData,
            this
        )
    }

    /**
     * This tags progress as Image, the same as the anonymous listener in prepareVideoAndPicture.
     */
    override fun reportImageProgress(count: Int) {
        responseData.reportProgress(typeAttachment = AttachmentType.Image, count)
    }

    override fun onImageReady(infoAttachment: DataAttachmentSend) {
        responseData.onAttachment(infoAttachment)
    }

    override fun reportAudioProgress() {
        // Audio progress carries no count, so an empty string is sent in its place.
        responseData.reportProgress(typeAttachment = AttachmentType.Audio, "")
    }

    override fun onAudioReady(infoAttachment: DataAttachmentSend) {
        responseData.onAttachment(infoAttachment)
    }

    override fun onFileReady(infoAttachment: DataAttachmentSend) {
        responseData.onAttachment(infoAttachment)
    }

    override fun onLocationReady(infoAttachment: DataAttachmentSend) {
        responseData.onAttachment(infoAttachment)
    }

    override fun onYoutubeReady(infoAttachment: DataAttachmentSend) {
        responseData.onAttachment(infoAttachment)
    }
}
