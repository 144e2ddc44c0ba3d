package com.renlenix.ui.viewmodels

import com.renlenix.base.AppContainer

/**
 * Clears the news feed flag for [uniqueId] and refreshes the feed when exactly one entry is pending.
 */
suspend fun updateNewsFeedInnerCoroutine(uniqueId: String) {
    val container = AppContainer.getInstance()
    val pendingCount = container.getDatabase().getPendingNewsfeedCount()
    val newsFeedId = container.getDatabase().findNewsfeedId(uniqueId)
    // Nothing changes unless uniqueId maps to an entry and exactly one is pending. Zero or several
    // pending leave the flag untouched.
    if (newsFeedId != null && pendingCount == 1) {
        container.getDatabase().setNewsfeedNotified(newsFeedId, false)
        container.getDatabase().refreshNewsfeed()
    }
}
