package com.renlenix.ui.viewmodels

import android.content.Context
import com.renlenix.database.reposositories.ConversationMsgsRepository
import app.chat.message.ConversationMessage

/**
 * Waits briefly, then reads the latest messages of the chat.
 */
suspend fun loadMessagesSuspendCoroutine(
    context: Context,
    sbCode: String,
): List<ConversationMessage> {
    // Blocks the calling thread for 800 ms before the read; it does not suspend.
    Thread.sleep(800)
    return ConversationMsgsRepository(context).getLatestMessagesForChat(sbCode)
}
