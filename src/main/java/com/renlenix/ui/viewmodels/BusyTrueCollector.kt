/*
 * Handles each attachment-removal result. On success it posts true to the loading LiveData, and on
 * failure it posts an error event from errorData.
 */
package com.renlenix.ui.viewmodels

import app.collection.data.RemoveAttachmentData
import com.renlenix.data.modelData.finalEntities.RequestErrorApiEvent
import kotlinx.coroutines.flow.FlowCollector

class BusyTrueCollector(private val model: CollectionDriveViewModel) : FlowCollector<RemoveAttachmentData?> {
    override suspend fun emit(value: RemoveAttachmentData?) {
        handleResult(value)
    }

    private suspend fun handleResult(value: RemoveAttachmentData?) {
        // A null result is ignored, so loading stays at its previous value.
        value?.let {data ->
            if (data.isSuccess) {
                model.getLoadingLiveData().postValue(true)
            } else {
                // errorData must be present whenever isSuccess is false, because each !! throws
                // NullPointerException otherwise.
                model.getErrorLiveData().postValue(
                    RequestErrorApiEvent(
                        data.errorData!!.codeValue,
                        data.errorData!!.messageText ?: "",
                        data.errorData!!.payloadData,
                        536870949,
                        null
                    )
                )
            }
        }
    }
}
