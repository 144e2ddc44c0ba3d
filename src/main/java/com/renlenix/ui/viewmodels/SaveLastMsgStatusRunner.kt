/*
 * Runs saveLastMsgStatusWorker on the IO dispatcher, so the repository update happens off the
 * calling thread.
 */
package com.renlenix.ui.viewmodels

import app.chat.message.ConversationMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveLastMsgStatusRunner(msg: ConversationMessage, newStatus: String) {
    withContext(Dispatchers.IO) { saveLastMsgStatusWorker(msg, newStatus) }
}
