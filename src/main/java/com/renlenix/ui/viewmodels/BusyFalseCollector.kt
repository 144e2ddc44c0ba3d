/*
 * Handles each attachment-removal result. On success it posts false to the loading LiveData, on
 * failure it posts an error event built from the result's error data, and it ignores null results.
 */
package com.renlenix.ui.viewmodels

import app.collection.data.RemoveAttachmentData
import com.renlenix.data.modelData.finalEntities.RequestErrorApiEvent
import kotlinx.coroutines.flow.FlowCollector

class BusyFalseCollector(private val model: CollectionDriveViewModel) : FlowCollector<RemoveAttachmentData?> {
    override suspend fun emit(value: RemoveAttachmentData?) {
        handleResult(value)
    }

    private suspend fun handleResult(value: RemoveAttachmentData?) {
        // A null emission is skipped, so neither the loading state nor the error state changes.
        value?.let {data ->
            if (data.isSuccess) {
                model.getLoadingLiveData().postValue(false)
            } else {
                // A failed result must carry errorData, or the !! accesses throw
                // NullPointerException inside emit; a missing message is posted as an empty
                // string.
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
