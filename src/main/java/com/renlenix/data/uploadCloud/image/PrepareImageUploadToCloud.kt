/*
 * Turns a list of image URIs into AttachmentRecord results by handing each one to
 * PreparePictureDriveTask and collecting what comes back through a PrepareCallback.
 * prepareAndUploadList resets the shared counters, stores the TaskListener and then awaits each
 * image in turn. A fresh anonymous callback for each image adds to results and processedCount and
 * forwards progress. When the number of handled images reaches the list size, the listener gets
 * one PrepareAttachmentUploadToCloudData with every prepared record and the last error message.
 */
package com.renlenix.data.uploadCloud.image

import android.net.Uri
import app.collection.data.PrepareAttachmentUploadToCloudData
import com.renlenix.data.modelData.finalEntities.DataAttachmentSend
import com.renlenix.data.modelData.finalEntities.AttachmentType
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord
import tasks.FileSizeChecker
import tasks.TaskListener
import javax.inject.Inject
import kotlin.properties.Delegates

class PrepareImageUploadToCloud @Inject constructor(
    private val preparePictureDriveTask: PreparePictureDriveTask
)
{
    /**
     * Carries the outcome of preparing one image back to this class. Each onImagePrepared or
     * onPrepareError call counts as one handled image toward the completion check, and status
     * updates can arrive any number of times.
     */
    interface PrepareCallback {
        fun onImagePrepared(result: AttachmentRecord)
        fun onPrepareError(uri: Uri?, msg: String)

        fun onStatusChanged(status: FileSizeChecker.ProgressStatus, progress: Long?)
    }


    private lateinit var listener: TaskListener

    private var processedCount: Int = 0

    /**
     * Delegates.notNull makes a read before the first prepareAndUploadList call throw instead of
     * returning a default.
     */
    private var numImgPrepare by Delegates.notNull<Int>()

    private val results: ArrayList<AttachmentRecord> = ArrayList()

    /**
     * Only the most recent failure message is kept, because each new one overwrites the last. It
     * stays empty when every image succeeds.
     */
    private var lastErrorMessage: String = ""


    suspend fun prepareAndUploadList(
        list: List<Uri>,
        deleteOriginal: Boolean,
        taskListener: TaskListener
    ) {
        // All per-batch state is reset here, so a call throws away results and counts left over
        // from a previous list.
        this.listener = taskListener
        results.clear()
        lastErrorMessage = ""
        // With an empty list the loop never runs, so onComplete is never called.
        numImgPrepare = list.size
        processedCount = 0

        // Images are prepared one after another, and each call suspends until prepareImage
        // returns.
        for (uri in list) {
            uploadImage(uri, deleteOriginal)
        }
    }

    private suspend fun uploadImage(uri: Uri, deleteOriginal: Boolean) {


        val imageAttachment = DataAttachmentSend(
            currentSbcode = "",
            text = "",
            uriList = arrayListOf(uri),
            deleteOriginal = deleteOriginal,
            compressVideoOrImage = true,
            dateAttachment = System.currentTimeMillis(),
            uri.toString(),
            null,
            null,
            AttachmentType.Image,
            null,
            null,
            null
        )

        preparePictureDriveTask.prepareImage(
            uri = uri,
            attachmentData = imageAttachment,
            callback = object : PrepareImageUploadToCloud.PrepareCallback {
                override fun onStatusChanged(
                    status: FileSizeChecker.ProgressStatus,
                    progress: Long?
                ) {
                    // Only these three phases reach the listener, and any other status is dropped.
                    when (status) {
                        FileSizeChecker.ProgressStatus.PreExecute,
                        FileSizeChecker.ProgressStatus.PosExecute,
                        FileSizeChecker.ProgressStatus.DoInBackground -> {
                            listener.onStatusChanged(status, progress)
                        }

                        else -> {}

                    }
                }

                override fun onImagePrepared(result: AttachmentRecord) {
                    // processedCount goes up on both success and failure. With three images where
                    // one fails, completion fires on the third callback, and results then holds
                    // two records.
                    processedCount += 1
                    results.add(result)

                    // Report once every image has been handled, prepared or failed
                    if (results.size == numImgPrepare || processedCount == numImgPrepare) {
                        listener.onComplete(
                            PrepareAttachmentUploadToCloudData(
                                listAttachments = results,
                                listAttachmentsError = emptyList(),
                                msgError = lastErrorMessage,
                                typeAttachment = 1
                            )
                        )
                    }

                }

                override fun onPrepareError(uri: Uri?, msg: String) {
                    lastErrorMessage = msg
                    processedCount += 1
                    // A failure on the last image still triggers completion, passing the records
                    // that did succeed together with this message.
                    if (results.size == numImgPrepare || processedCount == numImgPrepare) {
                        listener.onComplete(
                            PrepareAttachmentUploadToCloudData(
                                listAttachments = results,
                                listAttachmentsError = emptyList(),
                                msgError = lastErrorMessage,
                                typeAttachment = 1
                            )
                        )
                    }
                }
            }
        )


    }


}
