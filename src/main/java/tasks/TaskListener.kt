package tasks

import app.collection.data.PrepareAttachmentUploadToCloudData

/**
 * Listener of a batch that prepares files for the cloud: the stage it is in, then the batch's
 * prepared and failed attachments, once.
 */
interface TaskListener {
    fun onStatusChanged(status: FileSizeChecker.ProgressStatus, progress: Long?)
    fun onComplete(data: PrepareAttachmentUploadToCloudData)
}
