package com.renlenix.ui.viewmodels

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun ChatV2ViewModel.urlSearchDebounceCoroutine(url: String) {
    val previous = this.getPendingRunnable()
    if (previous != null) {
        // This clears every pending callback on the handler, not only earlier previews.
        this.getHandler().removeCallbacksAndMessages(null)
    }

    // Only the latest request runs, one second after the last call.
    this.setPendingRunnable(Runnable {
        viewModelScope.launch {
            urlSearchDispatchCoroutine(url)
        }
    })
    val handler = this.getHandler()
    val runnable = this.getPendingRunnable()
    handler.postDelayed(runnable!!, 1000L)
}
