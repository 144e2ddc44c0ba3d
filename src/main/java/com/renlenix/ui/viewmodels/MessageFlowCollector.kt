/*
 * Copies each emitted SendMessageData, null included, into the view model's backgroundState,
 * replacing the previous value.
 */
package com.renlenix.ui.viewmodels

import app.message.data.SendMessageData
import kotlinx.coroutines.flow.FlowCollector

class MessageFlowCollector(private val model: ChatV2ViewModel) : FlowCollector<SendMessageData?> {
    override suspend fun emit(value: SendMessageData?) {
        model.backgroundState.value = value
    }
}
