package com.renlenix.ui.viewmodels

import app.collection.data.PrepareAttachmentUploadToCloudData
import ea.UiEvent
import t9.FileSizeChecker
import t9.TaskListener

class PrepareAttachmentUploadCallback(
    private val model: CollectionDriveViewModel
) : TaskListener {
    /**
     * Progress and size updates are ignored; only the prepared result reaches the UI.
     */
    override fun onStatus(
        status: FileSizeChecker.ProgressStatus,
        fileSize: Long?
    ) {
        // No-op
    }

    /**
     * Code 24 sets file results apart from the image and video results on uiStateLiveData.
     */
    override fun onPrepared(data: PrepareAttachmentUploadToCloudData) {
        model.uiStateLiveData.o(
            UiEvent(
                code = 24,
                payload = data
            )
        )
    }
}
