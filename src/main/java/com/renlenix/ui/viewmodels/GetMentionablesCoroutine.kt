/*
 * Requests mentionables for an id and hands every emitted value to a collector bound to the
 * calling view model.
 */
package com.renlenix.ui.viewmodels

internal suspend fun getMentionables(model: ChatV2ViewModel, groupId: String) {
    val useCase = model.mentionableUseCase
    val flow = useCase.getMentionable(groupId)
    // Suspends until the flow completes.
    flow.collect(ConversationEventCollector(model))
}

suspend fun getMentionablesCoroutine(
    viewModel: SBMailViewModel,
    responseId: String
) {
    val responses = viewModel
        .mentionableUseCase
        .getMentionable(responseId)
    responses.collect(MentionablesCollector(viewModel))
}
