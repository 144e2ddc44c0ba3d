/*
 * Runs on the IO dispatcher and calls either the watch or the unwatch use case for the message.
 * Each emitted result is posted to watchState as a pair of the success flag and the requested
 * state, true for watch and false for unwatch.
 */
package com.renlenix.ui.viewmodels

import app.message.data.WatchOrUnWatchMessageData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Extracted from SBMailViewModel.kt — watch/unwatch message
suspend fun watchOrUnWatchMessageJob(model: SBMailViewModel, unwatch: Boolean, messageId: String) = withContext(Dispatchers.IO) {
    if (!unwatch) {
        model.watchMessageUseCase.watchMessage(messageId).collect(object : FlowCollector<WatchOrUnWatchMessageData?> {
            override suspend fun emit(response: WatchOrUnWatchMessageData?) {
                // A null response counts as success, so a null result while watching posts (true,
                // true).
                val state = response?.isSuccess ?: true
                model.watchState.postValue(state to true)
            }
        })
    } else {
        model.unWatchMessageUseCase.unWatchMessage(messageId).collect(object : FlowCollector<WatchOrUnWatchMessageData?> {
            override suspend fun emit(response: WatchOrUnWatchMessageData?) {
                val state = response?.isSuccess ?: true
                model.watchState.postValue(state to false)
            }
        })
    }
}
