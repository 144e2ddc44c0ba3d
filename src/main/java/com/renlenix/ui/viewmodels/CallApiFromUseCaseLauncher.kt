/*
 * Runs callApiFromUseCaseInner on the IO dispatcher, so the caller suspends until the chosen
 * action finishes.
 */
package com.renlenix.ui.viewmodels

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Module-level function for chat API operations
internal suspend fun callApiFromUseCaseLauncher(action: Int, model: ChatV2ViewModel, desiredChatCode: String) {
    withContext(Dispatchers.IO) {
        callApiFromUseCaseInner(action, model, desiredChatCode)
    }
}
