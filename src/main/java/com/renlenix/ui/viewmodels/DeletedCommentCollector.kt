/*
 * Posts each non-null delete result to the model's messageInfo live data and ignores null
 * emissions.
 */
package com.renlenix.ui.viewmodels

import kotlinx.coroutines.flow.FlowCollector
import com.renlenix.data.modelData.backendData.messageData.DeleteMessageData

class DeletedCommentCollector(private val model: SBMailViewModel) : FlowCollector<DeleteMessageData?>
{
    override suspend fun emit(value: DeleteMessageData?) {
        if (value != null)
            model.messageInfo.postValue(value)
    }
}
