/*
 * Sends every typing result, null included, as text to the view model's logUseCase under a fixed
 * tag.
 */
package com.renlenix.ui.viewmodels

import app.message.data.NotifyTypingData
import kotlinx.coroutines.flow.FlowCollector

class NotifyTypingCollector(private val model: ChatV2ViewModel) :
    FlowCollector<NotifyTypingData?> {
    override suspend fun emit(value: NotifyTypingData?) {
        model.logUseCase("notifyTypingUseCase", value.toString())
    }
}
