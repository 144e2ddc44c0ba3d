/*
 * Reports rename results from a flow through the view model. On success, the stored name is
 * written onto the selected item's second element and true is posted to the success LiveData; on
 * failure, an error event built from the result's error data is posted.
 */
package com.renlenix.ui.viewmodels

import app.collection.data.RenameAttachmentData
import com.renlenix.data.modelData.finalEntities.RequestErrorApiEvent
import kotlinx.coroutines.flow.FlowCollector

class DriveStatusCollector(
    private val model: CollectionDriveViewModel,
    private val name: String
) : FlowCollector<RenameAttachmentData?> {
    override suspend fun emit(value: RenameAttachmentData?) {
        handleResult(value)
    }

    private fun handleResult(result: RenameAttachmentData?) {
        // Null emissions post nothing; on success, no item being selected also posts nothing.
        if(result == null) return
        if (result.isSuccess) {
            val currentItemPair = model.getSelectedItemPair() ?: return
            currentItemPair.second.displayName = name
            model.getSuccessLiveData().postValue(true)
        } else {
            // A failed result must carry errorData, since each field is read with !!.
            model.getErrorLiveData().postValue(
                    RequestErrorApiEvent(
                        code = result.errorData!!.codeValue,
                        serverMessage = result.errorData!!.messageText ?: "",
                        payload = result.errorData!!.payloadData
                    )
                )
        }
    }
}
