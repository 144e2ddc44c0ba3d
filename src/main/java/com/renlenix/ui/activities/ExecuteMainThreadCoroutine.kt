package com.renlenix.ui.activities

import kotlinx.coroutines.withContext

/**
 * Runs the block on the main coroutine dispatcher.
 */
suspend fun executeMainThread(block: () -> Unit) {
    // Suspends the caller until block has finished on Main.
    withContext(kotlinx.coroutines.Dispatchers.Main) { block() }
}
