package com.renlenix.ui.viewmodels

// Extracted from SBMailViewModel.kt — dislike message job
suspend fun disLikeMessageAction(model: SBMailViewModel, messageId: String) {
    // Every value the dislike flow emits goes to SelectionCollector along with the message id.
    model.dislikeMessageUseCase.dislikeMessage(messageId)
        .collect(SelectionCollector(model, messageId))
}
