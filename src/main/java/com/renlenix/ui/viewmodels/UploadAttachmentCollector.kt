/*
 * Posts every value the upload flow emits, null included, to the UI state as a UiEvent with code
 * 21.
 */
package com.renlenix.ui.viewmodels

import events.UiEvent
import kotlinx.coroutines.flow.FlowCollector

class UploadAttachmentCollector(
    private val model: CollectionDriveViewModel
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        model._uiState.postValue(
            UiEvent(
                payload = value,
                code = 21
            )
        )
    }
}
