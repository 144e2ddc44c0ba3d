/*
 * Runs the message refresh on the IO dispatcher, so the fetch and the repository reread behind it
 * stay off the caller's thread.
 */
package com.renlenix.ui.viewmodels

import app.chat.message.ConversationMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadMessagesSuspend(
    private val message: ConversationMessage?,
    private val model : ChatV2ViewModel,
    private val chatCode: String
) {
    suspend fun invoke() {
        withContext(Dispatchers.IO) {
            RefreshMessagesSuspend(message, model, chatCode).invoke()
        }
    }
}
