package com.renlenix.ui.viewmodels

import com.renlenix.base.AppContainer

suspend fun deleteMessageByIdWorker(msgId: String, listId: Long) {
    val db = AppContainer.getInstance().getDatabase()
    // The conversation row is updated only when the delete reports success.
    if (db.deleteMessage2(msgId,listId)) {
        // Update the conversation row once the message is gone
        db.updateConversation(msgId,
            0,
            -1L,
            -666L,
            null,
            0,
            -2,
            "")
    }
}
