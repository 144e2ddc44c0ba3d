package com.renlenix.ui.viewmodels

import com.renlenix.data.modelData.finalEntities.PrepareAttachmentForMessageResponseData
import kotlinx.coroutines.flow.FlowCollector

class SBMailMessageFlowCollector(
    private val model: SBMailViewModel
) : FlowCollector<PrepareAttachmentForMessageResponseData> {

    /**
     * Each collected value is forwarded at once and replaces whatever the model's message holder
     * held before.
     */
    override suspend fun emit(data: PrepareAttachmentForMessageResponseData) {
        emitMessage(data)
    }

    suspend fun emitMessage(data: PrepareAttachmentForMessageResponseData) {
        SBMailViewModel.getMessageLiveData(model).setValue(data)
    }
}
