package com.renlenix.ui.viewmodels

/**
 * Suspends until the mentionable flow completes, handing each emission to
 * ConversationEventCollector.
 */
private suspend fun getMentionables(model: ChatV2ViewModel, groupId: String) {
    val useCase = ChatV2ViewModel.getMentionableUseCase(model)
    val flow = useCase.getMentionable(groupId)
    flow.collect(ConversationEventCollector(model))
}
