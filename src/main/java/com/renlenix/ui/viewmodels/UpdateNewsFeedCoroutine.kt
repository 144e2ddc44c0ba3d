package com.renlenix.ui.viewmodels

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Updates the news feed entry for [uniqueId] off the calling dispatcher.
 */
suspend fun updateNewsFeedCoroutine(uniqueId: String) {
    // Suspends the caller until the news feed update completes.
    withContext(Dispatchers.IO) {
        updateNewsFeedInnerCoroutine(uniqueId)
    }
}
