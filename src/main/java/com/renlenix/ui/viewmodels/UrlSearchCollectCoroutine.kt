/*
 * Collects link previews for the URL until the flow completes.
 */
package com.renlenix.ui.viewmodels

suspend fun ChatV2ViewModel.urlSearchCollectCoroutine(url: String) {
    val flow = this.linkPreviewUseCase.getLinkPreview(url)
    flow.collect(UrlSearchResultCollector(this))
}
