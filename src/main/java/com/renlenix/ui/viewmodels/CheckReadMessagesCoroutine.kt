/*
 * Runs checkReadMessagesWorker on the IO dispatcher and suspends until it returns, passing the
 * adapter and view model through unchanged.
 */
package com.renlenix.ui.viewmodels

import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun checkReadMessagesCoroutine(
    adapter: ChatMessageAdapter,
    model: ChatV2ViewModel
) = withContext(Dispatchers.IO) {
    checkReadMessagesWorker(
        adapter = adapter,
        model = model
    )
}
