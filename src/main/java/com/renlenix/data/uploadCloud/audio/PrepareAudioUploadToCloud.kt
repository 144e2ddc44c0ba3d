/*
 * Prepares a list of audio Uris one at a time through AudioUploadTask and reports the whole batch
 * to a TaskListener. prepareAndUploadList stores the listener, resets the shared counters and
 * lists, and then calls prepareOne for each Uri in order. Every item's callback increments
 * completedCount and adds its record to commResults on success, or to failedFiles when an error
 * carries a record. When the completion check passes, onComplete receives both lists, the last
 * failure message and the code 2. prepareAndUploadList must run first, because it assigns the
 * lateinit listener that the callbacks use.
 */
package com.renlenix.data.uploadCloud.audio

import android.net.Uri
import com.renlenix.data.modelData.finalEntities.AttachmentType
import com.renlenix.data.modelData.finalEntities.DataAttachmentSend
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord
import tasks.TaskListener
import app.collection.data.PrepareAttachmentUploadToCloudData
import javax.inject.Inject

class PrepareAudioUploadToCloud @Inject constructor(
    private val prepareAudioDriveTask: AudioUploadTask
) {

    /**
     * Implemented inside prepareOne; onError gets a non-null result only when a record was built
     * before the failure.
     */
    interface PrepareAudioResultCallback {

        fun onSuccess(
            resultAudioToPrepare: AttachmentRecord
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
     * Batch state shared by the callbacks of all items and reset at the start of each
     * prepareAndUploadList call.
     */
    private val commResults = mutableListOf<AttachmentRecord>()
    private val failedFiles = mutableListOf<AttachmentRecord>()
    /**
     * Each onError overwrites this value, so only the most recent message reaches the listener.
     */
    private var failureMessage = ""

    private suspend fun prepareOne(path: String, deleteOriginal: Boolean) {

        val uri = Uri.parse(path)
        // Wraps the single Uri in a DataAttachmentSend; AudioUploadTask reads deleteOriginal from
        // it with !!, so that field must be set here.
        val dataAttachmentSend = DataAttachmentSend(
            "",
            "",
            uriList = arrayListOf(uri),
            deleteOriginal = deleteOriginal,
            compressVideoOrImage = false,
            dateAttachment = System.currentTimeMillis(),
            uri.toString(),
            null,
            null,
            typeAttachment = AttachmentType.Audio,
            null,
            null,
            null
        )

        prepareAudioDriveTask.prepareAndUpload(
            Uri.parse(path),
            dataAttachmentSend,
            object : PrepareAudioResultCallback {

                override fun onSuccess(
                    resultAudioToPrepare: AttachmentRecord
                ) {
                    completedCount++
                    commResults.add(resultAudioToPrepare)

                    // With totalCount 3, two successes and one error bring completedCount to 3 on
                    // the third callback, and onComplete then fires with two records.
                    if (commResults.size == totalCount || completedCount == totalCount) {
                        listener.onComplete(
                            PrepareAttachmentUploadToCloudData(
                                commResults,
                                failedFiles,
                                failureMessage,
                                2
                            ))
                    }
                }

                override fun onError(
                    sourcePath: String?,
                    result: AttachmentRecord?,
                    msg: String
                ) {

                    failureMessage = msg
                    // Errors count toward completion too; a record is kept in failedFiles only
                    // when one was passed, as with a size failure.
                    completedCount++

                    result?.let { failedFiles.add(it) }

                    if (commResults.size == totalCount || completedCount == totalCount) {
                        listener.onComplete(
                            PrepareAttachmentUploadToCloudData(
                                commResults,
                                failedFiles,
                                failureMessage,
                                2
                            )
                        )
                    }
                }
            }
        )
    }

    suspend fun prepareAndUploadList(
        uris: List<Uri>,
        deleteOriginal: Boolean,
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
            prepareOne(uri.toString(), deleteOriginal)
    }
}
