/*
 * TaskListener that posts finished image preparation data to the view model's UI state as a
 * UiEvent with code 20.
 */
package com.renlenix.ui.viewmodels

import app.collection.data.PrepareAttachmentUploadToCloudData
import events.UiEvent
import tasks.FileSizeChecker
import tasks.TaskListener

class PrepareImageUploadCallback(
    private val model: CollectionDriveViewModel
) : TaskListener {
    /**
     * Progress and size updates are ignored, so only completion reaches the UI.
     */
    override fun onStatusChanged(
        status: FileSizeChecker.ProgressStatus,
        fileSize: Long?
    ) {
        // No-op
    }

    /**
     * postValue lets this run off the main thread.
     */
    override fun onComplete(data: PrepareAttachmentUploadToCloudData) {
        model._uiState.postValue(
            UiEvent(
                code = 20,
                payload = data
            )
        )
    }
}
