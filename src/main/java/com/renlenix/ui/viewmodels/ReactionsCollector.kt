package com.renlenix.ui.viewmodels

import app.message.data.ReactionsData
import kotlinx.coroutines.flow.FlowCollector

class ReactionsCollector(
    private val viewModel: SBMailViewModel
) : FlowCollector<ReactionsData?> {
    override suspend fun emit(value: ReactionsData?) {
        handleCollected(value)
    }

    private fun handleCollected(value: ReactionsData?) {
        // Null emissions are ignored, so the last reactionsBundle stays in place.
        if (value != null) {
            viewModel.reactionsBundle.value = value
        }
    }
}
