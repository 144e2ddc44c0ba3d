package com.renlenix.ui.viewmodels

suspend fun GetMentionablesCoroutine(
    viewModel: SBMailViewModel,
    responseId: String
) {
    val responses = viewModel
        .mentionableUseCase
        .getMentionable(responseId)
    // Suspends until the flow completes, passing each emission to MentionablesCollector.
    responses.collect(MentionablesCollector(viewModel))
}
