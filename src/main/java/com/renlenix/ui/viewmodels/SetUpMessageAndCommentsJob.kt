/*
 * Runs the message-and-comments setup worker on the IO dispatcher, passing this view model as its
 * target.
 */
package com.renlenix.ui.viewmodels

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SBMailViewModel.setUpMessageAndCommentsJob(
    messageId: String,
    copyGlobe: Boolean) {
withContext(Dispatchers.IO) {
    _setUpMessageAndCommentsWorker(messageId, copyGlobe, this@setUpMessageAndCommentsJob)
}
}
