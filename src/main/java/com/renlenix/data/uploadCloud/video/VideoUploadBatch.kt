/*
 * Runs the videos of one batch through CloudVideoUploader in list order and gathers each outcome
 * into instance state. Every callback counts one processed item. Successes go to
 * listVideosPrepared and failure records go to tempHashListAll. Once the count reaches the batch
 * size, the TaskListener receives both lists and the last error message. prepareAndUploadList must
 * be called first because it sets the listener and resets the counters.
 */
package com.renlenix.data.uploadCloud.video

import android.net.Uri
import com.renlenix.data.modelData.finalEntities.AttachmentType
import com.renlenix.data.modelData.finalEntities.DataAttachmentSend
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord
import app.collection.data.PrepareAttachmentUploadToCloudData
import tasks.TaskListener
import javax.inject.Inject

/**
 * Prepares a list of videos for cloud upload and reports the results
 * once every item has been handled.
 */
class VideoUploadBatch @Inject constructor(
    private val prepareVideoDriveTask: CloudVideoUploader
) {


    interface UploadCallback {
        fun onFailed(
            inputFile: String?,
            r: AttachmentRecord?,
            message: String
        )
        fun onSuccess( r: AttachmentRecord)
    }

    /**
     * Set only by prepareAndUploadList; a callback arriving before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listener: TaskListener
    private var processedCount = 0
    private var totalCount = 0
    private val listVideosPrepared = mutableListOf<AttachmentRecord>()
    /**
     * Holds only failures that carry a record, such as oversized files. Failures without a record
     * are counted but leave no entry.
     */
    private val tempHashListAll = mutableListOf<AttachmentRecord>()
    /**
     * Overwritten by each failure, so the completion data carries only the latest message.
     */
    private var finalMessage = ""

    private suspend fun prepareAndUploadOne(
        uriString: String,
        deleteOriginal: Boolean,
        compressVideoOrImage: Boolean,
    ) {
        val itemUri = Uri.parse(uriString)
        val listUris = arrayListOf(itemUri)
        // The positional argument after compressVideoOrImage is the current time in milliseconds.
        val videoData = DataAttachmentSend(
            currentSbcode = "",
            text = "",
            uriList = listUris,
            deleteOriginal = deleteOriginal,
            compressVideoOrImage = compressVideoOrImage,
            System.currentTimeMillis(),
            filePath = itemUri.toString(),
            maxFileLength = null,
            showPrepareToast = null,
            typeAttachment = AttachmentType.Video,
            null,
            null,
            null)

        prepareVideoDriveTask.uploadToCloud(
            itemUri, videoData, object : UploadCallback {

            override fun onFailed(
                inputFile: String?,
                r: AttachmentRecord?,
                message: String
            ) {
                finalMessage = message
                processedCount++
                if (r != null)
                    tempHashListAll.add(r)

                // Example: with three videos where two succeed and the third fails, processedCount
                // reaches 3 in this branch and onComplete sends the two prepared records plus any
                // failure record.
                if (listVideosPrepared.size == totalCount ||
                    processedCount == totalCount) {
                    listener.onComplete(PrepareAttachmentUploadToCloudData(
                        listAttachments = listVideosPrepared,
                        listAttachmentsError = tempHashListAll,
                        msgError = finalMessage,
                        typeAttachment = 3))
                }
            }

            override fun onSuccess(r: AttachmentRecord) {
                processedCount++
                listVideosPrepared.add(r)
                if (listVideosPrepared.size == totalCount ||
                    processedCount == totalCount) {
                    listener.onComplete(PrepareAttachmentUploadToCloudData(
                        listAttachments = listVideosPrepared,
                        listAttachmentsError = tempHashListAll,
                        msgError = finalMessage,
                        typeAttachment = 3))
                }
            }
        })
    }

    suspend fun prepareAndUploadList(
        listUris: List<Uri>,
        deleteOriginal: Boolean,
        taskListener: TaskListener
    ) {
        // All state is reset here, so the instance reports each batch on its own. With an empty
        // list no callback runs, so onComplete is not called.
        listener = taskListener
        listVideosPrepared.clear()
        tempHashListAll.clear()
        finalMessage = ""
        totalCount = listUris.size
        processedCount = 0
        for (item in listUris) {
            val itemUriString = item.toString()
            // false is passed for compression here, but CloudVideoUploader sets its own
            // compression flag in the task data.
            prepareAndUploadOne(itemUriString, deleteOriginal, false)
        }
    }
}
