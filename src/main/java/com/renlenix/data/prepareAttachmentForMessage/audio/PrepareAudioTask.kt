/*
 * Turns one audio URI into a ready-to-send attachment. prepareAttachment stores the message info
 * and listener, normalizes the caption, then hands the first URI to prepareAudio. prepareAudio
 * builds a request with a new audio file path and the upload limit and passes it to
 * PrepareAudioForMessage. Its onComplete stores the response, and fillInfoAttachment builds a
 * single AttachmentRecord with a preview, fills the message fields and notifies the listener. The
 * lateinit fields are assigned only in prepareAttachment, so it must run first, and each call
 * overwrites the previous call's state.
 */
package com.renlenix.data.prepareAttachmentForMessage.audio

import android.net.Uri
import app.attachments.AttachmentList
import com.renlenix.data.asynctask.PrepareAttachmentForMessageData
import com.renlenix.data.asynctask.TaskState
import com.renlenix.data.chatPreviews.AttachmentPreview
import com.renlenix.data.chatPreviews.AudioPreview
import com.renlenix.data.filesystem.AppStorage
import com.renlenix.data.modelData.finalEntities.DataAttachmentSend
import com.renlenix.desktop.comms.buffers.JsonBuffer
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord
import com.renlenix.desktop.comms.generated.structs.MediaItem
import com.renlenix.utils.AttachmentCounts
import com.renlenix.utils.FileSharingUtils
import com.renlenix.utils.FileUriPair
import com.renlenix.utils.StringUtils2
import com.renlenix.utils.TextNormalizer
import listener.AttachmentListener
import javax.inject.Inject

class PrepareAudioTask @Inject constructor(
    private val prepareAudioForMessage: PrepareAudioForMessage
) {
    /**
     * Assigned only in onComplete; while it is null, fillInfoAttachment returns without doing
     * anything.
     */
    private var audioData: ResponseAudioForMessageData? = null
    /**
     * Normalized caption from prepareAttachment; an empty normalized result is replaced by a
     * single space.
     */
    private var caption: String? = null
    private lateinit var callbackListener: AttachmentListener
    private lateinit var infoAttachment: DataAttachmentSend

    /**
     * Writes text, metadata, unique id, count, previews and attachments into the same
     * infoAttachment object that prepareAttachment received, then passes that object to
     * onAudioReady.
     */
    private fun fillInfoAttachment() {
        val audioResponse = audioData
        if (audioResponse == null) {
            return
        }

        // Build the attachment record for audio
        val mediaItem = MediaItem()
        // A missing duration becomes 0f, so playtime is "0.0" rather than absent.
        mediaItem.playtime = (audioResponse.duration ?: 0f).toString()

        // If serialization throws, the metadata is left null and the attachment is still built.
        val mediaMetadata = try {
            mediaItem.serialize(JsonBuffer())
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        val record = AttachmentRecord(
            audioResponse.md5,
            audioResponse.destinationFile,
            2,
            0,
            mediaMetadata,
            null,
            0,
            null,
            false,
            null
        )
        val attachments = ArrayList<AttachmentRecord>()
        // The preview is keyed by hashNameInHalves of the record's md5, not by the raw md5.
        val md5 = AppStorage.hashNameInHalves(record.attachmentMd5)
        val duration = audioResponse.duration
        record.attachmentPreviewData = AudioPreview.create(md5, duration ?: 0f).toJson()
        attachments.add(record)

        val previews = AttachmentPreview.previewOfAttachments(attachments)
        val meta = AttachmentCounts.serialize(attachments)
        val unique = StringUtils2.generateId()
        var text: String? = caption as String
        // Every character <= ' ' counts as blank, so the " " placeholder set in prepareAttachment
        // trims to empty and is replaced by the attachment list's default text.
        if (text == null || text.trim { it <= ' ' }.isEmpty()) {
            text = AttachmentList.defaultText(attachments)
        }

        // A single space is the last fallback if the default text is also null.
        infoAttachment.text = text ?: " "
        infoAttachment.metadata = meta
        infoAttachment.uniqueId = unique
        // Always 1 here, because exactly one record is added.
        infoAttachment.attachmentSize = attachments.size
        infoAttachment.isPing = false
        infoAttachment.previewDataAttachment = previews
        infoAttachment.attachments = attachments

        callbackListener.onAudioReady(infoAttachment)
    }

    /**
     * The result comes back through the anonymous listener, not as a return value.
     */
    private suspend fun prepareAudio(uri: Uri, info: DataAttachmentSend) {
        val fileUriPair = FileUriPair(uri.toString(), null)
        // A null deleteOriginal throws here, before any path is created or any request is sent.
        val deleteOriginal = info.deleteOriginal!!

        val destinationFile = AppStorage.newAudioFilePath()
        val maxFileSize: Long = FileSharingUtils.readUploadLimit()

        val prepareRequest = PrepareAttachmentForMessageData(
            fileUriPair,
            deleteOriginal,
            destinationFile,
            addToMediaStore = true,
            attachmentMaxFileSize = maxFileSize
        )

        prepareAudioForMessage.invoke(
            prepareRequest,
            object : PrepareAudioForMessage.AudioPrepareListener {
                override suspend fun onStatus(taskState: TaskState, message: String?) {
                    // Only Failed is acted on; every other state is ignored.
                    when (taskState) {
                        TaskState.Failed -> {
                            // A failure is reported as such (AttachmentPreparer passes it on as the
                            // failed-audio error), never as the audio of an earlier request.
                            callbackListener.reportAudioProgress()
                        }
                        else -> return
                    }
                }

                override suspend fun onComplete(mediaResponse: ResponseAudioForMessageData) {
                    // Stored in the field first, because fillInfoAttachment reads the response
                    // from the field.
                    audioData = mediaResponse
                    fillInfoAttachment()
                }
            }
        )
    }

    /**
     * Public entry point; an empty text is padded to " " before normalization.
     */
    suspend fun prepareAttachment(info: DataAttachmentSend, listener: AttachmentListener) {
        infoAttachment = info
        callbackListener = listener

        if (infoAttachment.text.isEmpty()) {
            infoAttachment.text = " "
        }

        this.caption = TextNormalizer.normalize(infoAttachment.text, false)

        caption?.let {
            if (it.isEmpty()) caption = " "
        }

        // Only the first URI is prepared; with a null or empty list no listener method is called.
        if (!infoAttachment.uriList.isNullOrEmpty()) {
            prepareAudio(infoAttachment.uriList!![0], info)
        }
    }
}
