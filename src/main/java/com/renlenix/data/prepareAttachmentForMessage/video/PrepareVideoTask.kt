/*
 * Prepares a batch of picked videos one at a time, then hands one assembled message to a callback.
 * start stores the message object and the callback, normalizes the caption and queues the uris.
 * The head of pendingUris is always the video being prepared. Each success or failure callback
 * removes that head and starts the next uri from inside the callback, so the chain ends in finish
 * once the queue is empty. start must run before finish or onAnswer, because both read lateinit
 * fields that start sets.
 */
package com.renlenix.data.prepareAttachmentForMessage.video

import android.net.Uri
import app.attachments.AttachmentList
import com.renlenix.data.asynctask.PrepareAttachmentForMessageData
import com.renlenix.data.asynctask.TaskState
import com.renlenix.data.chatPreviews.ImagePreview2
import com.renlenix.data.filesystem.AppStorage
import com.renlenix.data.modelData.finalEntities.DataAttachmentSend
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord
import com.renlenix.ui.activities.ChatActivityV2
import com.renlenix.utils.AttachmentCounts
import com.renlenix.utils.FileUriPair
import com.renlenix.utils.StringUtils2
import com.renlenix.utils.TextNormalizer
import javax.inject.Inject
import listeners.AnswerListener
import callbacks.AttachmentListener

class PrepareVideoTask @Inject constructor(
    private val prepareVideoForMessage: PrepareVideoForMessage,
) : AnswerListener {
    /**
     * Index 0 is the uri in flight, so the order must be kept.
     */
    private val pendingUris: MutableList<Uri> = mutableListOf()
    /**
     * Holds successful outputs only, so the message may carry fewer attachments than were picked.
     */
    private val results: MutableList<PrepareVideoResult> = mutableListOf()
    private lateinit var callbackListener: AttachmentListener
    private lateinit var infoAttachment: DataAttachmentSend
    private var caption: String? = null

    // Prepares one video; the listener continues with the next pending uri until none are left.
    private suspend fun prepareUri(uri: Uri, attachment: DataAttachmentSend) {
        // Each call gets a new destination path, and attachment.deleteOriginal must be non-null or
        // the !! throws before any work starts.
        prepareVideoForMessage.prepare(
            PrepareAttachmentForMessageData(
                file = FileUriPair(uri.toString(), null),
                deleteOriginal = attachment.deleteOriginal!!,
                destinationFile = AppStorage.newVideoFilePath(),
                compressionQuality = 70,
                addToMediaStore = true,
                loadImage = true,
                loadedImageMinSizeInMemory = 819200L,
                loadedImageMaxSizeInMemory = 819200L,
                createThumbnailFile = true,
                thumbnailDestinationFile = null,
                compressVideoOrImage = false,
            ),
            object : PrepareVideoForMessage.PrepareListener {
                override suspend fun onStatusChanged(
                    status: TaskState,
                    message: String?,
                ) {
                    when (status) {
                        TaskState.Failed -> {
                            // A failed video is dropped without adding a result, and the chain
                            // still moves on so that the batch completes.
                            pendingUris.removeAt(0)
                            if (pendingUris.isNotEmpty()) {
                                prepareUri(pendingUris[0], attachment)
                            } else {
                                finish()
                            }
                        }
                        else -> {}
                    }
                }

                override suspend fun onTaskInfo(info: PrepareVideoResult) {
                    pendingUris.removeAt(0)
                    results.add(info)

                    try {
                        // Media registration is best effort: an exception is printed and the queue
                        // still advances.
                        AppStorage.registerMediaFile(info.destinationFile, "video/*")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    if (pendingUris.isNotEmpty()) {
                        prepareUri(pendingUris[0], attachment)
                    } else {
                        finish()
                    }
                }
            },
            NoOpProgressListener(),
        )
    }

    /**
     * Only Yes publishes, using whatever results exist so far. Unlike finish, it does not catch
     * errors.
     */
    override fun onAnswer(choice: AnswerListener.ConfirmChoice?) {
        when (choice) {
            AnswerListener.ConfirmChoice.Yes -> {
                publishResult()
                return
            }
            else -> return
        }
    }

    /**
     * Runs when the queue empties and prints publishing exceptions instead of throwing them into
     * the preparation callback.
     */
    fun finish() {
        try {
            publishResult()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun publishResult() {
        val attachments = mutableListOf<AttachmentRecord>()

        for (info in results) {
            val attachmentRecord = AttachmentRecord(
                info.md5,
                info.destinationFile,
                3,
                0,
                info.videoMetadata,
                null,
                0,
                null,
                false,
                null,
            ).apply {
                // Kotlin's toString on a null path stores the text "null", so both keys are always
                // set.
                userInfo["PathOrigin"] = info.file.toString()
                userInfo["PathOriginFromCamera"] = info.destinationFile.toString()
                // Pairs the thumbnail hash, split by hashNameInHalves, with the video hash in the
                // preview JSON.
                attachmentPreviewData = ImagePreview2.create(
                    AppStorage.hashNameInHalves(info.thumbnailMd5),
                    info.md5,
                ).toJson()
            }
            attachments.add(attachmentRecord)
        }

        val metadata = AttachmentCounts.serialize(attachments)
        // The message preview comes from the first video; there is none when every video failed.
        val attachmentPreviewData = attachments.firstOrNull()?.attachmentPreviewData?.toString()
        val uniqueId = StringUtils2.generateUniqueId()
        caption = ChatActivityV2.splitLongText(caption, attachments)
        var finalText: String? = caption
        // A caption of only spaces counts as empty. An empty text becomes " " in start, trims to
        // nothing here, and is replaced by the default text.
        if ((finalText as String).trim().isEmpty()) {
            finalText = AttachmentList.defaultText(attachments)
        }
        infoAttachment.text = finalText ?: " "
        infoAttachment.metadata = metadata
        infoAttachment.uniqueId = uniqueId
        // Counts saved results only: three picked videos with one failure gives 2.
        infoAttachment.attachmentSize = attachments.size
        infoAttachment.isPing = false
        infoAttachment.previewDataAttachment = attachmentPreviewData
        infoAttachment.attachments = ArrayList(attachments)
        callbackListener.onVideoDone(infoAttachment)
    }

    suspend fun start(
        attachment: DataAttachmentSend,
        callback: AttachmentListener,
    ) {
        infoAttachment = attachment
        callbackListener = callback

        if (attachment.text.isEmpty()) {
            attachment.text = ' '.toString()
        }

        caption = TextNormalizer.normalize(attachment.text, singleLine = false)
        if (caption != null && caption!!.isEmpty()) {
            caption = ' '.toString()
        }

        // A null or empty uri list starts nothing, so the callback is never called.
        attachment.uriList?.let {
            if (it.isNotEmpty()) {
                // Clearing both lists keeps a reused task from mixing in a previous batch.
                results.clear()
                pendingUris.clear()
                pendingUris.addAll(it)
                prepareUri(pendingUris[0], attachment)
            }
        }
    }

    /**
     * Progress reports are ignored.
     */
    private class NoOpProgressListener : PrepareVideoForMessage.ProgressListener {
        override fun onProgress(progress: Float) {
        }
    }
}
