package com.renlenix.ui.viewmodels

import com.renlenix.data.modelData.finalEntities.PrepareAttachmentForMessageResponseData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class SBMailMessageFlowCollector(
    private val model: SBMailViewModel
) : FlowCollector<PrepareAttachmentForMessageResponseData> {

    /**
     * Each collected value is forwarded at once and replaces whatever the model's message holder
     * held before. The preparation is collected on IO; the value is set on the main thread, the
     * only one LiveData.setValue accepts.
     */
    override suspend fun emit(data: PrepareAttachmentForMessageResponseData) {
        emitMessage(data)
    }

    suspend fun emitMessage(data: PrepareAttachmentForMessageResponseData) = withContext(Dispatchers.Main) {
        SBMailViewModel.getMessageLiveData(model).setValue(data)
    }
}
