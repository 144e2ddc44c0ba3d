package com.renlenix.ui.viewmodels

import com.renlenix.data.modelData.finalEntities.PrepareAttachmentForMessageResponseData
import kotlinx.coroutines.flow.FlowCollector

internal class PrepareAttachmentFlowCollector(private val model: ChatV2ViewModel) :
FlowCollector<PrepareAttachmentForMessageResponseData> {
    /**
     * Each emitted value overwrites chatInfo, so only the latest response is kept.
     */
    override suspend fun emit(value: PrepareAttachmentForMessageResponseData) {
        model.prepareAttachmentLiveData.value = value
    }
}
