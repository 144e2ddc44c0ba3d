/*
 * Logs every stopped-typing result through the view model's logUseCase under a fixed tag, and a
 * null value is logged as the text null.
 */
package com.renlenix.ui.viewmodels

import app.message.data.NotifyStoppedTypingData
import kotlinx.coroutines.flow.FlowCollector

class NotifyStoppedTypingCollector(private val model: ChatV2ViewModel) :
    FlowCollector<NotifyStoppedTypingData?> {
    override suspend fun emit(value: NotifyStoppedTypingData?) {
        model.logUseCase("notifyStoppedTypingUseCase", value.toString())
    }
}
