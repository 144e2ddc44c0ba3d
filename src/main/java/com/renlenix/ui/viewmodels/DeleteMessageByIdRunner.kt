/*
 * Runs deleteMessageByIdWorker for the given message id and list on the IO dispatcher.
 */
package com.renlenix.ui.viewmodels

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun deleteMessageByIdRunner(msgId: String, listId: Long) {
    withContext(Dispatchers.IO) { deleteMessageByIdWorker(msgId,listId) }
}
