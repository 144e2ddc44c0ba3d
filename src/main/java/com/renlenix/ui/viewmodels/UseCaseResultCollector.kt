package com.renlenix.ui.viewmodels

import app.message.data.PingUserData
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each answer to a ping, null included, is only logged through model.logUseCase.
 */
class UseCaseResultCollector(private val model: ChatV2ViewModel) :
    FlowCollector<PingUserData?> {
    override suspend fun emit(value: PingUserData?) {
        model.logUseCase("pingUserUseCase", value.toString())
    }
}
