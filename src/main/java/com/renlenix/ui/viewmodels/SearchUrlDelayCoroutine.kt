package com.renlenix.ui.viewmodels

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun searchUrlDelayCoroutine(model: SBMailViewModel, urlToSearch: String){
// Cancel any previously scheduled request

    if (model.pendingAction != null) {
        // This clears every callback and message queued on mainHandler, not only the pending
        // search.
        model.mainHandler.removeCallbacksAndMessages(null)
    }

    model.pendingAction = Runnable {
        launchUrlSearch(model, urlToSearch)
    }
    // Debounce: a search starts only after 1000 ms pass without another call, and only for the
    // latest URL.
    model.mainHandler.postDelayed(model.pendingAction!!, 1000)
}

private fun launchUrlSearch(
    model: SBMailViewModel,
    urlStringToSearch : String
) {
    // Ensure we run this in a background thread to avoid blocking the main UI thread
    model.viewModelScope.launch {
        withContext(Dispatchers.IO) {
            val result = model.getLinkPreviewUseCase.getLinkPreview(url = urlStringToSearch)
            result.collect(SearchResultCollector(model))
        }
    }
}
