/*
 * Posts every send result, including null values, to the view model's backgroundState.
 */
package com.renlenix.ui.viewmodels

import kotlinx.coroutines.flow.FlowCollector
import app.message.data.SendMessageData

class ClearContextResultCollector(private val model: ChatV2ViewModel) : FlowCollector<SendMessageData?> {
    override suspend fun emit(value: SendMessageData?) {
        model.backgroundState.postValue(value)
    }
}
