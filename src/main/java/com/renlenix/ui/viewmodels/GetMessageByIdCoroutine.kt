/*
 * Loads a message by id on the IO dispatcher through MessageByIdLoader, suspending until it
 * returns.
 */
package com.renlenix.ui.viewmodels

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun GetMessageByIdCoroutine(
    messageId: String,
    viewModel: SBMailViewModel
) {
 withContext(Dispatchers.IO) {
     MessageByIdLoader(messageId, viewModel)
 }
}
