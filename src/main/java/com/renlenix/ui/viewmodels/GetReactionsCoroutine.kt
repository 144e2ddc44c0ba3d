package com.renlenix.ui.viewmodels

suspend fun GetReactionsCoroutine(viewModel: SBMailViewModel, messageId: String) {
    val responses = viewModel.messageReactionsUseCase.getMessageReactions(messageId)
    // Runs on the caller's context and suspends until the reactions flow completes.
    responses.collect(ReactionsCollector(viewModel))
}
