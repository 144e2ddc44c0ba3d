/*
 * Splits one outgoing attachment request into a picture job and a video job, runs each through its
 * own preparer, and merges their attachment records into one result for the caller's progress
 * listener. prepareVideoAndPicture must run first. It stores the listener and the source
 * attachment and sets the counters. It then starts the picture task with the original object and
 * the video task with a copy whose main uri list is the auxiliary list. Both tasks report back to
 * this object: progress is forwarded unchanged, and the completion handlers either pass a single
 * result straight on or merge once both sides have finished.
 */
package com.renlenix.data.prepareAttachmentForMessage.videoPicture

import app.attachments.AttachmentList
import callbacks.AttachmentListener
import listener.AttachmentProgressListener
import com.renlenix.data.modelData.finalEntities.DataAttachmentSend
import com.renlenix.data.prepareAttachmentForMessage.picture.PreparePictureTaskV3
import com.renlenix.data.prepareAttachmentForMessage.video.PrepareVideoTask
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord
import javax.inject.Inject

class PrepareVideoAndPictureTaskV2 @Inject constructor(
    private val preparePictureTaskV3: PreparePictureTaskV3, private val prepareVideoTaskV3: PrepareVideoTask,
) : AttachmentListener {

    private var totalCount = 0

    private var pictureCount = 0

    private var videoCount = 0

    /**
     * Each completion handler adds the size of the other side, so this reaches totalCount only
     * after both have reported. For example, 3 pictures and 2 videos give 2 after the picture side
     * and 5 after the video side.
     */
    private var processedCount = 0

    private lateinit var attachment: DataAttachmentSend

    /**
     * The copy handed to the video task; it stays null until a run with videos, and finish reads
     * its records.
     */
    private var videoAttachment: DataAttachmentSend? = null

    private lateinit var callback: AttachmentProgressListener

    override fun onProgress(count: Int) {
        callback.onProgress(count)
    }

    override fun onStart() {

    }

    /**
     * Picture records from the original attachment come first, then video records. The message
     * text is rebuilt from the combined list before the listener is told.
     */
    private fun finish(newAttachments: ArrayList<AttachmentRecord>, infoAttachment: DataAttachmentSend) {
        val newPictures = attachment.attachments
        val newVideos = videoAttachment?.attachments

        newAttachments.addAll(newPictures ?: ArrayList())
        newAttachments.addAll(newVideos ?: ArrayList())

        infoAttachment.attachments = newAttachments
        val defaultText = AttachmentList.buildMessageText(infoAttachment.attachments)!!
        infoAttachment.text = defaultText

        callback.onPrepared(infoAttachment)
    }

    override fun onPictureDone(infoAttachment: DataAttachmentSend) {
        val newAttachments = ArrayList<AttachmentRecord>()
        processedCount += videoCount
        // With no videos there is nothing to merge, so the result is passed on as it is.
        if (videoCount == 0) {
            callback.onPrepared(infoAttachment)
        } else if (processedCount == totalCount) {
            finish(newAttachments, infoAttachment)
        }
    }

    override fun onVideoStart(infoAttachment: DataAttachmentSend) {

    }

    override fun onVideoDone(infoAttachment: DataAttachmentSend) {
        val newAttachments = ArrayList<AttachmentRecord>()
        // Mirrors onPictureDone: with no pictures the video result goes out alone, otherwise the
        // merge waits for the picture side.
        processedCount += pictureCount
        if (pictureCount == 0) {
            callback.onPrepared(infoAttachment)
        } else if (processedCount == totalCount) {
            finish(newAttachments, infoAttachment)
        }
    }

    override fun onPrepared(infoAttachment: DataAttachmentSend) {

    }

    override fun onError(infoAttachment: DataAttachmentSend) {

    }

    suspend fun prepareVideoAndPicture(
        attachment: DataAttachmentSend,
        callback: AttachmentProgressListener,
    ) {
        this.callback = callback
        this.attachment = attachment

        pictureCount = attachment.uriList?.size ?: 0
        videoCount = attachment.uriListAux?.size ?: 0
        totalCount = pictureCount + videoCount
        // Reset so that a reused instance starts counting from zero.
        processedCount = 0

        if (pictureCount > 0) {
            preparePictureTaskV3.prepare(attachment, this)
        }

        if (videoCount > 0) {
            // The copy carries the auxiliary uris as its main list and an empty record list, so
            // the video task works on it without touching the attachment used by the picture side.
            videoAttachment = DataAttachmentSend(
                currentSbcode = attachment.currentSbcode,
                text = attachment.text,
                uriList = attachment.uriListAux,
                deleteOriginal = attachment.deleteOriginal,
                compressVideoOrImage = attachment.compressVideoOrImage,
                dateAttachment = attachment.dateAttachment,
                filePath = attachment.filePath,
                maxFileLength = attachment.maxFileLength,
                showPrepareToast = attachment.showPrepareToast,
                typeAttachment = attachment.typeAttachment,
                uniqueId = attachment.uniqueId,
                metadata = attachment.metadata,
                attachmentSize = attachment.attachmentSize,
                isPing = attachment.isPing,
                previewDataAttachment = attachment.previewDataAttachment,
                attachments = ArrayList(),
            )

            prepareVideoTaskV3.start(videoAttachment!!, this)
        }
    }
}
