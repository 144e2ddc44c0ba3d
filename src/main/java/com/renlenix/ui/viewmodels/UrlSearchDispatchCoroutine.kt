/*
 * Collects link previews on the IO dispatcher and suspends the caller until collection finishes.
 */
package com.renlenix.ui.viewmodels

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ChatV2ViewModel.urlSearchDispatchCoroutine(url: String) {
    withContext(Dispatchers.IO) {
        urlSearchCollectCoroutine(url)
    }
}
