/*
 * Debounces URL searches on the view model's handler. Each call schedules a runnable that launches
 * the dispatch coroutine 1000 ms later, replacing any earlier pending one.
 */
package com.renlenix.ui.viewmodels

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun ChatV2ViewModel.urlSearchDebounceCoroutine(url: String) {
    val previous = this.pendingRunnable
    if (previous != null) {
        // Passing null removes every pending callback and message on this handler, not only the
        // earlier runnable.
        this.handler.removeCallbacksAndMessages(null)
    }

    // Only the latest request runs, one second after the last call.
    this.pendingRunnable = (Runnable {
        viewModelScope.launch {
            urlSearchDispatchCoroutine(url)
        }
    })
    val handler = this.handler
    val runnable = this.pendingRunnable
    handler.postDelayed(runnable!!, 1000L)
}
