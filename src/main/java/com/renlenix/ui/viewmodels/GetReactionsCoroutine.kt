/*
 * Collects a message's reactions flow into ReactionsCollector in the caller's context.
 */
package com.renlenix.ui.viewmodels

import app.message.data.MessageReactionsData

suspend fun GetReactionsCoroutine(viewModel: SBMailViewModel, messageId: String) {
    val responses = viewModel.messageReactionsUseCase.getMessageReactions(messageId)
    val collector = ReactionsCollector(viewModel)
    // Items that are not MessageReactionsData reach the collector as null, which it ignores.
    responses.collect { collector.emit(it as? MessageReactionsData) }
}
