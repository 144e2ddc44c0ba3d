/*
 * Prepares a list of file Uris one at a time through FileUploadTask and reports the batch to a
 * TaskListener. prepareAndUploadList stores the listener, resets the counters and lists, and then
 * calls prepareOne for each Uri in order. Each item's callback increments completedCount and adds
 * its record to commResults on success, or to failedFiles when an error carries a record. When the
 * completion check passes, onComplete receives both lists, the last failure message and the code
 * 10. prepareAndUploadList must run first, because it assigns the lateinit listener that the
 * callbacks read.
 */
package com.renlenix.data.uploadCloud.file

import android.net.Uri
import com.renlenix.data.modelData.finalEntities.AttachmentType
import com.renlenix.data.modelData.finalEntities.DataAttachmentSend
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord
import com.renlenix.utils.FileSharingUtils
import tasks.TaskListener
import app.collection.data.PrepareAttachmentUploadToCloudData
import javax.inject.Inject

class PrepareFileUploadToCloud @Inject constructor(
    private val prepareFileDriveTask: FileUploadTask
) {

    /**
     * Implemented inside prepareOne; onError gets a non-null result only when a record was built
     * before the failure.
     */
    interface PrepareFileResultCallback {
        fun onSuccess(
            resultFileToPrepare: AttachmentRecord
        )

        fun onError(
            sourcePath: String?,
            result: AttachmentRecord?,
            msg: String
        )
    }

    private lateinit var listener: TaskListener
    private var totalCount = 0
    private var completedCount = 0

    /**
     * Batch state shared by the callbacks of all items and cleared at the start of each
     * prepareAndUploadList call.
     */
    private val commResults = mutableListOf<AttachmentRecord>()
    private val failedFiles = mutableListOf<AttachmentRecord>()
    /**
     * Each onError overwrites this value, so only the most recent message reaches the listener.
     */
    private var failureMessage = ""

    private suspend fun prepareOne(path: String) {

        val uri = Uri.parse(path)
        // deleteOriginal is fixed at false and maxFileLength comes from the upload limit, because
        // FileUploadTask reads both with !!.
        val dataAttachmentSend = DataAttachmentSend(
            "",
            "",
            uriList = arrayListOf(uri),
            deleteOriginal = false,
            compressVideoOrImage = false,
            dateAttachment = System.currentTimeMillis(),
            uri.toString(),
            maxFileLength = FileSharingUtils.readUploadLimit(),
            true,
            typeAttachment = AttachmentType.File,
            null,
            null,
            null
        )

        prepareFileDriveTask.prepareAndUpload(
            Uri.parse(path),
            dataAttachmentSend,
            object : PrepareFileResultCallback {
                override fun onSuccess(
                    resultFileToPrepare: AttachmentRecord
                ) {
                    completedCount++
                    commResults.add(resultFileToPrepare)

                    // With totalCount 2, one success and then one error bring completedCount to 2
                    // on the second callback, and onComplete then fires with one record in
                    // commResults.
                    if (commResults.size == totalCount || completedCount == totalCount) {
                        listener.onComplete(
                            PrepareAttachmentUploadToCloudData(
                                commResults,
                                failedFiles,
                                failureMessage,
                                10
                            )
                        )
                    }
                }

                override fun onError(
                    sourcePath: String?,
                    result: AttachmentRecord?,
                    msg: String
                ) {

                    failureMessage = msg
                    // Errors count toward completion too; a record is added to failedFiles only
                    // when one was passed, as with a size failure.
                    completedCount++

                    result?.let { failedFiles.add(it) }

                    if (commResults.size == totalCount || completedCount == totalCount) {
                        listener.onComplete(
                            PrepareAttachmentUploadToCloudData(
                                commResults,
                                failedFiles,
                                failureMessage,
                                10
                            )
                        )
                    }
                }
            }
        )
    }

    suspend fun prepareAndUploadList(
        uris: List<Uri>,
        listener: TaskListener
    ) {
        this.listener = listener
        commResults.clear()
        failedFiles.clear()
        failureMessage = ""
        totalCount = uris.size
        completedCount = 0

        // Each prepareOne call is awaited before the next Uri starts, so items are prepared in
        // list order.
        for (uri in uris)
            prepareOne(uri.toString())
    }
}
