/*
 * Runs FilteredToIdBody on Dispatchers.IO and suspends the caller until it returns.
 */
package com.renlenix.ui.viewmodels

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FilteredToIdLauncher {
    suspend operator fun invoke() {
        return withContext(Dispatchers.IO) {
            FilteredToIdBody()()
        }
    }
}
