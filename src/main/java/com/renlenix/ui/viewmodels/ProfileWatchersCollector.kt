/*
 * Stores each non-null message watchers result from a flow into the view model's reactionsInfo.
 */
package com.renlenix.ui.viewmodels

import app.message.data.GetMessageWatchersData
import kotlinx.coroutines.flow.FlowCollector

class ProfileWatchersCollector(
    private val viewModel: SBMailViewModel
) : FlowCollector<GetMessageWatchersData?> {
    override suspend fun emit(value: GetMessageWatchersData?) {
        handleCollected(value)
    }

    /**
     * Null emissions are ignored, so reactionsInfo keeps its last value; each non-null result
     * replaces it.
     */
    private fun handleCollected(value: GetMessageWatchersData?) {
        if (value != null) {
            viewModel.reactionsInfo.value = value
        }
    }
}
