/*
 * Connects upload task callbacks to the view model. Status changes are not forwarded, while
 * completion posts a UiEvent carrying the prepared upload data to the view model's UI state
 * LiveData.
 */
package com.renlenix.ui.viewmodels

import app.collection.data.PrepareAttachmentUploadToCloudData
import events.UiEvent
import tasks.FileSizeChecker
import tasks.TaskListener

class UploadListenerAdapter(private val model: CollectionDriveViewModel) :
    TaskListener {
    override fun onStatusChanged(status: FileSizeChecker.ProgressStatus, value: Long?) {
    }

    override fun onComplete(prepareAttachmentUploadToCloudData: PrepareAttachmentUploadToCloudData) {
        model._uiState.postValue(
            UiEvent(
                23,
                prepareAttachmentUploadToCloudData
            )
        )
    }
}
