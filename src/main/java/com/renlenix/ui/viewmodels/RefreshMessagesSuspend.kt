/*
 * Passes the given message's creation time, as a string, with 100 to the messages-till use case,
 * and MessagesFlowCollector handles each result.
 */
package com.renlenix.ui.viewmodels

import app.chat.message.ConversationMessage

class RefreshMessagesSuspend(private val message: ConversationMessage?, private val model : ChatV2ViewModel, private val chatCode: String) {

    suspend fun invoke() {
        // Without a message the time is 0, sent as "0".
        val lastMsgDate = message?.createdDate ?: 0L
        model.messagesTillUseCase.getMessagesTill(chatCode, "$lastMsgDate", 100).collect(
            MessagesFlowCollector(chatCode, model)
        )
    }
}
