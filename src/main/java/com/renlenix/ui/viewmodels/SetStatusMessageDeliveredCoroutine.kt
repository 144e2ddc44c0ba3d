/*
 * Moves delivered-status marking onto the IO dispatcher, suspending the caller until the scan,
 * database write and position post finish.
 */
package com.renlenix.ui.viewmodels

import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun setStatusMessageDelivered(
    adapter: ChatMessageAdapter,
    sbCode: String,
    model: ChatV2ViewModel
) {
    withContext(Dispatchers.IO) {
        markMessagesDelivered(adapter, sbCode, model)
    }
}
