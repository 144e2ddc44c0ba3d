/*
 * Suspends while getChatSbcodeAction runs for the given message on the IO dispatcher; messageId
 * must be non-null.
 */
package com.renlenix.ui.viewmodels

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun GetChatSbcodeCoroutine(
    messageId: String?,
    viewModel: SBMailViewModel
): Unit = run {
    withContext(Dispatchers.IO) {
        getChatSbcodeAction(messageId!!, viewModel)
    }
}
