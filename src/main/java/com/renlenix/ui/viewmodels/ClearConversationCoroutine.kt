/*
 * Runs clearConversationWorker for the given sbcode on the IO dispatcher.
 */
package com.renlenix.ui.viewmodels

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun clearConversationCoroutine(
    sbcode: String
) = withContext(Dispatchers.IO) {
    clearConversationWorker(
        sbcode = sbcode
    )
}
