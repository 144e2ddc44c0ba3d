/*
 * Handles each delete-collection result. On success it posts true to the progress-visible
 * LiveData, on failure it posts a RequestErrorApiEvent built from errorData, and it ignores null
 * results.
 */
package com.renlenix.ui.viewmodels

import app.collection.data.DeleteCollectionData
import com.renlenix.data.modelData.finalEntities.RequestErrorApiEvent
import kotlinx.coroutines.flow.FlowCollector

class BusyResultCollector(private val model: CollectionDriveViewModel) :
    FlowCollector<DeleteCollectionData?> {
    override suspend fun emit(value: DeleteCollectionData?) {
        handleResult(value)
    }

    private suspend fun handleResult(value: DeleteCollectionData?) {
        // Null emissions change nothing, so progress visibility keeps its last posted value.
        value?.let { deleteCollectionData ->
            if (deleteCollectionData.isSuccess) {
                model.getProgressVisibleLiveData().postValue(true)
            } else {
                // A failed result must have non-null errorData, or the !! accesses throw inside
                // emit; a null messageText becomes "".
                model.getErrorLiveData().postValue(
                    RequestErrorApiEvent(
                        deleteCollectionData.errorData!!.codeValue,
                        deleteCollectionData.errorData!!.messageText ?: "",
                        deleteCollectionData.errorData!!.payloadData,
                        536871182,
                        null
                    )
                )
            }
        }
    }
}
