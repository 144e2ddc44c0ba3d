/*
 * Maps an integer action code for one chat to a view model use case or a database call. Some
 * branches collect the returned flow into a collector that logs the result or passes it to the
 * view model. Others only call the use case or the app database, and an unmatched code does
 * nothing.
 */
package com.renlenix.ui.viewmodels

import com.renlenix.base.AppContainer

internal suspend fun callApiFromUseCaseInner(action: Int, model: ChatV2ViewModel, chatCode: String) {

    when (action) {
        30 -> {
            val notifyTypingData = model.notifyTypingUseCase.notifyTyping(chatCode)
            // collect suspends until the flow completes, and each value goes to the logging
            // collector.
            notifyTypingData.collect(NotifyTypingCollector(model))
        }

        29 -> {
            val notifyStopTypingData =
                model.notifyStoppedTypingUseCase.notifyStoppedTyping(chatCode)
            notifyStopTypingData.collect(NotifyStoppedTypingCollector(model))
        }

        25 -> {
            model.notifyChatReadUseCase.notifyChatRead(chatCode)
        }

        26 -> {
            model.contactChatAuditUseCase.getContactChatAuditUseCase(chatCode)
        }

        27 -> {
            val encrypted = HashMap<String, Any?>()
            encrypted["timestamp"] = System.currentTimeMillis().toString()
            // Writes the sync mark through the shared AppContainer database for this chat.
            AppContainer.getInstance().getDatabase()
                .markSynced(chatCode, "0")
        }

        28 -> {
            val readMessageData = model.messageUseCase.pingUser(
                chatCode
            )
            // The ping results are handed to UseCaseResultCollector.
            readMessageData.collect(UseCaseResultCollector(model))
        }
    }
}
