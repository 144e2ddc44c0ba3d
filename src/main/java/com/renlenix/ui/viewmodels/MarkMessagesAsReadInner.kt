package com.renlenix.ui.viewmodels

import com.renlenix.base.AppContainer

// Module-level function for marking messages as read
internal suspend fun markMessagesAsReadInner(chatCode: String, read: Boolean) {
    // Long.MAX_VALUE is passed so that no smaller Long value exceeds this bound.
    AppContainer.getInstance().getDatabase().markChatAsRead(chatCode, Long.MAX_VALUE, read)
}
