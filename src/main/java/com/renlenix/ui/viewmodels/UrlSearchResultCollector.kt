/*
 * Posts each link preview to the view model's chatBackground, which postValue allows from any
 * thread.
 */
package com.renlenix.ui.viewmodels

import kotlinx.coroutines.flow.FlowCollector
import app.model.GetLinkPreviewData

class UrlSearchResultCollector(private val model: ChatV2ViewModel) : FlowCollector<GetLinkPreviewData> {
    override suspend fun emit(value: GetLinkPreviewData) {
        model.chatBackground.postValue(value)
    }
}
