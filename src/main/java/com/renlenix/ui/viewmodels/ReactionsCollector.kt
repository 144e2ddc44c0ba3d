/*
 * Stores each non-null reactions result from a flow into the view model's reactionsBundle.
 */
package com.renlenix.ui.viewmodels

import app.message.data.MessageReactionsData
import kotlinx.coroutines.flow.FlowCollector

class ReactionsCollector(
    private val viewModel: SBMailViewModel
) : FlowCollector<MessageReactionsData?> {
    override suspend fun emit(value: MessageReactionsData?) {
        handleCollected(value)
    }

    /**
     * Nulls, including items GetReactionsCoroutine could not cast, are skipped; otherwise the
     * latest result replaces the previous one.
     */
    private fun handleCollected(value: MessageReactionsData?) {
        if (value != null) {
            viewModel.reactionsBundle.value = value
        }
    }
}
