/*
 * Compresses a batch of pictures one at a time and then builds a single outgoing message from
 * those that succeeded. prepare stores the attachment and listener, normalizes the caption, queues
 * the URIs and starts the first one. Each result or failure callback drops the head of the queue
 * and either starts the next URI or publishes. publishResult turns the collected responses into
 * attachment records, checks the upload limit, and fills in the shared attachment before calling
 * onPictureDone. The lateinit fields must be set by prepare before onAnswer or publishing runs.
 */
package com.renlenix.data.prepareAttachmentForMessage.picture

import android.net.Uri
import app.attachments.AttachmentList
import com.renlenix.utils.FileSharingUtils
import com.renlenix.data.asynctask.PrepareAttachmentForMessageData
import com.renlenix.data.asynctask.TaskState
import com.renlenix.data.chatPreviews.AttachmentPreview
import com.renlenix.data.chatPreviews.ImagePreview
import com.renlenix.data.filesystem.AppStorage
import com.renlenix.data.modelData.finalEntities.DataAttachmentSend
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord
import com.renlenix.ui.activities.ChatActivityV2
import com.renlenix.utils.AttachmentCounts
import com.renlenix.utils.FileUriPair
import com.renlenix.utils.ParcelableUri
import com.renlenix.utils.StringUtils2
import com.renlenix.utils.TextNormalizer
import listeners.AnswerListener
import callbacks.AttachmentListener
import javax.inject.Inject

class PreparePictureTaskV3 @Inject constructor(private val preparePictureForMessage: PreparePictureForMessage) :
    AnswerListener {
    /**
     * Assigned in prepare. Reading it earlier, for example through onAnswer, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var infoAttachment: DataAttachmentSend
    private lateinit var callbackListener : AttachmentListener
    private var caption : String? = null
    /**
     * Work queue whose head is the URI currently being prepared. Both callback paths remove index
     * 0 before moving on.
     */
    private val pendingUris = ArrayList<Uri>()
    /**
     * Collects responses in completion order. Failed images add nothing, so this can be shorter
     * than the URI list.
     */
    private val pictures = ArrayList<PreparePictureResponse>()

    /**
     * Stops at the first oversized item, notifies onError and returns false. A null result from
     * attachmentExceedsLimit counts as within the limit.
     */
    private fun checkRestrictions(items:List<AttachmentRecord>): Boolean {
        val maxLimit = FileSharingUtils.readUploadLimit().toInt()
        for (item in items){
            if(AttachmentList.attachmentExceedsLimit(item, maxLimit) == true) {
                // alert size exceeded
                callbackListener.onError(infoAttachment)
                return false
            }
        }
        return true
    }

    private fun publishResult() {
        // set attachment previews
        val attachmentItems = ArrayList<AttachmentRecord>()
        // Each successful picture becomes exactly one record, with its preview taken from the
        // thumbnail hash.
        for (pic in pictures) {
            val attachment = AttachmentRecord(
                pic.md5,
                pic.destinationFile,
                1,
                0,
                pic.imageMetadata,
                null,
                0,
                null,
                false,
                null
            )
            val preview = ImagePreview.create(AppStorage.hashNameInHalves(pic.thumbnailMd5))
            attachment.setAttachmentPreviewData(preview.toJson())
            attachmentItems.add(attachment)
        }

        val metadata = AttachmentCounts.serialize(attachmentItems)
        val previewData = AttachmentPreview.previewOfAttachments(attachmentItems)
        val uniqueId = StringUtils2.generateUniqueId()
        // The split text is written back to caption. The cast makes text non-null from here on,
        // and a null result throws before the try block.
        var text = ChatActivityV2.Companion.splitLongText(caption, attachmentItems)
        caption = text
        text as String

        try {
            // Generate text
            if(text.trim { it <= ' ' }.isEmpty()){
                text = AttachmentList.defaultText(attachmentItems)
            }
            // more checks
            if(checkRestrictions(items = attachmentItems) == false) {
                return
            }
         } catch (e: Exception){
            e.printStackTrace()
        }

        // Set the attachments
        infoAttachment.text = text ?: " "
        infoAttachment.metadata = metadata
        infoAttachment.uniqueId = uniqueId
        // This counts successful pictures, not the URIs that were requested.
        infoAttachment.attachmentSize = attachmentItems.size
        infoAttachment.isPing = false
        infoAttachment.previewDataAttachment = previewData
        infoAttachment.attachments = attachmentItems

        // send reply
        callbackListener.onPictureDone(infoAttachment)
    }


    // Prepare another image
    private suspend fun preparePicture(uri: Uri, attachment: DataAttachmentSend) {
        // 2097152 bytes is 2 MiB, 266240 is 260 KiB and 307200 is 300 KiB. The !! throws if
        // deleteOriginal was never set.
        val preparePictureInputData = PrepareAttachmentForMessageData(
            file = FileUriPair(null, ParcelableUri(uri)),
            deleteOriginal = attachment.deleteOriginal!!,
            destinationFile = AppStorage.newImageFilePath(),
            compressionHardSizeLimit = 2097152L, // 2 mb max compressed image,
            loadedImageMinSizeInMemory = 266240L,
            addToMediaStore = true,
            loadImage = false,
            loadedImageMaxSizeInMemory = 307200L,
            attachmentMaxFileSize = 2097152L,
            compressVideoOrImage = true,
            thumbnailDestinationFile = null
        )

        preparePictureForMessage.invoke(preparePictureInputData,
            object : PreparePictureForMessage.ProgressListener{

                override suspend fun reportStatus(taskState: TaskState, message: String?) {
                    when(taskState){
                        TaskState.Failed -> {
                            // The failed URI must leave the queue first; otherwise index 0 would
                            // be tried again.
                            pendingUris.removeAt(0)
                            // couldnt process one image
                            if(pendingUris.isNotEmpty()){
                                // The next picture is started from inside this callback rather
                                // than from a loop.
                                this@PreparePictureTaskV3.preparePicture(pendingUris[0], attachment)
                            } else {
                                // Even when the last image fails, the pictures that succeeded are
                                // published. If every image failed, the attachment list is empty.
                                publishResultSafely()
                            }
                        }
                        else -> {}
                    }
                }

                override suspend fun reportResult(result: PreparePictureResponse) {
                    // The head of the queue is removed before the next one starts, the same as on
                    // the failure path.
                    pendingUris.removeAt(0)
                    pictures += result
                    // A failure to register the media file is only printed and does not stop the
                    // queue.
                    try {
                        AppStorage.registerMediaFile(
                            result.destinationFile,
                            "image/*"
                        )
                    } catch (ex : Exception) { ex.printStackTrace() }

                    if(pendingUris.isNotEmpty()){
                        this@PreparePictureTaskV3.preparePicture(pendingUris[0], attachment)
                    } else {
                        publishResultSafely()
                    }
                }

            }
        )
    }

    /**
     * Publishes from whatever pictures are collected at the time of the answer. Unlike
     * publishResultSafely, exceptions propagate to the caller.
     */
    override fun onAnswer(choice: AnswerListener.ConfirmChoice?) {
        if(choice == AnswerListener.ConfirmChoice.Yes){
            publishResult()
        }
    }

    /**
     * Catches and prints any exception from publishing, such as a failed cast or an uninitialized
     * field.
     */
    fun publishResultSafely(){
        try {
            publishResult()
        } catch (e: Exception){
            e.printStackTrace()
        }
    }


    /*
    Compress image pointed to by the Uris attached to the infoAttachment
     */
    suspend fun prepare(infoAttachment: DataAttachmentSend, listener: AttachmentListener) {
        this.infoAttachment = infoAttachment
        this.callbackListener = listener

        // normal text before compressing
        if(infoAttachment.text.isEmpty()){
            infoAttachment.text = " "
        }
        caption = TextNormalizer.normalize(infoAttachment.text, false)
        if(caption != null && caption!!.isEmpty()){
            caption = " "
        }

        // Compress all
        val uriList = infoAttachment.uriList
        // A null or empty URI list ends here with no callback at all.
        if(uriList != null && uriList.isNotEmpty()){
            // Clearing both lists lets a single instance be reused for another batch.
            pictures.clear()
            pendingUris.clear()
            pendingUris += uriList

            // Prepare first picture
            val uri = pendingUris[0]
            preparePicture(uri, infoAttachment)
        }

    }
}
