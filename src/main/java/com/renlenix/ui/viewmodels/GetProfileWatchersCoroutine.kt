/*
 * Collects the watchers flow for responseId into ProfileWatchersCollector, in the caller's context
 * with no dispatcher switch.
 */
package com.renlenix.ui.viewmodels

suspend fun GetProfileWatchersCoroutine(viewModel: SBMailViewModel, responseId: String) {
    val responses = viewModel.messageWatchersUseCase.getMessageWatchers(responseId)
    responses.collect(ProfileWatchersCollector(viewModel))
}
