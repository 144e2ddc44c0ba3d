package com.renlenix.ui.viewmodels

import app.collection.data.PrepareAttachmentUploadToCloudData
import ea.UiEvent
import t9.FileSizeChecker
import t9.TaskListener

class PrepareVideoUploadCallback(
    private val model: CollectionDriveViewModel
) : TaskListener {
    /**
     * Progress and size updates are dropped; only the prepared result is posted.
     */
    override fun onStatus(
        status: FileSizeChecker.ProgressStatus,
        fileSize: Long?
    ) {
        // No-op
    }

    /**
     * Code 22 marks video results on the shared uiStateLiveData.
     */
    override fun onPrepared(data: PrepareAttachmentUploadToCloudData) {
        model.uiStateLiveData.o(
            UiEvent(
                code = 22,
                payload = data
            )
        )
    }
}
