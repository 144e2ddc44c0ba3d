package com.renlenix.ui.activities

import kotlinx.coroutines.withContext

/**
 * Runs the block on the main thread after [delayMillis].
 */
suspend fun executeDelayMainThread(delayMillis: Long, block: () -> Unit) {
    // Cancelling during the delay throws, so block never runs.
    kotlinx.coroutines.delay(delayMillis)
    withContext(kotlinx.coroutines.Dispatchers.Main) { block() }
}
