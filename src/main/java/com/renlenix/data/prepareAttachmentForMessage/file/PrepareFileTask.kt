/*
 * Turns the picked file URIs into prepared attachments one at a time, then fills the caller's
 * DataAttachmentSend and passes it to the listener. execute stores the request and starts the
 * chain. Each callback from processUri removes the head of the uris queue. It then either prepares
 * the next URI or calls publishResult, which maps the collected responses into AttachmentRecord
 * objects. All of this state lives on the instance, so one instance serves one request at a time.
 */
package com.renlenix.data.prepareAttachmentForMessage.file

import android.net.Uri
import com.renlenix.data.asynctask.PrepareAttachmentForMessageData
import com.renlenix.data.asynctask.TaskState
import com.renlenix.data.filesystem.AppStorage
import com.renlenix.data.modelData.finalEntities.DataAttachmentSend
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord
import com.renlenix.ui.activities.ChatActivityV2
import com.renlenix.utils.AttachmentCounts
import com.renlenix.utils.FileUriPair
import com.renlenix.utils.StringUtils2
import com.renlenix.utils.TextNormalizer
import listener.AttachmentListener
import app.attachments.AttachmentList

class PrepareFileTask @javax.inject.Inject constructor(
    private val prepareFileForMessage: PrepareFileForMessage
) {
    /**
     * Set by execute and read by publishResult, so execute must run first.
     */
    private lateinit var callbackListener: AttachmentListener
    private lateinit var infoAttachment: DataAttachmentSend
    /**
     * Pending queue; index 0 is always the URI currently being prepared.
     */
    private val uris = mutableListOf<Uri>()
    /**
     * Holds only successful results, in queue order. Failed URIs leave no entry, so three URIs
     * with one failure yield two attachments.
     */
    private val preparedFiles = mutableListOf<PrepareFileResponse>()
    private var messageText: String? = null

    // Prepares the queued URIs one after another; a result or a failure moves on to the next one.
    private suspend fun processUri(uri: Uri, sendData: DataAttachmentSend) {
        // The !! calls throw if deleteOriginal or maxFileLength is null. Each file gets its own
        // new destination path.
        val prepareData = PrepareAttachmentForMessageData(
            file = FileUriPair(uri.toString(), null),
            deleteOriginal = sendData.deleteOriginal!!,
            destinationFile = AppStorage.newImageFilePath(),
            attachmentMaxFileSize = sendData.maxFileLength!!,
            addToMediaStore = true,
        )

        prepareFileForMessage.process(
            prepareData,
            object : PrepareFileForMessage.Listener {
                override suspend fun onResult(result: PrepareFileResponse) {
                    // Removes the finished head before moving on, so uris[0] is the next URI.
                    uris.removeAt(0)
                    preparedFiles.add(result)
                    if (uris.isNotEmpty()) {
                        processUri(uris[0], sendData)
                    } else {
                        publishResult()
                    }
                }

                override suspend fun onStatus(status: TaskState, message: String?) {
                    when (status) {
                        // A failure skips the URI without recording anything. Other states are
                        // ignored and leave the queue waiting for a later callback.
                        TaskState.Failed -> {
                            uris.removeAt(0)
                            if (uris.isNotEmpty()) {
                                processUri(uris[0], sendData)
                            } else {
                                publishResult()
                            }
                        }
                        else -> {}
                    }
                }
            }
        )
    }

    fun publishResult() {
        try {
            // If every URI failed, this list is empty and the listener is still called with zero
            // attachments, unless a call below throws.
            val attachments =
                preparedFiles.map { preparedFile ->
                    val attachment =
                        AttachmentRecord(
                            preparedFile.md5,
                            preparedFile.finalPath,
                            10,
                            0,
                            null,
                            null,
                            0,
                            null,
                            false,
                            null,
                        )
                    // Metadata is not a constructor argument here, so it is set on the record
                    // afterwards.
                    attachment.attachmentMetadata = preparedFile.fileMetadata
                    attachment
                }.toMutableList()
            val metadata = AttachmentCounts.serialize(attachments)
            val uniqueId = StringUtils2.newUniqueId()

            messageText = ChatActivityV2.splitLongText(messageText, attachments)
            var text = messageText
            // Whitespace-only text is replaced by default text built from the attachments,
            // including the single space that execute substitutes. The cast throws if messageText
            // is null.
            if ((text as String).trim { it <= ' ' }.isEmpty()) {
                text = AttachmentList.defaultText(attachments)
            }
            infoAttachment.text = text ?: " "
            infoAttachment.metadata = metadata
            infoAttachment.uniqueId = uniqueId
            infoAttachment.attachmentSize = attachments.size
            infoAttachment.isPing = false
            infoAttachment.previewDataAttachment = null
            infoAttachment.attachments = ArrayList(attachments)

            callbackListener.onFileReady(infoAttachment)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    suspend fun execute(sendData: DataAttachmentSend, listener: AttachmentListener) {
        this.infoAttachment = sendData
        this.callbackListener = listener

        // Empty text becomes one space before normalizing, and again after it if normalizing
        // leaves nothing. This way publishResult always starts from non-empty text.
        if (sendData.text.isEmpty()) {
            sendData.text = " "
        }

        messageText = TextNormalizer.normalize(sendData.text, singleLine = false)
        if (messageText?.isEmpty() == true) {
            messageText = " "
        }

        val uriList = sendData.uriList
        // A null or empty list starts nothing, so the listener is never called for that request.
        if (uriList != null && uriList.isNotEmpty()) {
            // Clears leftovers from an earlier request on this same instance.
            preparedFiles.clear()
            uris.clear()
            uris.addAll(uriList)
            processUri(uris[0], sendData)
        }
    }

}
