/*
 * Forwards each link preview emitted by a flow straight into the view model's linkPreview holder,
 * replacing the previous preview.
 */
package com.renlenix.ui.viewmodels

import app.model.GetLinkPreviewData
import kotlinx.coroutines.flow.FlowCollector

class SearchResultCollector(
    private val model: SBMailViewModel
) : FlowCollector<GetLinkPreviewData> {

    override suspend fun emit(value: GetLinkPreviewData) {
        processEmittedValue(value)
    }

    private suspend fun processEmittedValue(value: GetLinkPreviewData) {
        model.linkPreview.value = value
    }
}
