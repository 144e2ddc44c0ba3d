package com.renlenix.ui.viewmodels

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Module-level function for marking messages as read
internal suspend fun markMessagesAsReadLauncher(chatCode: String, read: Boolean) {
    // Unlike callApiFromUseCaseLauncher, this repository call runs on the Main dispatcher.
    withContext(Dispatchers.Main) {
        markMessagesAsReadInner(chatCode, read)
    }
}
